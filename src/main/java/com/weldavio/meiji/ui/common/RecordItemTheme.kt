/*
 * Two layout choices for a record item, ImageCover and ImageList.
 */
package com.weldavio.meiji.ui.common

enum class RecordItemTheme {
    ImageCover,
    ImageList
}
