/*
 * Carries one location fix through Android parcels and kotlinx serialization, and converts it to
 * the protobuf Location.LocationData. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order. Each nullable float is preceded by an int flag: 0 for null, 1 for
 * present.
 */
package com.weldavio.meiji.utils

import android.os.Parcel
import android.os.Parcelable
import com.meiji.proto.Location
import kotlinx.serialization.Serializable

@Serializable
data class ParcelLocationData(
    val latitude: Double, // 纬度
    val longitude: Double, // 经度
    val altitude: Double, // 海拔
    val gpsType: Int, // GPS 类型
    val accuracy: Float? = null, // 水平方向精度
    val verticalAccuracy: Float? = null, // 垂直方向精度
    val speed: Float = 0.0f, // 速度
    val speedAccuracy: Float? = null, // 速度的精度
    val scenarioConfidence: Int, // 场景可信度
    val timestamp: Long // 时间戳
) : Parcelable {
    /**
     * No file descriptors are written, so the contents flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(altitude)
        parcel.writeInt(gpsType)
        // A null float is written as flag 0 alone, and a present one as flag 1 followed by the
        // value. For example, accuracy 3.5f writes 1 and then 3.5.
        if (accuracy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(accuracy)
        }
        if (verticalAccuracy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(verticalAccuracy)
        }
        // speed is non-null, so it is written without a flag.
        parcel.writeFloat(speed)
        if (speedAccuracy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(speedAccuracy)
        }
        parcel.writeInt(scenarioConfidence)
        parcel.writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelLocationData> =
            object : Parcelable.Creator<ParcelLocationData> {
                override fun createFromParcel(parcel: Parcel): ParcelLocationData {
                    // Kotlin evaluates these arguments left to right, so they are read in the
                    // writer's exact order. A float is read only after its flag comes back
                    // nonzero.
                    return ParcelLocationData(
                        parcel.readDouble(), parcel.readDouble(),
                        parcel.readDouble(), parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readFloat(),
                        if (parcel.readInt() == 0) null else parcel.readFloat(),
                        parcel.readFloat(),
                        if (parcel.readInt() == 0) null else parcel.readFloat(),
                        parcel.readInt(), parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<ParcelLocationData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    fun toLocationData(): Location.LocationData {
        // Null accuracies become -1.0 in the proto, so a null accuracy gives Haccuracy -1.0 while
        // 3.5f gives 3.5. gpsType is mapped through GPSType.forNumber.
        return Location.LocationData.newBuilder()
            .setLatitude(latitude)
            .setLongitude(longitude)
            .setGpsType(Location.GPSType.forNumber(gpsType))
            .setAltitude(altitude)
            .setHaccuracy(accuracy?.toDouble() ?: -1.0)
            .setVaccuracy(verticalAccuracy?.toDouble() ?: -1.0)
            .setSpeed(speed)
            .setSpeedAccuracy(speedAccuracy?.toDouble() ?: -1.0)
            .setScenarioConfidence(scenarioConfidence)
            .setTimestamp(timestamp)
            .build()
    }
}
