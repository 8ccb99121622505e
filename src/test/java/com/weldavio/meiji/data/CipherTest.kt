package com.weldavio.meiji.data

import com.weldavio.common.base.data.json
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.PlaceCipher
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordCipher
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CipherTest {
    @Test
    fun recordsAndPlacesTravelEncryptedAndComeBackEqual() {
        val record = Record(id = "r", type = "record", title = "标题", content = "今天去了西湖", tags = listOf("t"))
        val wire = json.encodeToString(record.encrypt())
        assertFalse(wire.contains("西湖"))
        assertEquals(record, json.decodeFromString<RecordCipher>(wire).decrypt())

        val place = Place(id = "p", city = "杭州", poi = "西湖", longitude = 120.15, latitude = 30.25)
        val placeWire = json.encodeToString(place.encrypt())
        assertFalse(placeWire.contains("120.15"))
        assertEquals(place, json.decodeFromString<PlaceCipher>(placeWire).decrypt())
    }

}
