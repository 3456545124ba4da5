/*
 * Maps string resource names to identifiers that Context.getString, Resources.getText or
 * TextView.setText resolve to text for the current locale, so one identifier can yield different
 * text per language. Passing extra arguments to getString formats the text by String.format rules.
 * An identifier with no matching entry throws Resources.NotFoundException. The fields are static
 * non-final ints, read at run time and unusable as switch case labels.
 */
package com.talravan;

public abstract class R$string {

    public static int a_girl = 2131951620;

    public static int a_man = 2131951621;

    public static int account_cookies_policy = 2131951649;

    public static int account_deactivation_loading = 2131951650;

    public static int account_deletion_loading = 2131951651;

    public static int account_deletion_subtitle = 2131951652;

    public static int account_deletion_title = 2131951653;

    public static int account_general_condition_of_use = 2131951654;

    public static int account_legal_notice_privacy_title = 2131951655;

    public static int account_legal_notices = 2131951656;

    public static int account_logout_loading = 2131951657;

    public static int account_new_mail_error_same = 2131951658;

    public static int account_new_mail_message = 2131951659;

    public static int account_new_password_hint_new = 2131951660;

    public static int account_new_password_hint_old = 2131951661;

    public static int account_new_password_message_new = 2131951662;

    public static int account_new_phone_message = 2131951663;

    public static int account_otp_code_hint = 2131951664;

    public static int account_otp_code_message = 2131951665;

    public static int account_otp_code_resend = 2131951666;

    public static int account_otp_code_resend_cooldown = 2131951667;

    public static int account_page_title = 2131951668;

    public static int account_password = 2131951669;

    public static int account_phone = 2131951670;

    public static int account_privacy_explanation = 2131951671;

    public static int account_privacy_policy = 2131951672;

    public static int account_sub_boosts = 2131951673;

    public static int account_sub_charms = 2131951674;

    public static int account_sub_charms_by_period = 2131951675;

    public static int account_sub_charms_extra = 2131951676;

    public static int account_sub_until = 2131951677;

    public static int account_title_datas = 2131951678;

    public static int account_title_email_settings = 2131951679;

    public static int account_title_my_sub = 2131951680;

    public static int account_title_push_settings = 2131951681;

    public static int account_title_theme_mode_dark = 2131951682;

    public static int account_title_theme_mode_light = 2131951683;

    public static int account_title_theme_mode_settings = 2131951684;

    public static int account_title_theme_mode_system = 2131951685;

    public static int account_tracking_title = 2131951686;

    public static int action_user_pass = 2131951687;

    public static int and_title = 2131951689;

    public static int app_name = 2131951693;

    public static int appreview_question = 2131951696;

    public static int appreview_redirect_to_support = 2131951697;

    public static int appreview_title = 2131951698;

    public static int astrolove_bloc_title = 2131951699;

    public static int authorize = 2131951700;

    public static int av1_video_codec = 2131951701;

    public static int birthdate_not_valid = 2131951702;

    public static int block_confirmation_text = 2131951703;

    public static int block_confirmation_title = 2131951704;

    public static int boost = 2131951705;

    public static int boost_activated_desc = 2131951706;

    public static int boost_activated_title = 2131951707;

    public static int boost_bsd_reactivated = 2131951708;

    public static int boost_button_with_time = 2131951709;

    public static int boost_dialog_activation = 2131951710;

    public static int boost_dialog_choice = 2131951711;

    public static int boost_local_notification = 2131951712;

    public static int boost_performance = 2131951713;

    public static int boost_reminder_desc = 2131951714;

    public static int boost_result_desc = 2131951715;

    public static int boost_result_title = 2131951716;

    public static int boost_shop_description = 2131951717;

    public static int boost_title = 2131951718;

    public static int boost_ttl_base = 2131951719;

    public static int boost_unit_price = 2131951720;

    public static int bsa_delete = 2131951732;

