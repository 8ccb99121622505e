package com.weldavio.meiji.server

import io.ktor.application.ApplicationCall
import io.ktor.application.call
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.parseUrlEncodedParameters
import io.ktor.request.receive
import io.ktor.request.receiveText
import io.ktor.response.header
import io.ktor.response.respondBytes
import io.ktor.response.respondText
import io.ktor.routing.Route
import io.ktor.routing.get
import io.ktor.routing.post
import io.ktor.routing.put
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Uploads: STS credentials (mylogs/oss/upload/sts, mylogs/vod/upload/video|image) and the OSS
 * bucket they are good for. A PUT needs a live security token; with x-oss-forbid-overwrite an
 * existing object is refused; with x-oss-callback the callback body is POSTed to the callback URL
 * and its answer is the PUT's answer, as OSS does. The app's callback (mylogs/oss/upload/callback)
 * answers the object's URL.
 */
class Storage(private val server: MeijiServer) {
    class StoredObject(val bytes: ByteArray, val contentType: String)

    var stsLifetimeMillis = 3600_000L
    val objects = ConcurrentHashMap<String, StoredObject>()
    private val securityTokens = ConcurrentHashMap<String, Long>()

    private fun issueCredentials() = buildJsonObject {
        val token = randomString(40)
        securityTokens[token] = System.currentTimeMillis() + stsLifetimeMillis
        put("accessKeyId", "STS." + randomString(16))
        put("accessKeySecret", randomString(30))
        put("securityToken", token)
    }

    private fun base64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    private suspend fun ApplicationCall.ossError(status: HttpStatusCode, code: String) = respondText(
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>$code</Code><Message>$code</Message>" +
            "<RequestId>${randomString(24)}</RequestId></Error>",
        ContentType.Application.Xml, status,
    )

    /** VOD hands out an OSS address and auth as Base64 JSON, the way its upload SDK reads them. */
    private fun vodUpload(fileName: String) = issueCredentials().let { credentials ->
        val address = buildJsonObject {
            put("Endpoint", server.url)
            put("Bucket", "vod")
            put("FileName", fileName)
        }
        val auth = buildJsonObject {
            put("AccessKeyId", credentials["accessKeyId"]!!)
            put("AccessKeySecret", credentials["accessKeySecret"]!!)
            put("SecurityToken", credentials["securityToken"]!!)
        }
        base64(address.toString()) to base64(auth.toString())
    }

    internal fun routes(route: Route) = with(route) {
        get("mylogs/oss/upload/sts") {
            with(server.accounts) { call.authorized() } ?: return@get
            val scenario = call.request.queryParameters["scenario"]
                ?: return@get call.respondApi(status = HttpStatusCode.BadRequest, code = "BadScenario", msg = "no scenario")
            val credentials = issueCredentials()
            call.respondApi(buildJsonObject {
                credentials.forEach { (key, value) -> put(key, value) }
                put("bucket", "meiji")
                put("callbackBody", "bucket=\${bucket}&object=\${object}&size=\${size}&mimeType=\${mimeType}")
                put("callbackBodyType", "application/x-www-form-urlencoded")
                put("callbackUrl", "${server.url}/mylogs/oss/upload/callback")
                put("endpoint", server.url)
                put("prefix", scenario)
            })
        }
        post("mylogs/oss/upload/callback") {
            val form = call.receiveText().parseUrlEncodedParameters()
            call.respondJson(HttpStatusCode.OK, buildJsonObject {
                put("url", "${server.url}/${form["bucket"]}/${form["object"]}")
            })
        }
        get("mylogs/vod/upload/video") {
            with(server.accounts) { call.authorized() } ?: return@get
            val videoId = randomString(32)
            val (address, auth) = vodUpload("video/$videoId/${call.request.queryParameters["fileName"]}")
            call.respondApi(buildJsonObject {
                put("uploadAddress", address)
                put("uploadAuth", auth)
                put("videoId", videoId)
            })
        }
        get("mylogs/vod/upload/image") {
            with(server.accounts) { call.authorized() } ?: return@get
            val imageId = randomString(32)
            val fileName = "image/$imageId.${call.request.queryParameters["imageExt"] ?: "jpg"}"
            val (address, auth) = vodUpload(fileName)
            call.respondApi(buildJsonObject {
                put("imageId", imageId)
                put("imageUrl", "${server.url}/vod/$fileName")
                put("requestId", randomString(24))
                put("uploadAddress", address)
                put("uploadAuth", auth)
            })
        }
        put("{bucket}/{key...}") {
            val expiresAt = call.request.headers["x-oss-security-token"]?.let { securityTokens[it] }
            if (expiresAt == null || expiresAt < System.currentTimeMillis()) {
                return@put call.ossError(HttpStatusCode.Forbidden, "InvalidAccessKeyId")
            }
            val bucket = call.parameters["bucket"]!!
            val key = call.parameters.getAll("key")!!.joinToString("/")
            val name = "$bucket/$key"
            if (call.request.headers["x-oss-forbid-overwrite"] == "true" && objects.containsKey(name)) {
                return@put call.ossError(HttpStatusCode.Conflict, "FileAlreadyExists")
            }
            val bytes = call.receive<ByteArray>()
            val contentType = call.request.headers["Content-Type"] ?: "application/octet-stream"
            objects[name] = StoredObject(bytes, contentType)
            val etag = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
            call.response.header("ETag", "\"$etag\"")
            call.response.header("x-oss-request-id", randomString(24))
            val callback = call.request.headers["x-oss-callback"]
                ?: return@put call.respondText("", status = HttpStatusCode.OK)
            val variables = mapOf("bucket" to bucket, "object" to key, "etag" to etag, "size" to bytes.size.toString(), "mimeType" to contentType) +
                (call.request.headers["x-oss-callback-var"]?.let { decode(it) } ?: emptyMap())
            val params = decode(callback)
            val body = variables.entries.fold(params["callbackBody"].orEmpty()) { text, (name, value) -> text.replace("\${$name}", value) }
            val answer = withContext(Dispatchers.IO) { post(params["callbackUrl"]!!, body, params["callbackBodyType"]) }
                ?: return@put call.ossError(HttpStatusCode.NonAuthoritativeInformation, "CallbackFailed")
            call.respondText(answer, ContentType.Application.Json, HttpStatusCode.OK)
        }
        get("{bucket}/{key...}") {
            val name = call.parameters["bucket"] + "/" + call.parameters.getAll("key")!!.joinToString("/")
            val stored = objects[name] ?: return@get call.ossError(HttpStatusCode.NotFound, "NoSuchKey")
            call.respondBytes(stored.bytes, ContentType.parse(stored.contentType))
        }
    }

    private fun decode(base64Json: String): Map<String, String> =
        json.parseToJsonElement(String(Base64.getDecoder().decode(base64Json))).jsonObject
            .mapValues { it.value.jsonPrimitive.content }

    /** The callback POST; its answer, or null unless it was a 200. */
    private fun post(url: String, body: String, contentType: String?): String? {
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", contentType ?: "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
            if (connection.responseCode == 200) connection.inputStream.use { String(it.readBytes()) } else null
        } finally {
            connection.disconnect()
        }
    }
}
