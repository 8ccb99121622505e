package com.weldavio.meiji.things

import android.os.Bundle

/**
 * navTag must be one of the NavTag constants. destinationBundle is handed to the target Fragment.
 */
interface NavListener {
    /**
     * @param navTag nav标识
     *
     * @param destinationBundle 传递给目的Fragment的参数
     *
     * @param isCompose 目的Fragment是否是ComposeFragment
     *
     */
    fun onNavEvent(
        @NavTag
        navTag: String,
        methodParamsBundle: Bundle?,
        destinationBundle: Bundle?,
        isCompose: Boolean
    )
}