    public static int bsa_in_cover = 2131951733;

    public static int bsa_pick_image = 2131951734;

    public static int bsa_take_photo = 2131951735;

    public static int carousel_charms_accept = 2131951743;

    public static int carousel_charms_refuse = 2131951744;

    public static int centimeter = 2131951745;

    public static int charm_shop_description = 2131951750;

    public static int charm_shop_title = 2131951751;

    public static int charm_unit_price = 2131951752;

    public static int client_version = 2131951755;

    public static int confirm_account = 2131951778;

    public static int confirmation_mail_button = 2131951779;

    public static int confirmation_mail_button_cooldown = 2131951780;

    public static int confirmation_mail_open_button = 2131951781;

    public static int confirmation_mail_text = 2131951782;

    public static int confirmation_mail_title = 2131951783;

    public static int connexion = 2131951784;

    public static int connexion_voucher_reminder = 2131951785;

    public static int content_description_talravan_logo = 2131951786;

    public static int content_description_close = 2131951787;

    public static int content_description_dropdown_collapsed = 2131951788;

    public static int content_description_dropdown_expanded = 2131951789;

    public static int content_description_edit = 2131951790;

    public static int content_description_expand = 2131951791;

    public static int content_description_locked_content = 2131951792;

    public static int content_description_picture = 2131951793;

    public static int content_description_picture_add = 2131951794;

    public static int content_description_picture_cover = 2131951795;

    public static int content_description_picture_edit = 2131951796;

    public static int content_description_rating_info = 2131951797;

    public static int content_description_remove = 2131951798;

    public static int content_description_search = 2131951799;

    public static int content_description_search_settings_reset = 2131951800;

    public static int content_description_selected = 2131951801;

    public static int content_description_thread_audio_pause = 2131951802;

    public static int content_description_thread_audio_play = 2131951803;

    public static int content_description_thread_audio_record = 2131951804;

    public static int content_description_thread_broken_contact = 2131951805;

    public static int content_description_thread_open = 2131951806;

    public static int content_description_thread_send_button = 2131951807;

    public static int content_description_thread_send_failed = 2131951808;

    public static int content_description_user_not_available = 2131951809;

    public static int cookies_policy_url_anchor_partners = 2131951810;

    public static int counter = 2131951811;

    public static int cover_photo = 2131951812;

    public static int date_src = 2131951857;

    public static int debug_birthdate = 2131951862;

    public static int debug_fast_mail = 2131951863;

    public static int debug_password = 2131951865;

    public static int debug_pseudo = 2131951866;

    /**
     * The deeplink entries are identifiers like all the others here. Matching an incoming link
     * against one means comparing it with the text that getString returns, never with the int
     * itself.
     */
    public static int deeplink_home = 2131951868;

    public static int deeplink_messages = 2131951869;

    public static int deeplink_messages_thread = 2131951870;

    public static int deeplink_mobile_payment = 2131951872;

    public static int deeplink_mobile_secret_admirers_carousel = 2131951873;

    public static int deeplink_profile = 2131951874;

    public static int deeplink_visits = 2131951875;

    public static int deeplink_voucher = 2131951876;

    public static int delete = 2131951880;

    public static int dev_display = 2131951881;

    public static int dev_log_api_body_subtitle = 2131951882;

    public static int dev_log_api_headers_subtitle = 2131951883;

    public static int dev_log_api_json_regex = 2131951884;

    public static int dev_log_api_request_title = 2131951885;

    public static int dev_log_api_response_title = 2131951886;

    public static int dev_log_empty = 2131951887;

    public static int dev_log_filter_api = 2131951888;

    public static int dev_log_filter_tracking = 2131951889;

    public static int dev_log_search_placeholder = 2131951890;

    public static int dev_log_title = 2131951891;

    public static int dev_log_tracking_block_by_unique_filter = 2131951892;

    public static int dev_partner_force_orange_preload = 2131951893;

