/*
 * Keeps the local Room database and the server's copy of six resource kinds (records, tags,
 * characters, addresses, photos, places) in step. syncResource runs on one single-thread
 * dispatcher. It first pushes the resources queued in ResourcePersistence, then pulls pages of
 * server changes after the stored usn, then stores the sync time. Pushed conflicts are resolved on
 * encrypted Resource objects by processResourceConflict and sent again until the server reports
 * none. Pulled data is decrypted and written through updateOrInsert, which overwrites a local row
 * only when the server copy has both a larger usn and a later update time. Writes that fail to
 * reach the server are written locally and queued in ResourcePersistence so a later push sends
 * them.
 */
package com.weldavio.meiji.data.source

import android.util.Log
import androidx.room.withTransaction
import arrow.core.None
import arrow.core.Some
import arrow.core.none
import arrow.core.some
import com.blankj.utilcode.util.TimeUtils
import com.weldavio.meiji.data.model.Address
import com.weldavio.meiji.data.model.AddressCipher
import com.weldavio.meiji.data.model.Character
import com.weldavio.meiji.data.model.CharacterCipher
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.PhotoCipher
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.PlaceCipher
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordCipher
import com.weldavio.meiji.data.model.Resource
import com.weldavio.meiji.data.model.ResourceData
import com.weldavio.meiji.data.model.ResourcePullReq
import com.weldavio.meiji.data.model.ResourcePushReq
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.model.TagCipher
import com.weldavio.meiji.data.model.toCipher
import com.weldavio.meiji.data.model.toJsonObject
import com.weldavio.meiji.data.model.toLocalResource
import com.weldavio.meiji.data.model.toResource
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.data.source.local.Preferences
import com.weldavio.meiji.data.source.local.ResourcePersistence
import com.weldavio.meiji.data.source.local.db
import com.weldavio.meiji.data.source.remote.API
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

const val TAG = "ResourceRepository"

/**
 * One thread runs every coroutine dispatched here, so sync steps never run on two threads at once,
 * though two calls may still interleave at their suspension points.
 */
private val syncCoroutineContext =
    Executors.newSingleThreadExecutor().asCoroutineDispatcher()

/**
 * SupervisorJob keeps one failing child from cancelling the scope, so later syncs can still use
 * it.
 */
private val syncScope = CoroutineScope(
    syncCoroutineContext + SupervisorJob()
)

/** 这是同步资源的入口，包括了：
 * [同步资源到服务器](pushResource)
 * [同步资源到本地](pullResource)
 * 并且，在过程的最后会保存最新的同步时间*/
suspend fun syncResource(f: (() -> Unit)? = null) {
    // Push comes before pull, so local edits reach the server and get their conflicts settled
    // before server changes are written over local rows.
    withContext(syncScope.coroutineContext) {
        pushResource()
        pullResource(f)
        // pullResource catches all its errors, so a failed pull still leads to the sync time being
        // stored here.
        Preferences.saveSyncTime(TimeUtils.getNowMills())
    }
}

/** 从服务器拉取资源。限定每次拉取的用量，每次拉取后会处理冲突、覆盖本地、保存最新的usn。*/
suspend fun pullResource(f: (() -> Unit)? = null) {
    try {
        // resultCount starts at limit so the loop runs at least once. A shorter page means nothing
        // is left: 1200 waiting items arrive as 500, 500, 200 and the loop stops after the third
        // request, while exactly 500 takes a second request that returns 0 items.
        val limit = 500
        var resultCount = limit
        // The stored usn is the highest one already written locally, so each pull asks only for
        // later changes.
        var lastUsn = com.weldavio.meiji.data.source.local.Preferences.loadUsn()
        Log.d("pull_debug", "pull:lastUsn=${lastUsn}")
        while (resultCount >= limit) {
            val resp = API.pull(ResourcePullReq(lastUsn, limit))
            // A server that rejects this client version triggers the callback once and ends the
            // pull without touching the database.
            if (resp.code == "DeprecatedClientVersion") {
                f?.invoke()
                break
            }
            // An answer without data (an error) ends the pull.
            (resp.data ?: break).let { resource ->
                resultCount = resource.size
                // Resources without a usn are ignored here. A page where none has one gives null,
                // so no usn is saved and any further request in this loop sends null.
                val maxUsn = resource.mapNotNull { it.usn }.maxOrNull()
                // 解密后更新(或插入)到本地数据库
                decryptToOpDB(resource)
                // The usn is saved only after the page has been written, so if decryptToOpDB
                // throws, the next pull requests the same page again.
                if (maxUsn != null) {
                    Log.i("pull_debug", "pull:save usn=${lastUsn}")
                    com.weldavio.meiji.data.source.local.Preferences.saveUsn(maxUsn)
                }
                lastUsn = maxUsn
            }
        }
    } catch (t: Throwable) {
        // Any error, including network and decryption failures, ends the pull and is only logged;
        // pages already written keep their saved usn.
        Log.e("pull_debug", "throw -->$t")
    }
}

