/*
 * Maps dimension resource names to identifiers, and Resources.getDimension or
 * getDimensionPixelSize converts the stored size into pixels for the current screen density.
 */
package com.talravan;

public abstract class R$dimen {

    public static int talravan_picto_height_big = 2131165266;

    public static int default_big = 2131165315;

    public static int default_medium = 2131165319;

    public static int launch_logo_bias = 2131165436;

    public static int toolbarHeightSize = 2131166422;
}
