/*
 * A holder into which one navigator of type N is set and from which it is removed.
 */
package com.yandex.pay.inapps.core.navigation

internal interface NavigatorHolder<N> {
    fun setNavigator(navigator: N)

    fun removeNavigator()
}
