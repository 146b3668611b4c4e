/*
 * Maps each drawable name to a fixed int identifier, held as public static final constants with no
 * methods or other state. Callers read a field by name and pass the number on, so every lookup is
 * settled at compile time rather than by searching at run time. The values rise strictly down the
 * file, and no two fields share a number. They come in runs that step by one, with some numbers
 * between runs left out, so code must not find one identifier by adding an offset to another.
 */
package app.resources.drawable;

/**
 * The class is final and has only static constant fields, so it cannot be subclassed and carries
 * no per-instance state. Each field is a compile-time constant because it is a static final int
 * set from a literal. Java therefore copies the number into every class that reads it. If a value
 * here changes, classes that were compiled against the old value keep the old number until they
 * are compiled again.
 */
public final class DrawableResources {
    /**
     * This is the lowest value in the class and starts the first run. That run has 88 fields
     * stepping by one, from 2131230908 to 2131230995. Since the fields are compile-time constants,
     * they can be used as switch case labels. A switch over several of them fails to compile if
     * two cases hold the same number, so keeping every value unique keeps such switches valid.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230908;

    public static final int abc_action_bar_item_background_material = 2131230909;

    public static final int abc_btn_borderless_material = 2131230910;

    public static final int abc_btn_check_material = 2131230911;

    public static final int abc_btn_check_material_anim = 2131230912;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230913;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230914;

    public static final int abc_btn_colored_material = 2131230915;

    public static final int abc_btn_default_mtrl_shape = 2131230916;

    public static final int abc_btn_radio_material = 2131230917;

    public static final int abc_btn_radio_material_anim = 2131230918;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230919;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230920;

    /**
     * Values here still step by one from the line above: 2131230920 is followed by 2131230921. The
     * number attached to a name is fixed by its literal, not by where the field sits, so moving
     * fields around changes no identifier.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230921;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230922;

    public static final int abc_cab_background_internal_bg = 2131230923;

    public static final int abc_cab_background_top_material = 2131230924;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230925;

    public static final int abc_control_background_material = 2131230926;

    public static final int abc_dialog_material_background = 2131230927;

    public static final int abc_edit_text_material = 2131230928;

    public static final int abc_ic_ab_back_material = 2131230929;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230930;

    public static final int abc_ic_clear_material = 2131230931;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230932;

    public static final int abc_ic_go_search_api_material = 2131230933;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230934;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230935;

    public static final int abc_ic_menu_overflow_material = 2131230936;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230937;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230938;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230939;

    public static final int abc_ic_search_api_material = 2131230940;

    public static final int abc_ic_star_black_16dp = 2131230941;

    public static final int abc_ic_star_black_36dp = 2131230942;

    public static final int abc_ic_star_black_48dp = 2131230943;

    public static final int abc_ic_star_half_black_16dp = 2131230944;

    public static final int abc_ic_star_half_black_36dp = 2131230945;

    public static final int abc_ic_star_half_black_48dp = 2131230946;

    public static final int abc_ic_voice_search_api_material = 2131230947;

    public static final int abc_item_background_holo_dark = 2131230948;

    public static final int abc_item_background_holo_light = 2131230949;

    public static final int abc_list_divider_material = 2131230950;

    public static final int abc_list_divider_mtrl_alpha = 2131230951;

    public static final int abc_list_focused_holo = 2131230952;

    public static final int abc_list_longpressed_holo = 2131230953;

    public static final int abc_list_pressed_holo_dark = 2131230954;

    public static final int abc_list_pressed_holo_light = 2131230955;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230956;

    public static final int abc_list_selector_background_transition_holo_light = 2131230957;

    public static final int abc_list_selector_disabled_holo_dark = 2131230958;

    public static final int abc_list_selector_disabled_holo_light = 2131230959;

    public static final int abc_list_selector_holo_dark = 2131230960;

    public static final int abc_list_selector_holo_light = 2131230961;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230962;

    public static final int abc_popup_background_mtrl_mult = 2131230963;

    public static final int abc_ratingbar_indicator_material = 2131230964;

    public static final int abc_ratingbar_material = 2131230965;

    public static final int abc_ratingbar_small_material = 2131230966;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230967;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230968;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230969;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230970;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230971;

    public static final int abc_seekbar_thumb_material = 2131230972;

    public static final int abc_seekbar_tick_mark_material = 2131230973;

    public static final int abc_seekbar_track_material = 2131230974;

    public static final int abc_spinner_mtrl_am_alpha = 2131230975;

    public static final int abc_spinner_textfield_background_material = 2131230976;

    public static final int abc_switch_thumb_material = 2131230977;

    public static final int abc_switch_track_mtrl_alpha = 2131230978;

    public static final int abc_tab_indicator_material = 2131230979;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230980;

    public static final int abc_text_cursor_material = 2131230981;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230982;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230983;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230984;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230985;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230986;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230987;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230988;

    public static final int abc_textfield_default_mtrl_alpha = 2131230989;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230990;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230991;

    public static final int abc_textfield_search_material = 2131230992;

    public static final int abc_vector_test = 2131230993;

    /**
     * Values 2131230994 and 2131230995 end the first run. The next field jumps to 2131231000.
     */
    public static final int avd_hide_password = 2131230994;

