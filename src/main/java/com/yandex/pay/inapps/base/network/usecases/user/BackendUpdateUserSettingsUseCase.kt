/*
 * Sends the user's settings to the pay API and returns the settings found in the response. The
 * converter serves both ways: convert builds the request payload from the domain model, and
 * reverse maps the response payload back to the domain model.
 */
package com.yandex.pay.inapps.base.network.usecases.user

import com.yandex.pay.inapps.base.core.models.settings.UserSettings
import com.yandex.pay.inapps.base.network.converters.UserSettingsConverter
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.UserSettingsResponseDto
import com.yandex.pay.inapps.core.network.request.transaction.SetUserSettingsRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendUpdateUserSettingsUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
    private val converter: UserSettingsConverter,
) : BackendUseCase<UserSettings, SetUserSettingsRequest, UserSettingsResponseDto, UserSettings>(
    dispatchers = dispatchers
) {

    /**
     * The outgoing payload is built with convert, the opposite direction from the reverse used on
     * the response.
     */
    override fun transformRequest(params: UserSettings): SetUserSettingsRequest = SetUserSettingsRequest(
        userSettings = converter.convert(params)
    )

    override suspend fun performRequest(request: SetUserSettingsRequest):
        Result<UserSettingsResponseDto> {

        return api.setUserSettings(request = request)
    }

    /**
     * The result comes from the server's response, not from the params, so any value the server
     * changes shows up here.
     */
    override fun transformResponse(response: UserSettingsResponseDto):
        UserSettings = converter.reverse(response.userSettings)
}
