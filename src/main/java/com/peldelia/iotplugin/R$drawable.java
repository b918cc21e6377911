/*
 * Maps each drawable name to a fixed int identifier in Android's R.drawable style: one public
 * static final int per drawable, with no methods and no other state. The fields are declared in
 * character order of their names, and the values rise by one from each field to the next. They
 * start at 0x7f080007 on the first field and end at 0x7f080231 on the last, so no two fields share
 * a number. Every field is a compile-time constant, so Java copies its value into each class that
 * reads it when that class is compiled. Changing a number here without rebuilding those readers
 * leaves them holding the old one. Nothing has to be called or set up before a field is read.
 */
package com.peldelia.iotplugin;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance would hold nothing because every field is static. Because the
 * fields are constant variables, they can also serve as case labels in a switch over an int.
 */
public final class R$drawable {
  /**
   * First and lowest value. Each later field adds one, so abc_btn_borderless_material, two
   * declarations down, holds 0x7f080009.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  
  public static final int abc_btn_borderless_material = 0x7f080009;
  
  public static final int abc_btn_check_material = 0x7f08000a;
  
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  
  /**
   * The suffixes 000 and 015 are zero-padded to the same width. Their character order therefore
   * matches their numeric order, giving 0x7f08000c here and 0x7f08000d on the next field.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  
  public static final int abc_btn_colored_material = 0x7f08000e;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  
  public static final int abc_btn_radio_material = 0x7f080010;
  
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  
  /**
   * The padding trick works again with 00001 and 00012: equal width keeps them in numeric order,
   * at 0x7f080014 and 0x7f080015.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
  
  /**
   * Names starting with abc_c follow the abc_btn_ group because 'c' sorts after 'b', and the
   * numbering continues at 0x7f080016 with no gap.
   */
  public static final int abc_cab_background_internal_bg = 0x7f080016;
  
  public static final int abc_cab_background_top_material = 0x7f080017;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
  
  public static final int abc_control_background_material = 0x7f080019;
  
  public static final int abc_dialog_material_background = 0x7f08001a;
  
  public static final int abc_edit_text_material = 0x7f08001b;
  
  public static final int abc_ic_ab_back_material = 0x7f08001c;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
  
  public static final int abc_ic_clear_material = 0x7f08001e;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
  
  public static final int abc_ic_go_search_api_material = 0x7f080020;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
  
  public static final int abc_ic_menu_overflow_material = 0x7f080023;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
  
  public static final int abc_ic_search_api_material = 0x7f080027;
  
  /**
   * The size suffixes 16dp, 36dp and 48dp are compared as text. Here that happens to match numeric
   * size order, and the half-star group below repeats the same order.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080028;
  
  public static final int abc_ic_star_black_36dp = 0x7f080029;
  
  public static final int abc_ic_star_black_48dp = 0x7f08002a;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
  
  public static final int abc_ic_voice_search_api_material = 0x7f08002e;
  
  public static final int abc_item_background_holo_dark = 0x7f08002f;
  
  public static final int abc_item_background_holo_light = 0x7f080030;
  
  public static final int abc_list_divider_material = 0x7f080031;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
  
  public static final int abc_list_focused_holo = 0x7f080033;
  
  public static final int abc_list_longpressed_holo = 0x7f080034;
  
  public static final int abc_list_pressed_holo_dark = 0x7f080035;
  
  public static final int abc_list_pressed_holo_light = 0x7f080036;
  
  /**
   * This name and the one below differ only in their last word. Because dark sorts before light,
   * the dark variant always gets the lower number here, 0x7f080037 against 0x7f080038.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
  
  public static final int abc_list_selector_holo_dark = 0x7f08003b;
  
  public static final int abc_list_selector_holo_light = 0x7f08003c;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
  
  public static final int abc_ratingbar_indicator_material = 0x7f08003f;
  
  public static final int abc_ratingbar_material = 0x7f080040;
  
  public static final int abc_ratingbar_small_material = 0x7f080041;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
  
  public static final int abc_seekbar_thumb_material = 0x7f080047;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f080048;
  
  public static final int abc_seekbar_track_material = 0x7f080049;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
  
  public static final int abc_spinner_textfield_background_material = 0x7f08004b;
  
  public static final int abc_switch_thumb_material = 0x7f08004c;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
  
  public static final int abc_tab_indicator_material = 0x7f08004e;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
  
  public static final int abc_text_cursor_material = 0x7f080050;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
  
  public static final int abc_textfield_search_material = 0x7f08005b;
  
  /**
   * Last of the abc_ names. all_full_color, next in character order, continues at 0x7f08005d.
   */
  public static final int abc_vector_test = 0x7f08005c;
  
  public static final int all_full_color = 0x7f08005d;
  
  public static final int avd_hide_password = 0x7f08005e;
  
  public static final int avd_show_password = 0x7f08005f;
  
  /**
   * A digit right after bg_ sorts before any letter, so this name comes ahead of bg_blue_circle
   * and takes the first bg_ number, 0x7f080060.
   */
  public static final int bg_0d000000_round_corner = 0x7f080060;
  
  public static final int bg_blue_circle = 0x7f080061;
  
  public static final int bg_blue_stroke_white_solid_circle = 0x7f080062;
  
  public static final int bg_button_white = 0x7f080063;
  