    public static int dev_partner_force_xiaomi_preload = 2131951894;

    public static int dev_push_and_email_subtitle = 2131951895;

    public static int dev_push_boost_subtitle = 2131951896;

    public static int dev_push_reengage_by_profile_field_description = 2131951897;

    public static int dev_push_reengage_by_profile_field_limit = 2131951898;

    public static int dev_push_reengage_by_profile_field_limit_bypass = 2131951899;

    public static int dev_push_reengage_by_profile_field_subtitle = 2131951900;

    public static int dev_push_registration_subtitle = 2131951901;

    public static int dev_push_shop_subtitle = 2131951902;

    public static int dev_reminder_boost_delay = 2131951903;

    public static int dev_reminder_promo_always = 2131951904;

    public static int dev_reminder_visibility = 2131951905;

    public static int dev_settings = 2131951906;

    public static int dev_settings_AB_tests = 2131951907;

    public static int dev_settings_ab_test_group = 2131951908;

    public static int dev_settings_ab_test_groups = 2131951909;

    public static int dev_settings_ab_test_new_group = 2131951910;

    public static int dev_settings_appreview = 2131951911;

    public static int dev_settings_appreview_dontshowagain = 2131951912;

    public static int dev_settings_appreview_firstlaunch = 2131951913;

    public static int dev_settings_appreview_lastdialog = 2131951914;

    public static int dev_settings_carousel = 2131951915;

    public static int dev_settings_carouselforcing_launch = 2131951916;

    public static int dev_settings_clean_db = 2131951917;

    public static int dev_settings_cookie_ip = 2131951918;

    public static int dev_settings_cut_brd = 2131951919;

    public static int dev_settings_debug = 2131951920;

    public static int dev_settings_delay = 2131951921;

    public static int dev_settings_delay_bypass = 2131951922;

    public static int dev_settings_dev = 2131951923;

    public static int dev_settings_fast_reg = 2131951924;

    public static int dev_settings_generate = 2131951925;

    public static int dev_settings_geoloc = 2131951926;

    public static int dev_settings_google_service = 2131951927;

    public static int dev_settings_google_service_force_update = 2131951928;

    public static int dev_settings_ip_default_type = 2131951929;

    public static int dev_settings_latitude = 2131951930;

    public static int dev_settings_log_events = 2131951931;

    public static int dev_settings_log_picture_http_requests = 2131951932;

    public static int dev_settings_longitude = 2131951933;

    public static int dev_settings_modules = 2131951934;

    public static int dev_settings_notification_title = 2131951935;

    public static int dev_settings_others = 2131951936;

    public static int dev_settings_partners = 2131951937;

    public static int dev_settings_permission_system = 2131951938;

    public static int dev_settings_php7 = 2131951939;

    public static int dev_settings_picture_bypass_limit = 2131951940;

    public static int dev_settings_pref_location_geoloc_enabled = 2131951941;

    public static int dev_settings_recaptcha_token = 2131951942;

    public static int dev_settings_reminders = 2131951943;

    public static int dev_settings_restore_tutos = 2131951944;

    public static int dev_settings_token = 2131951946;

    public static int dev_settings_toolbar_animation = 2131951947;

    public static int dev_settings_unlock = 2131951948;

    public static int dev_settings_user = 2131951949;

    public static int dev_settings_user_action_confirmation = 2131951950;

    public static int dev_settings_visit_confirmation = 2131951951;

    public static int dev_tracking_activity_score_debug = 2131951952;

    public static int dev_tracking_activity_score_subtitle = 2131951953;

    public static int dev_tracking_appsflyer_bypass_unique_events = 2131951954;

    public static int dev_tracking_appsflyer_conversion_data = 2131951955;

    public static int dev_tracking_appsflyer_conversion_data_adset = 2131951956;

    public static int dev_tracking_appsflyer_conversion_data_campagne = 2131951957;

    public static int dev_tracking_appsflyer_conversion_data_source = 2131951958;

