/*
 * Four fixed album menu entries: show all, show not uploaded, show uploaded, and sync settings,
 * each with its icon.
 */
package com.weldavio.meiji.ui.album.widget

import com.weldavio.meiji.R

object MenuItems{
    val first = MenuItem(R.string.album_show_all, R.drawable.ic_album_show_all)
    val second = MenuItem(R.string.album_show_unupload, R.drawable.ic_album_show_unupload)
    val third = MenuItem(R.string.album_show_uploaded, R.drawable.ic_album_show_uploaded)
    val fourth = MenuItem(R.string.album_sync_setting, R.drawable.ic_album_upload_setting)
}
