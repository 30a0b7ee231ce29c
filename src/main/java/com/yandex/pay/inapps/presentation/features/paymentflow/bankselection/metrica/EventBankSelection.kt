/*
 * Analytics events of the bank selection sheet, each with a fixed name. Only BankLaunched has a
 * param: its launchResult flag under launch_result. The others send an empty map.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.metrica

import com.yandex.pay.inapps.core.network.metrica.MetricaEvent

/** The SBP bank sheet's analytics events. */
internal sealed class EventBankSelection(
    override val name: String,
    override val params: Map<String, Any?> = emptyMap(),
) : MetricaEvent {
    object ShowScreen : EventBankSelection("bank_selection_show_screen")
    object BankSelected : EventBankSelection("bank_selection_bank_selected")
    class BankLaunched(launchResult: Boolean) : EventBankSelection("bank_selection_bank_launched", mapOf("launch_result" to launchResult))
}