    public static int dev_tracking_appsflyer_displaying = 2131951959;

    public static int dev_tracking_appsflyer_subtitle = 2131951960;

    public static int dev_tracking_appsflyer_unique_events_sent = 2131951961;

    public static int dev_tracking_consent_needed = 2131951962;

    public static int dev_tracking_consent_renewal = 2131951963;

    public static int dev_tracking_consent_subtitle = 2131951964;

    public static int dev_tracking_facebook_displaying = 2131951965;

    public static int dev_tracking_facebook_subtitle = 2131951966;

    public static int dev_tracking_gtm_displaying = 2131951967;

    public static int dev_tracking_gtm_intent_purchase_enabled = 2131951968;

    public static int dev_tracking_gtm_subtitle = 2131951969;

    public static int dev_tracking_other_subtitle = 2131951970;

    public static int dev_tracking_title = 2131951971;

    public static int dialog_account_desactivation = 2131951973;

    public static int dialog_cancel = 2131951974;

    public static int dialog_confirm = 2131951975;

    public static int dialog_later = 2131951976;

    public static int dialog_ok = 2131951978;

    public static int dialog_profile_disconnect = 2131951979;

    public static int dialog_yes = 2131951980;

    public static int dropdown_hint_day = 2131951981;

    public static int dropdown_hint_month = 2131951982;

    public static int dropdown_hint_year = 2131951983;

    public static int email_pattern_not_valid = 2131951985;

    public static int environment_choice = 2131951989;

    public static int error = 2131951991;

    public static int error_cyril = 2131951993;

    public static int error_length_password = 2131951995;

    public static int error_modification_picture = 2131951996;

    public static int error_picture_upload_maxsize = 2131951997;

    public static int error_picture_upload_minsize = 2131951998;

    public static int find_me = 2131952068;

    public static int finish = 2131952069;

    public static int forgotten_password_send = 2131952071;

    public static int freemium_desc_bsd = 2131952072;

    public static int freemium_title_bsd = 2131952073;

    public static int gallery_error_no_pictures = 2131952074;

    public static int google_privacy_policy_url = 2131952079;

    public static int google_terms_url = 2131952081;

    public static int hashtag = 2131952082;

    public static int hint_thread_mail = 2131952084;

    public static int home_users_title = 2131952085;

    public static int host_domain = 2131952086;

    public static int i_am = 2131952090;

    public static int inappUpdate_popup_downloading = 2131952093;

    public static int inappUpdate_popup_restart_btn = 2131952094;

    public static int inappUpdate_popup_restart_explain = 2131952095;

    public static int inappUpdate_popup_update_btn = 2131952096;

    public static int inappUpdate_popup_update_explain = 2131952097;

    public static int inapp_update_explain = 2131952098;

    public static int infinite_with_unit = 2131952100;

    public static int inscription = 2131952101;

    public static int inscription_geoloc_text = 2131952102;

    public static int inscription_mail_text = 2131952103;

    public static int inscription_password_text_explain = 2131952104;

    public static int inscription_pseudo_text = 2131952105;

    public static int inscription_pseudo_text_explain = 2131952106;

    public static int inscriptions_pictures_percent = 2131952107;

    public static int item_already_owned = 2131952108;

    public static int last_connexion_dead = 2131952110;

    public static int last_connexion_online = 2131952111;

    public static int last_picture_delete_error = 2131952112;

    public static int launch_signin = 2131952113;

    public static int launch_signup = 2131952114;

    public static int legal_url = 2131952115;

    public static int logout = 2131952116;

    public static int magic_generator_profile_criteria_range_tag = 2131952202;

    public static int magic_mode_category_rating = 2131952203;

    public static int magic_mode_category_rivals = 2131952204;

    public static int magic_mode_category_survey = 2131952205;

    public static int magic_mode_compatibility_percent_text = 2131952206;

    public static int magic_mode_desc_admirers_desc = 2131952207;

