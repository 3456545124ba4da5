/*
 * Exposes one static int view identifier named coil3_request_manager.
 */
package coil3.core;

public abstract class R$id {

   public static int coil3_request_manager = 2131361951;
}
