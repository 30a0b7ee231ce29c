/*
 * Builds the state of the user settings screen: a list with an account item and a billing contact
 * item, plus a wizard settings entry that becomes visible after enough taps on the title. On
 * creation it sends a show-screen event and combines the required-fields flow with the
 * selected-billing-contact flow, and each combined pair produces a fresh item list. List clicks
 * are routed by item id, either to login or to the billing contacts route taken from the
 * destinations map. Title taps are counted in state and, at the threshold, set the grant flag on
 * the wizard access cache, which then decides visibility.
 */
package com.yandex.pay.inapps.base.presentation.features.usersettings

import com.yandex.pay.inapps.base.core.models.contacts.BillingContact
import com.yandex.pay.inapps.base.core.models.contacts.Field
import com.yandex.pay.inapps.base.core.models.renderdetails.RequiredFields
import com.yandex.pay.inapps.base.core.repositories.settings.WizardSettingsAccessCache
import com.yandex.pay.inapps.base.core.usecases.contacts.billing.GetSelectedBillingContactFlowUseCase
import com.yandex.pay.inapps.base.core.usecases.order.GetRequiredFieldsFlowUseCase
import com.yandex.pay.inapps.base.metrica.events.EventUserSettings
import com.yandex.pay.inapps.base.presentation.navigation.api.BillingContactsFeature
import com.yandex.pay.inapps.base.presentation.navigation.api.UserSettingsFeature
import com.yandex.pay.inapps.base.utils.phoneToUiStyle
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.usecases.execute
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.core.strings.R
import com.yandex.pay.inapps.feature.auth.api.AuthFeature
import com.yandex.pay.inapps.feature.auth.api.BaseLoginViewModel
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

/**
 * Fixes the base login view model's state and effect types for this screen.
 */
internal typealias UserSettingsBaseViewModel = BaseLoginViewModel<UserSettingsState, UserSettingsEffect>

/**
 * The destinations map is keyed by feature interface class, and each lookup is cast with a
 * non-null `as`, so a missing entry makes the cast throw at click time rather than at injection.
 */
