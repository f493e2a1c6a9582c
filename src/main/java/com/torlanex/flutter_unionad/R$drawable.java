/*
 * Maps each drawable resource name to the integer ID that the Android resource system uses for it,
 * so Java code can refer to an image, shape or animation by a compile-time constant instead of by
 * a string lookup. Every value shares the high bytes 0x7f07 and differs only in its low 16 bits,
 * so together the fields form one table of entries of a single resource type. The values rise in
 * the same order as the names sort, but the sequence has gaps, so the table is a lookup by name
 * only and not an arithmetic range. No state is shared and nothing needs to be called in any
 * order: the class has only constant fields and a private constructor.
 */
package com.torlanex.flutter_unionad;

/**
 * Declared final with only static constants, so it works purely as a namespace. Each field is a
 * primitive static final int set from a literal, which makes it a compile-time constant: javac
 * copies the number into every class that reads it, and it may appear in switch case labels. As a
 * consequence, editing a value here has no effect on already-compiled callers until they are
 * rebuilt against the new class.
 */
public final class R$drawable {
  /**
   * Reads with the standard Android resource ID layout 0xPPTTEEEE: the package byte is 0x7f, the
   * type byte is 0x07, and the entry index is 0x0001, so this is entry 1 of the type. In decimal
   * this is 0x7f000000 + 0x070000 + 1 = 2130706432 + 458752 + 1 = 2131165185, the form it takes in
   * logs or in Integer.toString. The top bit is clear, so every value in this table stays positive
   * as a Java int. None of the values is 0, which Android APIs treat as meaning no resource.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070001;
  
  public static final int abc_action_bar_item_background_material = 0x7f070002;
  
  public static final int abc_btn_borderless_material = 0x7f070003;
  
  public static final int abc_btn_check_material = 0x7f070004;
  
  public static final int abc_btn_check_material_anim = 0x7f070005;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070006;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070007;
  
  public static final int abc_btn_colored_material = 0x7f070008;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f070009;
  
  public static final int abc_btn_radio_material = 0x7f07000a;
  
  public static final int abc_btn_radio_material_anim = 0x7f07000b;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000c;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000d;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000e;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000f;
  
  public static final int abc_cab_background_internal_bg = 0x7f070010;
  
  public static final int abc_cab_background_top_material = 0x7f070011;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070012;
  
  public static final int abc_control_background_material = 0x7f070013;
  
  public static final int abc_dialog_material_background = 0x7f070014;
  
  public static final int abc_edit_text_material = 0x7f070015;
  
  public static final int abc_ic_ab_back_material = 0x7f070016;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070017;
  
  public static final int abc_ic_clear_material = 0x7f070018;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070019;
  
  public static final int abc_ic_go_search_api_material = 0x7f07001a;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001b;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001c;
  
  public static final int abc_ic_menu_overflow_material = 0x7f07001d;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001e;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001f;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070020;
  
  public static final int abc_ic_search_api_material = 0x7f070021;
  
  public static final int abc_ic_voice_search_api_material = 0x7f070022;
  
  public static final int abc_item_background_holo_dark = 0x7f070023;
  
  public static final int abc_item_background_holo_light = 0x7f070024;
  
  public static final int abc_list_divider_material = 0x7f070025;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f070026;
  
  public static final int abc_list_focused_holo = 0x7f070027;
  
  public static final int abc_list_longpressed_holo = 0x7f070028;
  
  public static final int abc_list_pressed_holo_dark = 0x7f070029;
  
  public static final int abc_list_pressed_holo_light = 0x7f07002a;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f07002b;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f07002c;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f07002d;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f07002e;
  
  public static final int abc_list_selector_holo_dark = 0x7f07002f;
  
  public static final int abc_list_selector_holo_light = 0x7f070030;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070031;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f070032;
  
  public static final int abc_ratingbar_indicator_material = 0x7f070033;
  
  public static final int abc_ratingbar_material = 0x7f070034;
  
  public static final int abc_ratingbar_small_material = 0x7f070035;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070036;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070037;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070038;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070039;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003a;
  
  public static final int abc_seekbar_thumb_material = 0x7f07003b;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f07003c;
  
  public static final int abc_seekbar_track_material = 0x7f07003d;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f07003e;
  
  public static final int abc_spinner_textfield_background_material = 0x7f07003f;
  
  public static final int abc_star_black_48dp = 0x7f070040;
  
  public static final int abc_star_half_black_48dp = 0x7f070041;
  
  public static final int abc_switch_thumb_material = 0x7f070042;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f070043;
  
  public static final int abc_tab_indicator_material = 0x7f070044;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f070045;
  
  public static final int abc_text_cursor_material = 0x7f070046;
  
  public static final int abc_text_select_handle_left_mtrl = 0x7f070047;
  
  public static final int abc_text_select_handle_middle_mtrl = 0x7f070048;
  
  public static final int abc_text_select_handle_right_mtrl = 0x7f070049;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004a;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f07004b;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07004c;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f07004d;
  
  public static final int abc_textfield_search_material = 0x7f07004e;
  
  public static final int abc_vector_test = 0x7f07004f;
  
  /**
   * The entry index jumps from 0x4f to 0x62. That is a step of 19, so 18 indices between the two
   * have no field in this class. Because of gaps like this, code must never derive one drawable's
   * ID by adding an offset to another's. Always name the field.
   */
  public static final int bg_round_blue = 0x7f070062;
  