/**
 * 从本地读取未上传的资源，将其上传到服务器。
 * 如果遇到冲突的资源，会根据冲突策略处理后再次上传，成功后清除本地缓存的资源。
 * 如果上传失败，会保留在本地。
 */
suspend fun pushResource() {
    /**
     * 将资源列表递归地上传到服务器。
     * 如果遇到冲突，会根据冲突策略处理资源，并用处理后的资源进行下一轮上传。
     * 当没有冲突时上传终止。
     */
    suspend fun push(resource: List<Resource>): Result<Unit> = runCatching {
        // An empty list ends the chain with success. After a push, each entry the server flags as
        // conflicting is paired with the sent resource of the same resourceId and resolved. The
        // resolved list is pushed again, so the recursion ends only when a round reports no
        // conflict or fails.
        resource.takeIf { it.isNotEmpty() }?.let {
            API.push(ResourcePushReq(it)).data
        }?.filter { it.conflict }?.map { it.resource }?.map { remoteResource ->
            val localResource = resource.firstOrNull { it.resourceId == remoteResource.resourceId }!!
            // Each later round sends only the resolved conflicts: the server's copy, or the local
            // body tagged with the server usn.
            processResourceConflict(localResource, remoteResource)
        }?.takeIf { it.isNotEmpty() }?.some() ?: none()
    }.fold(
        onSuccess = { option ->
            when (option) {
                is None -> runCatching { }
                is Some -> push(option.value)
            }
        },
        onFailure = { Result.failure(it) }
    )

    // The pushed entries leave the cache only after the whole push chain succeeds. If any round
    // fails, every cached resource stays for the next sync; entries queued meanwhile stay too.
    ResourcePersistence.load().takeIf { it.isNotEmpty() }?.let { resources->
        val localResource = resources.toResource() ?: return
        // When toResource gives null, the function has already returned above and the cache is
        // kept unchanged.
        push(localResource).onFailure { t->
            Log.e("push", t.stackTraceToString())
        }.onSuccess {
            ResourcePersistence.remove(resources)
        }
    }
}

/**
 * Pushes a batch of one type straight to the server, not through the cache. Conflicting entries
 * are written locally only when the server copy is newer in both usn and update time. Accepted
 * entries are decrypted and written through decryptToOpDB. When the request fails or returns no
 * data, the batch is written locally and queued with insertWithCache for the next sync.
 */
suspend inline fun <reified T : ResourceData> pushResource(res: List<T>) {
    val resource = res.toResource()
    runCatching {
        API.push(ResourcePushReq(resource)).data!!
    }.onSuccess { resp->
        resp.groupBy { it.conflict }.mapValues { mapItem ->
            mapItem.value.map { it.resource }
        }.also { groupResp ->
            groupResp[true]?.let { conflicts ->
                ArrayList<T>().apply {
                    conflicts.forEach {
                        // This is null when the server returns an id that was not in the batch;
                        // compareResourceLocalRemote then treats the local usn and time as 0.
                        val localResource = resource.firstOrNull { l ->
                            l.resourceId == it.resourceId
                        }
                        // The updateDB call below runs outside runCatching, so a database error
                        // there reaches the caller instead of onFailure.
                        compareResourceLocalRemote<T>(localResource to it)?.also { r->
                            add(r)
                        }
                    }
                }.updateDB()
            }
            groupResp[false]?.run {
                // Errors while writing the accepted entries are swallowed, and these entries are
                // neither retried nor queued.
                runCatching { decryptToOpDB(this) }
            }
        }
    }.onFailure { t->
        Log.e("push", t.stackTraceToString())
        // A response without data fails the !! above and lands here too, so the batch is stored
        // locally and queued.
        res.insertWithCache()
    }
}