    public static int magic_mode_desc_astrolove_desc = 2131952208;

    public static int magic_mode_desc_ghost_desc = 2131952209;

    public static int magic_mode_desc_ghost_title = 2131952210;

    public static int magic_mode_desc_ratings_desc = 2131952211;

    public static int magic_mode_desc_survey_desc = 2131952212;

    public static int magic_mode_infos_incomplete = 2131952213;

    public static int magic_mode_profile_title = 2131952214;

    public static int magic_mode_survey_completion = 2131952215;

    public static int magic_mode_survey_incomplete = 2131952216;

    public static int magic_mode_survey_incomplete_me = 2131952217;

    public static int mail_status_new = 2131952218;

    public static int mail_status_read = 2131952219;

    public static int mail_status_replied = 2131952220;

    public static int matching_survey_ask_to_complete = 2131952221;

    public static int matching_survey_ask_to_complete_confirmation = 2131952222;

    public static int matching_survey_compatibility = 2131952223;

    public static int matching_survey_completed = 2131952224;

    public static int matching_survey_completion_rate = 2131952225;

    public static int matching_survey_thanks = 2131952226;

    public static int matching_survey_thanks_explication = 2131952227;

    public static int matching_survey_to_complete = 2131952228;

    public static int max_picture_error = 2131952256;

    public static int menu_user_block = 2131952257;

    public static int menu_user_fake = 2131952258;

    public static int menu_user_rating_unrated_title = 2131952259;

    public static int month_freetrial = 2131952263;

    public static int na = 2131952339;

    public static int new_message = 2131952343;

    public static int news_pseudo_survey_request = 2131952353;

    public static int news_title = 2131952354;

    public static int news_type_charm_accepted = 2131952355;

    public static int news_type_charm_received = 2131952356;

    public static int news_type_charm_received_grouped = 2131952357;

    public static int news_type_charm_received_grouped_is_hidden = 2131952358;

    public static int news_type_charm_received_is_hidden = 2131952359;

    public static int news_type_cover_updated = 2131952360;

    public static int news_type_mail_received = 2131952361;

    public static int news_type_mail_received_is_hidden = 2131952362;

    public static int news_type_matching_survey_completed_by_other_and_not_me = 2131952363;

    public static int news_type_matching_survey_completed_by_other_me = 2131952364;

    public static int news_type_matching_survey_request = 2131952365;

    public static int news_type_picture_added = 2131952366;

    public static int news_type_profile_updated = 2131952367;

    public static int news_type_reward = 2131952368;

    public static int news_type_smartchoice = 2131952369;

    public static int news_type_visit_received = 2131952370;

    public static int news_type_visit_received_is_hidden = 2131952371;

    public static int next = 2131952372;

    public static int no_charms_processed = 2131952373;

    public static int no_connexion = 2131952374;

    public static int no_news = 2131952375;

    public static int no_purchase = 2131952376;

    public static int no_results_search = 2131952377;

    public static int no_threads = 2131952378;

    public static int no_threads_with_pseudo_filter = 2131952379;

    public static int no_visits = 2131952380;

    public static int not_set = 2131952382;

    public static int notif_action_charm = 2131952383;

    public static int notif_action_reply = 2131952384;

    public static int notif_news = 2131952385;

    public static int onboarding_next = 2131952387;

    public static int onboarding_sought_genders_edit_subtitle = 2131952388;

    public static int onboarding_title = 2131952389;

    public static int password_lost = 2131952390;

    public static int password_pattern = 2131952391;

    public static int password_visibility_state_hidden = 2131952393;

    public static int password_visibility_state_shown = 2131952394;

    public static int percent = 2131952399;

    public static int permission_camera = 2131952401;

    public static int permission_geo = 2131952402;

    public static int permission_geo_error = 2131952403;

    public static int permission_geo_registration = 2131952404;

    public static int permission_micro = 2131952405;

