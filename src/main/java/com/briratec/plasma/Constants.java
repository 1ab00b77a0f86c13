/*
 * Holds the log tag string shared by the app as a constant.
 */
package com.briratec.plasma;

public class Constants {

    public static final String TAG = "RssApp";

}
