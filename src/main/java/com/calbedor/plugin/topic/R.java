package com.calbedor.plugin.topic;

public final class R {
    public static final class style {
        public static final int topic_bottom_sheet_anim = 0x32080000;
        public static final int topic_comment_dialog = 0x32080001;
        public static final int topic_comment_dialog_anim = 0x32080002;
        public static final int topic_customer_bottom_dialog = 0x32080003;
        public static final int topic_customer_progress_dialog = 0x32080004;
        public static final int topic_picture_browser_theme = 0x32080005;
    }

    public static final class string {
        public static final int app_name = 0x32070000;
        public static final int net_work_error_string = 0x32070001;
        public static final int topic_add_car_series_string = 0x32070002;
        public static final int topic_add_topic_string = 0x32070003;
        public static final int topic_appropriate_topic_tip_string = 0x32070004;
        public static final int topic_cancel_string = 0x32070005;
        public static final int topic_comment_string = 0x32070006;
        public static final int topic_common_pull_to_refresh_pull_label = 0x32070007;
        public static final int topic_common_pull_to_refresh_refreshing_label = 0x32070008;
        public static final int topic_common_pull_to_refresh_release_label = 0x32070009;
        public static final int topic_correct_car_series_tip_string = 0x3207000a;
        public static final int topic_delete_comment_tip_string = 0x3207000b;
        public static final int topic_exit_string = 0x3207000c;
        public static final int topic_input_comment_content_string = 0x3207000d;
        public static final int topic_input_comment_hint_string = 0x3207000e;
        public static final int topic_no_comment_string = 0x3207000f;
        public static final int topic_release_string = 0x32070010;
        public static final int topic_release_topic_edit_hint_string = 0x32070011;
        public static final int topic_release_topic_tip1 = 0x32070012;
        public static final int topic_release_topic_tip2 = 0x32070013;
        public static final int topic_release_topic_tip3 = 0x32070014;
        public static final int topic_report_string = 0x32070015;
        public static final int topic_select_topic_string = 0x32070016;
    }

    public static final class layout {
        public static final int topic_activity_picture_browser = 0x32030000;
        public static final int topic_activity_release_topic = 0x32030001;
        public static final int topic_activity_topic = 0x32030002;
        public static final int topic_activity_topic_card_details = 0x32030003;
        public static final int topic_activity_topic_collect = 0x32030004;
        public static final int topic_activity_topic_list = 0x32030005;
        public static final int topic_adapter_topic_desc = 0x32030006;
        public static final int topic_adapter_topic_multi_img = 0x32030007;
        public static final int topic_adapter_topic_recommend = 0x32030008;
        public static final int topic_card_bottom_layout = 0x32030009;
        public static final int topic_card_user_layout = 0x3203000a;
        public static final int topic_fragment_topic_gs = 0x3203000b;
        public static final int topic_item_comment = 0x3203000c;
        public static final int topic_item_select_release_topic_picture = 0x3203000d;
        public static final int topic_item_topic = 0x3203000e;
        public static final int topic_item_topic_detail_top = 0x3203000f;
        public static final int topic_item_topic_type = 0x32030010;
        public static final int topic_layout_bottom_dialog = 0x32030011;
        public static final int topic_layout_comment_dialog = 0x32030012;
        public static final int topic_layout_comment_like = 0x32030013;
        public static final int topic_layout_common_dialog_night_mode = 0x32030014;
        public static final int topic_layout_common_progress_dialog = 0x32030015;
        public static final int topic_layout_common_title_bar = 0x32030016;
        public static final int topic_layout_custom_toast_text = 0x32030017;
        public static final int topic_layout_custom_toast_text_ic = 0x32030018;
        public static final int topic_layout_report_dialog = 0x32030019;
        public static final int topic_view_line_e6ebf5 = 0x3203001a;
    }