    public static int permission_micro_audio = 2131952406;

    public static int permission_read_storage = 2131952407;

    public static int phone_pattern_not_valid = 2131952409;

    public static int picture_edit_add = 2131952410;

    public static int picture_edit_modify = 2131952411;

    /**
     * This is a string identifier (2131952419), not the array R$array.picture_edit_rules
     * (2130903055). The first belongs with getString and the second with an array lookup.
     */
    public static int picture_edit_rule_title = 2131952419;

    public static int picture_name_format = 2131952420;

    public static int picture_selection_send = 2131952421;

    public static int pictures_edit_waiting_for_moderation = 2131952422;

    public static int privacy_checkbox_need_sensible_data = 2131952423;

    public static int privacy_checkbox_need_terms_privacy = 2131952424;

    public static int privacy_checkbox_sensible_data_1 = 2131952425;

    public static int privacy_checkbox_sensible_data_2 = 2131952426;

    public static int product_discount_small = 2131952427;

    public static int profile_announce_idle = 2131952428;

    public static int profile_btn_charm = 2131952429;

    public static int profile_btn_thread = 2131952430;

    public static int profile_completion_rate_status_text = 2131952431;

    public static int profile_distance_unit = 2131952432;

    public static int profile_edit_address_autocomplete_placeholder = 2131952433;

    public static int profile_edit_address_label = 2131952434;

    public static int profile_edit_address_subtitle = 2131952435;

    public static int profile_edit_hint = 2131952436;

    public static int profile_edit_hint_social_networks = 2131952437;

    public static int profile_edit_love_seekbars_label = 2131952438;

    public static int profile_edit_love_seekbars_subtitle = 2131952439;

    public static int profile_edit_other = 2131952440;

    public static int profile_edit_prefix_order = 2131952441;

    public static int profile_edit_spinner_placeholder = 2131952442;

    public static int profile_edit_text_warning_min = 2131952443;

    public static int profile_edit_warning_contacts = 2131952444;

    public static int profile_edit_warning_contacts_magic = 2131952445;

    public static int profile_edit_warning_contacts_magic_explanation = 2131952446;

    public static int profile_id = 2131952447;

    public static int profile_last_cnx = 2131952448;

    public static int profile_longtext_separator = 2131952449;

    public static int profile_rating_info = 2131952450;

    public static int profile_section_rating_title = 2131952451;

    public static int profile_shopping_list_idle = 2131952452;

    public static int profile_staticfield_astrolove = 2131952453;

    public static int profile_staticfield_matching_survey = 2131952454;

    public static int profile_title_culture = 2131952455;

    public static int profile_title_description = 2131952456;

    public static int profile_title_lifestyle = 2131952457;

    public static int profile_title_love = 2131952458;

    public static int profile_title_physical = 2131952459;

    public static int profile_title_presentation = 2131952460;

    public static int profile_title_secret_garden = 2131952461;

    public static int prompt_email = 2131952463;

    public static int prompt_password = 2131952464;

    public static int prompt_phone = 2131952465;

    public static int pseudo_default_man = 2131952466;

    public static int pseudo_default_woman = 2131952467;

    public static int pseudo_max_length_error = 2131952468;

    public static int pseudo_min_length_error = 2131952469;

    public static int recent_pictures = 2131952484;

    public static int reg_birthdate_boy = 2131952485;

    public static int reg_birthdate_girl = 2131952486;

    public static int reg_privacy_extract_end = 2131952487;

    public static int reg_privacy_extract_or = 2131952488;

    public static int reg_privacy_extract_start = 2131952489;

    public static int reg_privacy_sample = 2131952490;

    public static int registration_finish = 2131952491;

    public static int registration_recaptcha_terms = 2131952492;

    public static int registration_recaptcha_terms_and = 2131952493;

    public static int registration_recaptcha_terms_end = 2131952494;

    public static int registration_recaptcha_terms_start = 2131952495;

