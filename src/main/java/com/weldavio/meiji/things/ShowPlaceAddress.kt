/*
 * Fills the location label from a place; a null place leaves the label's existing text unchanged.
 */
package com.weldavio.meiji.things

import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.simpleAddress

/**
 * 加载展示地址名称，如果有的话
 */
internal suspend fun ThingsDetailFragment.onPlaceChanged(place: Place?) {
    place?.let {
        binding.taskDetailContentLayout.locationLabelText.text = it.simpleAddress()
    }
}
