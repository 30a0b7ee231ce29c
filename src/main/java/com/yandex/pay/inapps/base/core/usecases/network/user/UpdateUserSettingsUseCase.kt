/*
 * Declares the suspend call that sends UserSettings and wraps the reply in Result.
 */
package com.yandex.pay.inapps.base.core.usecases.network.user

import com.yandex.pay.inapps.base.core.models.settings.UserSettings

/** Stores the user's settings; gives back what the backend stored. */
internal interface UpdateUserSettingsUseCase {
    suspend fun execute(params: UserSettings): Result<UserSettings>
}