  /**
   * Used exactly as written. It sits between bg_button_white and bg_edit_text_black_cursor because
   * 'd' falls between 'b' and 'e'.
   */
  public static final int bg_d94838_7r = 0x7f080064;
  
  public static final int bg_edit_text_black_cursor = 0x7f080065;
  
  public static final int bg_gray_16_rounded_corners = 0x7f080066;
  
  public static final int bg_gray_corner = 0x7f080067;
  
  public static final int bg_gray_dividing_line_vertical = 0x7f080068;
  
  public static final int bg_gray_rectangle = 0x7f080069;
  
  public static final int bg_grey_boarder_white_filling = 0x7f08006a;
  
  public static final int bg_orange_10_rounded_rectangle = 0x7f08006b;
  
  public static final int bg_orange_inverted_triangle = 0x7f08006c;
  
  public static final int bg_preset_point_window = 0x7f08006d;
  
  public static final int bg_ratingbar_item = 0x7f08006e;
  
  public static final int bg_red_point = 0x7f08006f;
  
  public static final int bg_toast_round = 0x7f080070;
  
  public static final int bg_voip_look_gray_msg = 0x7f080071;
  
  public static final int bg_voip_look_msg = 0x7f080072;
  
  public static final int bg_voip_look_msg_new = 0x7f080073;
  
  /**
   * The bottom, plain and top variants of the 16 rounded-corner background are separate constants,
   * at 0x7f080074, 0x7f080075 and 0x7f080076. Nothing in the int type tells them apart, so a
   * caller gets whichever one it names.
   */
  public static final int bg_white_16_bottom_rounded_corners = 0x7f080074;
  
  public static final int bg_white_16_rounded_corners = 0x7f080075;
  
  public static final int bg_white_16_top_rounded_corners = 0x7f080076;
  
  public static final int bg_white_24_rounded_corners = 0x7f080077;
  
  /**
   * The 8 variants follow the 24 variant because '2' sorts before '8' when compared character by
   * character.
   */
  public static final int bg_white_8_bottom_rounded_corners = 0x7f080078;
  
  public static final int bg_white_8_rounded_corners = 0x7f080079;
  
  public static final int bg_white_8_top_rounded_corners = 0x7f08007a;
  
  public static final int bg_white_rounded_corners_grey_stroke = 0x7f08007b;
  
  public static final int blue_point = 0x7f08007c;
  
  /**
   * Used exactly as written. It sorts between blue_point and the btn_ group because "bl" < "br" <
   * "bt".
   */
  public static final int brvah_sample_footer_loading = 0x7f08007d;
  
  public static final int brvah_sample_footer_loading_progress = 0x7f08007e;
  
  /**
   * Checked, unchecked and the two transitions between them each get their own number. For
   * example, btn_checkbox_checked_mtrl is 0x7f08007f, and the checked-to-unchecked entry just
   * below it is 0x7f080080.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08007f;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080080;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080081;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080082;
  
  /**
   * The radio group repeats the checkbox pattern: the off state, then off-to-on, then on, then
   * on-to-off, from 0x7f080083 up to 0x7f080086.
   */
  public static final int btn_radio_off_mtrl = 0x7f080083;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080084;
  
  public static final int btn_radio_on_mtrl = 0x7f080085;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080086;
  
  /**
   * A plain name with no suffix, at 0x7f080087. It is read like any other field in this class.
   */
  public static final int company_logo = 0x7f080087;
  
  public static final int design_bottom_navigation_item_background = 0x7f080088;
  
  public static final int design_fab_background = 0x7f080089;
  
  public static final int design_ic_visibility = 0x7f08008a;
  
  public static final int design_ic_visibility_off = 0x7f08008b;
  
  public static final int design_password_eye = 0x7f08008c;
  
  public static final int design_snackbar_background = 0x7f08008d;
  
  /**
   * Single-digit step numbers sort in numeric order, giving 0x7f08008e, 0x7f08008f and 0x7f080090.
   * The jump from 8f to 90 is just the next integer in hex.
   */
  public static final int devkit_step1 = 0x7f08008e;
  
  public static final int devkit_step2 = 0x7f08008f;
  
  public static final int devkit_step3 = 0x7f080090;
  
  public static final int dialog_bg_white_rounded_frame = 0x7f080091;
  
  public static final int divider_0_25_33000000 = 0x7f080092;
  
  /**
   * The two-digit suffixes 01 to 03 keep the empty-page images in numeric order at 0x7f080093
   * through 0x7f080095.
   */
  public static final int empty_page01 = 0x7f080093;
  
  public static final int empty_page02 = 0x7f080094;
  
  public static final int empty_page03 = 0x7f080095;
  
  public static final int frames_indoor_style = 0x7f080096;
  
  public static final int frames_outdoor_style = 0x7f080097;
  
  public static final int gray_line = 0x7f080098;
  
  public static final int gray_point = 0x7f080099;
  
  /**
   * Used as written. Its value, 0x7f08009a, comes only from its place in the character ordering
   * between gray_point and ic_album_no_picture.
   */
  public static final int hdr = 0x7f08009a;
  
  public static final int ic_album_no_picture = 0x7f08009b;
  
  public static final int ic_announcement_del = 0x7f08009c;
  
  public static final int ic_arrow_right = 0x7f08009d;
  
  public static final int ic_back = 0x7f08009e;
  
  public static final int ic_back_white = 0x7f08009f;
  