  public static final int bg_round_white = 0x7f070063;
  
  public static final int btn_checkbox_checked_mtrl = 0x7f070064;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070065;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f070066;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070067;
  
  public static final int btn_radio_off_mtrl = 0x7f070068;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070069;
  
  public static final int btn_radio_on_mtrl = 0x7f07006a;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07006b;
  
  /**
   * Another jump, from 0x6b on the previous field to 0x87 here, which is a step of 28 with 27
   * indices unnamed. The ic_call_ entries that follow, 0x87 to 0x8c, are consecutive again.
   */
  public static final int ic_call_answer = 0x7f070087;
  
  public static final int ic_call_answer_low = 0x7f070088;
  
  public static final int ic_call_answer_video = 0x7f070089;
  
  public static final int ic_call_answer_video_low = 0x7f07008a;
  
  public static final int ic_call_decline = 0x7f07008b;
  
  public static final int ic_call_decline_low = 0x7f07008c;
  
  /**
   * Skips one index: 0x8c is followed by 0x8e. Any range check written as "between ic_call_answer
   * and ic_launcher_foreground" would therefore also accept an index that names no field here.
   */
  public static final int ic_launcher_background = 0x7f07008e;
  
  public static final int ic_launcher_foreground = 0x7f07008f;
  
  /**
   * Jumps from 0x8f to 0x93, leaving three unnamed indices. The two live_ entries that follow sit
   * next to each other at 0x93 and 0x94.
   */
  public static final int live_loading_anim = 0x7f070093;
  
  public static final int live_loading_background = 0x7f070094;
  
  /**
   * Jumps from 0x94 to 0x9e. From here the notification_ and notify_ fields run without a gap up
   * to 0xaa.
   */
  public static final int notification_action_background = 0x7f07009e;
  
  public static final int notification_bg = 0x7f07009f;
  
  public static final int notification_bg_low = 0x7f0700a0;
  
  public static final int notification_bg_low_normal = 0x7f0700a1;
  
  public static final int notification_bg_low_pressed = 0x7f0700a2;
  
  public static final int notification_bg_normal = 0x7f0700a3;
  
  public static final int notification_bg_normal_pressed = 0x7f0700a4;
  
  public static final int notification_icon_background = 0x7f0700a5;
  
  public static final int notification_oversize_large_icon_bg = 0x7f0700a6;
  
  public static final int notification_template_icon_bg = 0x7f0700a7;
  
  public static final int notification_template_icon_low_bg = 0x7f0700a8;
  
  public static final int notification_tile_bg = 0x7f0700a9;
  
  public static final int notify_panel_notification_icon_bg = 0x7f0700aa;
  
