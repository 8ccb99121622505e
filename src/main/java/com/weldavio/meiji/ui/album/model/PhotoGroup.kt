/*
 * Groups the photos of one calendar Day and parcels them as a unit. The Day's fields come first,
 * then the photo count, then each photo in list order, and the private constructor reads them back
 * in that sequence.
 */
package com.weldavio.meiji.ui.album.model

import android.os.Parcel
import android.os.Parcelable

import com.weldavio.meiji.ui.calendar.model.Day

data class PhotoGroup (
    val time:Day,
    var photos: List<ParcelizePhoto>
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        Day.CREATOR.createFromParcel(parcel),
        parcel.readInt().let { count ->
            ArrayList<ParcelizePhoto>(count).apply {
                repeat(count) {
                    add(ParcelizePhoto.CREATOR.createFromParcel(parcel))
                }
            }
        })

    override fun toString(): String {
        return "PhotoGroup:[\n" +
                "\ttime:${this.time}, \n" +
                "\tphotos:${this.photos}]"
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<PhotoGroup> = object : Parcelable.Creator<PhotoGroup> {
            override fun createFromParcel(parcel: Parcel): PhotoGroup {
                return PhotoGroup(parcel)
            }

            override fun newArray(size: Int): Array<PhotoGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Calling writeToParcel directly writes no class name, so the reader must already know
        // each type.
        time.writeToParcel(out,flags)
        out.writeInt(photos.size)
        photos.forEach {
            it.writeToParcel(out,flags)
        }
    }

}
