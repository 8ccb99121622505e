/*
 * Carries a photo's metadata across Android Parcel boundaries and turns it back into a data-layer
 * Photo. writeToParcel and the private Parcel constructor share one fixed field order. Each
 * nullable number or boolean is preceded by an int flag, 0 for null and 1 for present, while
 * strings rely on the Parcel's own null handling. A change to the order in one must be made in the
 * other, or every later field is read from the wrong bytes.
 */
package com.weldavio.meiji.ui.album.model

import android.os.Parcel
import android.os.Parcelable

import com.weldavio.meiji.data.model.Photo

data class ParcelizePhoto(
    val id: String,
    val md5: String,
    val path: String,
    val size: Int,

    val usn: Int? = null,
    val version: Int = 3,

    val latitude: Double? = null,
    val longitude: Double? = null,
    val fileName: String,
    val compressedUrl: String? = null,

    var gpsType:String? = null,

    val createdTime:Long,
    val updatedTime:Long,
    val deletedTime:Long? = null,
    val belongTime: Long,
    var uploadSn: Int? = null,

    var isDeprecated: Boolean? = null
): Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, and the !! on id, md5, path and
     * fileName throws if those slots hold null. For usn, a flag of 0 gives null and no value is
     * read, while flag 1 followed by 42 gives 42. The last argument reads a presence flag and then
     * an int, mapping 1 to true and 0 to false.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Returns null only when isDeprecated is false; null and true both produce a Photo.
     */
    fun toPhoto(): Photo? {
        if(isDeprecated==false) return null
        // uploadSn and isDeprecated are not carried into the Photo, and every other field is
        // passed through by position or name.
        return Photo(id,md5,path,size,usn,version,latitude,longitude,fileName = fileName,compressedUrl = compressedUrl,
            gpsType = gpsType, createdTime = createdTime,updatedTime = updatedTime,deletedTime = deletedTime,belongTime = belongTime)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when it recreates a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<ParcelizePhoto> {
        override fun createFromParcel(parcel: Parcel): ParcelizePhoto {
            return ParcelizePhoto(parcel)
        }

        override fun newArray(size: Int): Array<ParcelizePhoto?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(md5)
        out.writeString(path)
        out.writeInt(size)
        if(usn==null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(usn)
        }
        out.writeInt(version)
        if(latitude==null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude)
        }
        if(longitude==null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude)
        }
        out.writeString(fileName)
        out.writeString(compressedUrl)
        out.writeString(gpsType)
        out.writeLong(createdTime)
        out.writeLong(updatedTime)
        if(deletedTime==null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(deletedTime)
        }
        out.writeLong(belongTime)
        if(uploadSn==null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(uploadSn!!)
        }
        if(isDeprecated==null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // After the presence flag, true is written as 1 and false as 0, which the
            // constructor's != 0 check turns back into the same Boolean.
            out.writeInt(if(isDeprecated==true) 1 else 0 )
        }
    }
}
