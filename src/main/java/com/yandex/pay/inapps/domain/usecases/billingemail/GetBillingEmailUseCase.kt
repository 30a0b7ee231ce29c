/*
 * Finds a billing email for the given OAuth token on the default dispatcher. It tries the user's
 * account details first and falls back to user settings. The settings request runs only when the
 * account gives no usable email, and null comes back when neither source has one.
 */
package com.yandex.pay.inapps.domain.usecases.billingemail

import com.yandex.pay.inapps.base.data.repositories.settings.UserSettingsRepository
import com.yandex.pay.inapps.base.data.repositories.user.UserDetailsRepository
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.mvi.usecases.UseCase
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import com.yandex.pay.inapps.core.utils.ext.awaitOrNull
import com.yandex.pay.inapps.core.utils.ext.nullIfEmpty
import javax.inject.Inject

internal class GetBillingEmailUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val userDetailsRepository: UserDetailsRepository,
    private val userSettingsRepository: UserSettingsRepository,
) : UseCase<OAuthToken, String?>(
    dispatcher = dispatchers.getDefault(),
) {

    override suspend fun run(params: OAuthToken): String? {
        // Get from account
        val userDetails = userDetailsRepository.getData(params).awaitOrNull()
        // nullIfEmpty turns an empty email into null, so an empty account email falls through to
        // the settings lookup instead of being returned.
        val emailFromUserDetails = userDetails?.email.nullIfEmpty()
        if (emailFromUserDetails != null) return emailFromUserDetails

        // If not found get from user settings
        val userSettings = userSettingsRepository.getData(params).awaitOrNull()
        return userSettings?.billingEmail.nullIfEmpty()
    }
}
