/*
 * Declares only a private log tag for this file.
 */
package com.weldavio.meiji.ui.retrospect

private const val TAG = "RetrospectFragment"
