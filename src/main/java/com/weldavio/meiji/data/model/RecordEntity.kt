/*
 * Room row for the records table, keyed by a string id with every other column nullable.
 * toResourceData copies the fifteen columns one-to-one into a Record and passes no tag, character
 * or photo lists; RecordWithAllRelation builds the same Record with those lists added.
 */
package com.weldavio.meiji.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room turns each constructor property into a column of the same name, and with id as the sole
 * primary key no two rows can share an id.
 */
@Entity(tableName = "records")
data class RecordEntity(
    /**
     * 主键
     */
    @PrimaryKey
    val id: String,
    /**
     * 版本
     */
    val version: Int?,
    /**
     * 序列号
     */
    val usn: Int?,
    /**
     * 种类
     */
    val type: String?,


    /**
     * 标题
     */
    val title: String?,
    /**
     * 内容
     */
    val content: String?,
    /**
     * 地点ID
     */
    val placeId: String?,
    /**
     * 位置 ID
     */
    val locationId: String?,
    /**
     * 时区
     */
    val timeZone: String?,
    /**
     * 创建时间
     */
    val createdTime: Long?,
    /**
     * 更新时间
     */
    val updatedTime: Long?,
    /**
     * 归属时间
     */
    val belongTime: Long?,
    /**
     * 完成时间
     */
    val completedTime: Long?,
    /**
     * 目标时间
     */
    val targetTime: Long?,
    /**
     * 删除时间
     */
    val deletedTime: Long?,
) : ResourceEntity() {
    override fun toResourceData(): Record {
        return Record(
            id=id,
            version=version,
            usn=usn,
            type=type,
            title=title,
            content=content,
            placeId=placeId,
            locationId=locationId,
            timeZone=timeZone,
            createdTime=createdTime,
            updatedTime=updatedTime,
            belongTime=belongTime,
            completedTime=completedTime,
            targetTime=targetTime,
            deletedTime=deletedTime
        )
    }
}
