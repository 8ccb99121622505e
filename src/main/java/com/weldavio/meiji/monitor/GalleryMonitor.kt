/*
 * Scans the gallery for photos removed or added in the last three days and keeps the local photo
 * database and auto records in step. check() requires a user with a name and granted storage
 * permissions, then, on a single-thread coroutine scope, sends stored photos updated since the
 * cutoff through onCheckDelete and newly scanned album media through onCheckAdd. Each of those
 * launches its own coroutine on that same scope, and additions also take a shared mutex. A local
 * photo whose file is gone is deleted after its auto record reference is dropped. A new or changed
 * file with location data is stored under its MD5 and either updates a linked record or joins
 * today's auto record.
 */
package com.weldavio.meiji.monitor

import android.content.Context
import android.net.Uri
import android.util.Log
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.weldavio.common.user.UserRepository
import com.weldavio.gallery.manager.AlbumMediaManager
import com.weldavio.meiji.data.allPermissionGranted
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.storagePermissions
import com.weldavio.meiji.monitor.repository.AutoRecordRepository
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.model.DatabaseRepository
import com.weldavio.meiji.utils.gpsAmapConverter
import com.weldavio.meiji.utils.getMediaExifInterface
import com.weldavio.meiji.utils.getRealTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The constructor is private, so instances come only from getInstance.
 */
class GalleryMonitor private constructor() {

    companion object {
        /**
         * Volatile makes a write from inside the lock visible to the unlocked first check in
         * getInstance.
         */
        @Volatile
        private var instance: GalleryMonitor? = null

        /** 扫描天数 */
        private const val scanDayBefore = -3L

        /** 监控线程 */
        private val singleThreadContext = newSingleThreadContext("GMonitor")

        /** 监控事件 */
        private val ioScope: CoroutineScope = CoroutineScope(context = singleThreadContext)

        /** 互斥锁监控线程 */
        private val mutex = Mutex()

        /**
         * Uses the application context, so the monitor holds no Activity.
         */
        private fun requireContext(): Context {
            return Utils.getApp().applicationContext
        }

        /** 自动记录监控单例实例 */
        fun getInstance(): GalleryMonitor {
            // Double-checked locking: the outer check skips the lock once an instance exists, and
            // the inner check stops two threads that both saw null from building two instances.
            return instance ?: synchronized(GalleryMonitor::class.java) {
                instance ?: GalleryMonitor().also { instance = it }
            }
        }
    }

    /**
     * 检查最近几天内相册的删除与新增，需要已登录且已授予 [storagePermissions] 权限
     */
    fun check() {
        // 未登录或无用户名时不扫描数据
        if (UserRepository.USER == null || UserRepository.USER?.name == null) return

        val context = requireContext()
        val storageGranted = allPermissionGranted(context, storagePermissions)
        // Without storage permission the scan is skipped silently.
        if (!storageGranted) return

        // A negative day count gives a time in the past, for example now minus 3 × 86,400,000 =
        // 259,200,000 ms. Both passes use this same cutoff.
        val delTime = TimeUtils.getMillisByNow(scanDayBefore, TimeConstants.DAY)
        // Every launched coroutine shares the one thread, so they run one at a time but may
        // interleave wherever they suspend.
        ioScope.launch {
            // 检查已删除
            DatabaseRepository.getPhotosAfterUpdateTime(delTime)?.takeIf { it.isNotEmpty() }?.forEach { entity ->
                onCheckDelete(entity)
            }
            // 检查新增
            AlbumMediaManager.scanAlbumMedias(delTime).takeIf { it.isNotEmpty() }?.forEach { p ->
                onCheckAdd(uri = Uri.parse(p.first))
            }
        }
    }

