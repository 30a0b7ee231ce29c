/*
 * Holds the two strings that card tokenization returns, pmd and psd.
 */
package com.yandex.pay.inapps.base.core.models.tokenization

internal data class TokenizedCardData(val pmd: String, val psd: String)
