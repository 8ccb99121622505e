/*
 * Routes a mixed list of ResourceData to the cached insert or update helpers, one call per
 * concrete type. The list is first split into Record, Character, Tag, Photo and Place buckets.
 * Each non-empty bucket is then written in that fixed order. The whole run sits inside
 * runCatching.
 */
package com.weldavio.meiji.ui.model

import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.ResourceData
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.updateWithCache

/**
 * 资源数据操作类型
 */
const val OP_RESOURCE_DATA_INSERT = 0
/**
 * Any op other than OP_RESOURCE_DATA_INSERT, not just this value, takes the update path.
 */
const val OP_RESOURCE_DATA_UPDATE = 1

/**
 * 插入或更新资源数据
 */
@JvmName("insertOrUpdateResourceDatasWithCacheOf")
suspend fun insertOrUpdateResourceDatasWithCache(list: List<ResourceData>?, op: Int) =
    list.insertOrUpdateResourceDatasWithCache(op)

/**
 * The runCatching Result is discarded, so an exception in one bucket skips the buckets after it
 * and is not rethrown.
 */
suspend fun List<ResourceData>?.insertOrUpdateResourceDatasWithCache(op: Int) {
    runCatching {
        // This return leaves the whole function, because runCatching is inline, so a null or empty
        // list writes nothing.
        if (this.isNullOrEmpty()) return
        // 先分类数据
        val records = arrayListOf<com.weldavio.meiji.data.model.Record>()
        val characters = arrayListOf<com.weldavio.meiji.data.model.Character>()
        val tags = arrayListOf<com.weldavio.meiji.data.model.Tag>()
        val photos = arrayListOf<com.weldavio.meiji.data.model.Photo>()
        val places = arrayListOf<com.weldavio.meiji.data.model.Place>()
        // Elements of any other ResourceData subtype are dropped. Example: input [Tag, Record,
        // Tag] gives records=[Record] and tags=[Tag, Tag], and records are written first.
        this.forEach {
            when (it) {
                is Record -> records.add(it)
                is com.weldavio.meiji.data.model.Character -> characters.add(it)
                is Tag -> tags.add(it)
                is Photo -> photos.add(it)
                is Place -> places.add(it)
                else -> {
                    // do nothing
                }
            }
        }
        // Example: op=0 inserts, while op=1 or op=7 both update.
        val isInsert = op == OP_RESOURCE_DATA_INSERT
        // 根据分类插入或更新
        if (records.isNotEmpty()) {
            if (isInsert) insertWithCache(records) else updateWithCache(records)
        }
        if (characters.isNotEmpty()) {
            if (isInsert) insertWithCache(characters) else updateWithCache(characters)
        }
        if (tags.isNotEmpty()) {
            if (isInsert) insertWithCache(tags) else updateWithCache(tags)
        }
        if (photos.isNotEmpty()) {
            if (isInsert) insertWithCache(photos) else updateWithCache(photos)
        }
        if (places.isNotEmpty()) {
            if (isInsert) insertWithCache(places) else updateWithCache(places)
        }
    }
}
