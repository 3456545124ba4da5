package com.talravan;

/**
 * The mipmap talravan_logo has the same name as the drawable, but the two are separate resources
 * with different IDs.
 */
public abstract class R$mipmap {

    public static int talravan_logo = 2131755008;
}
