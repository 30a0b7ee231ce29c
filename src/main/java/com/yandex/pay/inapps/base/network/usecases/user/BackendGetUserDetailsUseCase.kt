/*
 * Fetches the current user's profile from the pay API and builds UserDetails from it, loading the
 * avatar image inside the same suspend call. All mapping happens in performRequest, so both base
 * type arguments are UserDetails and transformResponse only hands its input back.
 */
package com.yandex.pay.inapps.base.network.usecases.user

import com.yandex.pay.inapps.base.core.models.user.UserAvatar
import com.yandex.pay.inapps.base.core.models.user.UserDetails
import com.yandex.pay.inapps.core.mvi.usecases.SimpleBackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.UserInfoDto
import com.yandex.pay.inapps.core.network.request.user.GetUserInfoRequest
import com.yandex.pay.inapps.core.network.tools.NetworkDrawableLoader
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendGetUserDetailsUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
    private val networkDrawableLoader: NetworkDrawableLoader
) : SimpleBackendUseCase<UserDetails, UserDetails>(
    dispatchers = dispatchers
) {

    override suspend fun performRequest(): Result<UserDetails> {
        // Result.map runs the block only on success, so a failed getUserInfo result stays failed
        // and no avatar load starts; an exception thrown inside the block is not caught by map.
        return api.getUserInfo(request = GetUserInfoRequest()).map { response ->
            UserDetails(
                name = response.name,
                uid = response.uid,
                avatar = userAvatar(response),
                hasPhone = response.hasPhone ?: false,
                email = response.email,
                cardNumber = null
            )
        }
    }

    override fun transformResponse(response: UserDetails): UserDetails {
        return response
    }

    /**
     * Prefers the high-density URL and falls back to the low-density one; gives null when the
     * avatar or both URLs are missing or the loader yields null, otherwise wraps the loaded image
     * in UserAvatar.
     */
    private suspend fun userAvatar(response: UserInfoDto): UserAvatar? {
        return (response.avatar?.hidpiUrl ?: response.avatar?.lodpiUrl)
            ?.let { url -> networkDrawableLoader.loadImage(url) }
            ?.let(::UserAvatar)
    }
}
