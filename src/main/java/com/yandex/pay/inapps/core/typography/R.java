package com.yandex.pay.inapps.core.typography;

public final class R {
  private R() {
  }

  public static final class dimen {
    public static final int ypay_avatar_size_large = 2131166331;

    public static final int ypay_avatar_size_max = 2131166332;

    public static final int ypay_avatar_size_medium = 2131166333;

    public static final int ypay_avatar_size_small = 2131166334;

    public static final int ypay_back_button_height = 2131166335;

    public static final int ypay_back_button_margin_top_card = 2131166336;

    public static final int ypay_back_button_margin_top_fullscreen = 2131166337;

    public static final int ypay_back_button_min_width = 2131166338;

    public static final int ypay_bank_icon_height_large = 2131166339;

    public static final int ypay_bank_icon_height_medium = 2131166340;

    public static final int ypay_bank_icon_height_small = 2131166341;

    public static final int ypay_bank_icon_width_large = 2131166342;

    public static final int ypay_bank_icon_width_medium = 2131166343;

    public static final int ypay_bank_icon_width_small = 2131166344;

    public static final int ypay_bottom_sheet_inset_height = 2131166345;

    public static final int ypay_bottom_sheet_peek_height_min = 2131166346;

    public static final int ypay_bottomsheet_top_handle = 2131166347;

    public static final int ypay_button_corner_radius = 2131166348;

    public static final int ypay_button_height = 2131166349;

    public static final int ypay_button_min_width = 2131166350;

    public static final int ypay_card_cvv_input_width = 2131166351;

    public static final int ypay_card_expiration_date_input_width = 2131166352;

    public static final int ypay_card_header_item_top_margin = 2131166353;

    public static final int ypay_card_item_height = 2131166354;

    public static final int ypay_card_list_bg_corner_radius = 2131166355;

    public static final int ypay_card_list_body_margin = 2131166356;

    public static final int ypay_card_list_logo_size = 2131166357;

    public static final int ypay_card_list_radio_size = 2131166358;

    public static final int ypay_card_number_input_collapsed_width = 2131166359;

    public static final int ypay_carousel_item_internal_border = 2131166360;

    public static final int ypay_cashback_screen_content_top_margin = 2131166361;

    public static final int ypay_checkbox_borders_radius = 2131166362;

    public static final int ypay_clickable_icon_padding = 2131166363;

    public static final int ypay_clickable_icon_size = 2131166364;

    public static final int ypay_component_float_button_icon_shadow_compensation = 2131166365;

    public static final int ypay_corner_radius = 2131166366;

    public static final int ypay_cornerradius_badge_background = 2131166367;

    public static final int ypay_cornerradius_button = 2131166368;

    public static final int ypay_cornerradius_button_small = 2131166369;

    public static final int ypay_cornerradius_nfc_card_badge_background = 2131166370;

    public static final int ypay_cornerradius_tip_background = 2131166371;

    public static final int ypay_dashboard_user_avatar = 2131166372;

    public static final int ypay_edit_contact_title_top_margin = 2131166373;

    public static final int ypay_edit_text_height = 2131166374;

    public static final int ypay_elevation_badgeview = 2131166375;

    public static final int ypay_error_screen_image_height = 2131166376;

    public static final int ypay_error_screen_image_height_small = 2131166377;

    public static final int ypay_error_screen_image_width = 2131166378;

    public static final int ypay_feedback_content_margin_bottom = 2131166379;

    public static final int ypay_feedback_content_margin_top = 2131166380;

    public static final int ypay_feedback_progress_icon_size = 2131166381;

    public static final int ypay_grid_1 = 2131166382;

    public static final int ypay_grid_10 = 2131166383;

    public static final int ypay_grid_106 = 2131166384;

    public static final int ypay_grid_12 = 2131166385;

    public static final int ypay_grid_122 = 2131166386;

    public static final int ypay_grid_124 = 2131166387;

    public static final int ypay_grid_130 = 2131166388;

    public static final int ypay_grid_132 = 2131166389;

    public static final int ypay_grid_134 = 2131166390;

