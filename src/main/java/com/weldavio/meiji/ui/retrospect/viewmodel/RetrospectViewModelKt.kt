/*
 * Defines a file-private string constant used as a log tag.
 */
package com.weldavio.meiji.ui.retrospect.viewmodel

private const val TAG = "RVM"