  /**
   * Used as written. The base name and its _on variant just below are distinct constants one
   * apart, 0x7f0800a0 and 0x7f0800a1. Passing one where the other is meant raises no error,
   * because both are valid ints.
   */
  public static final int ic_baiguangdeng = 0x7f0800a0;
  
  public static final int ic_baiguangdeng_on = 0x7f0800a1;
  
  public static final int ic_calendar_next_page = 0x7f0800a2;
  
  public static final int ic_calendar_previous_page = 0x7f0800a3;
  
  public static final int ic_cancel = 0x7f0800a4;
  
  public static final int ic_carmove = 0x7f0800a5;
  
  public static final int ic_changkanweizhi = 0x7f0800a6;
  
  public static final int ic_checkbox_all = 0x7f0800a7;
  
  public static final int ic_checkbox_checked = 0x7f0800a8;
  
  public static final int ic_checkbox_unchecked = 0x7f0800a9;
  
  public static final int ic_choose_check = 0x7f0800aa;
  
  public static final int ic_choose_uncheck = 0x7f0800ab;
  
  public static final int ic_clear_input_edit = 0x7f0800ac;
  
  public static final int ic_clock_black_24dp = 0x7f0800ad;
  
  public static final int ic_close_floating_window = 0x7f0800ae;
  
  public static final int ic_close_small_window = 0x7f0800af;
  
  public static final int ic_close_web = 0x7f0800b0;
  
  /**
   * A name that extends another with the same start sorts right after it. ic_close_web_p therefore
   * directly follows ic_close_web, at 0x7f0800b1.
   */
  public static final int ic_close_web_p = 0x7f0800b1;
  
  public static final int ic_cloud_all_time_play = 0x7f0800b2;
  
  public static final int ic_cloud_all_time_stop = 0x7f0800b3;
  
  public static final int ic_cloud_move_guide = 0x7f0800b4;
  
  public static final int ic_cloud_set = 0x7f0800b5;
  
  public static final int ic_computer = 0x7f0800b6;
  
  public static final int ic_delete_album = 0x7f0800b7;
  
  public static final int ic_delete_album_white = 0x7f0800b8;
  
  /**
   * Used as written; its value is fixed by its place in the ordering.
   */
  public static final int ic_dengdaixiazai = 0x7f0800b9;
  
  public static final int ic_double_click_guide = 0x7f0800ba;
  
  public static final int ic_down_arrow = 0x7f0800bb;
  
  public static final int ic_download_event = 0x7f0800bc;
  
  public static final int ic_download_event_p = 0x7f0800bd;
  
  public static final int ic_duijiang_off = 0x7f0800be;
  
  public static final int ic_duijiang_on = 0x7f0800bf;
  
  public static final int ic_duolitongping = 0x7f0800c0;
  
  public static final int ic_duoren = 0x7f0800c1;
  
  /**
   * The info images 1 to 4 run in numeric order from 0x7f0800c2 to 0x7f0800c5. The wireless image
   * follows them because letters sort after digits.
   */
  public static final int ic_dvkit_info_1 = 0x7f0800c2;
  
  public static final int ic_dvkit_info_2 = 0x7f0800c3;
  
  public static final int ic_dvkit_info_3 = 0x7f0800c4;
  
  public static final int ic_dvkit_info_4 = 0x7f0800c5;
  
  public static final int ic_dvkit_wireless = 0x7f0800c6;
  
  public static final int ic_empty = 0x7f0800c7;
  
  public static final int ic_event_del = 0x7f0800c8;
  
  public static final int ic_eye = 0x7f0800c9;
  
  public static final int ic_family_camera = 0x7f0800ca;
  
  public static final int ic_fangda = 0x7f0800cb;
  
  public static final int ic_full_screen = 0x7f0800cc;
  
  public static final int ic_go_to_big_window = 0x7f0800cd;
  
  public static final int ic_go_to_small_window = 0x7f0800ce;
  
  public static final int ic_gongxiang = 0x7f0800cf;
  
  public static final int ic_gray_right_arrow = 0x7f0800d0;
  
  public static final int ic_guan = 0x7f0800d1;
  
  public static final int ic_guanbi24 = 0x7f0800d2;
  
  public static final int ic_guanji = 0x7f0800d3;
  
  public static final int ic_huifang = 0x7f0800d4;
  
  public static final int ic_huoyan = 0x7f0800d5;
  
  public static final int ic_jianpan_off = 0x7f0800d6;
  
  public static final int ic_jietu = 0x7f0800d7;
  
  public static final int ic_jietu_p = 0x7f0800d8;
  
  public static final int ic_kaiji = 0x7f0800d9;
  
  public static final int ic_keeping_camera = 0x7f0800da;
  
  public static final int ic_keyboard_black_24dp = 0x7f0800db;
  
  /**
   * The land_ names come in pairs, such as hide/show and normal/press. Each member has its own
   * number, so hide at 0x7f0800dc and show at 0x7f0800df are not adjacent: record_video entries
   * sort between them.
   */
  public static final int ic_land_hide_directview = 0x7f0800dc;
  
  public static final int ic_land_record_video = 0x7f0800dd;
  
  public static final int ic_land_record_video_p = 0x7f0800de;
  
  public static final int ic_land_show_directview = 0x7f0800df;
  
  public static final int ic_land_talkback_normal = 0x7f0800e0;
  
  public static final int ic_land_talkback_press = 0x7f0800e1;
  