/** 将数据直接插入本地数据库，同时复制到 ResourcePersistence 的缓存里。
 * 主要用于资源更新失败后，使其能进行持久化存储，然后提交到服务器。*/
@JvmName("insertWithCacheOf")
suspend fun insertWithCache(list: List<ResourceData>) = list.insertWithCache()

/**
 * Serves as the fallback of pushResource<T>: the items show locally at once, and pushResource
 * later sends them from the cache.
 */
suspend fun List<ResourceData>.insertWithCache() {
    // Errors from the DB write are caught here, so the cache append below always runs.
    runCatching { insertResourceDataToDB() }
    forEach {
        ResourcePersistence.append(it.toLocalResource())
    }
}

/** 将数据直接更新到本地数据库，同时复制到 ResourcePersistence 的缓存里。
 * 主要用于资源更新失败后，使其能进行持久化存储，然后提交到服务器。*/
@JvmName("updateWithCacheOf")
suspend fun updateWithCache(list: List<ResourceData>) = list.updateWithCache()

suspend fun List<ResourceData>.updateWithCache() {
    // As in insertWithCache, a failed database update is swallowed, so the cache is still updated.
    runCatching { updateResourceDataToDB() }
    forEach {
        ResourcePersistence.update(it.toLocalResource())
    }
}

suspend fun decryptToOpDB(res: List<Resource>) {
    // Resources whose toCipher gives null are dropped before decrypting; decrypt errors are not
    // caught and reach the caller.
    res.mapNotNull { it.toCipher() }
        .map { it.decrypt() }.let {
            it.updateOrInsert()
        }
}

/** 插入或更新，根据服务器的 usn 与更新时间判断是否更新 */
private suspend fun List<ResourceData>.updateOrInsert() {
    // When no item maps to a local query, for example an empty list, the function
    // returns before writing anything.
    val localRemotePair = pairLocalRemoteByQueryDB() ?: return
    // check localRemotePair data have value
    val groupRes = localRemotePair.groupBy { it.first != null }
    // Paired items with a local row are updated only with the remote copies that win
    // compareRawLocalRemote. For example, local usn 5 time 100 against remote usn 7 time 120
    // updates the row, while remote usn 7 time 90 keeps the local row.
    groupRes[true]?.let { pairs ->
        ArrayList<ResourceData>().apply {
            pairs.forEach {
                compareRawLocalRemote(it)?.also { r -> add(r) }
            }
        }.also {
            // This runs even when no pair won, as a transaction with nothing to write.
            it.updateResourceDataToDB()
        }
    }
    groupRes[false]?.let {
        // Items with no local row insert the remote data as is, without any comparison.
        it.map { p-> p.second }.insertResourceDataToDB()
    }
}

suspend fun List<ResourceData>.insertResourceDataToDB() {
    // The whole batch is one transaction, so readers see it whole. A failure rolls it back, and
    // the error is rethrown.
    db.withTransaction {
        // Each type is written in turn inside the one transaction, and items of any other
        // ResourceData type are skipped. Records go through insertRecord so their tag, character
        // and photo links are written too.
        filterIsInstance<Record>()
            .takeIf { it.isNotEmpty() }
            ?.run {
                insertRecord(*toTypedArray())
            }
        filterIsInstance<Tag>()
            .takeIf { it.isNotEmpty() }
            ?.run {
                DB.insertTag(*toTypedArray())
            }
        filterIsInstance<Character>()
            .takeIf { it.isNotEmpty() }
            ?.run {
                DB.insertCharacter(*toTypedArray())
            }
        filterIsInstance<Address>()
            .takeIf { it.isNotEmpty() }
            ?.run {
                DB.insertAddress(*toTypedArray())
            }
        filterIsInstance<Photo>()
            .takeIf { it.isNotEmpty() }
            ?.run {
                DB.insertPhoto(*toTypedArray())
            }
        filterIsInstance<Place>()
            .takeIf { it.isNotEmpty() }
            ?.run {
                DB.insertPlace(*toTypedArray())
            }
    }
}