    public static final int ypay_grid_138 = 2131166391;

    public static final int ypay_grid_14 = 2131166392;

    public static final int ypay_grid_142 = 2131166393;

    public static final int ypay_grid_16 = 2131166394;

    public static final int ypay_grid_168 = 2131166395;

    public static final int ypay_grid_18 = 2131166396;

    public static final int ypay_grid_2 = 2131166397;

    public static final int ypay_grid_20 = 2131166398;

    public static final int ypay_grid_22 = 2131166399;

    public static final int ypay_grid_24 = 2131166400;

    public static final int ypay_grid_26 = 2131166401;

    public static final int ypay_grid_268 = 2131166402;

    public static final int ypay_grid_28 = 2131166403;

    public static final int ypay_grid_30 = 2131166404;

    public static final int ypay_grid_300 = 2131166405;

    public static final int ypay_grid_32 = 2131166406;

    public static final int ypay_grid_36 = 2131166407;

    public static final int ypay_grid_4 = 2131166408;

    public static final int ypay_grid_40 = 2131166409;

    public static final int ypay_grid_48 = 2131166410;

    public static final int ypay_grid_52 = 2131166411;

    public static final int ypay_grid_56 = 2131166412;

    public static final int ypay_grid_6 = 2131166413;

    public static final int ypay_grid_60 = 2131166414;

    public static final int ypay_grid_64 = 2131166415;

    public static final int ypay_grid_7 = 2131166416;

    public static final int ypay_grid_72 = 2131166417;

    public static final int ypay_grid_8 = 2131166418;

    public static final int ypay_grid_84 = 2131166419;

    public static final int ypay_grid_90 = 2131166420;

    public static final int ypay_grid_96 = 2131166421;

    public static final int ypay_grid_empty = 2131166422;

    public static final int ypay_grip_height = 2131166423;

    public static final int ypay_grip_margin_top = 2131166424;

    public static final int ypay_grip_width = 2131166425;

    public static final int ypay_height_input_cursor_upgrade = 2131166426;

    public static final int ypay_height_moneyinput_cursor = 2131166427;

    public static final int ypay_height_replenishsuggest_valuemin = 2131166428;

    public static final int ypay_host_app_icon_size = 2131166429;

    public static final int ypay_host_circle_card_corner_radius = 2131166430;

    public static final int ypay_icon_size = 2131166431;

    public static final int ypay_item_backend_feedback_info_margin = 2131166432;

    public static final int ypay_license_agreement_height = 2131166433;

    public static final int ypay_loadable_input_background_radius = 2131166434;

    public static final int ypay_loadable_input_divider_alpha_focused = 2131166435;

    public static final int ypay_loadable_input_divider_alpha_no_focus = 2131166436;

    public static final int ypay_loadable_input_empty_label_text_size = 2131166437;

    public static final int ypay_loadable_input_error_alpha = 2131166438;

    public static final int ypay_loadable_input_icon_padding = 2131166439;

    public static final int ypay_loadable_input_icon_size = 2131166440;

    public static final int ypay_loadable_input_label_alpha = 2131166441;

    public static final int ypay_loadable_input_label_text_size = 2131166442;

    public static final int ypay_loadable_input_padding_top_helper_text = 2131166443;

    public static final int ypay_loadable_input_top_padding = 2131166444;

    public static final int ypay_loadable_input_wiggle_start_translation = 2131166445;

    public static final int ypay_loadable_input_with_background_padding_horizontal = 2131166446;

    public static final int ypay_login_onboarding_button_top_margin = 2131166447;

    public static final int ypay_login_onboarding_merchant_name_top_margin = 2131166448;

    public static final int ypay_logo_height_large = 2131166449;

    public static final int ypay_logo_height_max = 2131166450;

    public static final int ypay_logo_height_medium = 2131166451;

    public static final int ypay_logo_height_min = 2131166452;

    public static final int ypay_logo_height_small = 2131166453;

    public static final int ypay_logo_width_large = 2131166454;

    public static final int ypay_logo_width_max = 2131166455;

