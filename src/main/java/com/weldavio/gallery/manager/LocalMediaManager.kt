package com.weldavio.gallery.manager

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import com.weldavio.gallery.R
import com.weldavio.gallery.model.AlbumModel
import com.weldavio.gallery.model.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads images and videos from the MediaStore, newest first (by modification time).
 * Bucket -1 = all images, -2 = all videos, -3 = all media, otherwise a MediaStore bucket id.
 */
class LocalMediaManager private constructor() {

    companion object {
        @Volatile
        private var instance: LocalMediaManager? = null

        fun getInstance(): LocalMediaManager =
            instance ?: synchronized(this) {
                instance ?: LocalMediaManager().also { instance = it }
            }

        private val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DURATION,
        )
        private const val sortOrder =
            "${MediaStore.MediaColumns.DATE_MODIFIED} DESC, ${MediaStore.Files.FileColumns._ID} DESC"
    }

    fun applyBucket(bucket: Long): RequestBuilder = RequestBuilder().applyBucket(bucket)

    suspend fun request(builder: RequestBuilder): List<LocalMedia> {
        val params = builder.option.loadParams as? RequestOptions.LoadParams ?: RequestOptions.LoadParams()
        return query(builder.option.bucket ?: allPhotoBucketId, params.offset, params.count)
    }

    /**
     * Loads page after page (auto-load) or the one page asked for, handing each non-empty page to onStep.
     */
    suspend fun pagingRequest(
        builder: RequestBuilder,
        onStep: (List<LocalMedia>) -> Unit,
        onComplete: () -> Unit
    ) {
        val params = builder.option.loadParams as? RequestOptions.PageLoadParams
            ?: RequestOptions.PageLoadParams(1, 20, true)
        val bucket = builder.option.bucket ?: allPhotoBucketId
        while (true) {
            val page = query(bucket, (params.page - 1) * params.pageSize, params.pageSize)
            if (page.isEmpty()) break
            onStep(page)
            if (!params.isAutoLoad || page.size < params.pageSize) break
            params.page++
        }
        onComplete()
    }

    /**
     * One album for everything of the media type (bucketId -1 or -2) followed by one per folder;
     * covers are the newest item of each.
     */
    fun getAllAlbum(allList: List<LocalMedia>, mediaType: Int): List<AlbumModel> {
        val list = allList.filter { it.mediaType == mediaType }
        val isVideo = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        val allName = Utils.getApp().getString(if (isVideo) R.string.gallery_all_videos else R.string.gallery_all_photos)
        val albums = mutableListOf(
            AlbumModel(0, if (isVideo) allVideoBucketId else allPhotoBucketId, allName, list.size, list.firstOrNull()?.uri?.toString())
        )
        list.groupBy { it.bucketId }.forEach { (bucketId, medias) ->
            albums += AlbumModel(albums.size, bucketId, medias.first().bucketName, medias.size, medias.first().uri?.toString())
        }
        return albums
    }

    private suspend fun query(bucket: Long, offset: Int, count: Int?): List<LocalMedia> = withContext(Dispatchers.IO) {
        val (selection, args) = when (bucket) {
            allPhotoBucketId -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=?" to arrayOf("${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}")
            allVideoBucketId -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=?" to arrayOf("${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}")
            allMediaBucketId -> "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (?,?)" to
                arrayOf("${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}", "${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}")
            else -> "${MediaStore.MediaColumns.BUCKET_ID}=? AND ${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (?,?)" to
                arrayOf("$bucket", "${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}", "${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}")
        }
        val resolver = Utils.getApp().contentResolver
        val filesUri = MediaStore.Files.getContentUri("external")
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args)
                putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
                if (count != null) putInt(ContentResolver.QUERY_ARG_LIMIT, count)
                if (offset > 0) putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            }
            resolver.query(filesUri, projection, queryArgs, null)
        } else {
            val limit = if (count != null) " LIMIT $count OFFSET $offset" else if (offset > 0) " LIMIT -1 OFFSET $offset" else ""
            resolver.query(filesUri, projection, selection, args, sortOrder + limit)
        }
        cursor?.use { it.toLocalMedias(offset, count) } ?: emptyList()
    }

    /**
     * A provider that did not honour the limit/offset arguments returns everything: the page is then
     * cut here.
     */
    private fun Cursor.toLocalMedias(offset: Int, count: Int?): List<LocalMedia> {
        val honored = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            extras?.getStringArray(ContentResolver.EXTRA_HONORED_ARGS)?.toList().orEmpty()
        } else {
            listOf(ContentResolver.QUERY_ARG_LIMIT, ContentResolver.QUERY_ARG_OFFSET)
        }
        if (!honored.contains(ContentResolver.QUERY_ARG_OFFSET) && offset > 0 && !moveToPosition(offset - 1)) {
            return emptyList()
        }
        val result = ArrayList<LocalMedia>()
        while ((count == null || result.size < count) && moveToNext()) {
            val id = getLong(getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
            val mediaType = getInt(getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))
            val contentUri: Uri = if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            result += LocalMedia(
                _id = id,
                mediaType = mediaType,
                bucketId = longOrNull(MediaStore.MediaColumns.BUCKET_ID),
                bucketName = stringOrNull(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME),
                srcPath = stringOrNull(MediaStore.MediaColumns.DATA),
                uri = ContentUris.withAppendedId(contentUri, id),
                mineType = stringOrNull(MediaStore.MediaColumns.MIME_TYPE),
                width = longOrNull(MediaStore.MediaColumns.WIDTH)?.toInt() ?: 0,
                height = longOrNull(MediaStore.MediaColumns.HEIGHT)?.toInt() ?: 0,
                dateAdd = longOrNull(MediaStore.MediaColumns.DATE_ADDED) ?: 0L,
                dateModify = longOrNull(MediaStore.MediaColumns.DATE_MODIFIED) ?: 0L,
                size = longOrNull(MediaStore.MediaColumns.SIZE) ?: 0L,
                name = stringOrNull(MediaStore.MediaColumns.DISPLAY_NAME),
                duration = longOrNull(MediaStore.MediaColumns.DURATION),
            )
        }
        return result
    }

    private fun Cursor.longOrNull(column: String): Long? =
        getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getLong(it) }

    private fun Cursor.stringOrNull(column: String): String? =
        getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getString(it) }
}
