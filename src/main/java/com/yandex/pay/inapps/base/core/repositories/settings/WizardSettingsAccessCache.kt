/*
 * A session-wide flag, false until set; volatile, so a change is seen across threads.
 */
package com.yandex.pay.inapps.base.core.repositories.settings

import com.yandex.pay.inapps.core.di.scopes.SessionScope
import javax.inject.Inject

/** Whether the wizard settings were unlocked in this session. */
@SessionScope
internal class WizardSettingsAccessCache @Inject constructor() {
    @Volatile
    var isAccessGranted: Boolean = false
}