    public static final class id {
        public static final int dialog_container = 0x3209005b;
        public static final int topic_bottom_bar = 0x32090003;
        public static final int topic_btn_add_car_series = 0x3209000f;
        public static final int topic_btn_add_topic = 0x3209000c;
        public static final int topic_btn_cancel = 0x32090056;
        public static final int topic_btn_close_topic = 0x32090007;
        public static final int topic_btn_left_topic = 0x32090060;
        public static final int topic_btn_like = 0x32090040;
        public static final int topic_btn_ll_comment = 0x32090058;
        public static final int topic_btn_release_topic = 0x32090008;
        public static final int topic_btn_report = 0x32090065;
        public static final int topic_btn_right_topic = 0x32090062;
        public static final int topic_card_bottom_comment = 0x32090035;
        public static final int topic_card_bottom_like = 0x32090034;
        public static final int topic_card_bottom_tag = 0x32090033;
        public static final int topic_card_error_view = 0x32090014;
        public static final int topic_card_header = 0x32090037;
        public static final int topic_card_more_btn = 0x3209003a;
        public static final int topic_card_multi_img_content = 0x32090021;
        public static final int topic_card_multi_img_ninegridlayout = 0x32090022;
        public static final int topic_card_multi_rootview = 0x32090020;
        public static final int topic_card_publish_button = 0x3209003d;
        public static final int topic_card_publish_time = 0x32090039;
        public static final int topic_card_user_layout = 0x32090036;
        public static final int topic_card_user_name = 0x32090038;
        public static final int topic_collect_card_error_view = 0x32090017;
        public static final int topic_collect_card_publish_button = 0x32090018;
        public static final int topic_collect_card_topic_count = 0x3209001d;
        public static final int topic_collect_card_topic_desc = 0x3209001f;
        public static final int topic_collect_card_topic_img = 0x3209001b;
        public static final int topic_collect_card_topic_name = 0x3209001c;
        public static final int topic_collect_card_topic_view_count = 0x3209001e;
        public static final int topic_collect_fragment_recyclerview = 0x32090016;
        public static final int topic_collect_ptr_framelayout = 0x32090015;
        public static final int topic_content = 0x3209004e;
        public static final int topic_edit_comment = 0x32090057;
        public static final int topic_edit_input = 0x32090009;
        public static final int topic_fifth_item = 0x32090030;
        public static final int topic_first_item = 0x32090024;
        public static final int topic_forth_item = 0x3209002d;
        public static final int topic_fragment_container = 0x32090012;
        public static final int topic_fragment_recyclerview = 0x3209003c;
        public static final int topic_img_comment = 0x32090043;
        public static final int topic_img_head = 0x3209003e;
        public static final int topic_img_icon = 0x32090064;
        public static final int topic_img_like = 0x3209005a;
        public static final int topic_img_nine_view = 0x3209004f;
        public static final int topic_img_reply = 0x32090047;
        public static final int topic_img_select = 0x3209004a;
        public static final int topic_img_topic = 0x3209004b;
        public static final int topic_layout_customer = 0x32090055;
        public static final int topic_ll_no_comment = 0x32090052;
        public static final int topic_loading_image = 0x3209005c;
        public static final int topic_loading_progress_view = 0x3209005d;
        public static final int topic_message = 0x3209005e;
        public static final int topic_picture_browser_rootview = 0x32090000;
        public static final int topic_picture_content_browser = 0x32090001;
        public static final int topic_picture_content_download = 0x32090004;
        public static final int topic_picture_content_share = 0x32090005;
        public static final int topic_picture_content_title = 0x32090002;
        public static final int topic_ptr_framelayout = 0x3209003b;
        public static final int topic_recommend_ll = 0x32090023;
        public static final int topic_recommend_topic_fifth_item_img = 0x32090031;
        public static final int topic_recommend_topic_fifth_item_text = 0x32090032;
        public static final int topic_recommend_topic_first_item_img = 0x32090025;
        public static final int topic_recommend_topic_first_item_text = 0x32090026;
        public static final int topic_recommend_topic_forth_item_img = 0x3209002e;
        public static final int topic_recommend_topic_forth_item_text = 0x3209002f;
        public static final int topic_recommend_topic_second_item_img = 0x32090028;
        public static final int topic_recommend_topic_second_item_text = 0x32090029;
        public static final int topic_recommend_topic_third_item_img = 0x3209002b;
        public static final int topic_recommend_topic_third_item_text = 0x3209002c;
        public static final int topic_recycler_view = 0x3209000b;
        public static final int topic_root_view = 0x32090019;
        public static final int topic_second_item = 0x32090027;
        public static final int topic_share_drawer = 0x32090006;
        public static final int topic_third_item = 0x3209002a;
        public static final int topic_title_bar = 0x3209005f;
        public static final int topic_title_bar_topic = 0x32090013;
        public static final int topic_tv_add_car_series_name = 0x32090010;
        public static final int topic_tv_add_topic_name = 0x3209000d;
        public static final int topic_tv_add_topic_type = 0x32090054;
        public static final int topic_tv_browse_num = 0x32090050;
        public static final int topic_tv_comment_content = 0x32090042;
        public static final int topic_tv_comment_num = 0x32090059;
        public static final int topic_tv_input_num = 0x3209000a;
        public static final int topic_tv_like_num = 0x32090041;
        public static final int topic_tv_message = 0x32090063;
        public static final int topic_tv_name = 0x3209003f;
        public static final int topic_tv_participants_num = 0x3209004d;
        public static final int topic_tv_reply_content = 0x32090046;
        public static final int topic_tv_reply_name = 0x32090045;
        public static final int topic_tv_time = 0x32090049;
        public static final int topic_tv_title = 0x32090061;
        public static final int topic_tv_topic_name = 0x3209004c;
        public static final int topic_type_recycler_view = 0x3209001a;
        public static final int topic_view = 0x32090053;
        public static final int topic_view_add_car_series_tip = 0x32090011;
        public static final int topic_view_add_topic_tip = 0x3209000e;
        public static final int topic_view_comment = 0x32090051;
        public static final int topic_view_delete = 0x32090048;
        public static final int topic_view_reply = 0x32090044;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x32020000;
        public static final int topic_bg_circle_ff6600 = 0x32020001;
        public static final int topic_bg_common_dialog_loading = 0x32020002;
        public static final int topic_bg_common_loading_progressbar = 0x32020003;
        public static final int topic_bg_enable_r_4_0055ff_f1f3f6 = 0x32020004;
        public static final int topic_bg_icon_like_select = 0x32020005;
        public static final int topic_bg_r_4_0055ff = 0x32020006;
        public static final int topic_bg_r_4_f1f3f6 = 0x32020007;
        public static final int topic_bg_r_4_f8f9fc = 0x32020008;
        public static final int topic_bg_r_8_black = 0x32020009;
        public static final int topic_bg_r_t_rl_16dp_white = 0x3202000a;
        public static final int topic_bg_selector_0055ff_white = 0x3202000b;
        public static final int topic_bo_common_night_dialog = 0x3202000c;
        public static final int topic_btn_add_black = 0x3202000d;
        public static final int topic_btn_back_black = 0x3202000e;
        public static final int topic_btn_close_black = 0x3202000f;
        public static final int topic_btn_edit_black = 0x32020010;
        public static final int topic_btn_more_black = 0x32020011;
        public static final int topic_card_bottom_commend = 0x32020012;
        public static final int topic_card_bottom_like_normal = 0x32020013;
        public static final int topic_card_bottom_like_select = 0x32020014;
        public static final int topic_card_bottom_tag = 0x32020015;
        public static final int topic_card_bottom_tag_bg = 0x32020016;
        public static final int topic_card_close_img = 0x32020017;
        public static final int topic_card_open_img = 0x32020018;
        public static final int topic_default_big = 0x32020019;
        public static final int topic_default_big_black = 0x3202001a;
        public static final int topic_default_header_male = 0x3202001b;
        public static final int topic_default_small = 0x3202001c;
        public static final int topic_download_white = 0x3202001d;
        public static final int topic_edit_cursor_drawable = 0x3202001e;
        public static final int topic_icon_add_picture = 0x3202001f;
        public static final int topic_icon_check_mark_white = 0x32020020;
        public static final int topic_icon_cross_white = 0x32020021;
        public static final int topic_icon_delete_gray = 0x32020022;
        public static final int topic_icon_err = 0x32020023;
        public static final int topic_icon_no_comment = 0x32020024;
        public static final int topic_icon_notice_blue = 0x32020025;
        public static final int topic_icon_right_gray = 0x32020026;
        public static final int topic_img_publish = 0x32020027;
        public static final int topic_nav_icon_close = 0x32020028;
        public static final int topic_recomend_topic_text_gradient_bg = 0x32020029;
        public static final int topic_recomend_topic_text_gradient_bg_nocorner = 0x3202002a;
        public static final int topic_share_icon = 0x3202002b;
        public static final int topic_view_close_img = 0x3202002c;
        public static final int topic_view_open_img = 0x3202002d;
    }

