/*
 * Keeps one NavGraph in a top-level variable; restoreGraph reapplies it and does nothing before
 * saveGraph has run.
 */
package com.weldavio.meiji.utils

import androidx.navigation.NavController
import androidx.navigation.NavGraph

var navGraph : NavGraph? = null

fun NavController.saveGraph() {
    navGraph = graph
}

fun NavController.restoreGraph() {
    navGraph?.let { graph = it }
}