    public static final int ypay_logo_width_max_width_with_percent = 2131166456;

    public static final int ypay_logo_width_medium = 2131166457;

    public static final int ypay_logo_width_min = 2131166458;

    public static final int ypay_logo_width_small = 2131166459;

    public static final int ypay_margin_itemlist_textstart = 2131166460;

    public static final int ypay_margin_moneyinput_signstart = 2131166461;

    public static final int ypay_margin_replanishsuggest_end = 2131166462;

    public static final int ypay_margin_replanishsuggest_top = 2131166463;

    public static final int ypay_margin_replenishsuggest_valueend = 2131166464;

    public static final int ypay_margin_replenishsuggest_valuetop = 2131166465;

    public static final int ypay_match_constraints = 2131166466;

    public static final int ypay_modal_view_corner_radius = 2131166467;

    public static final int ypay_modal_view_default_elevation = 2131166468;

    public static final int ypay_mu_1 = 2131166469;

    public static final int ypay_mu_1_5 = 2131166470;

    public static final int ypay_mu_1_5_minus = 2131166471;

    public static final int ypay_mu_3 = 2131166472;

    public static final int ypay_nfc_card_badgeview_margin_top = 2131166473;

    public static final int ypay_number_option_background_radius = 2131166474;

    public static final int ypay_padding_badgeview_icon_margin = 2131166475;

    public static final int ypay_padding_badgeview_text_end_margin = 2131166476;

    public static final int ypay_padding_base_screen = 2131166477;

    public static final int ypay_padding_nfc_card_badgeview_icon_margin = 2131166478;

    public static final int ypay_padding_nfc_card_badgeview_text_end_margin = 2131166479;

    public static final int ypay_padding_replenishsuggest_valueend = 2131166480;

    public static final int ypay_padding_upgrade_screen = 2131166481;

    public static final int ypay_padding_upgrade_screen_info = 2131166482;

    public static final int ypay_payment_carousel_item_height = 2131166483;

    public static final int ypay_payment_carousel_item_width = 2131166484;

    public static final int ypay_plus_points_icon_size = 2131166485;

    public static final int ypay_plus_points_view_elevation = 2131166486;

    public static final int ypay_plus_points_view_horizontal_padding = 2131166487;

    public static final int ypay_plus_points_view_radius = 2131166488;

    public static final int ypay_plus_points_view_trial_item = 2131166489;

    public static final int ypay_plus_points_view_vertical_padding = 2131166490;

    public static final int ypay_plus_trial_view_height = 2131166491;

    public static final int ypay_plus_view_height = 2131166492;

    public static final int ypay_popup_login_height = 2131166493;

    public static final int ypay_popup_login_width = 2131166494;

    public static final int ypay_prize_progress_bar_thickness = 2131166495;

    public static final int ypay_product_card_balance_spoiler_height = 2131166496;

    public static final int ypay_product_card_balance_spoiler_width = 2131166497;

    public static final int ypay_product_card_corner_radius = 2131166498;

    public static final int ypay_product_card_horizontal_margin = 2131166499;

    public static final int ypay_product_card_icon_size = 2131166500;

    public static final int ypay_product_card_items_distance = 2131166501;

    public static final int ypay_product_card_title_start_margin = 2131166502;

    public static final int ypay_product_card_title_to_balance_margin = 2131166503;

    public static final int ypay_product_card_title_top_margin = 2131166504;

    public static final int ypay_product_card_view_ratio = 2131166505;

    public static final int ypay_qr_reader_minimal_bottom_offset = 2131166506;

    public static final int ypay_remove_contact_dialog_accept_button_top_margin = 2131166507;

    public static final int ypay_remove_contact_dialog_bottom_padding = 2131166508;

    public static final int ypay_remove_contact_dialog_horizontal_margin = 2131166509;

    public static final int ypay_remove_contact_dialog_top_padding = 2131166510;

    public static final int ypay_root_card_draggable_area = 2131166511;

    public static final int ypay_root_card_inset_height = 2131166512;

    public static final int ypay_screen_footer_space = 2131166513;

