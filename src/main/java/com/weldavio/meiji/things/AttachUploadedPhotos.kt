package com.weldavio.meiji.things

import android.net.Uri
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.local.DB

internal suspend fun ThingsDetailFragment.onPickedPhotos(record: Record, uriList: List<Uri>) {
    // Starts from the record's existing photo ids, or an empty list when it has none.
    val photoList = record.photos?.toMutableList() ?: mutableListOf()
    uriList.forEach { uri ->
        getPhoto(uri, record)?.let { p ->
            // A picture stored before (the same md5) is linked again; a new one is uploaded to OSS,
            // with its thumbnail, and stored and queued for push under the uploaded urls.
            if (DB.getPhotos().none { it.id == p.id }) {
                val url = uploadMedia(uri, false, p.md5)
                insertWithCache(listOf(p.copy(url = url ?: p.url, compressedUrl = url?.let { uploadMedia(uri, true, p.md5) })))
            }
            // Skips ids already present so a repeated upload does not list the same photo twice.
            if (!photoList.contains(p.id)) photoList.add(p.id)
        }
    }
    // Posts a copy, leaving the passed record unchanged.
    record.copy(photos = photoList).let { viewModel.postNoteValue(it) }
}