  /**
   * The launcher background and foreground are separate constants one apart, at 0x7f0800e2 and
   * 0x7f0800e3. "background" sorts first.
   */
  public static final int ic_launcher_background = 0x7f0800e2;
  
  public static final int ic_launcher_foreground = 0x7f0800e3;
  
  public static final int ic_list_expansion = 0x7f0800e4;
  
  public static final int ic_local_play_back_date = 0x7f0800e5;
  
  public static final int ic_local_play_back_pause = 0x7f0800e6;
  
  public static final int ic_local_play_back_play = 0x7f0800e7;
  
  public static final int ic_logo = 0x7f0800e8;
  
  public static final int ic_luxiang_off = 0x7f0800e9;
  
  public static final int ic_luxiang_on = 0x7f0800ea;
  
  public static final int ic_mobile_net_play = 0x7f0800eb;
  
  /**
   * The normal and press images are separate constants, 0x7f0800ec and 0x7f0800ed.
   * selector_monitor_back further down has its own, unrelated number.
   */
  public static final int ic_monitor_back_normal = 0x7f0800ec;
  
  public static final int ic_monitor_back_press = 0x7f0800ed;
  
  public static final int ic_more = 0x7f0800ee;
  
  public static final int ic_more_menu = 0x7f0800ef;
  
  public static final int ic_more_menu_cloud = 0x7f0800f0;
  
  public static final int ic_msg_default_logo = 0x7f0800f1;
  
  /**
   * Used as written. These four ic_mtrl_ names fall after ic_msg_default_logo because "mt" sorts
   * after "ms".
   */
  public static final int ic_mtrl_checked_circle = 0x7f0800f2;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f0800f3;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f0800f4;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f0800f5;
  
  public static final int ic_mute = 0x7f0800f6;
  
  public static final int ic_new_cancel = 0x7f0800f7;
  
  public static final int ic_new_huifang = 0x7f0800f8;
  
  public static final int ic_new_luxiang_off = 0x7f0800f9;
  
  public static final int ic_new_xiangche = 0x7f0800fa;
  
  public static final int ic_no_data_empty = 0x7f0800fb;
  
  public static final int ic_no_image = 0x7f0800fc;
  
  public static final int ic_no_permission = 0x7f0800fd;
  
  public static final int ic_no_record = 0x7f0800fe;
  
  public static final int ic_no_result = 0x7f0800ff;
  
  /**
   * Used as written; 0x7f080100 is simply the number after 0x7f0800ff.
   */
  public static final int ic_no_tf_card = 0x7f080100;
  
  public static final int ic_nps_dark = 0x7f080101;
  
  public static final int ic_nps_ikon = 0x7f080102;
  
  public static final int ic_ok = 0x7f080103;
  
  public static final int ic_port_record_video = 0x7f080104;
  
  public static final int ic_port_record_video_p = 0x7f080105;
  
  public static final int ic_port_speaking = 0x7f080106;
  
  public static final int ic_port_talkback_normal = 0x7f080107;
  
  public static final int ic_port_talkback_press = 0x7f080108;
  
  /**
   * Used as written, at 0x7f080109.
   */
  public static final int ic_pp = 0x7f080109;
  
  public static final int ic_progress_small = 0x7f08010a;
  
  public static final int ic_quanping_off = 0x7f08010b;
  
  public static final int ic_quanping_on = 0x7f08010c;
  
  public static final int ic_quanxuan_off = 0x7f08010d;
  
  public static final int ic_relation_normal = 0x7f08010e;
  
  public static final int ic_right_grey = 0x7f08010f;
  
  public static final int ic_right_grey2 = 0x7f080110;
  
  public static final int ic_scan_line = 0x7f080111;
  
  /**
   * The normal and pressed variants are one apart, 0x7f080112 and 0x7f080113. Nothing in this
   * class links them beyond their names.
   */
  public static final int ic_screen_filter_normal = 0x7f080112;
  
  public static final int ic_screen_filter_pressed = 0x7f080113;
  
  public static final int ic_select = 0x7f080114;
  
  public static final int ic_share_picture = 0x7f080115;
  
  public static final int ic_share_picture_white = 0x7f080116;
  
  public static final int ic_shexiangtouguanbi = 0x7f080117;
  
  public static final int ic_shouhou = 0x7f080118;
  
  public static final int ic_shuoming = 0x7f080119;
  
  public static final int ic_small_window_mute_normal = 0x7f08011a;
  
  public static final int ic_small_window_unmute = 0x7f08011b;
  
  /**
   * The base name comes first, and its _1 and _2 variants follow at 0x7f08011d and 0x7f08011e,
   * because a longer name with the same start sorts later.
   */
  public static final int ic_star_light = 0x7f08011c;
  
  public static final int ic_star_light_1 = 0x7f08011d;
  
  public static final int ic_star_light_2 = 0x7f08011e;
  
  /**
   * The off and on images are separate ints, 0x7f08011f and 0x7f080120. Any toggle between them
   * has to name both fields.
   */
  public static final int ic_switch_off = 0x7f08011f;
  
  public static final int ic_switch_on = 0x7f080120;
  
  public static final int ic_sys_msg_refresh = 0x7f080121;
  
  public static final int ic_sys_msg_refresh_p = 0x7f080122;
  
  public static final int ic_tongping = 0x7f080123;
  
  public static final int ic_tupian = 0x7f080124;
  