    public static final int ypay_screen_footer_space_error_view = 2131166514;

    public static final int ypay_screen_horizontal_space = 2131166515;

    public static final int ypay_screen_horizontal_space_small = 2131166516;

    public static final int ypay_screen_horizontal_space_small_half = 2131166517;

    public static final int ypay_shimmer_cart_info_height = 2131166518;

    public static final int ypay_shimmer_cart_info_width = 2131166519;

    public static final int ypay_shimmer_cart_sum_height = 2131166520;

    public static final int ypay_shimmer_cart_sum_width = 2131166521;

    public static final int ypay_shimmer_license_height = 2131166522;

    public static final int ypay_shimmer_license_long_width = 2131166523;

    public static final int ypay_shimmer_license_short_width = 2131166524;

    public static final int ypay_size_progress_indicator = 2131166525;

    public static final int ypay_sliding_view_top_inset_height = 2131166526;

    public static final int ypay_snackbar_elevation = 2131166527;

    public static final int ypay_snackbar_margin_horizontal = 2131166528;

    public static final int ypay_snackbar_margin_top = 2131166529;

    public static final int ypay_switch_height = 2131166530;

    public static final int ypay_switch_padding_horizontal = 2131166531;

    public static final int ypay_switch_padding_vertical = 2131166532;

    public static final int ypay_switch_thumb_size = 2131166533;

    public static final int ypay_switch_toggle_height = 2131166534;

    public static final int ypay_switch_toggle_thumb_padding = 2131166535;

    public static final int ypay_switch_toggle_width = 2131166536;

    public static final int ypay_switch_track_height = 2131166537;

    public static final int ypay_switch_track_width = 2131166538;

    public static final int ypay_switch_width = 2131166539;

    public static final int ypay_text_1 = 2131166540;

    public static final int ypay_text_10 = 2131166541;

    public static final int ypay_text_11 = 2131166542;

    public static final int ypay_text_12 = 2131166543;

    public static final int ypay_text_122 = 2131166544;

    public static final int ypay_text_124 = 2131166545;

    public static final int ypay_text_13 = 2131166546;

    public static final int ypay_text_132 = 2131166547;

    public static final int ypay_text_134 = 2131166548;

    public static final int ypay_text_138 = 2131166549;

    public static final int ypay_text_14 = 2131166550;

    public static final int ypay_text_142 = 2131166551;

    public static final int ypay_text_16 = 2131166552;

    public static final int ypay_text_168 = 2131166553;

    public static final int ypay_text_18 = 2131166554;

    public static final int ypay_text_2 = 2131166555;

    public static final int ypay_text_20 = 2131166556;

    public static final int ypay_text_22 = 2131166557;

    public static final int ypay_text_24 = 2131166558;

    public static final int ypay_text_26 = 2131166559;

    public static final int ypay_text_268 = 2131166560;

    public static final int ypay_text_28 = 2131166561;

    public static final int ypay_text_3 = 2131166562;

    public static final int ypay_text_30 = 2131166563;

    public static final int ypay_text_300 = 2131166564;

    public static final int ypay_text_32 = 2131166565;

    public static final int ypay_text_34 = 2131166566;

    public static final int ypay_text_36 = 2131166567;

    public static final int ypay_text_4 = 2131166568;

    public static final int ypay_text_40 = 2131166569;

    public static final int ypay_text_44 = 2131166570;

    public static final int ypay_text_48 = 2131166571;

    public static final int ypay_text_52 = 2131166572;

    public static final int ypay_text_56 = 2131166573;

    public static final int ypay_text_6 = 2131166574;

    public static final int ypay_text_60 = 2131166575;

    public static final int ypay_text_64 = 2131166576;

    public static final int ypay_text_7 = 2131166577;

    public static final int ypay_text_72 = 2131166578;

    public static final int ypay_text_8 = 2131166579;

    public static final int ypay_text_84 = 2131166580;

    public static final int ypay_text_90 = 2131166581;

    public static final int ypay_text_96 = 2131166582;

