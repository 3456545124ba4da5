/*
 * Exposes one static int attribute identifier, recyclerViewStyle, as a non-final field.
 */
package androidx.recyclerview;

public abstract class R$attr {

   public static int recyclerViewStyle = 2130969712;
}
