/*
 * Builds an MVI state holding four copyable diagnostic entries: session id, form id, host package
 * with its version, and SDK version with its api level. Each click handler copies entries to the
 * clipboard and confirms with a snackbar. State starts with an empty list, so initSettings must
 * run first. Until it does, a row click finds nothing, and copy-all copies an empty string but
 * still shows the snackbar. Both handlers read the current state synchronously from
 * store.stateFlow.value rather than collecting the flow.
 */
package com.yandex.pay.inapps.base.presentation.features.usersettings

import android.content.Context
import android.content.pm.PackageManager

import androidx.lifecycle.SavedStateHandle

import com.yandex.pay.inapps.base.api.YPay
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarDataEmitter
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarEvent
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.models.session.SessionId
import com.yandex.pay.inapps.core.network.session.FormIdHolder
import com.yandex.pay.inapps.core.strings.R
import com.yandex.pay.inapps.core.utils.ext.copyToClipboard
import com.yandex.pay.inapps.core.utils.ext.hostAppVersion

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

internal class WizardSettingsViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    router: FullscreenRouter,
    storeConfig: StoreConfig,
    private val sessionId: SessionId,
    private val formIdHolder: FormIdHolder,
    private val snackbarDataEmitter: SnackbarDataEmitter,
) : BaseViewModel<WizardSettingsState, WizardSettingsSideEffect>(
    initialState = WizardSettingsState(wizardSettingsList = emptyList()),
    storeConfig = storeConfig,
    router = router,
) {

    /**
     * Builds all four items inside one intent block and hands them to updateSettingsReducer in a
     * single reducer call. The order passed is session, form, host app, SDK.
     */
    fun initSettings(context: Context) {
        intent {
            val sessionIdItem = buildSessionIdItem()
            val formIdItem = buildFormIdItem()
            val hostAppItem = buildHostAppItem(context)
            val sdkVersionItem = buildSdkVersionItem(context)
            reducer {
                updateSettingsReducer(
                    sessionIdItem,
                    formIdItem,
                    hostAppItem,
                    sdkVersionItem
                )
            }
        }
    }

    /**
     * Nothing is copied and no snackbar is shown if the id is missing from the current list or its
     * entry is not a WizardSettingsItem.Item.
     */
    fun onWizardSettingsClicked(id: WizardSettingsItem.Id, context: Context) {
        store
            .stateFlow
            .value
            .wizardSettingsList
            .find { it.id == id }
            .let { it as? WizardSettingsItem.Item }
            ?.let { item ->
                copyToClipboard(
                    context = context,
                    text = item.copyText,
                )
                snackbarDataEmitter.emitSnackbarData(
                    data = SnackbarEvent.Show(R.string.ypay_copied)
                )
            }
    }

    /**
     * Only Item entries are joined, using their copyText. For example, with session "abc" and no
     * form id, the text starts "session_id=abc, form_id=null, host_app=...".
     */
    fun onCopyAllClicked(context: Context) {
        val formattedText = store
            .stateFlow
            .value
            .wizardSettingsList
            .filterIsInstance<WizardSettingsItem.Item>()
            .joinToString(
                separator = ", ",
                transform = { it.copyText }
            )

        copyToClipboard(
            context = context,
            text = formattedText
        )
        snackbarDataEmitter.emitSnackbarData(
            data = SnackbarEvent.Show(R.string.ypay_copied)
        )
    }

    private fun buildSessionIdItem(): WizardSettingsItem {
        return WizardSettingsItem.Item(
            id = WizardSettingsItem.Id.SESSION_ID,
            title = "Session ID",
            subtitle = sessionId.value,
            copyText = "session_id=${sessionId.value}"
        )
    }

    /**
     * The form id is nullable. The subtitle shows "Empty!" while the copy text writes "null", so
     * the clipboard keeps the key=value shape.
     */
    private fun buildFormIdItem(): WizardSettingsItem {
        return WizardSettingsItem.Item(
            id = WizardSettingsItem.Id.FORM_ID,
            title = "Form ID",
            subtitle = formIdHolder.formId?.value ?: "Empty!",
            copyText = "form_id=${formIdHolder.formId?.value ?: "null"}"
        )
    }

    /**
     * hostAppVersion is called separately for the subtitle and the copy text.
     */
    private fun buildHostAppItem(context: Context): WizardSettingsItem {
        return WizardSettingsItem.Item(
            id = WizardSettingsItem.Id.HOST_APP,
            title = "Host owner:",
            subtitle = "${context.packageName} (${hostAppVersion(context)})",
            copyText = "host_app=${context.packageName}(${hostAppVersion(context)})"
        )
    }

    /**
     * The version comes from YPay, while the api level is read from manifest meta-data. For
     * version V and api level 5, the subtitle is "V (api level 5)" and the copy text is
     * "sdk_version=V(api_level=5)".
     */
    private fun buildSdkVersionItem(context: Context): WizardSettingsItem {
        val sdkVersion = YPay.libraryVersion
        // Reads meta-data from this package's manifest; without meta-data or the key the api
        // level shows as 0.
        val sdkApiLevel = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
            ?.getInt(PAYMENT_SDK_META_VERSION) ?: 0

        return WizardSettingsItem.Item(
            id = WizardSettingsItem.Id.SDK_VERSION,
            title = "Sdk version:",
            subtitle = "$sdkVersion (api level $sdkApiLevel)",
            copyText = "sdk_version=$sdkVersion(api_level=$sdkApiLevel)"
        )
    }

    /**
     * The assisted factory supplies the SavedStateHandle at creation, while the other constructor
     * parameters come from injection.
     */
    @AssistedFactory
    interface Factory : IViewModelFactory.ISavedStateHandleViewModelFactory<WizardSettingsViewModel>

    /**
     * Holds the meta-data key that buildSdkVersionItem looks up.
     */
    private companion object {
        @Deprecated("Поле появится в версии 3.x SDK")
        const val PAYMENT_SDK_META_VERSION = "com.yandex.pay.VERSION"
    }
}
