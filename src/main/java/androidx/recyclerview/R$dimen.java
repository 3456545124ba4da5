/*
 * Exposes three static int dimension identifiers used for fast-scroll thickness, margin and
 * minimum range.
 */
package androidx.recyclerview;

public abstract class R$dimen {

   public static int fastscroll_default_thickness = 2131165418;
   public static int fastscroll_margin = 2131165419;
   public static int fastscroll_minimum_range = 2131165420;
}
