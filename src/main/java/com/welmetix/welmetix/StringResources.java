/*
 * Holds a flat table of named int constants, listed in ASCII order of name with values rising in
 * the same order. Each value occurs once, and there are gaps between the runs. All the constants
 * but one are compile-time constants, so the compiler copies them into any class that reads them.
 * The single exception is coupon_code_copied, which is a blank final that the static block
 * assigns. Nothing is computed at runtime except that one assignment.
 */
package com.welmetix.welmetix;

/**
 * The class is final so it cannot be subclassed. Every member is static, so readers use the class
 * name and never need an instance.
 */
public final class StringResources {
    /**
     * The abc_ names use 27 consecutive values, from 2131820565 through 2131820591. Because each
     * one is a constant expression, changing a value here has no effect on an already compiled
     * class that reads it until that class is recompiled too.
     */
    public static final int abc_action_bar_home_description = 2131820565;

    public static final int abc_action_bar_up_description = 2131820566;

    public static final int abc_action_menu_overflow_description = 2131820567;

    public static final int abc_action_mode_done = 2131820568;

    public static final int abc_activity_chooser_view_see_all = 2131820569;

    public static final int abc_activitychooserview_choose_application = 2131820570;

    public static final int abc_capital_off = 2131820571;

    public static final int abc_capital_on = 2131820572;

    public static final int abc_menu_alt_shortcut_label = 2131820573;

    public static final int abc_menu_ctrl_shortcut_label = 2131820574;

    public static final int abc_menu_delete_shortcut_label = 2131820575;

    public static final int abc_menu_enter_shortcut_label = 2131820576;

    public static final int abc_menu_function_shortcut_label = 2131820577;

    public static final int abc_menu_meta_shortcut_label = 2131820578;

    public static final int abc_menu_shift_shortcut_label = 2131820579;

    public static final int abc_menu_space_shortcut_label = 2131820580;

    public static final int abc_menu_sym_shortcut_label = 2131820581;

    public static final int abc_prepend_shortcut_label = 2131820582;

    public static final int abc_search_hint = 2131820583;

    public static final int abc_searchview_description_clear = 2131820584;

    public static final int abc_searchview_description_query = 2131820585;

    public static final int abc_searchview_description_search = 2131820586;

    public static final int abc_searchview_description_submit = 2131820587;

    public static final int abc_searchview_description_voice = 2131820588;

    public static final int abc_shareactionprovider_share_with = 2131820589;

    public static final int abc_shareactionprovider_share_with_application = 2131820590;

    public static final int abc_toolbar_collapse_description = 2131820591;

    /**
     * The values jump here, from 2131820591 to 2131820613, then to 616 and 617. Runs are not
     * contiguous across groups, so no code should derive one constant from another by adding an
     * offset.
     */
    public static final int already_registered = 2131820613;

    public static final int app_name = 2131820616;

    public static final int appbar_scrolling_view_behavior = 2131820617;

    public static final int bottom_sheet_behavior = 2131820634;

    public static final int bottomsheet_action_expand_halfway = 2131820635;

    public static final int cancel = 2131820652;

    /**
     * The three character_counter names take 2131820664 through 2131820666 in alphabetical order.
     * That puts the plain _description first, then _overflowed_, then _pattern.
     */
    public static final int character_counter_content_description = 2131820664;

    public static final int character_counter_overflowed_content_description = 2131820665;

    public static final int character_counter_pattern = 2131820666;

    public static final int chip_text = 2131820671;

    public static final int clear_text_end_icon_content_description = 2131820679;

    /**
     * The common_ names form one unbroken run of 18 values, from 2131820705 through 2131820722. It
     * starts with the google_play_services entries and ends with the signin button texts.
     */
    public static final int common_google_play_services_enable_button = 2131820705;

    public static final int common_google_play_services_enable_text = 2131820706;

    public static final int common_google_play_services_enable_title = 2131820707;

    public static final int common_google_play_services_install_button = 2131820708;

    public static final int common_google_play_services_install_text = 2131820709;

    public static final int common_google_play_services_install_title = 2131820710;

    public static final int common_google_play_services_notification_channel_name = 2131820711;

    public static final int common_google_play_services_notification_ticker = 2131820712;

    public static final int common_google_play_services_unknown_issue = 2131820713;

    public static final int common_google_play_services_unsupported_text = 2131820714;

    public static final int common_google_play_services_update_button = 2131820715;