  public static final int ic_unmute = 0x7f080125;
  
  public static final int ic_unselect = 0x7f080126;
  
  public static final int ic_video_flag = 0x7f080127;
  
  public static final int ic_walk_normal = 0x7f080128;
  
  public static final int ic_warning = 0x7f080129;
  
  public static final int ic_weizhi = 0x7f08012a;
  
  /**
   * Used as written. ic_x_white follows it, and ic_xiala comes after that because '_' sorts before
   * 'i'.
   */
  public static final int ic_x = 0x7f08012b;
  
  public static final int ic_x_white = 0x7f08012c;
  
  public static final int ic_xiala = 0x7f08012d;
  
  public static final int ic_xiazai = 0x7f08012e;
  
  public static final int ic_xiazai_cancel = 0x7f08012f;
  
  public static final int ic_xiazai_n = 0x7f080130;
  
  public static final int ic_xz = 0x7f080131;
  
  public static final int ic_yijianquzhu_off = 0x7f080132;
  
  public static final int ic_yijianxuncha_off = 0x7f080133;
  
  public static final int ic_yijianxuncha_on = 0x7f080134;
  
  /**
   * The three numbered entries run 1 to 3. ic_yindao_region follows them because '_' sorts after
   * every digit.
   */
  public static final int ic_yindao1 = 0x7f080135;
  
  public static final int ic_yindao2 = 0x7f080136;
  
  public static final int ic_yindao3 = 0x7f080137;
  
  public static final int ic_yindao_region = 0x7f080138;
  
  public static final int ic_yinsi_light = 0x7f080139;
  
  public static final int ic_you = 0x7f08013a;
  
  public static final int ic_yunfuwu = 0x7f08013b;
  
  public static final int ic_yuyin = 0x7f08013c;
  
  public static final int ic_zanting = 0x7f08013d;
  
  public static final int ic_zhankai = 0x7f08013e;
  
  public static final int ic_zuo = 0x7f08013f;
  
  /**
   * The icon_ names come after all the ic_ names because "ic_" sorts before "ico": the underscore
   * is lower than 'o'. The numbering resumes at 0x7f080140.
   */
  public static final int icon_add_preset_point = 0x7f080140;
  
  public static final int icon_cancel = 0x7f080141;
  
  public static final int icon_close_preset_point = 0x7f080142;
  
  public static final int icon_confirm = 0x7f080143;
  
  public static final int icon_left_arrow = 0x7f080144;
  
  public static final int icon_move_normal = 0x7f080145;
  
  public static final int icon_public_refresh = 0x7f080146;
  
  public static final int icon_setting_normal = 0x7f080147;
  
  public static final int icon_setting_pressed = 0x7f080148;
  
  public static final int infrared_night_vision = 0x7f080149;
  
  /**
   * Each LED image is its own constant. Green, red and the yellow entries below sort by letter, so
   * green takes 0x7f08014a.
   */
  public static final int led_green = 0x7f08014a;
  
  public static final int led_red = 0x7f08014b;
  
  public static final int led_yellos = 0x7f08014c;
  
  public static final int led_yellow = 0x7f08014d;
  
  /**
   * Frame numbers here are not zero-padded, so they sort as text. loading_1 (0x7f08014e) is
   * followed by loading_10 through loading_19, and loading_2 only appears at 0x7f080159. Adding 1
   * to loading_1 gives loading_10's number, not loading_2's, so frames must be referenced by name
   * rather than by arithmetic on these values.
   */
  public static final int loading_1 = 0x7f08014e;
  
  public static final int loading_10 = 0x7f08014f;
  
  public static final int loading_11 = 0x7f080150;
  
  public static final int loading_12 = 0x7f080151;
  
  public static final int loading_13 = 0x7f080152;
  
  public static final int loading_14 = 0x7f080153;
  
  public static final int loading_15 = 0x7f080154;
  
  public static final int loading_16 = 0x7f080155;
  
  public static final int loading_17 = 0x7f080156;
  
  public static final int loading_18 = 0x7f080157;
  
  public static final int loading_19 = 0x7f080158;
  
  /**
   * 0x7f080159 is 0x7f08014e plus 11: one step for loading_1 itself and ten for loading_10 through
   * loading_19.
   */
  public static final int loading_2 = 0x7f080159;
  
  public static final int loading_20 = 0x7f08015a;
  
  public static final int loading_21 = 0x7f08015b;
  
  public static final int loading_22 = 0x7f08015c;
  
  public static final int loading_23 = 0x7f08015d;
  
  public static final int loading_24 = 0x7f08015e;
  
  public static final int loading_25 = 0x7f08015f;
  
  public static final int loading_26 = 0x7f080160;
  
  public static final int loading_27 = 0x7f080161;
  
  public static final int loading_28 = 0x7f080162;
  
  public static final int loading_29 = 0x7f080163;
  
  public static final int loading_3 = 0x7f080164;
  
  public static final int loading_30 = 0x7f080165;
  
  public static final int loading_31 = 0x7f080166;
  
  public static final int loading_32 = 0x7f080167;
  
  public static final int loading_33 = 0x7f080168;
  
  public static final int loading_34 = 0x7f080169;
  
  public static final int loading_35 = 0x7f08016a;
  
  public static final int loading_36 = 0x7f08016b;
  
  public static final int loading_37 = 0x7f08016c;
  
  public static final int loading_38 = 0x7f08016d;
  
