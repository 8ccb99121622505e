package com.weldavio.lib

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SDKCoordinateConverterTest {
    private fun metres(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val out = FloatArray(1)
        android.location.Location.distanceBetween(a.first, a.second, b.first, b.second, out)
        return out[0].toDouble()
    }

    @Test
    fun pointsInChinaShiftBothWaysAndRoundTripWithinAMetre() {
        // Tiananmen (Beijing) and the Bund (Shanghai) in WGS-84.
        for (wgs in listOf(39.90872 to 116.39748, 31.24000 to 121.49000)) {
            val gcj = SDKCoordinateConverter.convertFromWGS84ToGCJ02(wgs.first, wgs.second)
            // GCJ-02 moves points in eastern China by a few hundred metres.
            assertTrue(metres(wgs, gcj) in 300.0..700.0)
            assertTrue(metres(wgs, SDKCoordinateConverter.convertFromGCJ02ToWGS84(gcj.first, gcj.second)) < 1.0)
            val back = SDKCoordinateConverter.convertFromWGS84ToGCJ02(gcj.first, gcj.second)
            assertTrue(metres(gcj, SDKCoordinateConverter.convertFromGCJ02ToWGS84(back.first, back.second)) < 1.0)
        }
    }

}
