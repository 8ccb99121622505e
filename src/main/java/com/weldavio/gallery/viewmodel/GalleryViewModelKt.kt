/*
 * Helpers for GalleryViewModel. multiSourceMap merges two LiveData into one whose value is
 * recomputed from whichever source emitted. filterTargetBucket narrows a media list to a bucket
 * code.
 */
@file:JvmName("GalleryViewModelKt")

package com.weldavio.gallery.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.weldavio.gallery.model.LocalMedia

private const val TAG = "GalleryViewModel"

fun <X, Y, Z> multiSourceMap(
    sourceX: LiveData<X>,
    sourceY: LiveData<Y>,
    mapFunction: Function<Any?, Z>
): LiveData<Z> {
    return MediatorLiveData<Z>().apply {
        addSource(sourceX) {
            val mValue = mapFunction.apply(it)
            value = mValue
        }
        addSource(sourceY) {
            val mValue = mapFunction.apply(it)
            value = mValue
        }
    }
}

/**
 * -1 keeps images, -2 keeps videos and -3 keeps everything. Any other value is a bucket id that
 * must also match mediaType.
 */
fun List<LocalMedia>.filterTargetBucket(bucket: Long, @MediaType mediaType: Int) = filter {
    when (bucket) {
        -1L -> {
            it.mediaType == 1
        }
        -2L -> {
            it.mediaType == 3
        }
        -3L -> {
            true
        }
        else -> {
            it.bucketId == bucket && it.mediaType == mediaType
        }
    }
}
