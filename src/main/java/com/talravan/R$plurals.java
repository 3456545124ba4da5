/*
 * Maps quantity-string resource names to identifiers that go to Resources.getQuantityString
 * together with a count. That call picks the text the current locale's plural rules give that
 * count; in English, for example, one form serves a count of 1 and another serves a count of 5.
 * These are not plain string entries, so getString is the wrong lookup for them.
 */
package com.talravan;

public abstract class R$plurals {

    public static int age = 2131820544;

    public static int charm = 2131820545;

    public static int day = 2131820546;

    public static int day_legal = 2131820547;

    public static int hour = 2131820550;

    public static int latest = 2131820551;

    public static int minute = 2131820552;

    public static int month = 2131820553;

    public static int month_legal = 2131820554;

    public static int other = 2131820556;

    public static int person = 2131820557;

    public static int secret_admirer = 2131820558;

    public static int shop_free_product_mention = 2131820559;

    public static int week = 2131820560;

    public static int week_legal = 2131820561;

    public static int year = 2131820562;
}
