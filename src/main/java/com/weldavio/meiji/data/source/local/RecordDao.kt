/*
 * Room data access for the records table, pairing raw queries that return RecordEntity or
 * RecordWithAllRelation rows with default methods that turn them into Record through
 * toResourceData, and turn Record back into entities through toResourceEntity for writes. Reads
 * come either as one-shot suspend lists or as Flows, which Room re-runs whenever the observed
 * table changes. The COUNT(*) flows carry only a row count, not record data. The auto-mark and
 * retrospect helpers fetch rows with SQL and then apply a further Kotlin filter on photos, content
 * and place.
 */
package com.weldavio.meiji.data.source.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordEntity
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.data.model.validPhotoEntities
import com.weldavio.meiji.things.viewmodel.today
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

@Dao
interface RecordDao {
    @Query("""SELECT * FROM records""")
    suspend fun queryRecordEntities(): List<RecordWithAllRelation>

    @Query("""SELECT * FROM records""")
    fun recordWithAllRelationsFlow(): Flow<List<RecordWithAllRelation>>

    /**
     * Each emitted list is converted row by row, so the conversion cost repeats on every table
     * change.
     */
    fun recordsFlow(): Flow<List<Record>> =
        recordWithAllRelationsFlow().map { list -> list.map { it.toResourceData() } }

    @Query("""SELECT COUNT(*) FROM records""")
    fun recordChangedFlow(): Flow<Int>

    /**
     * Records done (else belonging) up to the bound, which defaults to the start of today;
     * unfinished tasks are left out, as retrospect doesn't show them.
     */
    @Query("""SELECT * FROM records where IFNULL(completedTime, belongTime) <= :to AND (completedTime IS NOT NULL OR type IS NOT :task)""")
    fun retrospectDataStatisticsFlow(to: Long = today.timestamp, task: String = RecordType.TASK): Flow<List<RecordEntity>>

    /**
     * Runs the same query as recordWithAllRelationsFlow, and returns every row with no time bound.
     */
    @Query("""SELECT * FROM records""")
    fun retrospectDataFlow(): Flow<List<RecordWithAllRelation>>

    /**
     * Runs the same count as recordChangedFlow.
     */
    @Query("""SELECT COUNT(*) FROM records""")
    fun retrospectDataChangedFlow(): Flow<Int>

    /**
     * LIMIT 1 with a nullable return type gives null when no row has this id.
     */
    @Query("""SELECT * FROM records WHERE records.id = :id LIMIT 1""")
    suspend fun queryRecordEntitiesById(id: String): RecordWithAllRelation?

    @Query("""SELECT * FROM records WHERE records.id IN (:id)""")
    suspend fun queryRecordEntitiesByIds(vararg id: String): List<RecordWithAllRelation>

    suspend fun getRecordById(id: String): Record? = queryRecordEntitiesById(id)?.toResourceData()

    suspend fun getRecords(): List<Record> = queryRecordEntities().map { it.toResourceData() }

    /**
     * The ids are spread into the IN list. With no ORDER BY, the rows need not come back in the
     * order the ids were given.
     */
    suspend fun getRecordsByIds(vararg id: String): List<Record> =
        queryRecordEntitiesByIds(*id).map { it.toResourceData() }

    /**
     * The latest photo auto record: an auto record holding photos (a stay mark holds none).
     */
    @Query("""SELECT * FROM records WHERE type = :type AND id IN (SELECT recordId FROM record_to_photo_table) ORDER BY belongTime DESC LIMIT 1""")
    suspend fun queryAutoRecordOriginalRecordEntity(type: String = RecordType.AUTO_RECORD): RecordWithAllRelation?

    /**
     * 查 type=auto_record 的最近一条自动打点。
     * 场景判定：photos/content 都空，且能从 place 表匹配到地点。
     */
    @Query("""SELECT * FROM records WHERE type = :type ORDER BY completedTime DESC LIMIT 1""")
    suspend fun queryLastAutoMarkRecordWithAllRelation(type: String = RecordType.AUTO_RECORD): List<RecordWithAllRelation>

