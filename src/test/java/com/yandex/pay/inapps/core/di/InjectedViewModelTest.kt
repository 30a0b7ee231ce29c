/*
 * Checks injectedViewModel with a hand-built navigation graph: a host activity supplies a root
 * component whose factory counts the components it builds and creates ArgsViewModel from a
 * SavedStateHandle. The test navigates by route from the first screen to the second, writes the
 * route's argument into the new entry's saved state, and expects the second screen's view model to
 * read it and both screens to share one component built once.
 */
package com.yandex.pay.inapps.core.di

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.yandex.pay.inapps.core.di.components.abstrations.IComponentFactory
import com.yandex.pay.inapps.core.di.components.abstrations.IRootComponent
import com.yandex.pay.inapps.core.di.components.abstrations.IRootComponentProvider
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelFactoriesComponent
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.core.navigation.arguments.toNavArg
import com.yandex.pay.inapps.core.navigation.tools.ScreenRouteContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InjectedViewModelTest {

    /**
     * Exposes its handle so the test can read the route arguments.
     */
    class ArgsViewModel(val handle: SavedStateHandle) : ViewModel()

    class GraphFragment : Fragment() {
        /**
         * Created on first access, from the component of the graph with id GRAPH.
         */
        val viewModel: ArgsViewModel by injectedViewModel(GRAPH)
    }

    class HostActivity : FragmentActivity(), IRootComponentProvider {
        /**
         * Counts how many times the factory below has built a component.
         */
        var componentsBuilt = 0

        override val rootComponent = object : IRootComponent {
            // graphIdRes is ignored, so each call builds and counts a new component.
            override fun screenComponentFactory(graphIdRes: Int?) = IComponentFactory<ViewModelFactoriesComponent> {
                componentsBuilt++
                object : ViewModelFactoriesComponent {
                    // ArgsViewModel is built from whatever SavedStateHandle the factory is given.
                    override val viewModelFactories: Map<Class<out ViewModel>, IViewModelFactory<*>> = mapOf(
                        ArgsViewModel::class.java to object : IViewModelFactory.ISavedStateHandleViewModelFactory<ArgsViewModel> {
                            override fun create(savedStateHandle: SavedStateHandle) = ArgsViewModel(savedStateHandle)
                        }
                    )
                }
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val host = NavHostFragment()
            // Primary so the test can find it, and committed now so its nav controller exists
            // before the graph is set.
            supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
            val fragments = host.navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)
            // Each destination shows GraphFragment and is matched by its deep link, which is how a
            // route finds it.
            fun screen(id: Int, link: String) = FragmentNavigator.Destination(fragments).apply {
                this.id = id
                setClassName(GraphFragment::class.java.name)
                addDeepLink(link)
            }
            // The graph takes id GRAPH, which the fragments ask for, and starts on destination 2.
            host.navController.graph = NavGraph(host.navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
                id = GRAPH
                addDestination(screen(2, "yandex-pay://test/first"))
                addDestination(screen(3, "yandex-pay://test/second"))
                setStartDestination(2)
            }
        }
    }

    @Test
    fun screensOfAGraphShareItsComponentAndReadTheirRouteArgs() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // Destination 2 is already shown once setup returns.
        val first = host.childFragmentManager.primaryNavigationFragment as GraphFragment

        ScreenRouteContext(ScreenRoute("yandex-pay://test/second", mapOf("qr_url" to "qr".toNavArg()))).apply {
            // Navigation comes first: only then is the current entry the second screen's, so its
            // handle gets the args.
            startRouteNavigation(host.navController)
            insertArgsToSavedStateHandle(host.navController.currentBackStackEntry!!.savedStateHandle)
        }
        // Lets the fragment transaction for the second screen run.
        shadowOf(Looper.getMainLooper()).idle()
        val second = host.childFragmentManager.primaryNavigationFragment as GraphFragment

        assertEquals("qr", second.viewModel.handle.get<String>("qr_url"))
        // Reading the first screen's view model makes it ask for its component too.
        first.viewModel
        // Both screens of the graph used one component, built once.
        assertEquals(1, activity.componentsBuilt)
    }

    private companion object {
        /**
         * Differs from the destination ids 2 and 3.
         */
        const val GRAPH = 1
    }
}
