/*
 * String keys shared by the album screens for fragment results and navigation arguments, plus the
 * two delete dialog modes.
 */
@file:JvmName("AlbumDetailFragmentKt")

package com.weldavio.meiji.ui.album

const val ALBUM_PHOTO_DETAIL_DELETE = "ALBUM_PHOTO_DETAIL_DELETE"

const val ALBUM_PHOTO_FLAT_INDEX = "ALBUM_PHOTO_FLAT_INDEX"

const val ALBUM_PHOTO_DELETE_MODEL = "ALBUM_PHOTO_DELETE_MODEL"

const val ALBUM_PHOTO_DELETE = "ALBUM_PHOTO_DELETE"

const val DELETE_MODEL_NORMAL = "DELETE_MODEL_NORMAL"

const val DELETE_MODEL_DETAIL = "DELETE_MODEL_DETAIL"
