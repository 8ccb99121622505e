package com.weldavio.meiji.things

import android.net.Uri
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.source.local.DB

internal suspend fun ThingsDetailFragment.onPickedPhotos(record: Record, uriList: List<Uri>) {
    // Starts from the record's existing photo ids, or an empty list when it has none.
    val photoList = record.photos?.toMutableList() ?: mutableListOf()
    uriList.forEach { uri ->
        getPhoto(uri, record)?.let { p ->
            DB.insertPhoto(p)
            // Skips ids already present so a repeated upload does not list the same photo twice.
            if (!photoList.contains(p.id)) photoList.add(p.id)
        }
    }
    // Posts a copy, leaving the passed record unchanged.
    record.copy(photos = photoList).let { viewModel.postNoteValue(it) }
}
