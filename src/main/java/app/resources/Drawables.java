/*
 * Holds named int identifiers for drawable resources as public static final fields and does no
 * other work. Some fields get their value inline, and others are blank finals filled in by the
 * static initializer below. Callers read both kinds the same way, but only the inline ones are
 * compile-time constants. Names run in alphabetical order, and within this class their values rise
 * in that same order, so the two groups together form one ascending sequence.
 */
package app.resources;

/**
 * It declares no constructor, so Java supplies a public no-argument one; any instance would carry
 * no state, and all use is through the static fields.
 */
public final class Drawables {
    /**
     * Blank final: it has no initializer here, so the static block must assign it exactly once or
     * the class will not compile. Because it is not a constant variable, other code reads it at
     * run time, which triggers initialization of this class, and it cannot serve as a switch case
     * label.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Initialized with a literal, so it is a compile-time constant that javac copies into every
     * class referencing it; if this number changes, those classes keep the old value until
     * recompiled. It sits one above abc_ab_share_pack_mtrl_alpha (2131230908), showing how inline
     * and static-block values interleave in one sequence.
     */
    public static final int abc_action_bar_item_background_material = 2131230909;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * Inline and blank finals alternate freely. abc_btn_check_material_anim gets 2131230912 in the
     * static block, this field takes 2131230913 and the next 2131230914, and
     * abc_btn_colored_material resumes at 2131230915 below.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230913;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230914;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230919;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230920;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230921;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230922;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131230926;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230930;
    public static final int abc_ic_clear_material = 2131230931;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131230933;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131230936;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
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
    /**
     * Assigned 2131230951 below, between abc_list_divider_material (2131230950) and
     * abc_list_focused_holo (2131230952). When adding a field between two neighbours, check both
     * the inline values and the static block for a number already taken.
     */
    public static final int abc_list_divider_mtrl_alpha;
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
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230967;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230968;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230969;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230970;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230971;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230980;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * Ends the run that starts at 2131230908 with no skipped values; the next field jumps to
     * 2131231000.
     */
    public static final int abc_vector_test = 2131230993;
    /**
     * From here on the values are not contiguous. After 2131230993 the sequence resumes at
     * 2131231000, and gaps also come before the notification group at 2131231040 and the tooltip
     * pair at 2131231062. Code must therefore not derive one identifier by adding an offset to
     * another across these breaks.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231000;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231001;
    public static final int btn_checkbox_unchecked_mtrl = 2131231002;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231003;
    public static final int btn_radio_off_mtrl = 2131231004;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231005;
    public static final int btn_radio_on_mtrl = 2131231006;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231007;
    public static final int notification_action_background = 2131231040;
    public static final int notification_bg = 2131231041;
    public static final int notification_bg_low = 2131231042;
    public static final int notification_bg_low_normal = 2131231043;
    public static final int notification_bg_low_pressed = 2131231044;
    public static final int notification_bg_normal = 2131231045;
    public static final int notification_bg_normal_pressed = 2131231046;
    public static final int notification_icon_background = 2131231047;
    public static final int notification_template_icon_bg = 2131231048;
    public static final int notification_template_icon_low_bg = 2131231049;
    public static final int notification_tile_bg = 2131231050;
    public static final int notify_panel_notification_icon_bg = 2131231051;
    /**
     * These two values, 2131231062 and 2131231063, are the highest in the class.
     */
    public static final int tooltip_frame_dark = 2131231062;
    public static final int tooltip_frame_light = 2131231063;

    static {
        // Runs once, when the class is first initialized, and assigns each of the 46 blank finals
        // declared above. Leaving one out, or assigning one twice, is a compile error. Order
        // within the block does not matter, since no assignment here reads another field.
        abc_ab_share_pack_mtrl_alpha = 2131230908;
        abc_btn_borderless_material = 2131230910;
        abc_btn_check_material = 2131230911;
        abc_btn_check_material_anim = 2131230912;
        abc_btn_colored_material = 2131230915;
        abc_btn_default_mtrl_shape = 2131230916;
        abc_btn_radio_material = 2131230917;
        abc_btn_radio_material_anim = 2131230918;
        abc_cab_background_internal_bg = 2131230923;
        abc_cab_background_top_material = 2131230924;
        abc_cab_background_top_mtrl_alpha = 2131230925;
        abc_dialog_material_background = 2131230927;
        abc_edit_text_material = 2131230928;
        abc_ic_ab_back_material = 2131230929;
        abc_ic_commit_search_api_mtrl_alpha = 2131230932;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230934;
        abc_ic_menu_cut_mtrl_alpha = 2131230935;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230937;
        abc_ic_menu_selectall_mtrl_alpha = 2131230938;
        abc_ic_menu_share_mtrl_alpha = 2131230939;
        abc_list_divider_mtrl_alpha = 2131230951;
        abc_menu_hardkey_panel_mtrl_mult = 2131230962;
        abc_popup_background_mtrl_mult = 2131230963;
        abc_ratingbar_indicator_material = 2131230964;
        abc_ratingbar_material = 2131230965;
        abc_ratingbar_small_material = 2131230966;
        abc_seekbar_thumb_material = 2131230972;
        abc_seekbar_tick_mark_material = 2131230973;
        abc_seekbar_track_material = 2131230974;
        abc_spinner_mtrl_am_alpha = 2131230975;
        abc_spinner_textfield_background_material = 2131230976;
        abc_switch_thumb_material = 2131230977;
        abc_switch_track_mtrl_alpha = 2131230978;
        abc_tab_indicator_material = 2131230979;
        abc_text_cursor_material = 2131230981;
        abc_text_select_handle_left_mtrl_dark = 2131230982;
        abc_text_select_handle_left_mtrl_light = 2131230983;
        abc_text_select_handle_middle_mtrl_dark = 2131230984;
        abc_text_select_handle_middle_mtrl_light = 2131230985;
        abc_text_select_handle_right_mtrl_dark = 2131230986;
        abc_text_select_handle_right_mtrl_light = 2131230987;
        abc_textfield_activated_mtrl_alpha = 2131230988;
        abc_textfield_default_mtrl_alpha = 2131230989;
        abc_textfield_search_activated_mtrl_alpha = 2131230990;
        abc_textfield_search_default_mtrl_alpha = 2131230991;
        // The last assignment, 2131230992, fills the slot just below the inline 2131230993 of
        // abc_vector_test.
        abc_textfield_search_material = 2131230992;
    }
}
