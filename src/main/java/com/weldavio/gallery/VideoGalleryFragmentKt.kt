/*
 * Declares only a private log tag for this file.
 */
package com.weldavio.gallery

private const val TAG = "VideoGalleryFragment"