  /**
   * Jumps from 0xaa to 0xaf. The two tooltip_ values, 0xaf and 0xb0, are the last values before
   * the long tt_ run begins at 0xb1.
   */
  public static final int tooltip_frame_dark = 0x7f0700af;
  
  public static final int tooltip_frame_light = 0x7f0700b0;
  
  /**
   * Starts the longest unbroken run in the table. From 0x7f0700b1 here to 0x7f070148 on the last
   * ttdownloader_ field, each field is exactly one above the one before it, which makes 0x148 -
   * 0xb1 + 1 = 152 consecutive entries.
   */
  public static final int tt_ad_download_progress_bar_horizontal = 0x7f0700b1;
  
  public static final int tt_ad_logo = 0x7f0700b2;
  
  public static final int tt_ad_logo_backup = 0x7f0700b3;
  
  public static final int tt_ad_logo_new = 0x7f0700b4;
  
  public static final int tt_ad_logo_small = 0x7f0700b5;
  
  public static final int tt_ad_skip_btn_bg = 0x7f0700b6;
  
  public static final int tt_adapter_baidu_logo = 0x7f0700b7;
  
  public static final int tt_adapter_gdt_logo = 0x7f0700b8;
  
  public static final int tt_adapter_ks_logo = 0x7f0700b9;
  
  public static final int tt_app_detail_back_btn = 0x7f0700ba;
  
  public static final int tt_app_detail_black = 0x7f0700bb;
  
  public static final int tt_app_detail_info = 0x7f0700bc;
  
  public static final int tt_appdownloader_action_bg = 0x7f0700bd;
  
  public static final int tt_appdownloader_action_new_bg = 0x7f0700be;
  
  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f0700bf;
  
  public static final int tt_appdownloader_detail_download_success_bg = 0x7f0700c0;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f0700c1;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f0700c2;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f0700c3;
  
  public static final int tt_arrow_down = 0x7f0700c4;
  
  public static final int tt_arrow_left = 0x7f0700c5;
  
  public static final int tt_arrow_right = 0x7f0700c6;
  
  public static final int tt_arrow_up = 0x7f0700c7;
  
  public static final int tt_back_video = 0x7f0700c8;
  
  public static final int tt_blue_hand = 0x7f0700c9;
  
  public static final int tt_browser_progress_style = 0x7f0700ca;
  
  public static final int tt_close_btn = 0x7f0700cb;
  
  public static final int tt_close_move_details_normal = 0x7f0700cc;
  
  public static final int tt_copy_privacy_url_btn = 0x7f0700cd;
  
  public static final int tt_coupon_bg = 0x7f0700ce;
  
  public static final int tt_dislike_icon = 0x7f0700cf;
  
  public static final int tt_dislike_icon2 = 0x7f0700d0;
  
  public static final int tt_dislike_icon_inter_night = 0x7f0700d1;
  
  public static final int tt_dislike_icon_night = 0x7f0700d2;
  
  public static final int tt_download_btn_bg = 0x7f0700d3;
  
  public static final int tt_download_dialog_btn_bg = 0x7f0700d4;
  
  public static final int tt_ecomm_page_backup_img = 0x7f0700d5;
  
  public static final int tt_ecomm_page_btn_bg = 0x7f0700d6;
  
  public static final int tt_ecomm_page_line = 0x7f0700d7;
  
  public static final int tt_enlarge_video = 0x7f0700d8;
  
  public static final int tt_forward_video = 0x7f0700d9;
  
  public static final int tt_ic_back_light = 0x7f0700da;
  
  public static final int tt_ic_top_again_bg = 0x7f0700db;
  
  public static final int tt_ic_top_arrow_right = 0x7f0700dc;
  
  public static final int tt_icon_live_video = 0x7f0700dd;
  
  public static final int tt_im_fs_handle = 0x7f0700de;
  
  public static final int tt_im_fs_tip = 0x7f0700df;
  
  public static final int tt_live_ad_loading_btn_status = 0x7f0700e0;
  
  public static final int tt_live_ad_status_icon = 0x7f0700e1;
  
  public static final int tt_live_avatar_bg = 0x7f0700e2;
  
  public static final int tt_live_feed_status_icon = 0x7f0700e3;
  
