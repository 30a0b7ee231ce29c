/*
 * Qualifier marking an injected Context as the application's.
 */
package com.yandex.pay.inapps.core.di.context

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ApplicationContext
