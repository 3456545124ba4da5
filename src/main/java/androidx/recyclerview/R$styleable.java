/*
 * Describes the RecyclerView attribute set as an int array of attribute identifiers plus named
 * index constants into that array, so each index constant picks its attribute's slot.
 */
package androidx.recyclerview;

public abstract class R$styleable {

   /**
    * Twelve entries, so the index constants below run from 0 to 11, one per position.
    */
   public static int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969336, 2130969723, 2130969820, 2130969841};
   public static int RecyclerView_android_clipToPadding = 1;
   public static int RecyclerView_android_descendantFocusability = 2;
   /**
    * Left unassigned, so it takes the int default of zero and points at the array's first element.
    */
   public static int RecyclerView_android_orientation;
   public static int RecyclerView_fastScrollEnabled = 3;
   public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
   public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
   public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
   public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
   public static int RecyclerView_layoutManager = 8;
   public static int RecyclerView_reverseLayout = 9;
   public static int RecyclerView_spanCount = 10;
   public static int RecyclerView_stackFromEnd = 11;
}
