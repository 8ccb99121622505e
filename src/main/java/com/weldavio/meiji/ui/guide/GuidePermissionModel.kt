/*
 * Describes one permission group for the guide as resource ids plus optional permission entries,
 * and is parcelable through @Parcelize. Names and descriptions are stored as ids and resolved
 * through StringUtils only when toString or getDescArray runs, so the ids must resolve at that
 * point.
 */
package com.weldavio.meiji.ui.guide

import android.os.Parcelable
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.blankj.utilcode.util.StringUtils
import com.weldavio.meiji.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class GuidePermissionModel(
        @StringRes //权限分组名称资源id
        val groupNameId: Int,
        @DrawableRes//权限分组icon id
        val groupIconId: Int = R.mipmap.logo,
        val permissionGroups: List<PermissionGroup>? = null,
        @ArrayRes
        val descArrayId: Int
) : Parcelable {
    /**
     * The permissions block appears only when permissionGroups is non-null and non-empty; the
     * brackets are tied to the first and last index. With two groups the output is
     * "permissions:[", two lines, then "],". The desc strings are run together inside one pair of
     * quotes, and an empty array emits no desc field.
     */
    override fun toString(): String = with(StringBuilder()) {
        append("GuidePermissionModel:{\n\tgroupName:${StringUtils.getString(groupNameId)}, \n")
        permissionGroups?.let {
            it.forEachIndexed { index, permissionItem ->
                run {
                    if (index == 0) {
                        append("\tpermissions:[\n")
                    }
                    append("\t\t${permissionItem.permissions.contentToString()},\n")
                    if (index == it.size - 1) {
                        append("\t], \n")
                    }
                }
            }
        }
        val descArray = StringUtils.getStringArray(descArrayId)
        descArray.forEachIndexed { index, s ->
            run {
                if (index == 0) {
                    append("\tdesc:\"")
                }
                append(s)
                if (index == descArray.size - 1) {
                    append("\"")
                }
            }
        }
        append("\n}")
        toString()
    }

    /**
     * The array is read from resources again on every call and is not cached.
     */
    fun getDescArray(): Array<String> {
        return StringUtils.getStringArray(descArrayId)
    }
}
