/*
 * Renders the user settings list, which mixes ListItem rows with the single WizardSettings row,
 * using one delegate for each. List rows report a String to their handler, and the wizard row's
 * handler takes no argument. The callback below lets DiffUtil match rows across list updates.
 */
package com.yandex.pay.inapps.base.presentation.features.usersettings.adapter

import androidx.recyclerview.widget.DiffUtil

import com.yandex.pay.inapps.base.presentation.features.usersettings.UserSettingsItem
import com.yandex.pay.inapps.core.widgets.recycler.DiffUtilDelegationAdapter

internal class SettingsAdapter(
    listItemClickHandler: (String) -> Unit,
    wizardItemClickHandler: () -> Unit,
) : DiffUtilDelegationAdapter<UserSettingsItem>(
    diffCallback = AdapterCallback(),
    delegates = arrayOf(
        listItemDelegate(listItemClickHandler),
        wizardSettingsDelegate(wizardItemClickHandler),
    )
) {
    private class AdapterCallback : DiffUtil.ItemCallback<UserSettingsItem>() {
        override fun areItemsTheSame(
            oldItem: UserSettingsItem,
            newItem: UserSettingsItem
        ): Boolean {
            // Items of different classes never match, which also makes the safe cast on the
            // ListItem branch succeed.
            if (oldItem::class != newItem::class) {
                return false
            }

            // List items match by id; WizardSettings is a single object, so it always matches
            // itself.
            return when (oldItem) {
                is UserSettingsItem.ListItem -> oldItem.id == (newItem as? UserSettingsItem.ListItem)?.id
                UserSettingsItem.WizardSettings -> newItem is UserSettingsItem.WizardSettings
            }
        }

        override fun areContentsTheSame(
            oldItem: UserSettingsItem,
            newItem: UserSettingsItem
        ): Boolean {
            // Relies on each item's equals, so any difference it sees rebinds the row.
            return oldItem == newItem
        }
    }
}
