/*
 * Maps array resource names to the integer identifiers that the Android resource system assigns.
 * Code hands one of them to an array lookup on Resources, such as getStringArray or
 * obtainTypedArray, to get the entries for the current locale and configuration. The fields are
 * static but not final, so every use reads the field at run time and none can be a switch case
 * label. Assigning a new value to one makes every later lookup through it resolve a different
 * resource.
 */
package com.talravan;

/**
 * Abstract and holding only static fields, so it is read by class name and never instantiated with
 * new.
 */
public abstract class R$array {

    public static int crm_push_reg_birthdate_message = 2130903040;

    public static int crm_push_reg_birthdate_title = 2130903041;

    public static int crm_push_reg_email_password_message = 2130903042;

    public static int crm_push_reg_email_password_title = 2130903043;

    public static int crm_push_reg_gender_message = 2130903044;

    public static int crm_push_reg_gender_title = 2130903045;

    public static int crm_push_reg_geoloc_message = 2130903046;

    public static int crm_push_reg_geoloc_title = 2130903047;

    public static int crm_push_reg_picture_message = 2130903048;

    public static int crm_push_reg_picture_title = 2130903049;

    public static int crm_push_reg_pseudo_message = 2130903050;

    public static int crm_push_reg_pseudo_title = 2130903051;

    /**
     * This is a separate resource from the string R$string.picture_edit_rule_title (2131952419),
     * and this array identifier is 2130903055. The two ints differ, and each belongs with its own
     * kind of lookup.
     */
    public static int picture_edit_rules = 2130903055;

    public static int push_reengage_by_profile_field = 2130903056;

    public static int push_reengage_by_profile_field_empty = 2130903057;

    public static int push_reengage_by_profile_field_empty_title = 2130903058;

    public static int push_reengage_by_profile_field_title = 2130903059;

    public static int shop_push_boost_message = 2130903060;

    public static int shop_push_boost_title = 2130903061;

    public static int shop_push_pack_message = 2130903062;

    public static int shop_push_pack_title = 2130903063;

    public static int shop_push_sub_message = 2130903064;

    public static int shop_push_sub_title = 2130903065;
}
