/*
 * Immutable holder that pairs a title, a drawable and an id for one dialog choice.
 */
package com.briratec.plasma;

import android.graphics.drawable.Drawable;

public class DialogOption {

    public final String title;
    public final Drawable drawable;
    public final String id;

    public DialogOption(String title, Drawable drawable, String id) {
        this.title = title;
        this.drawable = drawable;
        this.id = id;
    }

    /**
     * The text form lists only the title and the drawable; the id is left out.
     */
    public String toString() {
        return "DonationOption{" +
                "title='" + title + '\'' +
                ", drawable='" + drawable + '\'' +
                '}';
    }
}
