/*
 * Maps style resource names to identifiers, which are passed where Android asks for a theme or
 * style, such as a dialog's theme argument or Context.setTheme.
 */
package com.talravan;

public abstract class R$style {

    public static int EdgeToEdgeBSD = 2132017482;
}
