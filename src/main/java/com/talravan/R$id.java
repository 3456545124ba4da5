/*
 * Maps view identifier names to ints that layouts attach to views and that code passes to
 * findViewById. One identifier may appear in several layouts, so the view found depends on which
 * hierarchy is searched, and findViewById returns null when that hierarchy holds no view with it.
 * Because the fields are static and not final, they are not constant expressions. Code that tells
 * clicked views apart must therefore compare View.getId() in if-else chains rather than in a
 * switch.
 */
package com.talravan;

/**
 * Abstract with only static members, so it is never instantiated and only read by class name.
 */
public abstract class R$id {

    public static int accept_button = 2131361808;

    public static int animation = 2131361881;

    public static int appreview_desc = 2131361884;

    public static int appreview_no = 2131361885;

    public static int appreview_pseudo = 2131361886;

    public static int appreview_yes = 2131361887;

    public static int arrow = 2131361889;

    public static int audio_retry_explain_message = 2131361892;

    public static int badge = 2131361903;

    /**
     * This is not the layout of the same name: this view identifier is 2131361904, while
     * R$layout.badge_bottom_navigation is 2131558430. Only the latter names a layout that
     * LayoutInflater.inflate accepts.
     */
    public static int badge_bottom_navigation = 2131361904;

    public static int badge_bottom_navigation_text = 2131361905;

    public static int boost_performance_text = 2131361914;

    public static int bottom_navigation = 2131361917;

    public static int bottom_navigation_home = 2131361918;

    public static int bottom_navigation_news = 2131361919;

    public static int bottom_navigation_profile = 2131361920;

    public static int bottom_navigation_separator = 2131361921;

    public static int bottom_navigation_shop = 2131361922;

    public static int bottom_navigation_threads = 2131361923;

    public static int cancel_button = 2131361931;

    public static int card = 2131361932;

    public static int confirm_selection = 2131361958;

    public static int container = 2131361961;

    public static int container_search = 2131361964;

    public static int content = 2131361965;

    public static int content_second = 2131361967;

    public static int content_second_bloc = 2131361968;

    public static int contextual_shop_item = 2131361969;

    /**
     * currency and currency_rtl are separate identifiers (2131361976 and 2131361977), so looking
     * up one never returns the view tagged with the other. The same holds for discount_currency
     * and discount_currency_rtl below.
     */
    public static int currency = 2131361976;

    public static int currency_rtl = 2131361977;

    public static int debug_compose = 2131361985;

    public static int description = 2131361992;

    public static int dialog_buttons = 2131361999;

    public static int dialog_container = 2131362000;

    public static int discount_currency = 2131362008;

    public static int discount_currency_rtl = 2131362009;

    public static int discount_explanation = 2131362010;

    public static int discount_price = 2131362012;

    public static int discount_price_bloc = 2131362013;

    public static int discount_price_strikethrough = 2131362014;

    public static int env_choice_prod_preprod = 2131362044;

    public static int env_country = 2131362045;

    public static int env_default_country = 2131362046;

    public static int env_default_value = 2131362047;

    public static int env_preprod = 2131362048;

    public static int env_prod = 2131362049;

    public static int env_switch = 2131362050;

    public static int env_value = 2131362051;

    public static int error_btn = 2131362052;

    public static int error_container = 2131362053;

    public static int error_text = 2131362054;

    public static int explaination_text = 2131362111;

    public static int explanation = 2131362112;

    public static int first_button = 2131362121;

    public static int guideline_logo = 2131362146;

    public static int guideline_vertical_end = 2131362147;

    public static int guideline_vertical_start = 2131362148;

    public static int home_boost_container = 2131362158;

    public static int home_boost_counter = 2131362159;

    public static int home_boost_icon = 2131362160;

    public static int home_charm = 2131362161;

    public static int home_charm_icon = 2131362162;

    public static int home_charm_nb = 2131362163;

    public static int home_compose = 2131362164;

    public static int home_counter_margin_center = 2131362165;

    public static int home_counter_margin_center_big = 2131362166;

    public static int home_magicmode_container = 2131362167;

    public static int home_magicmode_counter = 2131362168;