  public static final int tt_live_icon_red = 0x7f0700e4;
  
  public static final int tt_live_loading = 0x7f0700e5;
  
  public static final int tt_live_video_loading_progress = 0x7f0700e6;
  
  public static final int tt_lu_backup_img = 0x7f0700e7;
  
  public static final int tt_mute = 0x7f0700e8;
  
  public static final int tt_new_pause_video = 0x7f0700e9;
  
  public static final int tt_new_play_video = 0x7f0700ea;
  
  public static final int tt_normalscreen_loading = 0x7f0700eb;
  
  public static final int tt_open_app_detail_download_btn_bg = 0x7f0700ec;
  
  public static final int tt_open_app_detail_list_item = 0x7f0700ed;
  
  public static final int tt_play_movebar_textpage = 0x7f0700ee;
  
  public static final int tt_playable_btn_bk = 0x7f0700ef;
  
  public static final int tt_playable_game_icon = 0x7f0700f0;
  
  public static final int tt_ratingbar_empty_star2 = 0x7f0700f1;
  
  public static final int tt_ratingbar_full_star2 = 0x7f0700f2;
  
  public static final int tt_refreshing_video_textpage = 0x7f0700f3;
  
  public static final int tt_refreshing_video_textpage_normal = 0x7f0700f4;
  
  public static final int tt_refreshing_video_textpage_pressed = 0x7f0700f5;
  
  public static final int tt_retain_gift = 0x7f0700f6;
  
  public static final int tt_reward_again_gift = 0x7f0700f7;
  
  public static final int tt_reward_auth_gold_icon = 0x7f0700f8;
  
  public static final int tt_reward_box_time_bg = 0x7f0700f9;
  
  public static final int tt_reward_browse_multi_icon = 0x7f0700fa;
  
  public static final int tt_reward_chest_box = 0x7f0700fb;
  
  public static final int tt_reward_chest_btn_bg = 0x7f0700fc;
  
  public static final int tt_reward_chest_gift2 = 0x7f0700fd;
  
  public static final int tt_reward_chest_gift_open2 = 0x7f0700fe;
  
  public static final int tt_reward_chest_tip = 0x7f0700ff;
  
  /**
   * The entry index passes 0xff here, moving from 0xff to 0x100, which is 256. The change is
   * harmless because the entry part of the ID is 16 bits wide, not 8, so the type byte stays 0x07.
   * Masking with 0xffff, not 0xff, recovers the index, giving 0x100 here.
   */
  public static final int tt_reward_coin = 0x7f070100;
  
  public static final int tt_reward_dislike_icon = 0x7f070101;
  
  public static final int tt_reward_full_feedback = 0x7f070102;
  
  public static final int tt_reward_full_mute = 0x7f070103;
  
  public static final int tt_reward_full_unmute = 0x7f070104;
  
  public static final int tt_right_arrow = 0x7f070105;
  
  public static final int tt_saas_close = 0x7f070106;
  
  public static final int tt_shadow_fullscreen_top = 0x7f070107;
  
  public static final int tt_shop_page_red_bag = 0x7f070108;
  
  public static final int tt_shop_page_return = 0x7f070109;
  
  public static final int tt_shrink_fullscreen = 0x7f07010a;
  
  public static final int tt_shrink_video = 0x7f07010b;
  
  public static final int tt_skip_btn = 0x7f07010c;
  
  public static final int tt_splash_ad_backup_bg = 0x7f07010d;
  
  public static final int tt_splash_ad_backup_btn_bg = 0x7f07010e;
  
  public static final int tt_splash_arrow = 0x7f07010f;
  
  public static final int tt_splash_card_btn_bg = 0x7f070110;
  
  public static final int tt_splash_card_close = 0x7f070111;
  
  public static final int tt_splash_card_feedback_bg = 0x7f070112;
  
  public static final int tt_splash_card_shake = 0x7f070113;
  
  public static final int tt_splash_click_bar_go = 0x7f070114;
  
  public static final int tt_splash_hand = 0x7f070115;
  
  public static final int tt_splash_hand2 = 0x7f070116;
  
