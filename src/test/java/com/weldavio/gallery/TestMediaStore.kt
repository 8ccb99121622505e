package com.weldavio.gallery

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/** Robolectric's device has no media provider: this one answers MediaStore queries from the files a test adds. */
class TestMediaStore : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        // An item's own uri ends with its id; the files uri is asked with the media types (after a bucket id).
        val id = uri.lastPathSegment?.toLongOrNull()
        val bucket = args?.firstOrNull()?.takeIf { selection?.startsWith(MediaStore.MediaColumns.BUCKET_ID) == true }
        val types = args.orEmpty().drop(if (bucket != null) 1 else 0)
        return MatrixCursor(projection).apply {
            rows.filter { if (id != null) it["_id"] == id else "${it["media_type"]}" in types && (bucket == null || "${it["bucket_id"]}" == bucket) }
                .sortedByDescending { it["date_modified"] as Long }
                .forEach { row -> addRow(projection!!.map { row[it] }) }
        }
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        private val rows = mutableListOf<Map<String, Any?>>()

        /** An empty store, answering this test's queries. */
        fun install() {
            rows.clear()
            Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        }

        /** Adds [file] as an image (type 1) or a video (3) of the folder it is in. */
        fun add(file: File, type: Int = 1) {
            val modified = file.lastModified() / 1000
            rows += mapOf(
                "_id" to rows.size + 1L, "media_type" to type, "bucket_id" to file.parent.hashCode().toLong(),
                "bucket_display_name" to file.parentFile!!.name, "_data" to file.path, "mime_type" to "image/jpeg",
                "width" to 40, "height" to 30, "date_added" to modified, "date_modified" to modified,
                "_size" to file.length(), "_display_name" to file.name, "duration" to null
            )
        }
    }
}
