/*
 * Lists annotation kinds, each pairing a string key with a fixed legal or bank page URL, and
 * resolves a key back to its kind.
 */
package com.yandex.pay.inapps.base.core.models.annotation

@Suppress("MagicNumber")
public enum class AnnotationType(public val value: String, public val link: String) {
    TERMS_OF_USE(value = "terms_of_use_link", link = "https://yandex.ru/legal/token_pay_termsofuse/"),
    CONTRACT(value = "contract_link", link = "https://yandex.ru/legal/yandexpay_b2c/"),
    /**
     * USER_AGREEMENT and CONDITION share the same link, so only their value keys tell them apart.
     */
    USER_AGREEMENT(value = "user_agreement_link", link = "https://yandex.ru/legal/yandex_split/"),
    THIRD_PARTY(value = "third_party_link", link = "https://yandex.ru/legal/yandex_split/#index__7"),
    CONDITION(value = "condition_link", link = "https://yandex.ru/legal/yandex_split/"),
    TERMS(value = "terms_link", link = "https://yandex.ru/legal/bank_sbp_token/"),
    BANK_APP(value = "bank_app_link", link = "https://bank.yandex.ru"),
    SPLIT_DISCOUNT_TERMS_OF_PROMOTION(
        value = "terms_of_the_promotion",
        link = "https://yandex.ru/legal/split_discount/",
    );

    public companion object {
        /**
         * Does a linear, case-sensitive match on value and returns null for unknown keys:
         * "terms_link" gives TERMS, while "TERMS" gives null.
         */
        public fun fromString(value: String): AnnotationType? = AnnotationType.entries.find { it.value == value }
    }
}