  public static final int tt_splash_hand3 = 0x7f070117;
  
  public static final int tt_splash_mute = 0x7f070118;
  
  public static final int tt_splash_rock = 0x7f070119;
  
  public static final int tt_splash_shake_hand = 0x7f07011a;
  
  public static final int tt_splash_slide_right_bg = 0x7f07011b;
  
  public static final int tt_splash_slide_right_circle = 0x7f07011c;
  
  public static final int tt_splash_slide_up_10 = 0x7f07011d;
  
  public static final int tt_splash_slide_up_arrow = 0x7f07011e;
  
  public static final int tt_splash_slide_up_bg = 0x7f07011f;
  
  public static final int tt_splash_slide_up_circle = 0x7f070120;
  
  public static final int tt_splash_slide_up_finger = 0x7f070121;
  
  public static final int tt_splash_twist = 0x7f070122;
  
  public static final int tt_splash_unlock_btn_bg = 0x7f070123;
  
  public static final int tt_splash_unlock_icon_empty = 0x7f070124;
  
  public static final int tt_splash_unlock_image_arrow = 0x7f070125;
  
  public static final int tt_splash_unlock_image_go = 0x7f070126;
  
  public static final int tt_splash_unmute = 0x7f070127;
  
  public static final int tt_star = 0x7f070128;
  
  public static final int tt_star_empty_bg = 0x7f070129;
  
  public static final int tt_star_full_bg = 0x7f07012a;
  
  public static final int tt_star_thick = 0x7f07012b;
  
  public static final int tt_stop_movebar_textpage = 0x7f07012c;
  
  public static final int tt_suggestion_logo = 0x7f07012d;
  
  public static final int tt_tooltip_people = 0x7f07012e;
  
  public static final int tt_ugen_back = 0x7f07012f;
  
  public static final int tt_ugen_close = 0x7f070130;
  
  public static final int tt_ugen_logo = 0x7f070131;
  
  public static final int tt_ugen_muted = 0x7f070132;
  
  public static final int tt_ugen_rating_star = 0x7f070133;
  
  public static final int tt_ugen_unmuted = 0x7f070134;
  
  public static final int tt_unmute = 0x7f070135;
  
  public static final int tt_user = 0x7f070136;
  
  public static final int tt_video_close_drawable = 0x7f070137;
  
  public static final int tt_video_loading_progress_bar = 0x7f070138;
  
  public static final int tt_white_hand = 0x7f070139;
  
  public static final int tt_white_righterbackicon_titlebar = 0x7f07013a;
  
  public static final int tt_white_slide_up = 0x7f07013b;
  
  public static final int tt_wriggle_union = 0x7f07013c;
  
  public static final int tt_wriggle_union_white = 0x7f07013d;
  
  /**
   * Sorts after every tt_ name because the character after "tt" is '_' there (0x5f) and 'd' here
   * (0x64), and values follow name order. So 0x7f07013e comes directly after
   * tt_wriggle_union_white at 0x7f07013d.
   */
  public static final int ttdownloader_bg_appinfo_btn = 0x7f07013e;
  
  public static final int ttdownloader_bg_appinfo_dialog = 0x7f07013f;
  
  public static final int ttdownloader_bg_button_blue_corner = 0x7f070140;
  
  public static final int ttdownloader_bg_kllk_btn1 = 0x7f070141;
  
  public static final int ttdownloader_bg_kllk_btn2 = 0x7f070142;
  
  public static final int ttdownloader_bg_transparent = 0x7f070143;
  
  public static final int ttdownloader_bg_white_corner = 0x7f070144;
  
  public static final int ttdownloader_dash_line = 0x7f070145;
  
  public static final int ttdownloader_icon_back_arrow = 0x7f070146;
  
  public static final int ttdownloader_icon_download = 0x7f070147;
  
  public static final int ttdownloader_icon_yes = 0x7f070148;
  
  /**
   * The constructor is private and the class is final, so it can be neither instantiated nor
   * subclassed. The fields are read only through the class name, for example
   * R$drawable.tt_close_btn.
   */
  private R$drawable() {}
}
