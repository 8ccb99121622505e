package com.weldavio.meiji.data.source.local

import androidx.room.Room
import com.blankj.utilcode.util.Utils
import com.weldavio.common.user.UserInfo
import com.weldavio.common.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow

/** The current user's database, as a flow, so a flow read from it can follow setDB. */
val currentDB = MutableStateFlow(createDatabase(createDatabaseName()))

@Suppress("PropertyName")
var db: Database
    get() = currentDB.value
    set(value) { currentDB.value = value }

private fun createDatabase(name: String): Database =
    Room.databaseBuilder(Utils.getApp(), Database::class.java, name).build()

/**
 * Masks the sign bit so the name is a non-negative decimal string; equal names always map to the
 * same database, and two names with colliding hashes share one.
 */
private fun generate(s: String): String = (s.hashCode() and 0x7fffffff).toString()

/**
 * Without an argument, uses the current UserRepository.USER; throws if no user or the user's name
 * is null.
 */
fun createDatabaseName(userInfo: UserInfo? = null): String =
    (if (userInfo == null && UserRepository.USER != null) {
        UserRepository.USER?.name?.let { generate(it) }
    } else if (userInfo != null) {
        userInfo.name?.let { generate(it) }
    } else null) ?: throw Exception("User is null.")

fun setDB(userInfo: UserInfo) {
    // DB reads its DAOs from db on each use, so swapping db is enough.
    db = createDatabase(createDatabaseName(userInfo))
}
