/*
 * Caches media per bucket id, loaded from LocalMediaManager, and runs multi-select over every
 * cached item. updateSelectState works on all buckets flattened into one list. It changes the
 * checked, order and enable fields of the shared LocalMedia objects and sets canSelect. Paging and
 * recent fetches skip the cache.
 */
package com.weldavio.gallery.viewmodel

import android.util.Log

import com.weldavio.gallery.manager.LocalMediaManager
import com.weldavio.gallery.manager.containsItem
import com.weldavio.gallery.manager.safeRemoveItem
import com.weldavio.gallery.model.AlbumModel
import com.weldavio.gallery.model.LocalMedia

import java.util.HashMap

object GalleryRepository {
    private const val TAG = "GalleryRepository"

    // Bucket:{data...}
    private val mediaGroup = hashMapOf<Long, MutableList<LocalMedia>>()
    /**
     * Null until updateSelectState first runs; afterwards false while the limit blocks new picks,
     * otherwise true.
     */
    var canSelect: Boolean? = null

    suspend fun pagingLocalMedias(
        bucket: Long,
        onStep: (list: MutableList<LocalMedia>?) -> Unit,
        onComplete: () -> Unit
    ) {
        // Each page is copied into a new mutable list before onStep and is never stored in
        // mediaGroup.
        LocalMediaManager.getInstance()
            .applyBucket(bucket)
            .pagingRequest(onStep = { onStep(it.toMutableList()) }, onComplete = onComplete)
    }

    suspend fun fetchMediasByBucket(bucket: Long): List<LocalMedia>? {
        if (mediaGroup.containsKey(bucket)) {
            Log.d(TAG, "fetchMediasByBucket:all data:${mediaGroup[bucket]?.size}")
            return mediaGroup[bucket]
        }
        val list = arrayListOf<LocalMedia>()
        val builder = LocalMediaManager.getInstance()
            .applyBucket(bucket)
        builder.request()?.apply {
            if (isNotEmpty()) {
                list += this
            }
        }
        // The bucket is cached even when the request returns null or empty, so later calls return
        // that empty list without asking again.
        mediaGroup[bucket] = list
        Log.d(TAG, "fetchMediasByBucket:all data:${mediaGroup[bucket]?.size}")
        return mediaGroup[bucket]
    }

    suspend fun fetchRecentlyMediasByBucket(
        bucket: Long,
        offset: Int = 0,
        count: Int = 1
    ): List<LocalMedia>? {
        // Reads past the cache; the defaults ask for one item at offset 0.
        return LocalMediaManager.getInstance()
            .applyBucket(bucket)
            .request(offset, count)
    }

    fun fetchAlbum(allList: List<LocalMedia>, mediaType: Int): List<AlbumModel> {
        return LocalMediaManager.getInstance().getAllAlbum(allList, mediaType)
    }

    fun insertData(bucket: Long, add: LocalMedia): List<LocalMedia>? {
        // Creates the bucket's list if absent; the new item goes first.
        val list = mediaGroup[bucket]?:kotlin.run { mutableListOf<LocalMedia>() }
        list.add(0,add)
        mediaGroup[bucket]= list
        return mediaGroup[bucket]
    }

    /**
     *  更新选择状态
     *  @return null -> 没有数据进行了变换
     */
    fun updateSelectState(
        selectLimit: Int,
        item: LocalMedia,
        isChecked: Boolean
    ): List<LocalMedia>? {
        canSelect = true
        // 已经达到可选择上限
        var isTriggerMax = false
        var disableNoChecked = false
        val list = arrayListOf<LocalMedia>()
        val remoteList = toMediaList(mediaGroup)
        if (remoteList.isEmpty()) {
            return null
        }
        list += remoteList
        val selectedNum = getSelectedCount()
        // An item found in no cached list gives back the unchanged flattened list, not null.
        val currentMediaIndex = list.indexOfFirst { it._id == item._id }.takeIf { it != -1 }
            ?: return list
        val cnu = list[currentMediaIndex]
        // With selectLimit 3, checking while 3 are selected, or unchecking while none are, changes
        // nothing and returns null.
        if ((!isChecked && selectedNum <= 0) || (isChecked && selectedNum >= selectLimit)) {
            // 没有可取消的选择，或已达上限: a pick refused at the limit leaves canSelect false
            canSelect = !isChecked
            return null
        }
        // 更新选择状态
        cnu.checked = isChecked
        // 更新顺序状态
        cnu.order = if (isChecked) selectLimit else null
        // 更新渲染状态
        getAllSelected().sortedBy { it.order }.forEach {
            val v = list.firstOrNull { v -> v._id == it._id }
            if (v != null) {
                v.order = it.order
            }
        }
        // Reaching the limit disables every unchecked item. An uncheck that drops the count to
        // selectLimit - 1 re-enables all items.
        val temp = getSelectedCount()
        if (temp == selectLimit) {
            isTriggerMax = true
        }
        if (temp == (selectLimit - 1) && !isChecked) {
            disableNoChecked = true
        }

        if (isTriggerMax) {
            list.filter { !it.checked }
                .forEach {
                    it.enable = false
                }
        }
        if (disableNoChecked) {
            list.forEach {
                it.enable = true
            }
        }
        if (isTriggerMax) {
            canSelect = false
        }
        if (disableNoChecked) {
            canSelect = true
        }
        return list
    }

    fun getSelectedCount(): Int {
        return toMediaList(mediaGroup).filter { it.checked }.size
    }

    /**
     * toList drives the sequence, so the enable reset and the 1..n renumbering by current order
     * land on the cached objects.
     */
    private fun getAllSelected(): List<LocalMedia> {
        return toMediaList(mediaGroup).asSequence()
            .filter { it.checked }
            .onEach {
                // 置空所有渲染状态
                it.enable = true
            }
            // 排序，补全成员
            .sortedBy { it.order }
            .onEachIndexed { index, media ->
                media.order = index + 1
            }
            .toList()
    }

    /**
     * A null newIn is ignored; otherwise safeRemoveItem gets a predicate matching items whose _id
     * already appears in current.
     */
    private fun filterRepeat(
        current: List<LocalMedia>,
        newIn: MutableList<LocalMedia>?,
    ) {
        if (newIn == null) {
            return
        }
        newIn.safeRemoveItem { newI ->
            current.containsItem(newI) { o1, o2 -> o1._id == o2._id }
        }
    }


    /**
     * Builds a new list holding the same LocalMedia objects, so a change to an element also
     * changes the cache.
     */
    private fun toMediaList(map: HashMap<Long, MutableList<LocalMedia>>): List<LocalMedia> {
        val tempList = arrayListOf<LocalMedia>()
        map.values.forEach { tempList += it }
        return tempList
    }
}