  public static final int loading_39 = 0x7f08016e;
  
  public static final int loading_4 = 0x7f08016f;
  
  /**
   * Each tens group follows the same text order. loading_4 is followed by loading_40 through
   * loading_49, and then loading_5.
   */
  public static final int loading_40 = 0x7f080170;
  
  public static final int loading_41 = 0x7f080171;
  
  public static final int loading_42 = 0x7f080172;
  
  public static final int loading_43 = 0x7f080173;
  
  public static final int loading_44 = 0x7f080174;
  
  public static final int loading_45 = 0x7f080175;
  
  public static final int loading_46 = 0x7f080176;
  
  public static final int loading_47 = 0x7f080177;
  
  public static final int loading_48 = 0x7f080178;
  
  public static final int loading_49 = 0x7f080179;
  
  public static final int loading_5 = 0x7f08017a;
  
  public static final int loading_50 = 0x7f08017b;
  
  public static final int loading_51 = 0x7f08017c;
  
  public static final int loading_52 = 0x7f08017d;
  
  public static final int loading_53 = 0x7f08017e;
  
  public static final int loading_54 = 0x7f08017f;
  
  public static final int loading_55 = 0x7f080180;
  
  public static final int loading_56 = 0x7f080181;
  
  public static final int loading_57 = 0x7f080182;
  
  public static final int loading_58 = 0x7f080183;
  
  public static final int loading_59 = 0x7f080184;
  
  public static final int loading_6 = 0x7f080185;
  
  public static final int loading_60 = 0x7f080186;
  
  public static final int loading_61 = 0x7f080187;
  
  public static final int loading_62 = 0x7f080188;
  
  public static final int loading_63 = 0x7f080189;
  
  public static final int loading_64 = 0x7f08018a;
  
  public static final int loading_65 = 0x7f08018b;
  
  public static final int loading_66 = 0x7f08018c;
  
  public static final int loading_67 = 0x7f08018d;
  
  public static final int loading_68 = 0x7f08018e;
  
  public static final int loading_69 = 0x7f08018f;
  
  public static final int loading_7 = 0x7f080190;
  
  /**
   * Only loading_70 through loading_72 follow loading_7, so loading_8 comes three steps later, at
   * 0x7f080194.
   */
  public static final int loading_70 = 0x7f080191;
  
  public static final int loading_71 = 0x7f080192;
  
  public static final int loading_72 = 0x7f080193;
  
  public static final int loading_8 = 0x7f080194;
  
  public static final int loading_9 = 0x7f080195;
  
  /**
   * It sorts after every loading_ name ending in digits, since letters follow digits. That places
   * it between loading_9 and the loading_video_ series.
   */
  public static final int loading_anim = 0x7f080196;
  
  /**
   * Five-digit zero padding keeps these frames in numeric order, so frame n has the value
   * 0x7f080197 + n. For example, loading_video_00010 is 0x7f080197 + 10 = 0x7f0801a1, which
   * matches its declaration.
   */
  public static final int loading_video_00000 = 0x7f080197;
  
  public static final int loading_video_00001 = 0x7f080198;
  
  public static final int loading_video_00002 = 0x7f080199;
  
  public static final int loading_video_00003 = 0x7f08019a;
  
  public static final int loading_video_00004 = 0x7f08019b;
  
  public static final int loading_video_00005 = 0x7f08019c;
  
  public static final int loading_video_00006 = 0x7f08019d;
  
  public static final int loading_video_00007 = 0x7f08019e;
  
  public static final int loading_video_00008 = 0x7f08019f;
  
  public static final int loading_video_00009 = 0x7f0801a0;
  
  public static final int loading_video_00010 = 0x7f0801a1;
  
  public static final int loading_video_00011 = 0x7f0801a2;
  
  public static final int loading_video_00012 = 0x7f0801a3;
  
  public static final int loading_video_00013 = 0x7f0801a4;
  
  public static final int loading_video_00014 = 0x7f0801a5;
  
  public static final int loading_video_00015 = 0x7f0801a6;
  
  public static final int loading_video_00016 = 0x7f0801a7;
  
  public static final int loading_video_00017 = 0x7f0801a8;
  
  public static final int loading_video_00018 = 0x7f0801a9;
  
  public static final int loading_video_00019 = 0x7f0801aa;
  
  public static final int loading_video_00020 = 0x7f0801ab;
  
  public static final int loading_video_00021 = 0x7f0801ac;
  
  public static final int loading_video_00022 = 0x7f0801ad;
  
  public static final int loading_video_00023 = 0x7f0801ae;
  
  public static final int loading_video_00024 = 0x7f0801af;
  
  public static final int loading_video_00025 = 0x7f0801b0;
  
  public static final int loading_video_00026 = 0x7f0801b1;
  
  public static final int loading_video_00027 = 0x7f0801b2;
  
  public static final int loading_video_00028 = 0x7f0801b3;
  
  /**
   * The last video frame, 0x7f080197 + 29 = 0x7f0801b4.
   */
  public static final int loading_video_00029 = 0x7f0801b4;
  
  /**
   * Used as written, at 0x7f0801b5, placed between the loading_ names and the material_ names.
   */
  public static final int local_play_back_load_successful = 0x7f0801b5;
  
  public static final int material_cursor_drawable = 0x7f0801b6;
  
