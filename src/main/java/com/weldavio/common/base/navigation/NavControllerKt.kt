/*
 * Lets a NavController navigate to fragment classes without a prebuilt navigation graph. start
 * replaces the graph with a root graph whose only destination, routed "start", is the given
 * fragment. push extends whatever graph is current: it reuses or creates a destination keyed by
 * the class, then navigates to it.
 */
package com.weldavio.common.base.navigation

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

fun NavController.push(clazz: KClass<out Fragment>, args: Bundle? = null, navOptions: NavOptions? = null, navigatorExtras: Navigator.Extras? = null) {
    // The class's hashCode serves as the destination id, so pushing the same class again reuses
    // the destination added the first time.
    var destination = graph.findNode(clazz.hashCode())
    if (destination == null) {
        // DialogFragment subclasses get a dialog destination so they are shown as dialogs. Every
        // other fragment gets a plain fragment destination.
        destination = if (clazz.isSubclassOf(DialogFragment::class)) {
            DialogFragmentNavigator.Destination(findDialogFragmentNavigator()).apply {
                id = clazz.hashCode()
                setClassName(clazz.java.name)
            }
        } else {
            FragmentNavigator.Destination(findFragmentNavigator()).apply {
                id = clazz.hashCode()
                setClassName(clazz.java.name)
            }
        }
        // The new destination stays in the current graph for later pushes, until start replaces
        // the graph.
        graph.addDestination(destination)
    }
    // A node found by that id that is neither kind of fragment destination, such as a nested
    // graph, is left alone and nothing is navigated.
    if (destination is FragmentNavigator.Destination || destination is DialogFragmentNavigator.Destination) {
        navigate(clazz.hashCode(), args, navOptions, navigatorExtras)
    }
}

/**
 * start first fragment in nav stack.
 */
inline fun <reified F : Fragment> NavController.start() {
    start(F::class)
}

/**
 * start first fragment in nav stack.
 */
fun NavController.start(fragmentClass: KClass<out Fragment>) {
    // Assigning a fresh graph drops any destinations that push added earlier.
    graph = NavGraphBuilder(navigatorProvider,"start","root").apply {
        destination(FragmentNavigatorDestinationBuilder(
            findFragmentNavigator(), "start", fragmentClass)
        )
    }.build()
}
