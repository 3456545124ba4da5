/*
 * Maps color resource names to identifiers, and an identifier is not a color:
 * ContextCompat.getColor or Resources.getColor turns it into the ARGB value for the current
 * configuration. Because both are plain ints, passing the identifier where a color value is
 * expected still compiles but paints the wrong color.
 */
package com.talravan;

public abstract class R$color {

    public static int black = 2131099681;

    public static int colorPrimary = 2131099697;

    public static int colorPrimaryDark = 2131099698;

    public static int dev_highlight = 2131099751;

    public static int dev_json_key = 2131099752;

    public static int dev_json_primitive = 2131099753;

    public static int dev_json_string = 2131099754;

    public static int gray_50 = 2131099773;

    public static int push_notif_background = 2131100633;

    public static int themed_gray_10 = 2131100651;

    public static int themed_gray_90 = 2131100654;

    public static int translucent = 2131100657;

    public static int white = 2131100660;
}
