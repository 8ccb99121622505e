/*
 * Describes one media file (ids, paths and Uris, MIME type, size, dimensions, timestamps, GPS and
 * selection state) and moves it between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel share one sequential format. Each nullable numeric field is a presence
 * int, followed by its value only when present. Strings go through writeString, Uris through
 * writeParcelable, and booleans as 0 or 1 ints. Adding, removing or reordering a field means
 * changing both methods in step. toString and newElementString give text dumps of different field
 * subsets.
 */
package com.weldavio.gallery.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * All 22 properties are vars, and the generated equals and hashCode use every one of them.
 * Toggling checked or enable on an instance therefore changes its equality and hash.
 */
data class LocalMedia(
    var _id: Long? = null,
    /**
     * 文件类型：[MediaStore.Images],[MediaStore.Video],[MediaStore.Audio]...
     */
    var mediaType: Int = -1,
    /**
     * 文件夹ID
     */
    var bucketId: Long? = null,
    /**
     * 文件夹名称
     */
    var bucketName: String? = null,
    /**
     * 物理路径
     */
    var srcPath: String? = null,
    /**
     * 绝对路径
     */
    var uri: Uri? = null,
    /**
     * md5
     */
    var md5: String? = null,
    /**
     * GPS lat
     */
    var latitude: Double? = null,
    /**
     * GPS lng
     */
    var longitude: Double? = null,
    /**
     * 地图偏转角
     */
    var gpsType: String? = null,
    /**
     * 缩略图
     */
    var thumbnailUri: Uri? = null,
    /**
     * 文件minetype ：[MediaMetaData.IMAGE_MIME_TYPE]，[MediaMetaData.VIDEO_MIME_TYPE]...
     */
    var mineType: String? = null,
    /**
     * 文件宽
     */
    var width: Int = 0,
    /**
     * 文件高
     */
    var height: Int = 0,
    /**
     * 创建时间
     */
    var dateAdd: Long = 0L,
    /**
     * 修改时间
     */
    var dateModify: Long = 0L,
    /**
     * 文件大小
     */
    var size: Long = 0L,
    /**
     * 文件名字
     */
    var name: String? = null,
    /**
     * 视频时长
     */
    var duration: Long? = null,
    /**
     * 拍摄排序
     */
    var order: Int? = null,
    /**
     * 是否已经选中该文件
     */
    var checked: Boolean = false,
    /**
     * 是否显示该文件
     */
    var enable: Boolean = true
) : Parcelable {

    /**
     * Fields appear in constructor order, but md5, latitude, longitude, gpsType, thumbnailUri and
     * dateModify are left out. Strings are printed without quotes.
     */
    override fun toString(): String {
        return "\n" +
                "{\n" +
                "	\"_id\":$_id,\n" +
                "	\"mediaType\":$mediaType,\n" +
                "	\"bucketId\":$bucketId,\n" +
                " 	\"bucketName\":$bucketName,\n" +
                "	\"srcPath\":$srcPath,\n" +
                "	\"uri\":$uri,\n" +
                "	\"mineType\":$mineType,\n" +
                "	\"width\":$width,\n" +
                "	\"height\":$height,\n" +
                "	\"dateAdd\":$dateAdd,\n" +
                "	\"size\":$size,\n" +
                "	\"name\":$name,\n" +
                "	\"duration\":$duration,\n" +
                "	\"order\":$order,\n" +
                "	\"checked\":$checked,\n" +
                "	\"enable\":$enable\n" +
                "}"
    }

    /**
     * Prints srcPath together with md5, latitude, longitude and thumbnailUri, which toString
     * leaves out.
     */
    fun newElementString(): String {
        return "LocalMedia\"srcPath\":$srcPath, \"md5\":$md5, \"lat\":$latitude, \"lng\":$longitude, \"thumb\":$thumbnailUri}"
    }

    // Parcelable实现
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, _id = 42 writes 1 and then 42, while _id = null writes only 0.
        if (_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(_id!!)
        }
        parcel.writeInt(mediaType)
        if (bucketId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(bucketId!!)
        }
        parcel.writeString(bucketName)
        parcel.writeString(srcPath)
        // writeParcelable records a null Uri itself, so uri and thumbnailUri need no presence
        // flag; the caller's flags are passed through.
        parcel.writeParcelable(uri, flags)
        parcel.writeString(md5)
        // Latitude and longitude have separate flags, so either can be present without the other.
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude!!)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude!!)
        }
        parcel.writeString(gpsType)
        parcel.writeParcelable(thumbnailUri, flags)
        parcel.writeString(mineType)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(dateAdd)
        parcel.writeLong(dateModify)
        parcel.writeLong(size)
        parcel.writeString(name)
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration!!)
        }
        // order is an Int?, so its value is written with writeInt, and the reader must use readInt
        // for it, not readLong.
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(order!!)
        }
        // The reader treats any non-zero int as true.
        parcel.writeInt(if (checked) 1 else 0)
        parcel.writeInt(if (enable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalMedia> = object : Parcelable.Creator<LocalMedia> {
            override fun createFromParcel(parcel: Parcel): LocalMedia {
                // Reads follow the write order exactly, and each flag decides whether a value
                // follows. For example, a leading 0 gives _id = null, and the next int is taken as
                // mediaType.
                val _id = parcel.readInt().let { if (it == 0) null else parcel.readLong() }
                val mediaType = parcel.readInt()
                val bucketId = parcel.readInt().let { if (it == 0) null else parcel.readLong() }
                val bucketName = parcel.readString()
                val srcPath = parcel.readString()
                // The class loader of LocalMedia is passed so the Uri class can be resolved; a
                // null written by writeParcelable comes back as null.
                val uri = parcel.readParcelable<Uri>(LocalMedia::class.java.classLoader)
                val md5 = parcel.readString()
                val latitude = parcel.readInt().let { if (it == 0) null else parcel.readDouble() }
                val longitude = parcel.readInt().let { if (it == 0) null else parcel.readDouble() }
                val gpsType = parcel.readString()
                val thumbnailUri = parcel.readParcelable<Uri>(LocalMedia::class.java.classLoader)
                val mineType = parcel.readString()
                val width = parcel.readInt()
                val height = parcel.readInt()
                val dateAdd = parcel.readLong()
                val dateModify = parcel.readLong()
                val size = parcel.readLong()
                val name = parcel.readString()
                // duration was written as a long and order as an int after their flags. Reading
                // either with the wrong width would misalign checked and enable.
                val duration = parcel.readInt().let { if (it == 0) null else parcel.readLong() }
                val order = parcel.readInt().let { if (it == 0) null else parcel.readInt() }
                val checked = parcel.readInt() != 0
                val enable = parcel.readInt() != 0

                // The arguments are positional, so they must match the constructor's parameter
                // order. Swapping same-typed pairs such as width and height, or dateAdd and
                // dateModify, would still compile but mix up the values.
                return LocalMedia(
                    _id, mediaType, bucketId, bucketName, srcPath, uri, md5, latitude, longitude,
                    gpsType, thumbnailUri, mineType, width, height, dateAdd, dateModify, size,
                    name, duration, order, checked, enable
                )
            }

            // Needed by the Creator contract for typed arrays; every element starts as null.
            override fun newArray(size: Int): Array<LocalMedia?> = arrayOfNulls(size)
        }
    }
}
