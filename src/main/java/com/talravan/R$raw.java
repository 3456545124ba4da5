/*
 * Maps raw resource names to identifiers. Resources.openRawResource returns an InputStream over
 * the stored bytes as they are, and the caller must close that stream.
 */
package com.talravan;

public abstract class R$raw {

    public static int carousel_animation = 2131886080;

    public static int launch = 2131886087;

    public static int lottie_action_charm = 2131886089;

    public static int lottie_boost_reminder = 2131886091;

    public static int lottie_boost_stars = 2131886092;

    public static int lottie_camera_shoot = 2131886093;

    public static int lottie_magicmode_activate = 2131886094;

    /**
     * The three status entries hold consecutive values from 2131886095 to 2131886097, as do the
     * four lottie_shop_boost entries and the four lottie_shop_charms entries. Nothing here
     * promises that order, so code should name each identifier rather than reach one by adding an
     * offset to another.
     */
    public static int lottie_magicmode_status_1 = 2131886095;

    public static int lottie_magicmode_status_2 = 2131886096;

    public static int lottie_magicmode_status_3 = 2131886097;

    public static int lottie_reward_charms = 2131886098;

    public static int lottie_reward_magic_boost = 2131886099;

    public static int lottie_reward_progressbar = 2131886100;

    public static int lottie_reward_stars = 2131886101;

    public static int lottie_search_reset = 2131886102;

    public static int lottie_shop_boost_1 = 2131886103;

    public static int lottie_shop_boost_2 = 2131886104;

    public static int lottie_shop_boost_3 = 2131886105;

    public static int lottie_shop_boost_4 = 2131886106;

    public static int lottie_shop_charms_1 = 2131886107;

    public static int lottie_shop_charms_2 = 2131886108;

    public static int lottie_shop_charms_3 = 2131886109;

    public static int lottie_shop_charms_4 = 2131886110;

    public static int lottie_swipe_bounds_left = 2131886111;

    public static int lottie_swipe_bounds_right = 2131886112;

    public static int lottie_toolbar_stars = 2131886113;

    public static int sound_push = 2131886114;

    public static int thread_message_error = 2131886115;

    public static int thread_message_send = 2131886116;
}