  /**
   * Used as written. The arrow variants below sort by their direction words: left, next, previous,
   * right.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f0801b7;
  
  public static final int material_ic_clear_black_24dp = 0x7f0801b8;
  
  public static final int material_ic_edit_black_24dp = 0x7f0801b9;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0801ba;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0801bb;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0801bc;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0801bd;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0801be;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0801bf;
  
  /**
   * Used as written. The mtrl_ names sort after material_ because "ma" sorts before "mt".
   */
  public static final int mtrl_dialog_background = 0x7f0801c0;
  
  public static final int mtrl_dropdown_arrow = 0x7f0801c1;
  
  public static final int mtrl_ic_arrow_drop_down = 0x7f0801c2;
  
  public static final int mtrl_ic_arrow_drop_up = 0x7f0801c3;
  
  public static final int mtrl_ic_cancel = 0x7f0801c4;
  
  public static final int mtrl_ic_error = 0x7f0801c5;
  
  public static final int mtrl_popupmenu_background = 0x7f0801c6;
  
  public static final int mtrl_popupmenu_background_dark = 0x7f0801c7;
  
  public static final int mtrl_tabs_default_indicator = 0x7f0801c8;
  
  public static final int navigation_empty_icon = 0x7f0801c9;
  
  public static final int net_error = 0x7f0801ca;
  
  /**
   * The notification backgrounds are separate constants from 0x7f0801cb to 0x7f0801d5. Each plain
   * name comes before its longer variants, as notification_bg comes before notification_bg_low.
   */
  public static final int notification_action_background = 0x7f0801cb;
  
  public static final int notification_bg = 0x7f0801cc;
  
  public static final int notification_bg_low = 0x7f0801cd;
  
  public static final int notification_bg_low_normal = 0x7f0801ce;
  
  public static final int notification_bg_low_pressed = 0x7f0801cf;
  
  public static final int notification_bg_normal = 0x7f0801d0;
  
  public static final int notification_bg_normal_pressed = 0x7f0801d1;
  
  public static final int notification_icon_background = 0x7f0801d2;
  
  public static final int notification_template_icon_bg = 0x7f0801d3;
  
  public static final int notification_template_icon_low_bg = 0x7f0801d4;
  
  public static final int notification_tile_bg = 0x7f0801d5;
  
  public static final int notify_panel_notification_icon_bg = 0x7f0801d6;
  
  /**
   * A plain name, and the shortest of the se names. It sorts before seekbar_thumb_play because a
   * name that is a prefix of another comes first.
   */
  public static final int seekbar = 0x7f0801d7;
  
  public static final int seekbar_thumb_play = 0x7f0801d8;
  
  /**
   * Parts of these names that look like hex digits are ordinary characters for sorting. All the
   * selector_0 names therefore precede selector_album_select.
   */
  public static final int selector_000000_1a000000_bg = 0x7f0801d9;
  
  public static final int selector_000000_1a000000_r15_bg = 0x7f0801da;
  
  public static final int selector_000005_000000_bg = 0x7f0801db;
  
  public static final int selector_0d000000_0a59f7_oval_bg = 0x7f0801dc;
  
  public static final int selector_album_select = 0x7f0801dd;
  
  public static final int selector_bg_house_button = 0x7f0801de;
  
  public static final int selector_blue_text_pressed = 0x7f0801df;
  
  public static final int selector_choose = 0x7f0801e0;
  
  public static final int selector_common_click_bg = 0x7f0801e1;
  
  /**
   * Used as written. The f-prefixed selectors follow the letter-named ones because "fi" and "ff"
   * are compared character by character.
   */
  public static final int selector_ffffff_1a000000_bg = 0x7f0801e2;
  
  public static final int selector_ffffff_1a000000_r15_bg = 0x7f0801e3;
  
  public static final int selector_ffffff_1a0c77f2_bg = 0x7f0801e4;
  
  public static final int selector_ffffff_cccccc_r15_bg = 0x7f0801e5;
  
  public static final int selector_ffffff_cccccc_top_r15_bg = 0x7f0801e6;
  
  public static final int selector_filter_cloud_msg = 0x7f0801e7;
  
  public static final int selector_ic_bottom_hangup_speaker = 0x7f0801e8;
  
  public static final int selector_ic_close_web = 0x7f0801e9;
  
  public static final int selector_ic_full_screen = 0x7f0801ea;
  
  public static final int selector_ic_mute = 0x7f0801eb;
  
  public static final int selector_ic_record_video = 0x7f0801ec;
  
  public static final int selector_ic_shotscreen = 0x7f0801ed;
  
  public static final int selector_ic_show_direction_control = 0x7f0801ee;
  
  public static final int selector_ic_sys_msg_refresh = 0x7f0801ef;
  
  public static final int selector_land_record_video = 0x7f0801f0;
  
  public static final int selector_land_speaker = 0x7f0801f1;
  
  public static final int selector_monitor_back = 0x7f0801f2;
  
  public static final int selector_orange_radio_button = 0x7f0801f3;
  
  public static final int selector_setting = 0x7f0801f4;
  
  /**
   * The shape_ entries follow the same character ordering as the selector_ entries, starting at
   * 0x7f0801f5 with the digit-led names.
   */
  public static final int shape_0a59f7_00000000_r8_bg = 0x7f0801f5;
  
  public static final int shape_0a59f7_303030_bg = 0x7f0801f6;
  
  public static final int shape_0a59f7_303030_r8_bg = 0x7f0801f7;
  
