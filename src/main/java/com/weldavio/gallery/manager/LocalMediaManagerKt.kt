/*
 * Declares only a private log tag for this file.
 */
package com.weldavio.gallery.manager

private const val TAG = "LocalMediaManager"
