package com.yandex.pay.inapps.core.navigation;

public final class R {
    private R() {}

    public static final class id {
        public static final int ypay_bottomsheet_container = 2131363434;
        public static final int ypay_bottomsheet_fragment_container = 2131363435;
        public static final int ypay_container = 2131363472;

        private id() {}
    }
}
