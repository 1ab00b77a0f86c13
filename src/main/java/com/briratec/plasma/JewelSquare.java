/*
 * Holds a square index together with two Jewel references, jewel and oldJewel, all set by the
 * constructor.
 */
package com.briratec.plasma;

public class JewelSquare {
    public Jewel jewel;
    public Jewel oldJewel;
    public int square;
    public JewelSquare(Jewel jewelIn, Jewel oldJewelIn, int squareIn) {
        jewel = jewelIn;
        oldJewel=oldJewelIn;
        square = squareIn;
    }
}
