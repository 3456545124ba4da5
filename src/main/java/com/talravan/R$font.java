/*
 * Maps font resource names to identifiers that ResourcesCompat.getFont loads into a Typeface.
 */
package com.talravan;

public abstract class R$font {

    public static int atacama_extra_light = 2131296256;

    public static int saol_display_regular = 2131296259;

    public static int sweet_sans_pro_regular = 2131296260;
}