    public static final int avd_show_password = 2131230995;

    /**
     * A new run starts at 2131231000. No field here holds 2131230996 through 2131230999, so a loop
     * stepping by one from the previous field would land on four numbers that match no name.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231000;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231001;

    public static final int btn_checkbox_unchecked_mtrl = 2131231002;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231003;

    public static final int btn_radio_off_mtrl = 2131231004;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231005;

    public static final int btn_radio_on_mtrl = 2131231006;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231007;

    /**
     * Values in this run keep stepping by one, from 2131231000 up to 2131231013 on the snackbar
     * field, which is 14 fields.
     */
    public static final int design_bottom_navigation_item_background = 2131231008;

    public static final int design_fab_background = 2131231009;

    public static final int design_ic_visibility = 2131231010;

    public static final int design_ic_visibility_off = 2131231011;

    public static final int design_password_eye = 2131231012;

    public static final int design_snackbar_background = 2131231013;

    /**
     * The value skips 2131231014 and resumes at 2131231015. It then runs by one through
     * 2131231021.
     */
    public static final int ic_calendar_black_24dp = 2131231015;

    public static final int ic_clear_black_24dp = 2131231016;

    public static final int ic_edit_black_24dp = 2131231017;

    public static final int ic_keyboard_arrow_left_black_24dp = 2131231018;

    public static final int ic_keyboard_arrow_right_black_24dp = 2131231019;

    public static final int ic_menu_arrow_down_black_24dp = 2131231020;

    public static final int ic_menu_arrow_up_black_24dp = 2131231021;

    /**
     * The value skips 2131231022. This run covers four fields, 2131231023 to 2131231026.
     */
    public static final int ic_mtrl_checked_circle = 2131231023;

    public static final int ic_mtrl_chip_checked_black = 2131231024;

    public static final int ic_mtrl_chip_checked_circle = 2131231025;

    public static final int ic_mtrl_chip_close_circle = 2131231026;

    /**
     * The value skips 2131231027. The run from 2131231028 to 2131231036 holds nine fields.
     */
    public static final int mtrl_dialog_background = 2131231028;

    public static final int mtrl_dropdown_arrow = 2131231029;

    public static final int mtrl_ic_arrow_drop_down = 2131231030;

    public static final int mtrl_ic_arrow_drop_up = 2131231031;

    public static final int mtrl_ic_cancel = 2131231032;

    public static final int mtrl_ic_error = 2131231033;

    public static final int mtrl_popupmenu_background = 2131231034;

    public static final int mtrl_popupmenu_background_dark = 2131231035;

    public static final int mtrl_tabs_default_indicator = 2131231036;

    /**
     * The value skips 2131231037 and 2131231038. A run of 13 fields starts here and ends at
     * 2131231051.
     */
    public static final int navigation_empty_icon = 2131231039;

    public static final int notification_action_background = 2131231040;

    public static final int notification_bg = 2131231041;

    public static final int notification_bg_low = 2131231042;

    public static final int notification_bg_low_normal = 2131231043;

    public static final int notification_bg_low_pressed = 2131231044;

    public static final int notification_bg_normal = 2131231045;

    public static final int notification_bg_normal_pressed = 2131231046;

    /**
     * Values in this run continue by one: 2131231046 on the line above, then 2131231047 here.
     * Comparing an identifier with == against these fields works because they are plain ints.
     */
    public static final int notification_icon_background = 2131231047;

    public static final int notification_template_icon_bg = 2131231048;

    public static final int notification_template_icon_low_bg = 2131231049;

    public static final int notification_tile_bg = 2131231050;

    public static final int notify_panel_notification_icon_bg = 2131231051;

    /**
     * This is the widest jump in the class, from 2131231051 to 2131231061, leaving nine numbers
     * held by no field. A new field given one of those numbers would keep the strict rise down the
     * file only if it is placed in name order between these neighbours.
     */
    public static final int test_custom_background = 2131231061;

    public static final int tooltip_frame_dark = 2131231062;

    /**
     * This is the highest value, 2131231063. At 2131231063 it is about 16 million below the int
     * limit of 2147483647, so new values added above it cannot overflow the type. To keep the
     * values rising down the file, a new field placed after this one should get a higher number
     * that is not already used.
     */
    public static final int tooltip_frame_light = 2131231063;

}