    /**
     * Returns null when the latest auto record has photos or content, or has no matched
     * place.
     */
    suspend fun getLastAutoMark(): RecordWithAllRelation? {
        // The query is limited to one row, so this filter leaves either that single row or
        // nothing. Rows with a null completedTime sort last under DESC in SQLite, so such a row is
        // picked only when no other auto record exists.
        val entities = queryLastAutoMarkRecordWithAllRelation().filter { item ->
            val hasMedia = !item.photos.isNullOrEmpty()
            // Whitespace-only content counts as having no content.
            val hasContent = !item.record.content.isNullOrBlank()
            val matchedPlace = item.place

            !hasMedia && !hasContent && matchedPlace != null
        }

        // With at most one element, this returns that row or null, and a null completedTime is
        // treated as 0.
        return entities.maxByOrNull { it.record.completedTime ?: 0L }
    }

    @Insert
    suspend fun insertRecordEntities(vararg record: RecordEntity): List<Long>

    /**
     * Room's default abort strategy applies, so a duplicate primary key throws. The returned list
     * holds one row id per inserted entity.
     */
    suspend fun insertRecord(vararg record: Record) =
        insertRecordEntities(*record.map { it.toResourceEntity() }.toTypedArray())

    @Update
    suspend fun updateRecordEntities(vararg record: RecordEntity)

    /**
     * Rows are matched by primary key, and entities with no matching row change nothing.
     */
    suspend fun updateRecord(vararg record: Record) =
        updateRecordEntities(*record.map { it.toResourceEntity() }.toTypedArray())

    @Delete
    suspend fun deleteRecordEntity(record: RecordEntity)

    /**
     * The delete is matched on the primary key of the converted entity.
     */
    suspend fun delete(record: Record) = deleteRecordEntity(record.toResourceEntity())

    /**
     * Null when no auto record is linked to any photo.
     */
    suspend fun getAutoRecordOriginalRecord(): Record? =
        queryAutoRecordOriginalRecordEntity()?.toResourceData()

    /**
     * 查询与 [start, end) 时间段有交集的记录
     */
    @Query(
        """
    SELECT * FROM records
    WHERE ((completedTime >= :start AND completedTime < :end)
           OR (IFNULL(targetTime, belongTime) >= :start AND IFNULL(targetTime, belongTime) < :end))
      AND deletedTime IS NULL
    ORDER BY IFNULL(completedTime, belongTime);
        """
    )
    /**
     * A record counts when it completed in [start, end), or when its target time (else its
     * belong time) lies there.
     */
    suspend fun queryMainRecordEntities(
        start: Long,
        end: Long
    ): List<RecordWithAllRelation>

    /**
     * searchText is bound as-is, so callers must add any % wildcards themselves. Rows with a null
     * completedTime sort last.
     */
    @Query(
        """
    SELECT * FROM records
    WHERE (title LIKE :searchText OR content LIKE :searchText) AND deletedTime IS NULL
    ORDER BY completedTime DESC;
    """
    )
    /**
     * Not suspend, so the query blocks the calling thread.
     */
    fun searchRecords(searchText: String): List<RecordWithAllRelation>


    /**
     * 查询时间段内的数据
     */
    @Query(
        """
        SELECT * FROM records WHERE (
        (completedTime BETWEEN :from AND :to) OR
        (belongTime >= :from AND belongTime < :to)) ORDER BY IFNULL(completedTime, belongTime);
        """
    )
    /**
     * Both ends of completedTime are inclusive here, while belongTime uses a half-open range.
     */
    fun queryRetrospectRecordEntities(from: Long, to: Long): List<RecordWithAllRelation>

    /**
     * The blocking query is moved to Dispatchers.IO, while the filter runs in the caller's
     * context. For example, a row with blank content, no place and no valid photos is dropped, but
     * the same row with a place is kept.
     */
    suspend fun getRetrospectData(from: Long, to: Long): List<RecordWithAllRelation> {
        return withContext(Dispatchers.IO) { queryRetrospectRecordEntities(from, to) }.filter {
            // 仅拿到发现有效数据时，作为有效类型展示
            !(it.record.content.isNullOrBlank() && it.place == null && it.photos.validPhotoEntities().isNullOrEmpty())
        }
    }
}
