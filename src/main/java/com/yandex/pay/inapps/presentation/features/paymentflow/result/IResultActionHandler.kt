/*
 * Implementations decide what a tap on the main button does.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.result

/** The result screen's main button. */
internal interface IResultActionHandler {
    fun mainButtonClicked()
}
