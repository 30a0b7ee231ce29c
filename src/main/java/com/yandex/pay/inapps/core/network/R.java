package com.yandex.pay.inapps.core.network;

public final class R {
    private R() {}

    public static final class raw {
        public static final int yandexpay_bindings_key_prod = 2131951629;
        public static final int yandexpay_bindings_key_stage = 2131951630;

        private raw() {}
    }
}
