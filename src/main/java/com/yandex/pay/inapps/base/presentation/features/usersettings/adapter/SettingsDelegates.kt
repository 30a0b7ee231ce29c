/*
 * Builds the list rows for the user settings and wizard settings screens, using adapter delegates
 * over plain view bindings that look up their text views by id. Settings rows and the wizard-entry
 * row share one layout, and wizard value rows use their own layout with a copy button. show
 * applies a SettingsText to a TextView: it hides the view for Hidden, and otherwise sets the text
 * and picks the colour from the TextType.
 */
package com.yandex.pay.inapps.base.presentation.features.usersettings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.presentation.features.usersettings.SettingsText
import com.yandex.pay.inapps.base.presentation.features.usersettings.TextType
import com.yandex.pay.inapps.base.presentation.features.usersettings.UserSettingsItem
import com.yandex.pay.inapps.base.presentation.features.usersettings.WizardSettingsItem
import com.yandex.pay.inapps.core.design.R as DesignR
import com.yandex.pay.inapps.core.strings.R as StringsR

/**
 * Returns an inflater lambda whose ViewBinding root is the inflated row, not attached to the
 * parent. No generated binding class is used, so views are looked up with requireViewById.
 */
private fun rowOf(@LayoutRes layout: Int) =
    { inflater: LayoutInflater, parent: ViewGroup -> ViewBinding { inflater.inflate(layout, parent, false) } }

/**
 * requireViewById throws if the row has no view with that id, instead of returning null.
 */
private fun View.text(id: Int): TextView = requireViewById(id)

private fun TextView.show(text: SettingsText) {
    // Visibility is set first, so a recycled view that was hidden becomes visible again when its
    // new item has text.
    visibility = if (text == SettingsText.Hidden) View.GONE else View.VISIBLE
    val type = when (text) {
        is SettingsText.ResText -> setText(text.res).let { text.type }
        is SettingsText.Text -> setText(text.text).let { text.type }
        // Hidden returns early, which leaves the old text and colour in place behind GONE.
        SettingsText.Hidden -> return
    }
    // The colour is set on every bind, so a recycled row never keeps the colour of its previous
    // item.
    val color = when (type) {
        TextType.PRIMARY -> DesignR.color.ypay_text_primary
        TextType.SECONDARY -> DesignR.color.ypay_text_secondary
        TextType.NEGATIVE -> DesignR.color.ypay_text_negative
    }
    setTextColor(ContextCompat.getColor(context, color))
}

/** A settings row: title, subtitle and description; a tap passes the row's id. */
internal fun listItemDelegate(onClick: (String) -> Unit): AdapterDelegate<List<UserSettingsItem>> =
    adapterDelegateViewBinding<UserSettingsItem.ListItem, UserSettingsItem, ViewBinding>(rowOf(R.layout.ypay_item_user_settings_list_item)) {
        // The listener is set once, when the holder is created. item is read at click time, so the
        // click reports the id of the row bound at that moment.
        itemView.setOnClickListener { onClick(item.id) }
        // Each bind sets all three texts, so the Hidden parts of one item clear what an earlier
        // item showed.
        bind {
            itemView.text(R.id.ypayTextTitleUserSettings).show(item.title)
            itemView.text(R.id.ypayTextSubtitleUserSettings).show(item.subtitle)
            itemView.text(R.id.ypayTextThirdTitleUserSettings).show(item.description)
        }
    }

/** The row that opens the wizard settings. */
internal fun wizardSettingsDelegate(onClick: () -> Unit): AdapterDelegate<List<UserSettingsItem>> =
    adapterDelegateViewBinding<UserSettingsItem.WizardSettings, UserSettingsItem, ViewBinding>(rowOf(R.layout.ypay_item_user_settings_list_item)) {
        // There is no bind block: this row never changes, so its texts are set once when the
        // holder is created.
        itemView.setOnClickListener { onClick() }
        // Reuses the settings row layout and shows only the title text.
        itemView.text(R.id.ypayTextTitleUserSettings).show(SettingsText.ResText(StringsR.string.ypay_secret_chapter_for_wizards))
        itemView.text(R.id.ypayTextSubtitleUserSettings).show(SettingsText.Hidden)
        itemView.text(R.id.ypayTextThirdTitleUserSettings).show(SettingsText.Hidden)
    }

/** A wizard value: its title and value; the copy button passes its id. */
internal fun wizardInfoSettings(onClick: (WizardSettingsItem.Id) -> Unit): AdapterDelegate<List<WizardSettingsItem>> =
    adapterDelegateViewBinding<WizardSettingsItem.Item, WizardSettingsItem, ViewBinding>(rowOf(R.layout.ypay_item_wizard_settings_list_item)) {
        // The copy listener is set once, at creation, and reads item on click, so it passes the id
        // of whichever item is bound.
        itemView.requireViewById<View>(R.id.ypayButtonCopyWizardSettings).setOnClickListener { onClick(item.id) }
        bind {
            // These are plain strings with no colour or visibility handling, unlike the settings
            // rows.
            itemView.text(R.id.ypayTextTitleWizardSettings).text = item.title
            itemView.text(R.id.ypayTextSubtitleWizardSettings).text = item.subtitle
        }
    }
