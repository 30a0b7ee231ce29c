/*
 * Shows WizardSettingsItem rows through one delegate, which reports the clicked row's Id. This
 * matches the Id that WizardSettingsViewModel.onWizardSettingsClicked expects. The callback keys
 * row identity on class and id.
 */
package com.yandex.pay.inapps.base.presentation.features.usersettings.adapter

import androidx.recyclerview.widget.DiffUtil

import com.yandex.pay.inapps.base.presentation.features.usersettings.WizardSettingsItem
import com.yandex.pay.inapps.core.widgets.recycler.DiffUtilDelegationAdapter

internal class WizardSettingsAdapter(
    listItemClickHandler: (WizardSettingsItem.Id) -> Unit,
) : DiffUtilDelegationAdapter<WizardSettingsItem>(
    diffCallback = AdapterCallback(),
    delegates = arrayOf(
        wizardInfoSettings(listItemClickHandler),
    )
) {
    private class AdapterCallback : DiffUtil.ItemCallback<WizardSettingsItem>() {
        override fun areItemsTheSame(
            oldItem: WizardSettingsItem,
            newItem: WizardSettingsItem
        ): Boolean {
            if (oldItem::class != newItem::class) {
                return false
            }

            // The built items carry four distinct ids, so each row keeps its identity when the
            // list is rebuilt.
            return (oldItem.id == newItem.id)
        }

        override fun areContentsTheSame(
            oldItem: WizardSettingsItem,
            newItem: WizardSettingsItem
        ): Boolean {
            // Contents are compared by equals, so a changed subtitle or copy text rebinds the row.
            return oldItem == newItem
        }
    }
}
