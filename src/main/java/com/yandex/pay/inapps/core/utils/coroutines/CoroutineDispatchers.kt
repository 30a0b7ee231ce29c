/*
 * Returns the standard Main, Default and IO dispatchers through an injectable object, so callers
 * need not refer to Dispatchers directly.
 */
package com.yandex.pay.inapps.core.utils.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

internal class CoroutineDispatchers @Inject constructor() {
    fun getMain(): CoroutineDispatcher = Dispatchers.Main

    fun getDefault(): CoroutineDispatcher = Dispatchers.Default

    fun getIo(): CoroutineDispatcher = Dispatchers.IO
}
