/*
 * Maps each authorization state to a billing contact built from the cached user settings of that
 * state's token.
 */
package com.yandex.pay.inapps.base.core.usecases.contacts.billing

import com.yandex.pay.inapps.base.core.models.contacts.BillingContact
import com.yandex.pay.inapps.base.data.repositories.settings.UserSettingsRepository
import com.yandex.pay.inapps.core.auth.model.AuthorizationState
import com.yandex.pay.inapps.core.auth.repository.IAuthFacade
import com.yandex.pay.inapps.core.mvi.usecases.FlowUseCase
import com.yandex.pay.inapps.core.utils.ext.awaitOrNull
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The signed-in user's billing email from the user settings, again after each sign-in; null without one. */
internal class GetSelectedBillingContactFlowUseCase @Inject constructor(
    private val authFacade: IAuthFacade,
    private val userSettingsRepository: UserSettingsRepository,
) : FlowUseCase<BillingContact?>() {
    /**
     * Any state other than Authorized emits null; so does a settings load that awaitOrNull turns
     * into null, or settings without a billing email. Phone is always null. Each emission waits
     * for the settings load, which the repository shares per token.
     */
    override fun run(): Flow<BillingContact?> = authFacade.authorizationState.map { state ->
        (state as? AuthorizationState.Authorized)?.let { userSettingsRepository.getData(it.token).awaitOrNull() }
            ?.billingEmail?.let { BillingContact(email = it, phone = null) }
    }
}