    public static int home_magicmode_icon = 2131362169;

    public static int home_visit = 2131362170;

    public static int home_visit_icon = 2131362171;

    public static int home_visit_nb = 2131362172;

    public static int label = 2131362204;

    public static int launch_compose = 2131362206;

    public static int launch_promotional_container = 2131362207;

    public static int launch_promotional_message = 2131362208;

    public static int layout = 2131362209;

    public static int legal_text = 2131362213;

    public static int list = 2131362218;

    public static int loader = 2131362221;

    public static int logo = 2131362223;

    /**
     * This is a different int from R$menu.menu_signout (2131689473): this one (2131362253) is an
     * identifier of the id kind, while the other names the menu resource itself. Each belongs with
     * its own kind of lookup.
     */
    public static int menu_signout = 2131362253;

    public static int offer_timer = 2131362313;

    public static int ok = 2131362314;

    public static int permission = 2131362355;

    public static int permission_explanation = 2131362356;

    public static int permission_ok = 2131362357;

    public static int permission_to_settings = 2131362358;

    public static int picture = 2131362359;

    public static int picture_container = 2131362360;

    public static int preprod_container = 2131362365;

    public static int preprod_php7_switch = 2131362366;

    public static int price = 2131362368;

    public static int price_bloc = 2131362369;

    public static int progress = 2131362371;

    public static int promo_shimmer = 2131362374;

    public static int recyclerview = 2131362379;

    public static int result_next = 2131362382;

    public static int reward_btn = 2131362386;

    public static int reward_chest = 2131362387;

    public static int reward_click_desc = 2131362388;

    public static int reward_jackpot_desc = 2131362389;

    public static int reward_jackpot_reward = 2131362390;

    public static int reward_stars = 2131362391;

    public static int scrollview = 2131362409;

    public static int search_audio_btn = 2131362410;

    public static int search_audio_retry_explain = 2131362411;

    public static int search_bar = 2131362413;

    public static int search_query_text = 2131362420;

    public static int search_query_text_clean = 2131362421;

    public static int search_setting_button = 2131362422;

    public static int second_button = 2131362425;

    public static int second_text = 2131362426;

    public static int separator_horizontal = 2131362430;

    public static int separator_horizontal_2 = 2131362431;

    public static int separator_vertical = 2131362432;

    public static int shop_buy = 2131362435;

    public static int shop_container = 2131362436;

    /**
     * Has the same name as R$string.shop_reason (2131952592) but a different value. This one finds
     * a view and the string one gives text, so swapping them still compiles but does not reach the
     * intended view or text.
     */
    public static int shop_reason = 2131362437;

    public static int shop_restore = 2131362438;

    public static int snackbar_position = 2131362448;

    public static int snackbar_position_thread = 2131362449;

    public static int spacing_top = 2131362456;

    public static int sub_desc_boost = 2131362478;

    public static int sub_desc_charm = 2131362479;

    public static int subtitle = 2131362482;

    public static int text = 2131362502;

    /**
     * Each filter identifier here has a _check partner one higher; for example,
     * thread_list_filter_all is 2131362520 and thread_list_filter_all_check is 2131362521. They
     * are distinct identifiers, so looking up one never yields the other's view.
     */
    public static int thread_list_filter_all = 2131362520;

    public static int thread_list_filter_all_check = 2131362521;

    public static int thread_list_filter_read = 2131362522;

    public static int thread_list_filter_read_check = 2131362523;

    public static int thread_list_filter_replied = 2131362524;

    public static int thread_list_filter_replied_check = 2131362525;

    public static int thread_list_filter_unread = 2131362526;

    public static int thread_list_filter_unread_check = 2131362527;

    public static int threads_filter_title = 2131362528;

    public static int title = 2131362530;

    public static int toolbar = 2131362534;

    public static int toolbar_animation = 2131362535;

    public static int toolbar_logo = 2131362536;

    public static int topBar = 2131362538;

    public static int unit = 2131362556;

    public static int validate_button = 2131362560;

    public static int voucher = 2131362574;

    public static int voucher_link = 2131362575;

    public static int webview = 2131362576;
}