    /**
     * 照片删除
     */
    private fun onCheckDelete(photo: Photo) {
        ioScope.launch {
            val uri = Uri.parse(photo.url)
            // An uploaded photo is stored under its server URL: not a file of the phone's to watch.
            if (uri.scheme == "http" || uri.scheme == "https") return@launch
            // If conversion throws, file is null and counts as missing, so the photo row is
            // deleted below.
            val file = runCatching { UriUtils.uri2File(uri) }.getOrNull()
            // The row is read again by URL, so the reference removal works on the current row.
            val got = DatabaseRepository.getPhotoByUrl(photo.url)

            // 文件依然存在
            if (file?.exists() == true) return@launch

            // 数据库删除、记录变更
            if (got != null) {
                // 存在照片引用，需要更新自动记录
                AutoRecordRepository.deletePhotoReference(got)
            }
            // Runs whether or not a reference existed; the reference goes first, so the auto
            // record stops pointing at this photo before the row is removed.
            DatabaseRepository.deletePhoto(photo)
        }
    }

    /**
     * 照片新增
     */
    private suspend fun onCheckAdd(uri: Uri) {
        // The caller does not wait for this work. The mutex runs one body at a time, so the lookup
        // and the insert for a URL are not split by another add.
        ioScope.launch {
            mutex.withLock {
                val url = uri.toString()
                val file = runCatching { UriUtils.uri2File(uri) }.getOrNull()
                // A missing or unreadable file leaves hashed null, and the check below then ends
                // with no change.
                val hashed = runCatching { FileUtils.getFileMD5ToString(file).lowercase() }.getOrNull()
                val toppings = DatabaseRepository.getPhotoByUrl(url)
                val photoId = toppings?.id

                // photoId is null for a URL not yet stored.
                val record = DatabaseRepository.getRecordToPhotoByPhotoId(photoId)
                Log.v("GMonitor", "$url, $hashed, $file, photo=$photoId")

                if (file?.exists() == true && !hashed.isNullOrBlank()) {
                    // 照片未变化，不执行任何语句
                    if (toppings?.md5 == hashed) return@launch

                    val size = runCatching { FileUtils.getFileLength(file.absolutePath) }.getOrNull()?.toInt()
                    val modified = runCatching { file.lastModified() }.getOrNull()
                    val metadata = getMediaExifInterface(file)
                    val context = requireContext()

                    // 转换为高德坐标，无位置信息则忽略
                    val position = gpsAmapConverter(context, metadata) ?: return@launch
                    // 插入/更新对象
                    val modifiedTime = metadata?.getRealTime() ?: System.currentTimeMillis()
                    // The MD5 is both id and md5, so an edited file gets a new id. updatedTime and
                    // belongTime take the EXIF time or now, and createdTime takes the file's
                    // modified time.
                    val photo = Photo(
                        id = hashed,
                        md5 = hashed,
                        url = url,
                        size = size ?: 0,
                        latitude = position.latitude,
                        longitude = position.longitude,
                        fileName = file.name,
                        updatedTime = modifiedTime,
                        createdTime = modified ?: System.currentTimeMillis(),
                        belongTime = modifiedTime
                    )
                    // 检查自动记录
                    if (record != null) {
                        // 已关联记录，更新照片引用
                        Log.e("GMonitor", "invoke updatePhotoReference:${toppings?.id}, new=${photo.id}")
                        // Returns here so a photo already linked to a record is not appended to an
                        // auto record as well.
                        AutoRecordRepository.updatePhotoReference(toppings, photo)
                        return@launch
                    }

                    Log.i("GMonitor", "find photo->${toppings?.id}")
                    // 仅使用今天的自动记录
                    val lastRecord = DatabaseRepository.getAutoRecordOriginalRecord()
                    val today = Day(System.currentTimeMillis())
                    // The latest photo auto record is reused only when its belongTime falls inside
                    // today; otherwise null is passed and the photo is appended without it.
                    val last = lastRecord?.takeIf { it.belongTime in today.range() }
                    // With no reusable record, placeId is null.
                    val place = DatabaseRepository.getPlaceById(last?.placeId)
                    // toppings is null for a photo not yet stored.
                    AutoRecordRepository.appendPhotoInAutoRecord(photo, toppings, last, place)
                }
            }
        }
    }
}
