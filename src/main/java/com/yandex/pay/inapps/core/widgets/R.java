package com.yandex.pay.inapps.core.widgets;

public final class R {

    private R() {}

    public static final class attr {
        public static final int ypay_background_color = 2130970109;
        public static final int ypay_background_drawable = 2130970110;
        public static final int ypay_radius = 2130970116;
        public static final int ypay_selected_border_color = 2130970117;
        public static final int ypay_text = 2130970118;

        private attr() {}
    }

    public static final class drawable {
        public static final int ypay_bg_checkbox_checked = 2131231753;
        public static final int ypay_bg_checkbox_unchecked = 2131231754;
        public static final int ypay_bg_fade = 2131231762;
        public static final int ypay_bg_switch_thumb = 2131231780;
        public static final int ypay_bg_switch_track = 2131231781;
        public static final int ypay_bg_tooltip = 2131231782;
        public static final int ypay_ic_tooltip_pointer = 2131231885;

        private drawable() {}
    }

    public static final class id {
        public static final int PlusButton = 2131361799;
        public static final int icon = 2131362292;
        public static final int limitInfo = 2131362569;
        public static final int recyclerView = 2131362937;
        public static final int trialToggle = 2131363106;
        public static final int yPayAccruedPointsTitle = 2131363152;
        public static final int yPayAccruedPointsTitle2 = 2131363153;
        public static final int yPayCashbackLinearLayoutHeader = 2131363154;
        public static final int yPayCashbackLinearLayoutHeader2 = 2131363155;
        public static final int yPayContainerPlusButton = 2131363156;
        public static final int yPaySeparator = 2131363158;
        public static final int yPayTitleText = 2131363162;
        public static final int ypayCardContainerMain = 2131363196;
        public static final int ypayCardInfo = 2131363199;
        public static final int ypayCardLogo = 2131363203;
        public static final int ypayCardNetworkLast4 = 2131363204;
        public static final int ypayCardSmallData = 2131363206;
        public static final int ypayCarouselCardCashback = 2131363207;
        public static final int ypayCarouselCardLogo = 2131363208;
        public static final int ypayCarouselCardName = 2131363209;
        public static final int ypayCarouselCardNetworkWithLast4 = 2131363210;
        public static final int ypayCarouselItemCardImageBankLogo = 2131363211;
        public static final int ypayCarouselItemCardTextBankName = 2131363212;
        public static final int ypayCarouselItemCardTextCardInfo = 2131363213;
        public static final int ypayCarouselItemLoginImageArrow = 2131363214;
        public static final int ypayCarouselItemLoginImageAvatar = 2131363215;
        public static final int ypayCarouselItemLoginTextLogin = 2131363216;
        public static final int ypayCarouselItemNewCardImage = 2131363217;
        public static final int ypayCarouselItemNewCardSubtitle = 2131363218;
        public static final int ypayCarouselItemNewCardText = 2131363219;
        public static final int ypayCarouselItemNewSbpImage = 2131363220;
        public static final int ypayCarouselItemNewSbpText = 2131363221;
        public static final int ypayCarouselItemNewSbpTextSubtitle = 2131363222;
        public static final int ypayCarouselItemPayCardImageBankLogo = 2131363223;
        public static final int ypayCarouselItemPayCardTextBankName = 2131363224;
        public static final int ypayCarouselItemPayCardTextCardInfo = 2131363225;
        public static final int ypayCarouselItemSbpImageBankLogo = 2131363226;
        public static final int ypayCarouselItemSbpImageLogo = 2131363227;
        public static final int ypayCarouselItemSbpTextBankName = 2131363228;
        public static final int ypayCarouselItemSbpTextSubtitle = 2131363229;
        public static final int ypayCarouselNewCardCashback = 2131363230;
        public static final int ypayCarouselNewPaymentTokenCashback = 2131363231;
        public static final int ypayCarouselNewPaymentTokenData = 2131363232;
        public static final int ypayCarouselNewPaymentTokenLogo = 2131363233;
        public static final int ypayCarouselNewPaymentTokenTitle = 2131363234;
        public static final int ypayCarouselSbp = 2131363235;
        public static final int ypayCarouselSbpBankName = 2131363236;
        public static final int ypayCarouselSbpCashback = 2131363237;
        public static final int ypayCarouselSbpContainerMain = 2131363238;
        public static final int ypayCarouselSbpContent = 2131363239;
        public static final int ypayCarouselSbpLogo = 2131363240;
        public static final int ypayCarouselSbpTokenData = 2131363241;
        public static final int ypayCashbackBadge = 2131363249;
        public static final int ypayCashbackLimitBox = 2131363250;
        public static final int ypayInappItemContainer = 2131363282;
        public static final int ypayInappssBackgroundSelectionBorder = 2131363306;
        public static final int ypayInappssBackgroundView = 2131363307;
        public static final int ypayItemBankArrow = 2131363313;
        public static final int ypayItemBankContainerRoot = 2131363314;
        public static final int ypayItemBankLogo = 2131363315;
        public static final int ypayItemBankTitle = 2131363316;
        public static final int ypayItemCardContent = 2131363317;
        public static final int ypayItemPayCardContent = 2131363318;
        public static final int ypayLinearlayout = 2131363321;
        public static final int ypayPlusCardContainerMain = 2131363351;
        public static final int ypayPlusNewCardData = 2131363352;
        public static final int ypayRadioAccessoryState = 2131363360;
        public static final int ypayRecyclerBankList = 2131363361;
        public static final int ypaySbpTokenBadgeCashback = 2131363372;
        public static final int ypaySbpTokenLogo = 2131363373;
        public static final int ypaySbpTokenRadioAccessory = 2131363374;
        public static final int ypaySbpTokenSubtitle = 2131363375;
        public static final int ypaySbpTokenTitle = 2131363376;
        public static final int ypaySeparator = 2131363377;
        public static final int ypaySplitDiscountText = 2131363384;
        public static final int ypaySplitImageContainerRoot = 2131363385;
        public static final int ypaySplitImageLeftEar = 2131363386;
        public static final int ypaySplitImageRightEar = 2131363387;
        public static final int ypayTextBankLetter = 2131363399;
        public static final int ypayTextview = 2131363406;
        public static final int ypayTooltipPointer = 2131363407;
        public static final int ypayTooltipText = 2131363408;
        public static final int ypayViewBankShimmerLogo = 2131363412;
        public static final int ypayViewBankShimmerText = 2131363413;
        public static final int ypay_badge_image = 2131363427;
        public static final int ypay_badge_main_container = 2131363428;
        public static final int ypay_badge_text = 2131363429;
        public static final int ypay_container_mainbutton = 2131363474;
        public static final int ypay_image_arrow_navigation = 2131363504;
        public static final int ypay_image_plus = 2131363505;
        public static final int ypay_plus_point_return_why = 2131363537;
        public static final int ypay_plus_points_return = 2131363538;
        public static final int ypay_title_return = 2131363586;
        public static final int ypay_title_subtext = 2131363587;
        public static final int ypay_title_text = 2131363588;

