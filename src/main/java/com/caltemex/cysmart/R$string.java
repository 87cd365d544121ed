/*
 * Holds one public static final int for each named string resource that code in this package
 * refers to. Callers can then pass a name such as app_name, rather than a raw number, to Android
 * lookups like Context.getString or Resources.getString. The class only declares constants and
 * cannot be instantiated, and nothing here reads or changes state at run time. Each value is an
 * int literal, so javac treats it as a compile-time constant and copies the number into every
 * class that uses it. Because of that copying, a class that references a field must be recompiled
 * whenever a value here changes, or it keeps using the old number.
 */
package com.caltemex.cysmart;

/**
 * The class is final and its only constructor is private, so it is never subclassed or
 * instantiated and all access goes through the static fields. The values rise strictly in
 * declaration order, so no two names here share a number. The runs are not contiguous, so code
 * must not derive one id from another by adding or subtracting an offset.
 */
public final class R$string {
    /**
     * The 27 entries from here to abc_toolbar_collapse_description form one consecutive run:
     * 2131951622 plus 26 gives 2131951648, the last value in the run. Each field is only a key.
     * The text is fetched from the resource table at run time, so the same id can yield different
     * strings under different locales or configurations without any change to this class.
     */
    public static final int abc_action_bar_home_description = 2131951622;
    public static final int abc_action_bar_up_description = 2131951623;
    public static final int abc_action_menu_overflow_description = 2131951624;
    public static final int abc_action_mode_done = 2131951625;
    public static final int abc_activity_chooser_view_see_all = 2131951626;
    public static final int abc_activitychooserview_choose_application = 2131951627;
    public static final int abc_capital_off = 2131951628;
    public static final int abc_capital_on = 2131951629;
    public static final int abc_menu_alt_shortcut_label = 2131951630;
    public static final int abc_menu_ctrl_shortcut_label = 2131951631;
    public static final int abc_menu_delete_shortcut_label = 2131951632;
    public static final int abc_menu_enter_shortcut_label = 2131951633;
    public static final int abc_menu_function_shortcut_label = 2131951634;
    public static final int abc_menu_meta_shortcut_label = 2131951635;
    public static final int abc_menu_shift_shortcut_label = 2131951636;
    public static final int abc_menu_space_shortcut_label = 2131951637;
    public static final int abc_menu_sym_shortcut_label = 2131951638;
    public static final int abc_prepend_shortcut_label = 2131951639;
    public static final int abc_search_hint = 2131951640;
    public static final int abc_searchview_description_clear = 2131951641;
    public static final int abc_searchview_description_query = 2131951642;
    public static final int abc_searchview_description_search = 2131951643;
    public static final int abc_searchview_description_submit = 2131951644;
    public static final int abc_searchview_description_voice = 2131951645;
    public static final int abc_shareactionprovider_share_with = 2131951646;
    public static final int abc_shareactionprovider_share_with_application = 2131951647;
    public static final int abc_toolbar_collapse_description = 2131951648;
    /**
     * From 2131951648 the values jump to 2131951681, a gap of 33, which shows why an id cannot be
     * computed from a neighbouring name. The 16 alert_ entries then run without a break from
     * 2131951681 to 2131951696, since 2131951681 plus 15 is 2131951696.
     */
    public static final int alert_invalid_active_app_programmed = 2131951681;
    public static final int alert_message_bluetooth_disconnect = 2131951682;
    public static final int alert_message_bonding_message = 2131951683;
    public static final int alert_message_bonding_title = 2131951684;
    public static final int alert_message_checksum_error = 2131951685;
    public static final int alert_message_exit_ok = 2131951686;
    public static final int alert_message_no = 2131951687;
    public static final int alert_message_no_silicon_id_error = 2131951688;
    public static final int alert_message_ota_cancel = 2131951689;
    public static final int alert_message_ota_error = 2131951690;
    public static final int alert_message_ota_resume = 2131951691;
    public static final int alert_message_row_out_of_bounds_error = 2131951692;
    public static final int alert_message_silicon_id_mismatch_error = 2131951693;
    public static final int alert_message_verify_application_error = 2131951694;
    public static final int alert_message_yes = 2131951695;
    public static final int alert_programming_of_active_app_is_not_allowed = 2131951696;
    /**
     * app_name stands alone at 2131951705. Every field is a plain int, so the compiler does not
     * catch one of these ids being passed to a lookup that expects another resource type. Such a
     * mistake only shows up at run time, when the lookup fails or returns the wrong resource.
     */
    public static final int app_name = 2131951705;
    public static final int appbar_scrolling_view_behavior = 2131951716;
    public static final int bottom_sheet_behavior = 2131951838;
    public static final int bottomsheet_action_collapse = 2131951839;
    public static final int bottomsheet_action_expand = 2131951840;
    public static final int bottomsheet_action_expand_halfway = 2131951841;
    public static final int bottomsheet_drag_handle_clicked = 2131951842;
    public static final int bottomsheet_drag_handle_content_description = 2131951843;
    /**
     * The seven call_notification_ entries run consecutively from 2131951898 to 2131951904. Each
     * is a separate key that needs its own lookup.
     */
    public static final int call_notification_answer_action = 2131951898;
    public static final int call_notification_answer_video_action = 2131951899;
    public static final int call_notification_decline_action = 2131951900;
    public static final int call_notification_hang_up_action = 2131951901;
    public static final int call_notification_incoming_text = 2131951902;
    public static final int call_notification_ongoing_text = 2131951903;
    public static final int call_notification_screening_text = 2131951904;
    /**
     * These three ids, 2131951920 to 2131951922, are consecutive. The next value, 2131951938,
     * skips 15 numbers, so sorted order does not imply consecutive values.
     */
    public static final int character_counter_content_description = 2131951920;
    public static final int character_counter_overflowed_content_description = 2131951921;
    public static final int character_counter_pattern = 2131951922;
    public static final int clear_text_end_icon_content_description = 2131951938;
    /**
     * description is 2131952079, immediately followed by the descriptor_ run.
     */
    public static final int description = 2131952079;
    /**
     * The 13 descriptor_ entries run from 2131952080 to 2131952092 (2131952080 plus 12). Every
     * field is a compile-time constant, so each can appear as a case label in a switch statement.
     * Two names with equal values would make such a switch fail to compile, which cannot happen
     * here because the values strictly increase.
     */
    public static final int descriptor_bluetoothSIGAssignedNo = 2131952080;
    public static final int descriptor_broadcast_disabled = 2131952081;
    public static final int descriptor_broadcast_enabled = 2131952082;
    public static final int descriptor_format = 2131952083;
    public static final int descriptor_indication_disabled = 2131952084;
    public static final int descriptor_indication_enabled = 2131952085;
    public static final int descriptor_notification_disabled = 2131952086;
    public static final int descriptor_notification_enabled = 2131952087;
    public static final int descriptor_reliablewrite_disabled = 2131952088;
    public static final int descriptor_reliablewrite_enabled = 2131952089;
    public static final int descriptor_reservedforFutureUse = 2131952090;
    public static final int descriptor_writableauxillary_disabled = 2131952091;
    public static final int descriptor_writableauxillary_enabled = 2131952092;
    /**
     * The 29 dl_ entries cover 2131952115 to 2131952143 without a gap, since 2131952115 plus 28 is
     * 2131952143. Whether a string holds format placeholders cannot be seen from its id. A caller
     * passing arguments to getString(int, Object...) therefore depends on the resource text, not
     * on anything declared in this class.
     */
    public static final int dl_characteristic_indication_response = 2131952115;
    public static final int dl_characteristic_notification_response = 2131952116;
    public static final int dl_characteristic_read_request = 2131952117;
    public static final int dl_characteristic_read_request_status = 2131952118;
    public static final int dl_characteristic_read_response = 2131952119;
    public static final int dl_characteristic_start_indication = 2131952120;
    public static final int dl_characteristic_start_notification = 2131952121;
    public static final int dl_characteristic_stop_indication = 2131952122;
    public static final int dl_characteristic_stop_notification = 2131952123;
    public static final int dl_characteristic_write_request = 2131952124;
    public static final int dl_characteristic_write_request_status = 2131952125;
    public static final int dl_commaseparator = 2131952126;
    public static final int dl_connection_disconnected = 2131952127;
    public static final int dl_connection_disconnecting = 2131952128;
    public static final int dl_connection_established = 2131952129;
    public static final int dl_connection_establishing = 2131952130;
    public static final int dl_connection_paired = 2131952131;
    public static final int dl_connection_pairing_request = 2131952132;
    public static final int dl_connection_pairing_request_received = 2131952133;
    public static final int dl_connection_pairing_unsupported = 2131952134;
    public static final int dl_connection_request = 2131952135;
    public static final int dl_connection_status = 2131952136;
    public static final int dl_connection_unpaired = 2131952137;
    public static final int dl_directory = 2131952138;
    public static final int dl_disconnection_request = 2131952139;
    public static final int dl_service_discovery_request = 2131952140;
    public static final int dl_service_discovery_status = 2131952141;
    public static final int dl_status_failure = 2131952142;
    public static final int dl_status_success = 2131952143;
    /**
     * error_a11y_label is 2131952177 and error_icon_content_description is 2131952179, a gap of 2
     * even between names listed next to each other.
     */
    public static final int error_a11y_label = 2131952177;
    public static final int error_icon_content_description = 2131952179;
    /**
     * The three exchange_mtu entries are consecutive at 2131952191 to 2131952193. exponent then
     * follows at 2131952197 and exposed_dropdown_menu_content_description at 2131952199, so values
     * two apart are still not adjacent.
     */
    public static final int exchange_mtu = 2131952191;
    public static final int exchange_mtu_request = 2131952192;
    public static final int exchange_mtu_rsp = 2131952193;
    public static final int exponent = 2131952197;
    public static final int exposed_dropdown_menu_content_description = 2131952199;
    /**
     * These two ids, 2131952212 and 2131952213, are consecutive. The next value, 2131952308, is
     * far higher.
     */
    public static final int fab_transformation_scrim_behavior = 2131952212;
    public static final int fab_transformation_sheet_behavior = 2131952213;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952308;
    public static final int icon_content_description = 2131952317;
    public static final int item_view_role_description = 2131952342;
    public static final int loading_data = 2131952373;
    /**
     * The 16 m3_ entries run consecutively from 2131952396 to 2131952411, since 2131952396 plus 15
     * is 2131952411.
     */
    public static final int m3_exceed_max_badge_text_suffix = 2131952396;
    public static final int m3_ref_typeface_brand_medium = 2131952397;
    public static final int m3_ref_typeface_brand_regular = 2131952398;
    public static final int m3_ref_typeface_plain_medium = 2131952399;
    public static final int m3_ref_typeface_plain_regular = 2131952400;
    public static final int m3_sys_motion_easing_emphasized = 2131952401;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131952402;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131952403;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131952404;
    public static final int m3_sys_motion_easing_legacy = 2131952405;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131952406;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131952407;
    public static final int m3_sys_motion_easing_linear = 2131952408;
    public static final int m3_sys_motion_easing_standard = 2131952409;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131952410;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131952411;
    /**
     * The 22 material_ entries run consecutively from 2131952474 to 2131952495, since 2131952474
     * plus 21 is 2131952495.
     */
    public static final int material_clock_display_divider = 2131952474;
    public static final int material_clock_toggle_content_description = 2131952475;
    public static final int material_hour_24h_suffix = 2131952476;
    public static final int material_hour_selection = 2131952477;
    public static final int material_hour_suffix = 2131952478;
    public static final int material_minute_selection = 2131952479;
    public static final int material_minute_suffix = 2131952480;
    public static final int material_motion_easing_accelerated = 2131952481;
    public static final int material_motion_easing_decelerated = 2131952482;
    public static final int material_motion_easing_emphasized = 2131952483;
    public static final int material_motion_easing_linear = 2131952484;
    public static final int material_motion_easing_standard = 2131952485;
    public static final int material_slider_range_end = 2131952486;
    public static final int material_slider_range_start = 2131952487;
    public static final int material_slider_value = 2131952488;
    public static final int material_timepicker_am = 2131952489;
    public static final int material_timepicker_clock_mode_description = 2131952490;
    public static final int material_timepicker_hour = 2131952491;
    public static final int material_timepicker_minute = 2131952492;
    public static final int material_timepicker_pm = 2131952493;
    public static final int material_timepicker_select_time = 2131952494;
    public static final int material_timepicker_text_input_mode_description = 2131952495;
    /**
     * The 62 mtrl_ entries form the longest unbroken run here, from 2131952541 to 2131952602,
     * since 2131952541 plus 61 is 2131952602. A lookup by any of them works on its own and does
     * not depend on the others in the run.
     */
    public static final int mtrl_badge_numberless_content_description = 2131952541;
    public static final int mtrl_checkbox_button_icon_path_checked = 2131952542;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131952543;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131952544;
    public static final int mtrl_checkbox_button_icon_path_name = 2131952545;
    public static final int mtrl_checkbox_button_path_checked = 2131952546;
    public static final int mtrl_checkbox_button_path_group_name = 2131952547;
    public static final int mtrl_checkbox_button_path_name = 2131952548;
    public static final int mtrl_checkbox_button_path_unchecked = 2131952549;
    public static final int mtrl_checkbox_state_description_checked = 2131952550;
    public static final int mtrl_checkbox_state_description_indeterminate = 2131952551;
    public static final int mtrl_checkbox_state_description_unchecked = 2131952552;
    public static final int mtrl_chip_close_icon_content_description = 2131952553;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131952554;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131952555;
    public static final int mtrl_picker_a11y_next_month = 2131952556;
    public static final int mtrl_picker_a11y_prev_month = 2131952557;
    public static final int mtrl_picker_announce_current_range_selection = 2131952558;
    public static final int mtrl_picker_announce_current_selection = 2131952559;
    public static final int mtrl_picker_announce_current_selection_none = 2131952560;
    public static final int mtrl_picker_cancel = 2131952561;
    public static final int mtrl_picker_confirm = 2131952562;
    public static final int mtrl_picker_date_header_selected = 2131952563;
    public static final int mtrl_picker_date_header_title = 2131952564;
    public static final int mtrl_picker_date_header_unselected = 2131952565;
    public static final int mtrl_picker_day_of_week_column_header = 2131952566;
    public static final int mtrl_picker_end_date_description = 2131952567;
    public static final int mtrl_picker_invalid_format = 2131952568;
    public static final int mtrl_picker_invalid_format_example = 2131952569;
    public static final int mtrl_picker_invalid_format_use = 2131952570;
    public static final int mtrl_picker_invalid_range = 2131952571;
    public static final int mtrl_picker_navigate_to_current_year_description = 2131952572;
    public static final int mtrl_picker_navigate_to_year_description = 2131952573;
    public static final int mtrl_picker_out_of_range = 2131952574;
    public static final int mtrl_picker_range_header_only_end_selected = 2131952575;
    public static final int mtrl_picker_range_header_only_start_selected = 2131952576;
    public static final int mtrl_picker_range_header_selected = 2131952577;
    public static final int mtrl_picker_range_header_title = 2131952578;
    public static final int mtrl_picker_range_header_unselected = 2131952579;
    public static final int mtrl_picker_save = 2131952580;
    public static final int mtrl_picker_start_date_description = 2131952581;
    public static final int mtrl_picker_text_input_date_hint = 2131952582;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131952583;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131952584;
    public static final int mtrl_picker_text_input_day_abbr = 2131952585;
    public static final int mtrl_picker_text_input_month_abbr = 2131952586;
    public static final int mtrl_picker_text_input_year_abbr = 2131952587;
    public static final int mtrl_picker_today_description = 2131952588;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952589;
    public static final int mtrl_picker_toggle_to_day_selection = 2131952590;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131952591;
    public static final int mtrl_picker_toggle_to_year_selection = 2131952592;
    public static final int mtrl_switch_thumb_group_name = 2131952593;
    public static final int mtrl_switch_thumb_path_checked = 2131952594;
    public static final int mtrl_switch_thumb_path_morphing = 2131952595;
    public static final int mtrl_switch_thumb_path_name = 2131952596;
    public static final int mtrl_switch_thumb_path_pressed = 2131952597;
    public static final int mtrl_switch_thumb_path_unchecked = 2131952598;
    public static final int mtrl_switch_track_decoration_path = 2131952599;
    public static final int mtrl_switch_track_path = 2131952600;
    public static final int mtrl_timepicker_cancel = 2131952601;
    public static final int mtrl_timepicker_confirm = 2131952602;
    /**
     * namespace stands alone at 2131952630, between the mtrl_ run and the ota_ entries.
     */
    public static final int namespace = 2131952630;
    /**
     * ota_alert_invalid_file is 2131952672 and the next entry, ota_end_bootloader, is 2131952674,
     * so 2131952673 is skipped. From there the 19 ota_ entries run without a break up to
     * ota_verify_row at 2131952692 (2131952674 plus 18).
     */
    public static final int ota_alert_invalid_file = 2131952672;
    public static final int ota_end_bootloader = 2131952674;
    public static final int ota_end_success = 2131952675;
    public static final int ota_enter_bootloader = 2131952676;
    public static final int ota_file_read = 2131952677;
    public static final int ota_file_read_complete = 2131952678;
    public static final int ota_get_app_status = 2131952679;
    public static final int ota_get_flash_size = 2131952680;
    public static final int ota_notification_ongoing = 2131952681;
    public static final int ota_notification_stack_file = 2131952682;
    public static final int ota_notification_title = 2131952683;
    public static final int ota_program_row = 2131952684;
    public static final int ota_set_active_application = 2131952685;
    public static final int ota_set_application_metadata = 2131952686;
    public static final int ota_set_eiv = 2131952687;
    public static final int ota_stop = 2131952688;
    public static final int ota_upgrade = 2131952689;
    public static final int ota_verify_application = 2131952690;
    public static final int ota_verify_checksum = 2131952691;
    public static final int ota_verify_row = 2131952692;
    /**
     * These five entries run consecutively from 2131952709 to 2131952713.
     */
    public static final int password_toggle_content_description = 2131952709;
    public static final int path_password_eye = 2131952710;
    public static final int path_password_eye_mask_strike_through = 2131952711;
    public static final int path_password_eye_mask_visible = 2131952712;
    public static final int path_password_strike_through = 2131952713;
    /**
     * search_menu_title is 2131953008, while the three entries after it are consecutive at
     * 2131953011 to 2131953013.
     */
    public static final int search_menu_title = 2131953008;
    public static final int searchbar_scrolling_view_behavior = 2131953011;
    public static final int searchview_clear_text_content_description = 2131953012;
    public static final int searchview_navigation_content_description = 2131953013;
    /**
     * The two side_sheet_ entries are consecutive at 2131953052 and 2131953053.
     */
    public static final int side_sheet_accessibility_pane_title = 2131953052;
    public static final int side_sheet_behavior = 2131953053;
    /**
     * The last two values, 2131953099 and 2131953161 (unit), are the highest here. Both stay below
     * Integer.MAX_VALUE, 2147483647, so every value fits in a positive int.
     */
    public static final int status_bar_notification_info_overflow = 2131953099;
    public static final int unit = 2131953161;

    /**
     * This is the only constructor and it is private, so new R$string() from another class does
     * not compile. Its body is empty because the class has no instance state.
     */
    private R$string() {
    }
}