    public static int registration_termsPrivacy_privacy = 2131952496;

    public static int registration_termsPrivacy_start = 2131952497;

    public static int registration_termsPrivacy_terms = 2131952498;

    public static int registration_voucher_reminder = 2131952499;

    public static int reminder_profile_completion_description = 2131952500;

    public static int reminder_profile_completion_title = 2131952501;

    public static int reminder_promo_title = 2131952502;

    public static int reminder_promo_valid_until = 2131952503;

    public static int report_confirmation_text = 2131952504;

    public static int report_confirmation_title = 2131952505;

    public static int restore_purchase = 2131952506;

    public static int restoring = 2131952507;

    public static int retry = 2131952508;

    public static int retry_payment = 2131952509;

    public static int rewards_above_threshold_description = 2131952510;

    public static int rewards_below_threshold_description = 2131952511;

    public static int rewards_complete_profile_btn = 2131952513;

    public static int rewards_magic_boost_btn = 2131952514;

    public static int rewards_magic_boost_description = 2131952515;

    public static int rewards_magic_mode_desc_ratings = 2131952516;

    public static int rewards_magic_mode_desc_survey = 2131952517;

    public static int rewards_magic_mode_title = 2131952518;

    public static int rewards_ninja_mode_activate_status = 2131952519;

    public static int rewards_ninja_mode_deactivate_status = 2131952520;

    public static int rewards_ninja_mode_title = 2131952521;

    public static int rewards_reward = 2131952522;

    public static int search_audio_tts_success = 2131952524;

    public static int search_button = 2131952525;

    public static int search_hashtag_title = 2131952526;

    public static int search_magic_title = 2131952527;

    public static int search_setting_city_geoloc = 2131952529;

    public static int search_setting_geoloc_label = 2131952530;

    public static int search_settings_label_age = 2131952531;

    public static int search_settings_label_distance = 2131952532;

    public static int search_settings_label_sought_genders = 2131952533;

    public static int search_title = 2131952534;

    public static int secret_admirers_accept = 2131952540;

    public static int send_retry = 2131952542;

    public static int shop_buy_btn = 2131952543;

    public static int shop_buy_btn_and_price = 2131952544;

    public static int shop_error = 2131952545;

    public static int shop_freetrial = 2131952549;

    public static int shop_legal_text = 2131952550;

    public static int shop_pack_name = 2131952551;

    public static int shop_period = 2131952553;

    public static int shop_period_with_units = 2131952554;

    public static int shop_product = 2131952555;

    public static int shop_product_with_more = 2131952556;

    public static int shop_promo_countdown = 2131952557;

    /**
     * Has the same name as R$id.shop_reason (2131362437) but a different value, and neither one
     * works in the other's lookup: one gives text and the other finds a view.
     */
    public static int shop_reason = 2131952592;

    public static int shop_reason_title = 2131952593;

    public static int shop_terms_cgs = 2131952594;

    public static int shop_terms_start = 2131952595;

    public static int shop_voucher_hint = 2131952596;

    public static int shop_voucher_title = 2131952597;

    public static int signout_prevention = 2131952600;

    public static int skeleton_day_month = 2131952601;

    public static int skeleton_weekday_date = 2131952602;

    public static int skeleton_weekday_date_with_year = 2131952603;

    public static int skip_step = 2131952604;

    public static int smartchoice_description = 2131952605;

    public static int smartchoice_title = 2131952606;

    public static int sub_additional_legal_text = 2131952612;

    public static int sub_title_bsd = 2131952613;

    public static int support_account_deactivation = 2131952614;

    public static int support_account_deletion = 2131952615;

    public static int support_contact = 2131952616;

    public static int support_data_mobile = 2131952617;

    public static int support_data_wifi = 2131952618;

    public static int support_default_email = 2131952619;

    public static int support_faq = 2131952620;

    public static int support_manage_subscription = 2131952621;

    public static int text_password_lost = 2131952628;