suspend fun List<ResourceData>.updateResourceDataToDB() {
    // The whole batch is one transaction, so readers see it whole. A failure rolls it back, and
    // the error is rethrown.
    db.withTransaction {
        // Records go through updateRecord, which also rewrites their relation links; other types
        // update only their own table.
        filterIsInstance<Record>()
            .takeIf { it.isNotEmpty() }
            ?.run {
                updateRecord(*toTypedArray())
            }
        filterIsInstance<Tag>()
            .takeIf { it.isNotEmpty() }
            ?.run {
                DB.updateTag(*toTypedArray())
            }
        filterIsInstance<Character>()
            .takeIf { it.isNotEmpty() }
            ?.run {
                DB.updateCharacter(*toTypedArray())
            }
        filterIsInstance<Address>()
            .takeIf { it.isNotEmpty() }
            ?.run {
                DB.updateAddress(*toTypedArray())
            }
        filterIsInstance<Photo>()
            .takeIf { it.isNotEmpty() }
            ?.run {
                DB.updatePhoto(*toTypedArray())
            }
        filterIsInstance<Place>()
            .takeIf { it.isNotEmpty() }
            ?.run {
                DB.updatePlace(*toTypedArray())
            }
    }
}

@Suppress("UNCHECKED_CAST")
suspend inline fun <reified T : ResourceData> List<T>.updateDB() {
    // Dispatch is on the type argument T, not on each element, so a list typed as plain
    // ResourceData matches no branch and writes nothing. Unlike updateResourceDataToDB, this runs
    // without a transaction.
    when (T::class) {
        Record::class -> {
            updateRecord(*(this as List<Record>).toTypedArray())
        }
        Tag::class -> {
            DB.updateTag(*(this as List<Tag>).toTypedArray())
        }
        Character::class -> {
            DB.updateCharacter(*(this as List<Character>).toTypedArray())
        }
        Address::class -> {
            DB.updateAddress(*(this as List<Address>).toTypedArray())
        }
        Photo::class -> {
            DB.updatePhoto(*(this as List<Photo>).toTypedArray())
        }
        Place::class -> {
            DB.updatePlace(*(this as List<Place>).toTypedArray())
        }
    }
}

/** Record 插入，同时插入它的关系实体 */
suspend fun insertRecord(vararg record: Record) {
    // The record rows are written first, then each record's relation links.
    DB.insertRecord(*record)
    record.forEach {
        insertRecordRelationEntity(it)
    }
}

/**
 * Updating records rewrites their relation links the same way insertRecord does.
 */
suspend fun updateRecord(vararg record: Record) {
    DB.updateRecord(*record)
    record.forEach {
        insertRecordRelationEntity(it)
    }
}

/**
 * Query the local database by id and pair each element with its local copy
 *
 * input List
 * output List(local, remote), null when empty
 */
private suspend fun List<ResourceData>.pairLocalRemoteByQueryDB(): List<Pair<ResourceData?, ResourceData>>? {
    // Each element is looked up by id in the table of its own type, and Address takes the first
    // hit of getAddressesByIds. Elements of other types are dropped, so an empty input, or one
    // where every element is dropped, returns null.
    return mapNotNull { resource ->
        when (resource) {
            is Record -> {
                Pair(DB.getRecordById(resource.id), resource)
            }
            is Tag -> {
                Pair(DB.getTagById(resource.id), resource)
            }
            is Character -> {
                Pair(DB.getCharacterById(resource.id), resource)
            }
            is Photo -> {
                Pair(DB.getPhotoById(resource.id), resource)
            }
            is Place -> {
                Pair(DB.getPlaceById(resource.id), resource)
            }
            is Address -> Pair(DB.getAddressesByIds(resource.id).firstOrNull(), resource)
            else -> null
        }
    }.takeIf { it.isNotEmpty() }
}

/** 将 List<Pair> 中服务器 usn 与更新时间都大于本地的远程数据筛选出来
 */
private inline fun <reified T : ResourceData> List<Pair<T?, T?>>.toConflictList(): List<T> =
    ArrayList<T>().apply {
        // Keeps, in input order, only the remote elements that compareRawLocalRemote accepts.
        this@toConflictList.forEach { pair ->
            compareRawLocalRemote(pair)?.also {
                this.add(it)
            }
        }
    }

