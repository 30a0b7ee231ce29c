package com.yandex.pay.inapps.core.di.scopes

import javax.inject.Scope

/** Lives as long as a navigation graph's back-stack entry. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class GraphScope

/** Lives as long as one fragment's view-model store. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class FragmentScope
