/*
 * Done-button action; nothing here re-enables the button afterwards.
 */
package com.weldavio.meiji.things

/**
 * 禁用完成按钮并执行返回处理
 */
internal suspend fun ThingsDetailFragment.onAddDone() {
    binding.addDone.isEnabled = false

    backHandler(true)

}