/**
 * 冲突分为两种情况：
 *   - 本地与服务器的 dataType 不一致，直接返回远程数据
 *   - dataType 一致时比较更新时间：
 *       - 本地时间晚于服务器，保留本地 dataBody，并使用服务器的 usn
 *       - 否则保留服务器的数据
 */
fun processResourceConflict(local: Resource, remote: Resource): Resource {
    // 需要先验证本地缓存的与服务器返回的 dataType 是否一致
    // 如果不一致，要直接返回远程数据
    if (local.resourceType != remote.resourceType)
        return remote

    // A null cipher on either side makes the casts below throw; inside push that ends the chain as
    // a failure.
    val localCipher = local.toCipher()
    val remoteCipher = remote.toCipher()
    Log.d("conflict_debug", "id=${local.resourceId}")

    // passes true to f when a is later than b
    fun compareUpdateTime(a: Long?, b: Long?, f: (Boolean) -> Resource): Resource {
        // Missing times count as 0 and the test is strict, so equal times keep the server copy:
        // local 1700 against remote 1700 gives false.
        return f((a ?: 0) > (b ?: 0))
    }

    // When local is newer, the server usn is written into both the Resource and its serialized
    // cipher, so the next push round carries the usn the server holds. Unknown types return
    // remote.
    return when (local.resourceType) {
        "address" -> run {
            localCipher as AddressCipher
            remoteCipher as AddressCipher
            compareUpdateTime(localCipher.updatedTime, remoteCipher.updatedTime) {
                when (it) {
                    // local <= remote，返回远程数据
                    false -> remote
                    // local > remote，返回覆盖了 usn 的本地结构（usn、data）
                    else -> local.copy(
                        usn = remote.usn,
                        data = localCipher.copy(usn = remote.usn).toJsonObject()
                    )
                }
            }
        }
        "record" -> run {
            localCipher as RecordCipher
            remoteCipher as RecordCipher
            compareUpdateTime(localCipher.updatedTime, remoteCipher.updatedTime) {
                when (it) {
                    // local <= remote，返回远程数据
                    false -> remote
                    // local > remote，返回覆盖了 usn 的本地结构（usn、data）
                    else -> local.copy(
                        usn = remote.usn,
                        data = localCipher.copy(usn = remote.usn).toJsonObject()
                    )
                }
            }
        }
        "tag" -> run {
            localCipher as TagCipher
            remoteCipher as TagCipher
            compareUpdateTime(localCipher.updatedTime, remoteCipher.updatedTime) {
                when (it) {
                    // local <= remote，返回远程数据
                    false -> remote
                    // local > remote，返回覆盖了 usn 的本地结构（usn、data）
                    else -> local.copy(
                        usn = remote.usn,
                        data = localCipher.copy(usn = remote.usn).toJsonObject()
                    )
                }
            }
        }
        "photo" -> run {
            localCipher as PhotoCipher
            remoteCipher as PhotoCipher
            compareUpdateTime(localCipher.updatedTime, remoteCipher.updatedTime) {
                when (it) {
                    // local <= remote，返回远程数据
                    false -> remote
                    // local > remote，返回覆盖了 usn 的本地结构（usn、data）
                    else -> local.copy(
                        usn = remote.usn,
                        data = localCipher.copy(usn = remote.usn).toJsonObject()
                    )
                }
            }
        }
        "place" -> run {
            localCipher as PlaceCipher
            remoteCipher as PlaceCipher
            compareUpdateTime(localCipher.updatedTime, remoteCipher.updatedTime) {
                when (it) {
                    // local <= remote，返回远程数据
                    false -> remote
                    // local > remote，返回覆盖了 usn 的本地结构（usn、data）
                    else -> local.copy(
                        usn = remote.usn,
                        data = localCipher.copy(usn = remote.usn).toJsonObject()
                    )
                }
            }
        }
        "character" -> run {
            localCipher as CharacterCipher
            remoteCipher as CharacterCipher
            compareUpdateTime(localCipher.updatedTime, remoteCipher.updatedTime) {
                when (it) {
                    // local <= remote，返回远程数据
                    false -> remote
                    // local > remote，返回覆盖了 usn 的本地结构（usn、data）
                    else -> local.copy(
                        usn = remote.usn,
                        data = localCipher.copy(usn = remote.usn).toJsonObject()
                    )
                }
            }
        }
        else -> remote
    }
}

