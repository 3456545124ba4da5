/*
 * Maps drawable resource names to identifiers, which code hands to calls such as
 * ContextCompat.getDrawable or ImageView.setImageResource to load the image for the current
 * configuration. The fields are non-final statics read at run time, so they cannot be switch case
 * labels. Reassigning one changes the image that every later load through it produces.
 */
package com.talravan;

public abstract class R$drawable {

    /**
     * Shares its name with R$mipmap.talravan_logo but not its value: this is 2131230839 and the
     * mipmap is 2131755008. Each name loads its own resource, and the two are not interchangeable.
     */
    public static int talravan_logo = 2131230839;

    public static int bg_edge_to_edge_toolbar = 2131230845;

    public static int bg_filter_user_grid = 2131230846;

    public static int bg_sparkle_animation = 2131230852;

    public static int ic_add = 2131230970;

    public static int ic_arrow = 2131230971;

    public static int ic_arrow_toolbar = 2131230973;

    public static int ic_audio_pause = 2131230974;

    public static int ic_audio_play = 2131230975;

    public static int ic_block = 2131230976;

    public static int ic_check = 2131230984;

    public static int ic_close = 2131230987;

    public static int ic_close_dark = 2131230988;

    /**
     * The three default picture identifiers hold consecutive values (2131230989, 2131230990,
     * 2131230991), but nothing here ties one to another. Code must name each one it wants rather
     * than derive one by adding to another.
     */
    public static int ic_default_picture_200x200 = 2131230989;

    public static int ic_default_picture_375x510 = 2131230990;

    public static int ic_default_picture_500x500 = 2131230991;

    public static int ic_edit = 2131230992;

    public static int ic_edit_round = 2131230993;

    public static int ic_eye_close = 2131230996;

    public static int ic_eye_open = 2131230997;

    public static int ic_filter = 2131230998;

    public static int ic_full_accept = 2131230999;

    public static int ic_full_charm = 2131231000;

    public static int ic_full_reply = 2131231001;

    public static int ic_heart_broken = 2131231002;

    public static int ic_lock = 2131231006;

    public static int ic_menu = 2131231010;

    public static int ic_menu_profile = 2131231013;

    public static int ic_mic = 2131231016;

    public static int ic_picture = 2131231022;

    public static int ic_profile_info = 2131231023;

    public static int ic_rating_adventurous = 2131231024;

    public static int ic_rating_original = 2131231025;

    public static int ic_rating_scamp = 2131231026;

    public static int ic_rating_soft = 2131231027;

    public static int ic_rating_writing = 2131231028;

    public static int ic_search = 2131231029;

    public static int ic_send_message = 2131231031;

    public static int ic_setting = 2131231032;

    public static int ic_signout = 2131231033;

    public static int ic_swipe_accept = 2131231034;

    public static int ic_swipe_charm = 2131231035;

    public static int ic_swipe_pass = 2131231036;

    public static int ic_swipe_refuse = 2131231037;

    public static int ic_switch_camera = 2131231038;

    public static int ic_thread_action = 2131231039;

    public static int ic_thread_fail = 2131231040;

    public static int magic_search_logo = 2131231077;

    public static int ripple_button_rounded = 2131231176;

    public static int ripple_button_rounded_stroke = 2131231177;

    public static int round_rect_shape_contextual_shop_gray = 2131231178;

    public static int round_rect_solid_shape_contextual_shop_gray = 2131231183;
}
