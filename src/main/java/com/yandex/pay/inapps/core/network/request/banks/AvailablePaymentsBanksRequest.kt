/*
 * Two anonymous GET calls with no body, one for the payment banks list and one for the bank logos.
 */
package com.yandex.pay.inapps.core.network.request.banks

import com.yandex.pay.inapps.core.network.request.SimpleRequest

internal class AvailablePaymentsBanksRequest : SimpleRequest("get_sbp_banks", "api/v1/sbp/banks")

internal class BankLogosRequest : SimpleRequest("get_bank_logos", "api/v1/banks/logos")