    public static final int common_google_play_services_update_text = 2131820716;

    public static final int common_google_play_services_update_title = 2131820717;

    public static final int common_google_play_services_updating_text = 2131820718;

    public static final int common_google_play_services_wear_update_text = 2131820719;

    public static final int common_open_on_phone = 2131820720;

    public static final int common_signin_button_text = 2131820721;

    public static final int common_signin_button_text_long = 2131820722;

    /**
     * coupon_code is 2131820731, and coupon_code_copied is 2131820733. No name here holds
     * 2131820732.
     */
    public static final int coupon_code = 2131820731;

    /**
     * This is a blank final, so it is not a constant expression. It cannot serve as a switch case
     * label, and every read goes through the field instead of being inlined. The compiler requires
     * the static block to assign it exactly once.
     */
    public static final int coupon_code_copied;

    public static final int dialog_fire_missiles = 2131820744;

    public static final int error_config = 2131820788;

    public static final int error_icon_content_description = 2131820789;

    public static final int exposed_dropdown_menu_content_description = 2131820792;

    public static final int fab_transformation_scrim_behavior = 2131820796;

    public static final int fab_transformation_sheet_behavior = 2131820797;

    public static final int fcm_fallback_notification_channel_label = 2131820804;

    public static final int fire = 2131820808;

    /**
     * The six gcm_ names are consecutive, from 2131820820 through 2131820825.
     */
    public static final int gcm_deleted = 2131820820;

    public static final int gcm_error = 2131820821;

    public static final int gcm_message = 2131820822;

    public static final int gcm_recoverable_error = 2131820823;

    public static final int gcm_registered = 2131820824;

    public static final int gcm_unregistered = 2131820825;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820847;

    public static final int icon_content_description = 2131820856;

    public static final int item_view_role_description = 2131820892;

    /**
     * The material_ names take twenty consecutive values, from 2131820911 through 2131820930.
     */
    public static final int material_clock_display_divider = 2131820911;

    public static final int material_clock_toggle_content_description = 2131820912;

    public static final int material_hour_selection = 2131820913;

    public static final int material_hour_suffix = 2131820914;

    public static final int material_minute_selection = 2131820915;

    public static final int material_minute_suffix = 2131820916;

    public static final int material_motion_easing_accelerated = 2131820917;

    public static final int material_motion_easing_decelerated = 2131820918;

    public static final int material_motion_easing_emphasized = 2131820919;

    public static final int material_motion_easing_linear = 2131820920;

    public static final int material_motion_easing_standard = 2131820921;

    public static final int material_slider_range_end = 2131820922;

    public static final int material_slider_range_start = 2131820923;

    public static final int material_timepicker_am = 2131820924;

    public static final int material_timepicker_clock_mode_description = 2131820925;

    public static final int material_timepicker_hour = 2131820926;

    public static final int material_timepicker_minute = 2131820927;

    public static final int material_timepicker_pm = 2131820928;

    public static final int material_timepicker_select_time = 2131820929;

    public static final int material_timepicker_text_input_mode_description = 2131820930;

    public static final int menu_settings = 2131820973;

    public static final int message_copied = 2131820974;

    /**
     * The mtrl_ names cover 35 consecutive values, from 2131820986 through 2131821020. That is one
     * value per declared name, with no gaps.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820986;

    public static final int mtrl_chip_close_icon_content_description = 2131820987;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131820988;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131820989;

    public static final int mtrl_picker_a11y_next_month = 2131820990;

    public static final int mtrl_picker_a11y_prev_month = 2131820991;

    public static final int mtrl_picker_announce_current_selection = 2131820992;

    public static final int mtrl_picker_cancel = 2131820993;

    public static final int mtrl_picker_confirm = 2131820994;

    public static final int mtrl_picker_date_header_selected = 2131820995;

    public static final int mtrl_picker_date_header_title = 2131820996;

    public static final int mtrl_picker_date_header_unselected = 2131820997;

    public static final int mtrl_picker_day_of_week_column_header = 2131820998;

    public static final int mtrl_picker_invalid_format = 2131820999;

    public static final int mtrl_picker_invalid_format_example = 2131821000;

    public static final int mtrl_picker_invalid_format_use = 2131821001;

    public static final int mtrl_picker_invalid_range = 2131821002;

    public static final int mtrl_picker_navigate_to_year_description = 2131821003;

    public static final int mtrl_picker_out_of_range = 2131821004;

    public static final int mtrl_picker_range_header_only_end_selected = 2131821005;

    public static final int mtrl_picker_range_header_only_start_selected = 2131821006;

    public static final int mtrl_picker_range_header_selected = 2131821007;

    public static final int mtrl_picker_range_header_title = 2131821008;

    public static final int mtrl_picker_range_header_unselected = 2131821009;

    public static final int mtrl_picker_save = 2131821010;

    public static final int mtrl_picker_text_input_date_hint = 2131821011;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821012;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821013;

    public static final int mtrl_picker_text_input_day_abbr = 2131821014;

    public static final int mtrl_picker_text_input_month_abbr = 2131821015;

    public static final int mtrl_picker_text_input_year_abbr = 2131821016;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821017;

    public static final int mtrl_picker_toggle_to_day_selection = 2131821018;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821019;

    public static final int mtrl_picker_toggle_to_year_selection = 2131821020;

    public static final int no_notifications = 2131821038;

    public static final int notifications_offers = 2131821043;

    /**
     * The nv names run from 2131821044 through 2131821069, 26 values in all. ASCII ordering puts
     * uppercase letters before '_' and '_' before lowercase letters. So nvCB (C) sorts before nvN
     * (N), and both sort before nv_ (_). Within nv_, NC sorts before actionbar.
     */
    public static final int nvCBHeaderCloseBtn = 2131821044;