    public static final int ypay_text_empty = 2131166583;

    public static final int ypay_text_neg_1 = 2131166584;

    public static final int ypay_text_neg_2 = 2131166585;

    public static final int ypay_text_neg_3 = 2131166586;

    public static final int ypay_text_neg_4 = 2131166587;

    public static final int ypay_text_neg_5 = 2131166588;

    public static final int ypay_text_size_16 = 2131166589;

    public static final int ypay_text_size_18 = 2131166590;

    public static final int ypay_text_small_0_00 = 2131166591;

    public static final int ypay_text_small_0_05 = 2131166592;

    public static final int ypay_text_small_0_10 = 2131166593;

    public static final int ypay_text_small_0_15 = 2131166594;

    public static final int ypay_text_small_0_20 = 2131166595;

    public static final int ypay_text_small_0_25 = 2131166596;

    public static final int ypay_text_small_0_30 = 2131166597;

    public static final int ypay_text_small_0_35 = 2131166598;

    public static final int ypay_text_small_0_40 = 2131166599;

    public static final int ypay_text_small_0_45 = 2131166600;

    public static final int ypay_text_small_0_50 = 2131166601;

    public static final int ypay_text_small_0_55 = 2131166602;

    public static final int ypay_text_small_0_60 = 2131166603;

    public static final int ypay_text_small_0_65 = 2131166604;

    public static final int ypay_text_small_0_70 = 2131166605;

    public static final int ypay_text_small_0_75 = 2131166606;

    public static final int ypay_text_small_0_80 = 2131166607;

    public static final int ypay_text_small_0_85 = 2131166608;

    public static final int ypay_text_small_0_90 = 2131166609;

    public static final int ypay_text_small_0_95 = 2131166610;

    public static final int ypay_text_small_1_00 = 2131166611;

    public static final int ypay_text_small_1_05 = 2131166612;

    public static final int ypay_text_small_1_10 = 2131166613;

    public static final int ypay_text_small_1_15 = 2131166614;

    public static final int ypay_text_small_1_20 = 2131166615;

    public static final int ypay_text_small_1_25 = 2131166616;

    public static final int ypay_text_small_1_30 = 2131166617;

    public static final int ypay_text_small_1_35 = 2131166618;

    public static final int ypay_text_small_1_40 = 2131166619;

    public static final int ypay_text_small_1_45 = 2131166620;

    public static final int ypay_text_small_1_50 = 2131166621;

    public static final int ypay_text_small_1_55 = 2131166622;

    public static final int ypay_text_small_1_60 = 2131166623;

    public static final int ypay_text_small_1_65 = 2131166624;

    public static final int ypay_text_small_1_70 = 2131166625;

    public static final int ypay_text_small_1_75 = 2131166626;

    public static final int ypay_text_small_1_80 = 2131166627;

    public static final int ypay_text_small_1_85 = 2131166628;

    public static final int ypay_text_small_1_90 = 2131166629;

    public static final int ypay_text_small_1_95 = 2131166630;

    public static final int ypay_text_small_2_00 = 2131166631;

    public static final int ypay_text_small_neg_0_05 = 2131166632;

    public static final int ypay_text_small_neg_0_10 = 2131166633;

    public static final int ypay_text_small_neg_0_15 = 2131166634;

    public static final int ypay_text_small_neg_0_20 = 2131166635;

    public static final int ypay_text_small_neg_0_25 = 2131166636;

    public static final int ypay_text_small_neg_0_30 = 2131166637;

    public static final int ypay_text_small_neg_0_35 = 2131166638;

    public static final int ypay_text_small_neg_0_40 = 2131166639;

    public static final int ypay_text_small_neg_0_45 = 2131166640;

    public static final int ypay_text_small_neg_0_50 = 2131166641;

    public static final int ypay_text_small_neg_0_55 = 2131166642;

    public static final int ypay_text_small_neg_0_60 = 2131166643;

    public static final int ypay_text_small_neg_0_65 = 2131166644;

    public static final int ypay_text_small_neg_0_70 = 2131166645;