/** 解密本地与远程资源后，对比其 usn 与更新时间，远程都更大时返回远程数据，否则返回 null
 */
inline fun <reified T : ResourceData> compareResourceLocalRemote(localToRemote: Pair<Resource?, Resource>): T? {
    val (local, remote) = localToRemote
    // A null local gives null data, which compareRawLocalRemote treats as usn 0 and time 0.
    // Decrypted data of a type other than T fails the cast and throws.
    val localData = local?.let { it.toCipher()?.decrypt() as T }
    val remoteData = remote.toCipher()?.decrypt() as T
    return compareRawLocalRemote(localData to remoteData)
}

/** 对比本地与远程数据(T)的 usn 与更新时间，远程都更大时返回远程数据，否则返回 null
 */
inline fun <reified T : ResourceData> compareRawLocalRemote(localToRemote: Pair<T?, T?>): T? {
    // The branch is chosen by the exact runtime class of the remote, and a null remote throws at
    // the !!. Both tests are strict and both must pass. With no local copy, a remote with usn 3
    // and time 50 is returned, but a remote with a null usn loses because 0 < 0 is false. Classes
    // outside the six return null.
    return if (localToRemote.second!!::class == Address::class) {
        val localAddress = localToRemote.first as Address?
        val remoteAddress = localToRemote.second as Address
        // 远程的 usn 与更新时间都大于本地时，才取远程数据
        if ((localAddress?.usn ?: 0) < (remoteAddress.usn ?: 0)) {
            if ((localAddress?.updatedTime ?: 0) < (remoteAddress.updatedTime ?: 0)) localToRemote.second
            else null
        } else null
    } else if (localToRemote.second!!::class == Character::class) {
        val localCharacter = localToRemote.first as Character?
        val remoteCharacter = localToRemote.second as Character
        if ((localCharacter?.usn ?: 0) < (remoteCharacter.usn ?: 0)) {
            if ((localCharacter?.updatedTime ?: 0) < (remoteCharacter.updatedTime ?: 0)) localToRemote.second
            else null
        } else null
    } else if (localToRemote.second!!::class == Record::class) {
        val localRecord = localToRemote.first as Record?
        val remoteRecord = localToRemote.second as Record
        if ((localRecord?.usn ?: 0) < (remoteRecord.usn ?: 0)) {
            if ((localRecord?.updatedTime ?: 0) < (remoteRecord.updatedTime ?: 0)) localToRemote.second
            else null
        } else null
    } else if (localToRemote.second!!::class == Tag::class) {
        val localTag = localToRemote.first as Tag?
        val remoteTag = localToRemote.second as Tag
        if ((localTag?.usn ?: 0) < (remoteTag.usn ?: 0)) {
            if ((localTag?.updatedTime ?: 0) < (remoteTag.updatedTime ?: 0)) localToRemote.second
            else null
        } else null
    } else if (localToRemote.second!!::class == Photo::class) {
        val localPhoto = localToRemote.first as Photo?
        val remotePhoto = localToRemote.second as Photo
        if ((localPhoto?.usn ?: 0) < (remotePhoto.usn ?: 0)) {
            if ((localPhoto?.updatedTime ?: 0) < remotePhoto.updatedTime) localToRemote.second
            else null
        } else null
    } else if (localToRemote.second!!::class == Place::class) {
        val localPlace = localToRemote.first as Place?
        val remotePlace = localToRemote.second as Place
        if ((localPlace?.usn ?: 0) < (remotePlace.usn ?: 0)) {
            if ((localPlace?.updatedTime ?: 0) < (remotePlace.updatedTime ?: 0)) localToRemote.second
            else null
        } else null
    } else null
}

/** 插入 Record 的三个关系实体 */
private suspend fun insertRecordRelationEntity(record: Record) {
    // A null list leaves that relation untouched; a non-null list, even an empty one, is passed to
    // the replace call.
    record.tags?.also {
        DB.replaceRecordToTags(record.id, it)
    }
    record.characters?.also {
        DB.replaceRecordToCharacters(record.id, it)
    }
    record.photos?.also {
        DB.replaceRecordToPhotos(record.id, it)
    }
}
