/*
 * Fetches the fragment and dialog navigators registered with the controller's provider, which push
 * and start need to build destinations.
 */
package com.weldavio.common.base.navigation

import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator

fun NavController.findFragmentNavigator() = navigatorProvider.getNavigator(FragmentNavigator::class.java)

fun NavController.findDialogFragmentNavigator() = navigatorProvider.getNavigator(DialogFragmentNavigator::class.java)