internal class UserSettingsViewModel @AssistedInject constructor(
    router: FullscreenRouter,
    storeConfig: StoreConfig,
    authFeature: AuthFeature,
    private val getRequiredFieldsFlowUseCase: GetRequiredFieldsFlowUseCase,
    private val getSelectedBillingContactFlowUseCase: GetSelectedBillingContactFlowUseCase,
    private val metrica: Metrica,
    private val wizardSettingsAccessCache: WizardSettingsAccessCache,
    private val destinations: Map<Class<out FeaturesGraph>, @JvmSuppressWildcards FeaturesGraph>
) : UserSettingsBaseViewModel(
    storeConfig = storeConfig,
    router = router,
    initialState = UserSettingsState.default(),
    metrica = metrica,
    authFeature = authFeature
) {

    // Runs after the constructor properties are set, so the use cases and metrica used by
    // initViewModel are available.
    init {
        initViewModel()
    }

    // Ids other than the two constants are ignored.
    fun onListItemClick(itemId: String) {
        when (itemId) {
            ACCOUNT_ITEM -> startLogin(source = LOGIN_SOURCE)
            BILLING_CONTACT_ITEM -> router.navToScreen(
                (destinations[BillingContactsFeature::class.java] as BillingContactsFeature)
                    .createFeatureRoute()
            )
        }
    }

    // The close event is sent before delegating, so it goes out even if the base class ends the
    // screen.
    override fun onBackPressed() {
        metrica.send(EventUserSettings.CloseScreen)
        super.onBackPressed()
    }

    // The collect call suspends for as long as the combined flows keep emitting, so this intent
    // stays active while the view model lives. Combine emits only once both flows have produced a
    // value, so the list stays at its initial state until then.
    private fun initViewModel() = intent {
        metrica.send(EventUserSettings.ShowScreen)
        // Rebuild the settings list whenever the required fields or the selected contact change
        combine(
            execute(getRequiredFieldsFlowUseCase),
            execute(getSelectedBillingContactFlowUseCase)
        ) { requiredFields, selectedContact ->
            reducer {
                // The account item does not depend on the inputs but is rebuilt on every emission,
                // since the whole list is replaced.
                state.copy(
                    items = listOf(
                        createAccountItem(),
                        createBillingContactItem(requiredFields, selectedContact)
                    )
                )
            }
        }.collect()
    }

    private fun createAccountItem(): UserSettingsItem {
        return UserSettingsItem.ListItem(
            id = ACCOUNT_ITEM,
            title = SettingsText.ResText(R.string.ypay_user_settings_account_title),
            subtitle = SettingsText
                .ResText(
                    R.string.ypay_user_settings_account_subtitle,
                    TextType.SECONDARY
                )
        )
    }

    // Picks the subtitle and description from which billing fields are required. With both EMAIL
    // and PHONE it shows the phone and email. With only EMAIL it shows the email, and with only
    // PHONE the formatted phone. A validation error or, in the single-field cases, a missing value
    // shows the matching error text in NEGATIVE style. If neither field is required, the item
    // keeps only its title.
    private fun createBillingContactItem(
        requiredFields: RequiredFields,
        selectedContact: BillingContact?
    ): UserSettingsItem {
        // Without a selected contact there is nothing to show beneath the title, whatever the
        // required fields are.
        if (selectedContact == null) {
            return UserSettingsItem.ListItem(
                BILLING_CONTACT_ITEM,
                title = SettingsText.ResText(R.string.ypay_user_settings_billing_contact_title)
            )
        }

        var result = UserSettingsItem.ListItem(
            id = BILLING_CONTACT_ITEM,
            title = SettingsText.ResText(R.string.ypay_user_settings_billing_contact_title)
        )

        // The three conditions are mutually exclusive, so at most one branch runs, and when none
        // matches the result is returned unchanged.
        when {
            requiredFields.billingFields.contains(Field.EMAIL) &&
                    requiredFields.billingFields.contains(Field.PHONE) -> {
                // In the two-field case a validation error always shows the phone error text,
                // whichever field failed.
                if (selectedContact.validationStatus.isError()) {
                    result = result.copy(
                        subtitle = SettingsText.ResText(
                            R.string.ypay_billing_contact_phone_field_in_error,
                            TextType.NEGATIVE
                        )
                    )
                } else {
                    // Here a missing phone or email is hidden rather than shown as an error,
                    // unlike in the single-field branches below.
                    result = result.copy(
                        subtitle = selectedContact.phone
                            ?.let {
                                SettingsText.Text(
                                    phoneToUiStyle(it),
                                    TextType.SECONDARY
                                )
                            }
                            ?: SettingsText.Hidden,
                        description = selectedContact.email
                            ?.let {
                                SettingsText.Text(
                                    it,
                                    TextType.SECONDARY
                                )
                            }
                            ?: SettingsText.Hidden
                    )
                }
            }
            requiredFields.billingFields.contains(Field.EMAIL) &&
                    !requiredFields.billingFields.contains(Field.PHONE) -> {
                if (selectedContact.validationStatus.isError()) {
                    result = result.copy(
                        subtitle = SettingsText.ResText(
                            R.string.ypay_billing_contact_email_field_in_error,
                            TextType.NEGATIVE
                        )
                    )
                } else {
                    // A null email yields the error text even when the validation status is not an
                    // error.
                    result = result.copy(
                        subtitle = selectedContact.email
                            ?.let {
                                SettingsText.Text(
                                    it,
                                    TextType.SECONDARY
                                )
                            } ?: SettingsText.ResText(
                            R.string.ypay_billing_contact_email_field_in_error,
                            TextType.NEGATIVE
                        )
                    )
                }
            }
            !requiredFields.billingFields.contains(Field.EMAIL) &&
                    requiredFields.billingFields.contains(Field.PHONE) -> {
                if (selectedContact.validationStatus.isError()) {
                    result = result.copy(
                        subtitle = SettingsText.ResText(
                            R.string.ypay_billing_contact_phone_field_in_error,
                            TextType.NEGATIVE
                        )
                    )
                } else {
                    // A null phone likewise falls back to the phone error text.
                    result = result.copy(
                        subtitle = selectedContact.phone
                            ?.let {
                                SettingsText.Text(
                                    phoneToUiStyle(it),
                                    TextType.SECONDARY
                                )
                            }
                            ?: SettingsText.ResText(
                                R.string.ypay_billing_contact_phone_field_in_error,
                                TextType.NEGATIVE
                            )
                    )
                }
            }
        }

        return result
    }

    // The count grows on every tap without a cap. Starting from 0, the third tap reaches
    // COUNT_FOR_UNLOCK_WIZARD and sets the grant. Visibility is read back from the cache rather
    // than from the count, so a grant already held makes the entry visible on the first tap.
    fun onTitleClick() = intent {
        reducer {
            // Wizard settings become available after several taps on the title
            val clickCount = state.titleClickCount + 1
            if (clickCount >= COUNT_FOR_UNLOCK_WIZARD) {
                // The cache is written from inside the reducer, so the grant is set before the new
                // state copies it.
                wizardSettingsAccessCache.isAccessGranted = true
            }
            state.copy(
                titleClickCount = clickCount,
                isWizardSettingsVisible = wizardSettingsAccessCache.isAccessGranted
            )
        }
    }

    // Reached only from the wizard settings entry that onTitleClick makes visible, and it uses the
    // same non-null cast lookup as the billing contact route.
    fun onWizardSettingsClick() {
        router.navToLocalScreen(
            (destinations[UserSettingsFeature::class.java] as UserSettingsFeature)
                .createWizardSettingsRoute()
        )
    }

    // A no-argument assisted factory, so the view model is built through create() with every
    // dependency injected.
    @AssistedFactory
    interface Factory : IViewModelFactory.IEmptyArgsViewModelFactory<UserSettingsViewModel>


    // The item ids link the built list items to onListItemClick, and COUNT_FOR_UNLOCK_WIZARD is
    // the tap threshold checked in onTitleClick.
    private companion object {
        const val ACCOUNT_ITEM = "ACCOUNT_ITEM"
        const val BILLING_CONTACT_ITEM = "BILLING_CONTACT_ITEM"
        const val LOGIN_SOURCE = "UserSettingsViewModel"
        const val COUNT_FOR_UNLOCK_WIZARD = 3
    }

}
