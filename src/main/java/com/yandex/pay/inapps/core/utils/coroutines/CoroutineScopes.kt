/*
 * Two long-lived scopes built on SupervisorJob, so one failed child does not cancel its siblings.
 * mainScope uses Main.immediate, which runs at once when already on the main thread.
 */
package com.yandex.pay.inapps.core.utils.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import javax.inject.Inject

internal class CoroutineScopes @Inject constructor() {
    /** Router commands and other UI work. */
    val mainScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Work that outlives a screen's collectors. */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
