/*
 * Holds one album's summary (bucket id, name, file count, cover and a position) and carries it
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order with the same null markers, because a Parcel is read back in
 * sequence.
 */
package com.weldavio.gallery.model

import android.os.Parcel
import android.os.Parcelable

data class AlbumModel(
    var index: Int = 0,
    // 文件夹id
    var bucketId: Long? = null,
    // 文件夹名字
    var folderName: String? = null,
    // 文件夹中图片文件数量
    var fileCount: Int = 0,
    // 文件夹封面uri
    var coverUrl: String? = null,
    val indexOffset: Int = 2 // 用于偏移索引
) : Parcelable {

    /**
     * The keys differ from the property names (albumId, name, count, cover), and a null name or
     * cover prints as the quoted text null.
     */
    override fun toString(): String = 
        "{\"index\":$index, \"albumId\":$bucketId, \"name\":\"$folderName\", \"count\":$fileCount, \"cover\":\"$coverUrl\"}"

    // Parcelable实现
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        // A null bucketId is written as a single 0; a present one is written as 1 followed by the
        // long.
        if (bucketId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(bucketId!!)
        }
        parcel.writeString(folderName)
        parcel.writeInt(fileCount)
        parcel.writeString(coverUrl)
        parcel.writeInt(indexOffset)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumModel> = object : Parcelable.Creator<AlbumModel> {
            override fun createFromParcel(parcel: Parcel): AlbumModel {
                val index = parcel.readInt()
                // The long is read only when the flag is non-zero, which keeps the later fields
                // aligned.
                val bucketId = parcel.readInt().let { if (it == 0) null else parcel.readLong() }
                val folderName = parcel.readString()
                val fileCount = parcel.readInt()
                val coverUrl = parcel.readString()
                val indexOffset = parcel.readInt()
                
                // Passing indexOffset keeps the sender's value instead of the default of 2.
                return AlbumModel(
                    index, bucketId, folderName, fileCount, coverUrl, indexOffset
                )
            }

            override fun newArray(size: Int): Array<AlbumModel?> = arrayOfNulls(size)
        }
    }
}
