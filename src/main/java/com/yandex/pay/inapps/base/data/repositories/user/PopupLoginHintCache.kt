/*
 * Holds a plain session flag, false until save sets it; get reads it back.
 */
package com.yandex.pay.inapps.base.data.repositories.user

import com.yandex.pay.inapps.core.di.scopes.SessionScope
import javax.inject.Inject

/** Whether the login hint was dismissed in this session. */
@SessionScope
internal class PopupLoginHintCache @Inject constructor() {
    private var dismissed = false

    fun get(): Boolean = dismissed

    fun save(value: Boolean) {
        dismissed = value
    }
}
