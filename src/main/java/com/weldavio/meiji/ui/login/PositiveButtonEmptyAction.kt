/*
 * Provides a private no-op callback for positive buttons that need no action.
 */
package com.weldavio.meiji.ui.login

private val PositiveButtonEmptyAction = {}
