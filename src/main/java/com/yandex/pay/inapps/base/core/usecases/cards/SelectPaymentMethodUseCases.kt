/*
 * Two use cases with the same body write a new default payment method into the user's settings.
 */
package com.yandex.pay.inapps.base.core.usecases.cards

import com.yandex.pay.inapps.base.core.models.settings.UserSettings
import com.yandex.pay.inapps.base.core.usecases.network.user.UpdateUserSettingsUseCase
import com.yandex.pay.inapps.base.data.repositories.settings.UserSettingsRepository
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import javax.inject.Inject

/** Stores the user's card as the default payment method. */
internal class SelectCardUseCase @Inject constructor(
    settings: UserSettingsRepository,
    update: UpdateUserSettingsUseCase,
) : SelectDefaultMethod(settings, update)

/** Stores the user's SBP token as the default payment method. */
internal class SelectSbpTokenUseCase @Inject constructor(
    settings: UserSettingsRepository,
    update: UpdateUserSettingsUseCase,
) : SelectDefaultMethod(settings, update)

/**
 * execute awaits the cached settings, sends a copy with the new paymentMethodId, and turns an
 * update failure into a failed Result through getOrThrow inside mapCatching. The refresh starts
 * whether or not this worked and is not awaited, so the returned value is the backend's answer,
 * not the reloaded cache.
 */
internal abstract class SelectDefaultMethod(
    private val settings: UserSettingsRepository,
    private val update: UpdateUserSettingsUseCase,
) {
    /** The stored settings with [methodId] as the default; the cached settings are reloaded after. */
    suspend fun execute(token: OAuthToken, methodId: String): Result<UserSettings> =
        settings.getData(token).await()
            .mapCatching { update.execute(it.copy(paymentMethodId = methodId)).getOrThrow() }
            .also { settings.getData(token, refresh = true) }
}
