/*
 * Syncs the detail screen with a record: checkbox from completion time, task editor visibility
 * from type, tags, title text, then the record's resolved photo list.
 */
package com.weldavio.meiji.things

import android.view.View
import com.blankj.utilcode.util.Utils
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.source.local.DB

/**
 * 加载记录及其相关图片附件
 */
internal suspend fun ThingsDetailFragment.onRecordChanged(record: Record) {
    binding.taskDetailContentLayout.taskCheckBox.isChecked = record.completedTime != null
    binding.taskDetailContentLayout.taskEditContainer.visibility =
        if (record.type == "task") View.VISIBLE else View.GONE
    thingsSelectViewModel.initTagsAndCharacters(record)
    if (record.title.isNullOrEmpty()) {
        binding.taskDetailContentLayout.taskEdit.setText(null)
        binding.taskDetailContentLayout.taskEdit.hint = Utils.getApp().resources.getString(R.string.empty_task)
    } else if (binding.taskDetailContentLayout.taskEdit.text.toString() != record.title) {
        binding.taskDetailContentLayout.taskEdit.setText(record.title)
        binding.taskDetailContentLayout.taskEdit.setSelection(record.title?.length ?: 0)
    }

    val imageList = mutableListOf<Photo>()
    // Photo ids with no match in DB.getPhotos() are dropped and order follows record.photos;
    // DB.getPhotos() is called once per id.
    record.photos?.let { ps ->
        ps.forEach { id ->
            DB.getPhotos().find { p -> p.id == id }?.let { p ->
                imageList.add(p)
            }
        }
        initImagesList(record, imageList)
    } ?: initImagesList(record, imageList)
}
