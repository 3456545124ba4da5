/*
 * Pairs attribute-identifier arrays with index fields for use with Context.obtainStyledAttributes:
 * the array chooses which attributes to read, and each index gives that attribute's position in
 * the returned TypedArray. The TypedArray must be recycled after reading. Because the arrays and
 * indexes are mutable statics, changing an entry or an index shifts what every reader gets.
 */
package com.talravan;

public abstract class R$styleable {

    /**
     * Holds three attributes, read through indexes 0 to 2 below. For example, CheckboxCustom_scale
     * = 1 selects the slot for 2130969730, and an index of 3 would lie past the end.
     */
    public static int[] CheckboxCustom = {2130968779, 2130969730, 2130970109};

    public static int CheckboxCustom_checkedColor = 0;

    public static int CheckboxCustom_scale = 1;

    public static int CheckboxCustom_uncheckedColor = 2;

    /**
     * Holds one attribute, so its only valid index is 0.
     */
    public static int[] MagicSearchEditText = {2130969624};

    public static int MagicSearchEditText_needDefaultSampleText = 0;

    public static int[] RoundedLayout = {2130968973};

    public static int RoundedLayout_corner_radius = 0;

    /**
     * Holds two attributes, and TextViewCustom_underline = 1 selects the slot for 2130970110.
     */
    public static int[] TextViewCustom = {2130968709, 2130970110};

    public static int TextViewCustom_bold_appname = 0;

    public static int TextViewCustom_underline = 1;
}
