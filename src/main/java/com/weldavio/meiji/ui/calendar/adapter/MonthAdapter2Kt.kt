/*
 * Declares a log tag that is private to this file.
 */
package com.weldavio.meiji.ui.calendar.adapter

private const val TAG = "GCV2_Month"
