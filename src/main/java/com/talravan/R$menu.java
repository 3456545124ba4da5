/*
 * Maps menu resource names to identifiers that MenuInflater.inflate expands into menu items.
 */
package com.talravan;

public abstract class R$menu {

    /**
     * This is a different int from R$id.menu_signout (2131362253), and this one names the whole
     * menu resource.
     */
    public static int menu_signout = 2131689473;
}
