package com.weldavio.gallery.manager

import android.os.Environment
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UriUtils
import com.weldavio.gallery.viewmodel.GalleryRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 系统相册的数据源管理.
 */
object AlbumMediaManager {

    /**
     * Walks recent media one item at a time, newest first, until the oldest modification time seen
     * is at or before until. Returns pairs of (content uri string, absolute path), kept only for
     * paths inside DCIM and modified after until.
     */
    suspend fun scanAlbumMedias(until: Long): List<Pair<String, String>> {
        return withContext(Dispatchers.IO) {
            ArrayList<Pair<String, String>>().apply {
                var old = Long.MAX_VALUE
                var offset = 0
                val now = TimeUtils.getNowMills()
                // With limit 1, each loop fetches one item; offset counts how many have been
                // requested.
                var limit = 1
                while (old > until) {
                    val mediaList =
                        GalleryRepository.fetchRecentlyMediasByBucket(-1, offset, limit)
                    // A null or empty page (past the end of the store) ends the loop by forcing old
                    // below any until of zero or more.
                    if (mediaList.isNullOrEmpty()) {
                        old = 0
                    } else {
                        for (localMedia in mediaList) {
                            val uri = localMedia.uri ?: continue
                            var path = kotlin.runCatching {
                                val file: File = UriUtils.uri2File(uri)
                                if (!file.exists()) null else file.absolutePath.takeIf { it.isNotBlank() }
                            }.getOrNull() ?: continue
                            val file = runCatching { File(path) }.getOrNull() ?: continue
                            // old tracks the minimum lastModified across files, including files
                            // that are skipped later for not being in DCIM.
                            if (file.lastModified() < old) {
                                old = file.lastModified()
                            }
                            // The item that ends the walk is older than until: it is not one of the recent media.
                            if (file.lastModified() <= until) continue
                            // Despite the name, this holds the file's uri string, not a timestamp.
                            val lastModified = runCatching { UriUtils.file2Uri(file).toString() }.getOrNull() ?: continue
                            if (!path.contains(Environment.DIRECTORY_DCIM)) {
                                continue
                            }
                            add(Pair(lastModified, path))
                        }
                    }
                    offset += limit
                }
            }
        }
    }
}