        private id() {}
    }

    public static final class layout {

        public static final int ypay_badge_plus_points = 2131558850;
        public static final int ypay_base_bank_payment_token_delegate = 2131558851;
        public static final int ypay_base_card_delegate = 2131558852;
        public static final int ypay_carousel_bank_payment_token_delegate = 2131558853;
        public static final int ypay_carousel_card_delegate = 2131558854;
        public static final int ypay_carousel_new_bank_payment_token_delegate = 2131558855;
        public static final int ypay_carousel_new_card_delegate = 2131558856;
        public static final int ypay_item_bank_delegate = 2131558889;
        public static final int ypay_item_bank_shimmer_delegate = 2131558890;
        public static final int ypay_item_banks_by_letter_delegate = 2131558891;
        public static final int ypay_item_carousel_content_card = 2131558892;
        public static final int ypay_item_carousel_content_login = 2131558893;
        public static final int ypay_item_carousel_content_new_card = 2131558894;
        public static final int ypay_item_carousel_content_new_sbp = 2131558895;
        public static final int ypay_item_carousel_content_pay_card = 2131558896;
        public static final int ypay_item_carousel_content_sbp = 2131558897;
        public static final int ypay_item_cashback_paycard_info = 2131558906;
        public static final int ypay_item_cashback_plus_card_info = 2131558907;
        public static final int ypay_item_payment_methods_binded_sbp = 2131558922;
        public static final int ypay_item_payment_methods_card = 2131558923;
        public static final int ypay_item_payment_methods_login = 2131558924;
        public static final int ypay_item_payment_methods_new_card = 2131558925;
        public static final int ypay_item_payment_methods_new_sbp = 2131558926;
        public static final int ypay_item_payment_methods_pay_card = 2131558927;
        public static final int ypay_payment_methods_carousel = 2131558946;
        public static final int ypay_start_plus_button = 2131558947;
        public static final int ypay_view_bank_shimmer = 2131558948;
        public static final int ypay_view_basement_plus = 2131558949;
        public static final int ypay_view_main_button = 2131558963;
        public static final int ypay_view_payment_methods_selectable_item = 2131558965;
        public static final int ypay_view_tooltip = 2131558973;
        public static final int ypay_view_trial_plus = 2131558974;
        public static final int ypay_view_user_split_discount = 2131558975;


        private layout() {}
    }

    public static final class styleable {

        public static final int PaymentMethodSelectableView_ypay_background_color = 0x00000000;
        public static final int PaymentMethodSelectableView_ypay_background_drawable = 0x00000001;
        public static final int PaymentMethodSelectableView_ypay_selected_border_color = 0x00000002;
        public static final int TooltipView_ypay_radius = 0x00000000;
        public static final int TooltipView_ypay_text = 0x00000001;

        public static final int[] PaymentMethodSelectableView = {
                R.attr.ypay_background_color, R.attr.ypay_background_drawable, R.attr.ypay_selected_border_color
        };
        public static final int[] TooltipView = {
                R.attr.ypay_radius, R.attr.ypay_text
        };

        private styleable() {}
    }
}