    public static final class dimen {
        public static final int topic_text_size_10 = 0x32060000;
        public static final int topic_text_size_11 = 0x32060001;
        public static final int topic_text_size_12 = 0x32060002;
        public static final int topic_text_size_13 = 0x32060003;
        public static final int topic_text_size_14 = 0x32060004;
        public static final int topic_text_size_15 = 0x32060005;
        public static final int topic_text_size_16 = 0x32060006;
        public static final int topic_text_size_17 = 0x32060007;
        public static final int topic_text_size_18 = 0x32060008;
        public static final int topic_text_size_19 = 0x32060009;
        public static final int topic_text_size_20 = 0x3206000a;
        public static final int topic_text_size_9 = 0x3206000b;
    }

    public static final class color {
        public static final int topic_bg_color_0055FF = 0x32050000;
        public static final int topic_bg_color_80000000 = 0x32050001;
        public static final int topic_bg_color_E6EBF5 = 0x32050002;
        public static final int topic_bg_color_F1F3F6 = 0x32050003;
        public static final int topic_bg_color_F8F9FA = 0x32050004;
        public static final int topic_bg_color_F8F9FC = 0x32050005;
        public static final int topic_bg_color_FF6600 = 0x32050006;
        public static final int topic_black = 0x32050007;
        public static final int topic_color_801b1b1b = 0x32050008;
        public static final int topic_color_ff0055ff = 0x32050009;
        public static final int topic_text_color_0055FF = 0x3205000a;
        public static final int topic_text_color_111E36 = 0x3205000b;
        public static final int topic_text_color_666D7F = 0x3205000c;
        public static final int topic_text_color_C5CAD4 = 0x3205000d;
        public static final int topic_text_color_FF6600 = 0x3205000e;
        public static final int topic_text_color_enable_white_c5cad4 = 0x32050014;
        public static final int topic_text_color_selector_0055ff_666d7f = 0x32050015;
        public static final int topic_text_color_tip = 0x3205000f;
        public static final int topic_text_default_color = 0x32050010;
        public static final int topic_transparent = 0x32050011;
        public static final int topic_white = 0x32050012;
        public static final int transperant = 0x32050013;
    }

    public static final class attr {
    }

    public static final class anim {
        public static final int topic_bottom_sheet_in = 0x32040000;
        public static final int topic_bottom_sheet_out = 0x32040001;
        public static final int topic_comment_dialog_bottom_in = 0x32040002;
        public static final int topic_comment_dialog_bottom_out = 0x32040003;
    }
}
