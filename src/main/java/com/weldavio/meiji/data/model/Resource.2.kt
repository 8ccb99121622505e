/*
 * Converts between typed ResourceData, the Resource that carries its encrypted JSON under a type
 * tag, and the LocalResource reference of id plus tag. Outgoing items are tagged, encrypted and
 * serialized; incoming Resources are decoded into the cipher class their tag selects, then
 * decrypted. The tag strings must match across every mapping, or items fall into the null branches
 * and are dropped.
 */
package com.weldavio.meiji.data.model

import com.weldavio.common.base.data.json
import com.weldavio.meiji.data.source.local.DB
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

const val ResourceVersion = 3
fun Resource.toLocalResource() = LocalResource(this.resourceId, this.resourceType)
/**
 * The type tag picks the cipher class, and the JSON payload is reparsed from its string form; any
 * tag outside the six listed gives null rather than an error.
 */
fun Resource.toCipher(): ResourceDataCipher? {
    return when (this.resourceType) {
        "record" -> json.decodeFromString<RecordCipher>(this.data.toString())
        "tag" -> json.decodeFromString<TagCipher>(this.data.toString())
        "address" -> json.decodeFromString<AddressCipher>(this.data.toString())
        "place" -> json.decodeFromString<PlaceCipher>(this.data.toString())
        "photo" -> json.decodeFromString<PhotoCipher>(this.data.toString())
        "character" -> json.decodeFromString<CharacterCipher>(this.data.toString())
        else -> null
    }
}
/**
 * With reified T the cast is checked, so asking for the wrong subtype throws ClassCastException,
 * while an unknown tag yields null.
 */
inline fun<reified T: ResourceData> Resource.toRawSubtype(): T? {
    return this.toCipher()?.decrypt() as T?
}

/**
 * Resources with unknown tags are silently skipped by mapNotNull, so the result can be shorter
 * than the input; the final cast is unchecked.
 */
fun <T: ResourceData> List<Resource>.toRawSubtype(): List<T> {
    return this.mapNotNull {
        it.toCipher()
    }.map {
        it.decrypt()
    } as List<T>
}
/**
 * LocalResource > Resource
 */

suspend fun Collection<LocalResource>.toResource() = this.fold(mutableListOf<Resource>()) { acc, it ->
    it.resourceId?.let { resourceId ->
        when (it.resourceType) {
            "record" -> DB.getRecordsByIds(resourceId)
            "tag" -> DB.getTagsByIds(resourceId)
            "character" -> DB.getCharactersByIds(resourceId)
            "address" -> DB.getAddressesByIds(resourceId)
            "photo" -> DB.getPhotosByIds(resourceId)
            "place" -> DB.getPlacesByIds(resourceId)
            else -> null
        }
    }?.toResource()?.let { resources ->
        acc.apply { addAll(resources) }
    } ?: acc
}

/**
 * ResourceData > Resource
 */

fun <T: ResourceData> List<T>.toResource() = this.map {
    // Each item is paired with a Resource header of usn, id and tag, then its encrypted form is
    // serialized into that header's data, keeping input order.
    it.toResourceWithSelf()
}.map {
    it.first to it.second.encrypt()
}.map {
    it.first to it.second.toJsonObject()
}.map {
    it.first.copy(data = it.second)
}

/**
 * The when has no else, so ResourceData must be sealed; a new subtype fails to compile until it
 * gets a tag here.
 */
private fun ResourceData.toResourceWithSelf(): Pair<Resource, ResourceData> {
    return when (this) {
        is Record -> Resource(this.usn, this.id, "record")
        is Tag -> Resource(this.usn, this.id, "tag")
        is Character -> Resource(this.usn, this.id, "character")
        is Address -> Resource(this.usn, this.id, "address")
        is Photo -> Resource(this.usn, this.id, "photo")
        is Place -> Resource(this.usn, this.id, "place")
    } to this
}

/**
 * The explicit type argument selects each cipher's own serializer; as? turns any non-object JSON
 * into null.
 */
fun ResourceDataCipher.toJsonObject(): JsonObject? {
    return when (this) {
        is RecordCipher -> json.encodeToJsonElement<RecordCipher>(this) as? JsonObject
        is TagCipher -> json.encodeToJsonElement<TagCipher>(this) as? JsonObject
        is CharacterCipher -> json.encodeToJsonElement<CharacterCipher>(this) as? JsonObject
        is AddressCipher -> json.encodeToJsonElement<AddressCipher>(this) as? JsonObject
        is PhotoCipher -> json.encodeToJsonElement<PhotoCipher>(this) as? JsonObject
        is PlaceCipher -> json.encodeToJsonElement<PlaceCipher>(this) as? JsonObject
    }
}
/**
 * ResourceData > LocalResource
 */
fun ResourceData.toLocalResource() = when (this) {
    is Record -> LocalResource(this.id, "record")
    is Tag -> LocalResource(this.id, "tag")
    is Character -> LocalResource(this.id, "character")
    is Address -> LocalResource(this.id, "address")
    is Photo -> LocalResource(this.id, "photo")
    is Place -> LocalResource(this.id, "place")
}

/**
 * The cast is unchecked, but toTypedArray builds a real Array of T, so a mismatched element fails
 * there.
 */
inline fun <reified T : ResourceData> List<ResourceData>.toArrayWithGeneric() = (this as List<T?>).toTypedArray()
fun  <T : ResourceData> List<ResourceData>.toListWithGeneric() = this as List<T>
