/*
 * Writes the billing email the user picked into their stored settings, then returns a second
 * settings request for the same token. The first read is awaited, and a copy carrying the new
 * email goes to the update use case. The returned Deferred is left for the caller to await.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import com.yandex.pay.inapps.base.core.models.settings.UserSettings
import com.yandex.pay.inapps.base.presentation.features.payment.billingcontacts.BillingEmailResult
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.utils.ext.awaitOrNull

import kotlinx.coroutines.Deferred

internal class BillingContactCreatedSuspendAction(
    private val model: InappsPaymentViewModel,
    private val billingEmailResult: BillingEmailResult
) {
    suspend operator fun invoke(token: OAuthToken): Deferred<Result<UserSettings>> {
        // A null first read skips the update, but the second request still runs.
        // billingEmailResult must be Selected, or the cast throws ClassCastException.
        model.userSettingsRepository.getData(token).awaitOrNull()?.let { userSettings ->
            model.updateUserSettingsUseCase.execute(
                userSettings.copy(billingEmail = (billingEmailResult as BillingEmailResult.Selected).email)
            )
        }

        return model.userSettingsRepository.getData(token, true)
    }
}
