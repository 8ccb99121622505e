/*
 * Keeps one full media list loaded from GalleryRepository in allList and derives three views from
 * it: the album list, the list shown for the current bucket, and the checked items ordered by
 * selection. Call updateTypeAndBucket before fetchAllMedias, because albumList reads mediaType
 * whenever allList changes. Selection and insert changes come back from the repository as a whole
 * new list assigned to allList, so every derived LiveData recomputes.
 */
package com.weldavio.gallery.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldavio.gallery.model.AlbumModel
import com.weldavio.gallery.model.LocalMedia

import kotlinx.coroutines.launch

class GalleryViewModel : ViewModel() {
    private val allList = MutableLiveData<List<LocalMedia>>()

    // 1 = image, 3 = video
    @MediaType
    private var mediaType = 1

    var selectLimit = Int.MAX_VALUE

    // -1 = all images, -2 = all videos, -3 = all media, otherwise a bucket id
    private var currentBucket = MutableLiveData(-1L)

    val albumIndex = MutableLiveData(0)

    val albumList: LiveData<List<AlbumModel>> = allList.map { m ->
        GalleryRepository.fetchAlbum(m, mediaType)
    }

    /**
     * Each read builds a new LiveData, so observe one instance. The mapper gets the list when
     * allList emits and the Long bucket when currentBucket emits.
     */
    val uiList
        get() = multiSourceMap(allList, currentBucket) { m ->
            ArrayList<LocalMedia>().apply {
                val target = currentBucket.value
                if (m is MutableList<*>) {
                    m.forEach { media ->
                        if (media !is LocalMedia) return@forEach
                        // Example: target -2 keeps only mediaType 3, while a bucket id keeps any
                        // item with that bucketId whatever its type.
                        val valid = when (target) {
                            -1L -> {
                                media.mediaType == 1
                            }

                            -2L -> {
                                media.mediaType == 3
                            }

                            else -> {
                                target == -3L ||
                                    target == media.bucketId
                            }
                        }
                        if (valid) this.add(media)
                    }
                } else if (m is Long) {
                    // On this path a bucket id must also match mediaType, because
                    // filterTargetBucket checks both.
                    allList.value?.filterTargetBucket(m, mediaType)?.let { addAll(it) }
                }
                Log.d("D_GalleryViewModel", "uiList:$size")
            }
        } as LiveData<List<LocalMedia>>

    val selectedList
        get() = allList.map { m ->
            m.filter { le ->
                le.checked
            }.sortedBy { checkedMedia ->
                checkedMedia.order
            }
        }

    val avatarMedia = MutableLiveData<LocalMedia>()

    val notifyGalleryUpdate = MutableLiveData<LocalMedia?>(null)

    /**
     * The items are changed in place and the same list is reassigned, which still makes observers
     * recompute.
     */
    fun resetAllSelect() {
        allList.value = allList.value?.apply {
            filter {
                it.checked
            }.onEach {
                it.checked = false
                it.order = null
                it.enable = true
            }
        }
    }

    fun isVideo() = mediaType == 3

    fun updateTypeAndBucket(@MediaType type: Int) {
        mediaType = type
        currentBucket.value = when (type) {
            1 -> {
                -1L
            }

            else -> {
                -2L
            }
        }
    }

    fun fetchAllMedias() = viewModelScope.launch {
        val target = if (isVideo()) -2L else -1L
        allList.value = GalleryRepository.fetchMediasByBucket(target)
    }

    fun changedAlbum(index: Int) = viewModelScope.launch {
        albumList.value?.let {
            if (it.isEmpty()) return@launch
            if (index < 0 || index >= it.size) return@launch
            // Out-of-range indexes are ignored. albumList only has a value while it is observed,
            // and a null bucketId falls back to all videos (-2).
            currentBucket.value = it[index].bucketId ?: -2L
        }
    }

    fun updateSelectState(media: LocalMedia, isChecked: Boolean) {
        // null = nothing changed (at the limit, or nothing to uncheck): the list stays as it is
        GalleryRepository.updateSelectState(selectLimit, media, isChecked)?.let { allList.value = it }
    }

    /**
     * True when the repository reports nothing.
     */
    fun canSelect() = GalleryRepository.canSelect ?: true

    fun insertData(bucket: Long, insert: LocalMedia?) {
        insert?.let { allList.value = GalleryRepository.insertData(bucket, it) }
    }
}