  public static final int shape_0c77f2_33000000_oval_bg = 0x7f0801f8;
  
  public static final int shape_0c77f2_bg = 0x7f0801f9;
  
  public static final int shape_0c77f2_oval_bg = 0x7f0801fa;
  
  public static final int shape_0d000000_r14_bg = 0x7f0801fb;
  
  public static final int shape_0d000000_r25_bg = 0x7f0801fc;
  
  public static final int shape_18181a_oval_bg = 0x7f0801fd;
  
  public static final int shape_1a0a59f7_bg = 0x7f0801fe;
  
  public static final int shape_1a0a59f7_top_r15_bg = 0x7f0801ff;
  
  public static final int shape_303030_r8_bg = 0x7f080200;
  
  public static final int shape_30f1f3f5_r15_bg = 0x7f080201;
  
  public static final int shape_30ffffff_r15_bg = 0x7f080202;
  
  public static final int shape_30ffffff_r16_bg = 0x7f080203;
  
  public static final int shape_33000000_dp2_bg = 0x7f080204;
  
  public static final int shape_33000000_oval_bg = 0x7f080205;
  
  public static final int shape_33ed6f21_r16_bg = 0x7f080206;
  
  public static final int shape_33ffffff_new_rect_bg = 0x7f080207;
  
  public static final int shape_33ffffff_rect_bg = 0x7f080208;
  
  public static final int shape_46b1e3_oval_bg = 0x7f080209;
  
  public static final int shape_4d000000_oval = 0x7f08020a;
  
  public static final int shape_5291ff_r18_bg = 0x7f08020b;
  
  public static final int shape_64bb5c_oval_bg = 0x7f08020c;
  
  public static final int shape_66ff99_r5_bg = 0x7f08020d;
  
  public static final int shape_7f000000_oval = 0x7f08020e;
  
  public static final int shape_7f86c1ff_r14_bg = 0x7f08020f;
  
  public static final int shape_80000000_r15_bg = 0x7f080210;
  
  /**
   * Used as written. shape_a through shape_e names follow the digit-led ones because digits sort
   * before letters.
   */
  public static final int shape_arrow_c_4d4d4d_bg = 0x7f080211;
  
  public static final int shape_c0c77f2_cursor = 0x7f080212;
  
  public static final int shape_c_4d4d4d_r16_bg = 0x7f080213;
  
  public static final int shape_c_cc000000_r12_bg = 0x7f080214;
  
  public static final int shape_c_cc4d4d4d_r16_bg = 0x7f080215;
  
  public static final int shape_color_0d000000_bg = 0x7f080216;
  
  public static final int shape_d0000000_r15_bg = 0x7f080217;
  
  public static final int shape_e84026_oval_bg = 0x7f080218;
  
  public static final int shape_f9f9f9_r24_bg = 0x7f080219;
  
  public static final int shape_ff0a59f7_oval_bg = 0x7f08021a;
  
  public static final int shape_fff7f7f_oval = 0x7f08021b;
  
  public static final int shape_ffffff_335291ff_r14_bg = 0x7f08021c;
  
  public static final int shape_ffffff_m1_bg = 0x7f08021d;
  
  public static final int shape_ffffff_r10_bg = 0x7f08021e;
  
  public static final int shape_ffffff_r15 = 0x7f08021f;
  
  public static final int shape_ffffff_r16_bg = 0x7f080220;
  
  public static final int shape_ffffff_r24_bg = 0x7f080221;
  
  public static final int shape_ffffff_rect_r2_bg = 0x7f080222;
  
  /**
   * Used as written, at 0x7f080223.
   */
  public static final int shape_iot_rect = 0x7f080223;
  
  public static final int shape_red_oval_bg = 0x7f080224;
  
  public static final int shape_seek_bar = 0x7f080225;
  
  public static final int shape_seekbar_dot = 0x7f080226;
  
  /**
   * share_ follows every shape_ name because "shap" sorts before "shar".
   */
  public static final int share_c_f1f3f5 = 0x7f080227;
  
  public static final int share_top_ffffff_r16 = 0x7f080228;
  
  public static final int share_top_ffffff_r24 = 0x7f080229;
  
  /**
   * Used as written, at 0x7f08022a.
   */
  public static final int smart_full_color = 0x7f08022a;
  
  /**
   * Used as written, at 0x7f08022b.
   */
  public static final int test_custom_background = 0x7f08022b;
  
  /**
   * The dark and light tooltip frames are separate constants one apart, 0x7f08022c and 0x7f08022d.
   */
  public static final int tooltip_frame_dark = 0x7f08022c;
  
  public static final int tooltip_frame_light = 0x7f08022d;
  
  /**
   * Used as written, at 0x7f08022e. Its number is unrelated to loading_anim and the loading_video_
   * frames, so any link between them has to come from the names used in code.
   */
  public static final int video_loading_anim = 0x7f08022e;
  
  /**
   * Used as written. The off, on and selector entries are three independent ints, 0x7f08022f to
   * 0x7f080231.
   */
  public static final int zxl_flashlight_off = 0x7f08022f;
  
  public static final int zxl_flashlight_on = 0x7f080230;
  
  /**
   * The last and highest value, 0x7f080231, which is 0x7f080007 plus the 554 one-step increments
   * since the first field.
   */
  public static final int zxl_flashlight_selector = 0x7f080231;
}
