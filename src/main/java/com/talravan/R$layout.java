/*
 * Maps layout resource names to identifiers for LayoutInflater.inflate or Activity.setContentView.
 * Each inflation builds a new view tree, and the views inside it are found through R$id values,
 * not through these.
 */
package com.talravan;

public abstract class R$layout {

    public static int account_banned_fragment = 2131558428;

    public static int appreview_question_dialog = 2131558429;

    /**
     * Shares its name with R$id.badge_bottom_navigation (2131361904) but holds 2131558430, and
     * only this value names a layout to inflate.
     */
    public static int badge_bottom_navigation = 2131558430;

    public static int boost_bsd = 2131558431;

    public static int cancelable_dialog = 2131558432;

    public static int dev_env_choice_dialog = 2131558449;

    public static int error_bloc = 2131558450;

    public static int home_fragment = 2131558461;

    public static int launch_activity = 2131558464;

    public static int logged_activity = 2131558465;

    public static int magic_search = 2131558478;

    public static int multiple_choice_dialog = 2131558525;

    public static int ok_dialog = 2131558532;

    public static int permission_explanation_dialog = 2131558533;

    public static int product_legaltext_dialog = 2131558534;

    public static int progress_dialog = 2131558536;

    public static int reward_bsd = 2131558537;

    public static int shop_contextual_bsd = 2131558542;

    public static int shop_contextual_item = 2131558543;

    public static int shop_contextual_item_center = 2131558544;

    public static int shop_fragment = 2131558545;

    public static int shop_item = 2131558546;

    public static int thread_list_filter_dialog = 2131558548;

    public static int webview_dialog = 2131558550;
}