    public static final int ypay_text_small_neg_0_75 = 2131166646;

    public static final int ypay_text_small_neg_0_80 = 2131166647;

    public static final int ypay_text_small_neg_0_85 = 2131166648;

    public static final int ypay_text_small_neg_0_90 = 2131166649;

    public static final int ypay_text_small_neg_0_95 = 2131166650;

    public static final int ypay_text_small_neg_1_00 = 2131166651;

    public static final int ypay_text_small_neg_1_05 = 2131166652;

    public static final int ypay_text_small_neg_1_10 = 2131166653;

    public static final int ypay_text_small_neg_1_15 = 2131166654;

    public static final int ypay_text_small_neg_1_20 = 2131166655;

    public static final int ypay_text_small_neg_1_25 = 2131166656;

    public static final int ypay_text_small_neg_1_30 = 2131166657;

    public static final int ypay_text_small_neg_1_35 = 2131166658;

    public static final int ypay_text_small_neg_1_40 = 2131166659;

    public static final int ypay_text_small_neg_1_45 = 2131166660;

    public static final int ypay_text_small_neg_1_50 = 2131166661;

    public static final int ypay_text_small_neg_1_55 = 2131166662;

    public static final int ypay_text_small_neg_1_60 = 2131166663;

    public static final int ypay_text_small_neg_1_65 = 2131166664;

    public static final int ypay_text_small_neg_1_70 = 2131166665;

    public static final int ypay_text_small_neg_1_75 = 2131166666;

    public static final int ypay_text_small_neg_1_80 = 2131166667;

    public static final int ypay_text_small_neg_1_85 = 2131166668;

    public static final int ypay_text_small_neg_1_90 = 2131166669;

    public static final int ypay_text_small_neg_1_95 = 2131166670;

    public static final int ypay_text_small_neg_2_00 = 2131166671;

    public static final int ypay_textsize_replenishsuggest_value = 2131166672;

    public static final int ypay_thickness_progress_indicator = 2131166673;

    public static final int ypay_toolbar_icon_size = 2131166674;

    public static final int ypay_toolbar_icon_size_small = 2131166675;

    public static final int ypay_tooltip_view_horizontal_padding = 2131166676;

    public static final int ypay_tooltip_view_pointer_height = 2131166677;

    public static final int ypay_tooltip_view_pointer_width = 2131166678;

    public static final int ypay_tooltip_view_radius = 2131166679;

    public static final int ypay_topbar_constraint = 2131166680;

    public static final int ypay_topbar_logo_height = 2131166681;

    public static final int ypay_topbar_logo_width = 2131166682;

    public static final int ypay_user_split_discount_height_small = 2131166683;

    public static final int ypay_user_split_discount_width_small = 2131166684;

    public static final int ypay_width_input_cursor = 2131166685;

    public static final int ypay_width_moneyinput_cursor = 2131166686;

    public static final int ypay_width_replenishsuggest_valuemin = 2131166687;

    private dimen() {
    }
  }

  public static final class font {
    public static final int ypay_bold = 2131296266;

    public static final int ypay_medium = 2131296267;

    public static final int ypay_regular = 2131296268;

    public static final int ys_text_bold = 2131296269;

    public static final int ys_text_bold_italic = 2131296270;

    public static final int ys_text_medium = 2131296271;

    public static final int ys_text_regular = 2131296272;

    public static final int ys_text_regular_italic = 2131296273;

    private font() {
    }
  }

  public static final class integer {
    public static final int ypay_error_view_vertical_bias = 2131427421;

    private integer() {
    }
  }

  public static final class style {
    public static final int YPayTextAppearance = 2132083937;

    public static final int YPayTextAppearance_Display = 2132083938;

    public static final int YPayTextAppearance_Display_L = 2132083939;

    public static final int YPayTextAppearance_Display_M = 2132083940;

    public static final int YPayTextAppearance_Display_S = 2132083941;

    public static final int YPayTextAppearance_Heading = 2132083942;

    public static final int YPayTextAppearance_Heading_L = 2132083943;

