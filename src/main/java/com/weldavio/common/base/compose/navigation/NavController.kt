/*
 * Adds navigation destinations at runtime that show Compose content inside NavComposeFragment.
 * start builds a one-destination graph and replaces the controller's graph, while push reuses or
 * adds a destination keyed by the route's hash and then navigates to it. Both record the content
 * in contentStore under the destination id, which the fragment reads back through its ARG_ID
 * argument.
 */
package com.weldavio.common.base.compose.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.os.bundleOf
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.Navigator
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import com.weldavio.common.base.navigation.findFragmentNavigator
import java.util.UUID

// Composable content keyed by destination id, read back by NavComposeFragment
val contentStore: MutableMap<Int, @Composable () -> Unit> = mutableMapOf()

fun NavController.push(
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null,
    route: String,
    content: @Composable () -> Unit,
) {
    // Equal routes hash to the same id, so a repeated push finds the existing node and keeps the
    // content stored on the first push.
    val hash = route.hashCode()
    val node = graph.findNode(hash) ?: FragmentNavigator.Destination(findFragmentNavigator())
        .apply { id = hash; setClassName(NavComposeFragment::class.java.name) }
        .also {
            graph.addDestination(it)
            contentStore[hash] = content
        }
    when (node) {
        is FragmentNavigator.Destination -> {
            // ARG_ID is put first, so caller args with the same key override it.
            val newArgs = bundleOf(ARG_ID to hash)
            if (args != null) {
                newArgs.putAll(args)
            }
            navigate(hash, newArgs, navOptions, navigatorExtras)
        }
        else -> {}
    }
}

fun NavController.start(
    content: @Composable () -> Unit,
) {
    // The random suffix gives each call a fresh route and so a fresh destination id.
    val route = "start-" + UUID.randomUUID()
    val destination = FragmentNavigator.Destination(findFragmentNavigator())
        .apply {
            this.route = route
            setClassName(NavComposeFragment::class.java.name)
            addArgument(
                ARG_ID,
                NavArgumentBuilder()
                    .apply {
                        // Inside this builder, id resolves to the destination's own id, so the
                        // fragment gets it as the ARG_ID default without explicit args.
                        defaultValue = id
                        type = NavType.IntType
                        nullable = false
                    }
                    .build()
            )
        }
    val builder = NavGraphBuilder(navigatorProvider, route, "root")
        .apply {
            addDestination(destination)
        }
    contentStore[destination.id] = content
    // Setting the graph replaces the previous one, while older contentStore entries stay in place.
    graph = builder.build()
}

@Composable
fun rememberNavController(): NavController {
    val view = LocalView.current
    // Keyed on the view, so the lookup reruns only when the hosting view changes.
    return remember(view) {
        view.findNavController()
    }
}