    public static final int nvNotificationCenterOpenAnimation = 2131821045;

    public static final int nv_NC_ActivityBg = 2131821046;

    public static final int nv_actionbarBackground = 2131821047;

    public static final int nv_actionbarCloseBtnImage = 2131821048;

    public static final int nv_actionbarTitle = 2131821049;

    public static final int nv_actionbarTitleStyle = 2131821050;

    public static final int nv_auto_start_dialog_btnOneName = 2131821051;

    public static final int nv_auto_start_dialog_btnTwoName = 2131821052;

    public static final int nv_auto_start_dialog_desc = 2131821053;

    public static final int nv_auto_start_dialog_title = 2131821054;

    public static final int nv_center_TitleTextStyle = 2131821055;

    public static final int nv_center_push_DateStyle = 2131821056;

    public static final int nv_center_push_MsgStyle = 2131821057;

    public static final int nv_center_push_SummaryStyle = 2131821058;

    public static final int nv_center_push_ctaStyle = 2131821059;

    public static final int nv_center_removeIconName = 2131821060;

    public static final int nv_default_appicon = 2131821061;

    public static final int nv_emptyImage = 2131821062;

    public static final int nv_fontAsset = 2131821063;

    public static final int nv_headerTextStyle = 2131821064;

    public static final int nv_monoImageName = 2131821065;

    public static final int nv_noNotificationTextStyle = 2131821066;

    public static final int nv_push_rating_type = 2131821067;

    public static final int nv_showDialogAfterLastAlertShown = 2131821068;

    public static final int nv_showDialogAfterLastPushReceived = 2131821069;

    /**
     * The four options_ names are consecutive, 2131821077 to 2131821080.
     */
    public static final int options_clear = 2131821077;

    public static final int options_exit = 2131821078;

    public static final int options_register = 2131821079;

    public static final int options_unregister = 2131821080;

    public static final int password_toggle_content_description = 2131821102;

    /**
     * The four path_ names are consecutive, 2131821105 to 2131821108.
     */
    public static final int path_password_eye = 2131821105;

    public static final int path_password_eye_mask_strike_through = 2131821106;

    public static final int path_password_eye_mask_visible = 2131821107;

    public static final int path_password_strike_through = 2131821108;

    public static final int search_menu_title = 2131821201;

    /**
     * The five server_ names take 2131821212 through 2131821216. register_error comes before
     * registered because '_' (95) sorts below 'e' (101).
     */
    public static final int server_register_error = 2131821212;

    public static final int server_registered = 2131821213;

    public static final int server_registering = 2131821214;

    public static final int server_unregister_error = 2131821215;

    public static final int server_unregistered = 2131821216;

    public static final int status_bar_notification_info_overflow = 2131821232;

    /**
     * This is the last and largest value in the table, 2131821252.
     */
    public static final int title_activity_main = 2131821252;

    static {
        // The block runs once, when the class is first initialized. Reading an inlined constant
        // such as coupon_code does not trigger that initialization, but reading coupon_code_copied
        // does, and that read is what sets the field to 2131820733.
        coupon_code_copied = 2131820733;
    }
}