    public static final int YPayTextAppearance_Heading_L_Medium = 2132083944;

    public static final int YPayTextAppearance_Heading_M = 2132083945;

    public static final int YPayTextAppearance_Heading_M_Medium = 2132083946;

    public static final int YPayTextAppearance_Heading_S = 2132083947;

    public static final int YPayTextAppearance_Heading_S_Medium = 2132083948;

    public static final int YPayTextAppearance_Heading_XL = 2132083949;

    public static final int YPayTextAppearance_Heading_XL_Medium = 2132083950;

    public static final int YPayTextAppearance_Heading_XS = 2132083951;

    public static final int YPayTextAppearance_Heading_XXL = 2132083952;

    public static final int YPayTextAppearance_Heading_XXL_Regular = 2132083953;

    public static final int YPayTextAppearance_Paragraph = 2132083954;

    public static final int YPayTextAppearance_Paragraph_L = 2132083955;

    public static final int YPayTextAppearance_Paragraph_M = 2132083956;

    public static final int YPayTextAppearance_Paragraph_S = 2132083957;

    public static final int YPayTextAppearance_Paragraph_S_Secondary = 2132083958;

    public static final int YPayTextAppearance_Text = 2132083959;

    public static final int YPayTextAppearance_Text_L = 2132083960;

    public static final int YPayTextAppearance_Text_L_Medium = 2132083961;

    public static final int YPayTextAppearance_Text_L_Medium_PrimaryInverted = 2132083962;

    public static final int YPayTextAppearance_Text_L_Medium_StaticWhite = 2132083963;

    public static final int YPayTextAppearance_Text_M = 2132083964;

    public static final int YPayTextAppearance_Text_M_Long = 2132083965;

    public static final int YPayTextAppearance_Text_M_Long_Negative = 2132083966;

    public static final int YPayTextAppearance_Text_M_Medium = 2132083967;

    public static final int YPayTextAppearance_Text_M_Medium_OnAccent = 2132083968;

    public static final int YPayTextAppearance_Text_M_Negative = 2132083969;

    public static final int YPayTextAppearance_Text_M_OnAccent = 2132083970;

    public static final int YPayTextAppearance_Text_M_Regular = 2132083971;

    public static final int YPayTextAppearance_Text_M_Secondary = 2132083972;

    public static final int YPayTextAppearance_Text_M_StaticWhite = 2132083973;

    public static final int YPayTextAppearance_Text_S = 2132083974;

    public static final int YPayTextAppearance_Text_SS = 2132083984;

    public static final int YPayTextAppearance_Text_SXS = 2132083985;

    public static final int YPayTextAppearance_Text_S_Error = 2132083975;

    public static final int YPayTextAppearance_Text_S_Medium = 2132083976;

    public static final int YPayTextAppearance_Text_S_Medium_Hyperlink = 2132083977;

    public static final int YPayTextAppearance_Text_S_Regular = 2132083978;

    public static final int YPayTextAppearance_Text_S_Secondary = 2132083979;

    public static final int YPayTextAppearance_Text_S_Secondary_Regular = 2132083980;

    public static final int YPayTextAppearance_Text_S_StaticWhite = 2132083981;

    public static final int YPayTextAppearance_Text_S_Subline = 2132083982;

    public static final int YPayTextAppearance_Text_S_Tertiary = 2132083983;

    public static final int YPayTextAppearance_Text_XS = 2132083986;

    public static final int YPayTextAppearance_Text_XS_Bold = 2132083987;

    public static final int YPayTextAppearance_Text_XS_Error = 2132083988;

    public static final int YPayTextAppearance_Text_XS_Medium = 2132083989;

    public static final int YPayTextAppearance_Text_XS_Quaternary = 2132083990;

    public static final int YPayTextAppearance_Text_XS_Secondary = 2132083991;

    public static final int YPayTextAppearance_Text_XS_Subline = 2132083992;

    public static final int YPayTextAppearance_Text_XXS = 2132083993;

    public static final int YPayTextAppearance_Text_XXS_Quaternary = 2132083994;

    private style() {
    }
  }
}