    public static int thread_audio_delete_duration = 2131952629;

    public static int thread_audio_expired = 2131952630;

    public static int thread_audio_instruction = 2131952631;

    public static int thread_chapter = 2131952632;

    public static int thread_error_broken_charm = 2131952633;

    public static int thread_error_need_select = 2131952634;

    public static int thread_error_type_unknow = 2131952635;

    public static int thread_error_user_message_restricted_received = 2131952636;

    public static int thread_error_user_message_restricted_sent = 2131952637;

    public static int thread_error_user_not_available = 2131952638;

    public static int thread_preface = 2131952639;

    public static int thread_push_incitation = 2131952640;

    public static int thread_push_incitation_action = 2131952641;

    public static int thread_retry_title = 2131952642;

    public static int thread_separator_close = 2131952643;

    public static int thread_separator_open = 2131952644;

    public static int thread_tome = 2131952645;

    public static int thread_tome_chapter = 2131952646;

    public static int threads_filter = 2131952647;

    public static int threads_search_hint = 2131952648;

    public static int threads_title_all = 2131952649;

    public static int threads_title_new = 2131952650;

    public static int threads_title_read = 2131952651;

    public static int threads_title_replied = 2131952652;

    public static int timestamp_ago = 2131952653;

    public static int timestamp_birthday_format = 2131952654;

    public static int timestamp_date_with_hour = 2131952655;

    public static int timestamp_duration_format = 2131952656;

    public static int timestamp_last_modified_http_header = 2131952657;

    public static int timestamp_picture_format = 2131952658;

    public static int timestamp_push_format = 2131952659;

    public static int timestamp_thread_duration_format = 2131952660;

    public static int title_charms = 2131952661;

    public static int title_visits = 2131952662;

    public static int tracking_analytic_explanation = 2131952665;

    public static int tracking_analytic_title = 2131952666;

    public static int tracking_btn_accept = 2131952667;

    public static int tracking_btn_refuse = 2131952668;

    public static int tracking_conversion_explanation = 2131952669;

    public static int tracking_conversion_title = 2131952670;

    public static int tracking_explanation1 = 2131952671;

    public static int tracking_explanation2_end = 2131952672;

    public static int tracking_explanation2_link = 2131952673;

    public static int tracking_explanation2_more = 2131952674;

    public static int tracking_explanation2_start = 2131952675;

    public static int tracking_explanation3 = 2131952676;

    public static int tracking_more_link = 2131952677;

    public static int tracking_more_start = 2131952678;

    public static int tracking_necessary_explanation = 2131952679;

    public static int tracking_necessary_title = 2131952680;

    public static int tracking_title = 2131952681;

    public static int ttl_other_day = 2131952682;

    public static int ttl_today = 2131952683;

    public static int ttl_tomorrow = 2131952684;

    public static int unlimited = 2131952685;

    public static int unrecognized_string_id = 2131952686;

    /**
     * Like every entry here, the url_api entries take their text from the resource set matching
     * the current configuration, so a locale-specific set can give them a different value than the
     * default set.
     */
    public static int url_api_preprod_fr = 2131952687;

    public static int url_api_preprod_intl = 2131952688;

    public static int url_api_preprod_pr = 2131952689;

    public static int url_api_prod = 2131952690;

    public static int url_api_suffix = 2131952691;

    public static int user_block_warning = 2131952692;

    public static int user_fake_warning = 2131952693;

    public static int user_picture_page_title = 2131952694;

    public static int user_rating_adventurous = 2131952695;

    public static int user_rating_feedback = 2131952696;

    public static int user_rating_original = 2131952697;

    public static int user_rating_rated_title = 2131952698;

    public static int user_rating_scamp = 2131952699;

    public static int user_rating_soft = 2131952700;

    public static int user_rating_writing = 2131952701;

    public static int validate = 2131952702;

    public static int week_freetrial = 2131952704;
}
