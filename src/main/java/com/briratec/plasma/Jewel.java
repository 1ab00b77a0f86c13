/*
 * Public data holder for a jewel: an id, a colour string, a colour name, an int resource and two
 * Boolean flags, all set once by the constructor.
 */
package com.briratec.plasma;

public class Jewel {
    public int id;
    public String color;
    /**
     * Boxed Boolean, so it can hold null, and unboxing null throws.
     */
    public Boolean isSelectable;
    public Boolean isClickable;
    public String colorName;
    public int colorRes;

    public Jewel(int colorId, String colorValue, Boolean isSel, Boolean isClick,String cName,int cRes) {
        id = colorId;
        color = colorValue;
        isSelectable = isSel;
        isClickable = isClick;
        colorName =cName;
        colorRes=cRes;
    }
}
