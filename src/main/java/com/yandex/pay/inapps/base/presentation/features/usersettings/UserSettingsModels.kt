/*
 * Models for the user settings screen and its hidden wizard settings screen. They cover the row
 * and text types of the settings list, the wizard's id-tagged items, and a reducer helper that
 * replaces the wizard list as a whole. UserSettingsState arranges its rows so the wizard row
 * appears at most once, and only at the end.
 */
package com.yandex.pay.inapps.base.presentation.features.usersettings

import androidx.annotation.StringRes
import com.yandex.pay.inapps.core.mvi.components.StateContext

/** The settings rows; the wizard row comes last once the title has unlocked it. */
internal class UserSettingsState(
    items: List<UserSettingsItem>,
    val titleClickCount: Int,
    val isWizardSettingsVisible: Boolean,
) {
    /**
     * Any WizardSettings passed in is removed, so callers can neither place it nor add it twice.
     * For example, [A, Wizard, B] becomes [A, B].
     */
    private val rows = items.filterNot { it == UserSettingsItem.WizardSettings }

    /**
     * With the flag set, [A, B] becomes [A, B, Wizard]. Without the flag the row never appears.
     * Loading is judged on rows alone, so a visible wizard row with no other rows still counts as
     * LOADING.
     */
    val items: List<UserSettingsItem> = rows + listOfNotNull(UserSettingsItem.WizardSettings.takeIf { isWizardSettingsVisible })

    /** The list shows once its rows have loaded. */
    val contentState: Content = if (rows.isEmpty()) Content.LOADING else Content.DATA

    /**
     * items defaults to rows, not items, so a copy never passes the appended wizard row back in;
     * the flag alone decides whether it appears.
     */
    fun copy(
        items: List<UserSettingsItem> = rows,
        titleClickCount: Int = this.titleClickCount,
        isWizardSettingsVisible: Boolean = this.isWizardSettingsVisible,
    ) = UserSettingsState(items, titleClickCount, isWizardSettingsVisible)

    enum class Content { LOADING, DATA }

    companion object {
        /**
         * The rows start empty, so the screen starts in LOADING with the wizard hidden and no
         * title clicks counted.
         */
        fun default() = UserSettingsState(emptyList(), titleClickCount = 0, isWizardSettingsVisible = false)
    }
}

internal sealed interface UserSettingsEffect

internal sealed class UserSettingsItem {
    data class ListItem(
        val id: String,
        val title: SettingsText,
        val subtitle: SettingsText = SettingsText.Hidden,
        val description: SettingsText = SettingsText.Hidden,
    ) : UserSettingsItem()

    object WizardSettings : UserSettingsItem()
}

internal sealed class SettingsText {
    data class ResText(@StringRes val res: Int, val type: TextType = TextType.PRIMARY) : SettingsText()
    data class Text(val text: String, val type: TextType) : SettingsText()
    object Hidden : SettingsText()
}

internal enum class TextType { PRIMARY, SECONDARY, NEGATIVE }

internal sealed class WizardSettingsItem {
    abstract val id: Id

    /**
     * title and subtitle are the texts the row shows. copyText is a separate value stored beside
     * them.
     */
    data class Item(override val id: Id, val title: String, val subtitle: String, val copyText: String) : WizardSettingsItem()

    enum class Id { SESSION_ID, FORM_ID, HOST_APP, SDK_VERSION }
}

internal data class WizardSettingsState(val wizardSettingsList: List<WizardSettingsItem>)

internal sealed interface WizardSettingsSideEffect

/**
 * Replaces the whole list with the given items in the order given. A call with no items clears the
 * list.
 */
internal fun StateContext<WizardSettingsState>.updateSettingsReducer(vararg items: WizardSettingsItem) =
    state.copy(wizardSettingsList = items.toList())
