/*
 * Holds the four guide cards and decides, for each card, whether it counts as granted and what a
 * click does. The battery and auto-launch cards are judged by flags kept in Store, and the other
 * cards by checking the runtime permissions of their groups. A click on a card with groups
 * requests those groups one after another through XXPermissions, then writes the result into the
 * caller's needGrant state. The result handlers write Store first and then needGrant.
 */
package com.weldavio.meiji.ui.guide

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.permissions.XXPermissions
import com.weldavio.meiji.R
import com.weldavio.meiji.data.allPermissionGranted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GuidePermissionViewModel: ViewModel() {

    /**
     * The first two cards have no permissionGroups, so isGranted tells them apart by groupNameId
     * and onPermissionCardClick sends them to the invoke callback instead of a permission request.
     */
    val defaultGuidePermissions: List<GuidePermissionModel> = listOf(
        GuidePermissionModel(
            groupNameId = R.string.guide_permission_battery,
            groupIconId = android.R.drawable.ic_lock_idle_low_battery,
            descArrayId = R.array.guide_permission_battery_desc
        ),
        GuidePermissionModel(
            groupNameId = R.string.guide_permission_launch,
            groupIconId = android.R.drawable.star_big_on,
            descArrayId = R.array.guide_permission_launch_desc
        ),
        GuidePermissionModel(
            groupNameId = R.string.guide_permission_location,
            groupIconId = R.drawable.ic_permission_location,
            permissionGroups = listOf(PermissionGroup.LOCATION),
            descArrayId = R.array.guide_permission_location_desc,
        ),
        GuidePermissionModel(
            groupNameId = R.string.guide_permission_gallery,
            groupIconId = R.drawable.ic_permission_media,
            permissionGroups = listOf(PermissionGroup.STORAGE, PermissionGroup.MEDIA_LOCATION),
            descArrayId = R.array.guide_permission_gallery_desc,
        ),
    )

    suspend fun isGranted(context: Context, guideModel: GuidePermissionModel): Boolean {
        val permissionGroups = guideModel.permissionGroups
        // Cards are matched by their name resource id, so a card with no groups and another name
        // falls to the last branch and is reported as not granted.
        val isGranted = if(guideModel.groupNameId == R.string.guide_permission_battery) {
            Store.hadGuidedBatteyOpt()
        } else if(guideModel.groupNameId == R.string.guide_permission_launch) {
            Store.hadGuidedAutoLaunch()
        } else {
            // Null or empty groups count as not granted; otherwise every group needs all of its
            // permissions, e.g. the gallery card needs both STORAGE and MEDIA_LOCATION.
            !permissionGroups.isNullOrEmpty() && permissionGroups.all { allPermissionGranted(context, it.permissions) }
        }
        Log.d(TAB, "PermissionList:isGranted:$isGranted,gm=\n$guideModel")
        return isGranted
    }

    /**
     * @param[invoke] 无权限组且尚未授权时回调
     */
    fun onPermissionCardClick(
        context: Context,
        guideModel: GuidePermissionModel,
        needGrant: MutableState<Boolean>? = null,
        invoke: (() -> Unit)? = null
    ) {
        val permissionGroups = guideModel.permissionGroups
        if(!permissionGroups.isNullOrEmpty()) {
            // Flattened once, so the check after the last request covers every permission of every
            // group.
            val permissions = permissionGroups.flatMap { it.permissions.toList() }.toTypedArray()
            recursiveRequestPermissions(context, permissionGroups.iterator()){
                val noNeed = allPermissionGranted(context, permissions).not()
                // Becomes true when any permission from any group is still missing after all the
                // requests.
                needGrant?.value = noNeed
            }
        } else {
            // isGranted is a suspend function, so it runs in viewModelScope and invoke is called
            // from that coroutine.
            viewModelScope.launch {
                val isGranted = isGranted(context, guideModel)
                if(isGranted.not()) invoke?.invoke()
            }
        }
    }

    /**
     * 递归请求权限列表, 全部结束后回调[block].
     */
    private fun recursiveRequestPermissions(
        context: Context,
        iterator: Iterator<PermissionGroup>,
        block: ()->Unit,
    ) {
        if(iterator.hasNext()) {
            val next1 = iterator.next()
            val permissions = next1.permissions
            if(permissions.isEmpty()) {
                return
            }
            // The next group is requested only from inside the previous request's callback, so
            // groups are asked one after another in list order.
            XXPermissions.with(context)
                .permission(permissions)
                .request { granted, never  ->
                    if(iterator.hasNext()) {
                        recursiveRequestPermissions(context, iterator, block)
                    } else {
                        // Runs once, after the last group's request has returned.
                        block()
                    }
                }
        } else {
            return
        }

    }

    fun onBatteryOptResult(state: Boolean, needGrant: MutableState<Boolean>): Job =
        MainScope().launch {
            // Stored first: the recomposition that needGrant starts reads the card's state from Store.
            Store.updateBatteryOptState(state)
            // Ignoring optimisations is the granted state, so the card stays clickable without it.
            needGrant.value = !state
        }

    /**未开启状态*/
    fun onAutoLaunchResult(state: Boolean, needGrant: MutableState<Boolean>): Job =
        MainScope().launch {
            // Same order as the battery handler, and an enabled auto-launch sets needGrant to
            // false.
            Store.updateAutoLaunchState(state)
            needGrant.value = !state
        }

    /**
     * Assigns the block's result to cacheState when it finishes; viewModelScope cancels the work
     * if the view model is cleared first.
     */
    fun <T> updateState(cacheState: MutableState<T>, block: suspend CoroutineScope.() -> T): Job
            = viewModelScope.launch { cacheState.value = block() }

    companion object {
        /**
         * Log tag used by isGranted.
         */
        private const val TAB = "GuideScreen"
    }
}
