/*
 * Wraps the local media Room database in a single shared object that ViewModels call instead of
 * the DAO. Writes and keyed lookups are suspend functions, each run inside a Room transaction; the
 * full list is also exposed as observable LiveData.
 */
package com.weldavio.meiji.ui.album.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.room.withTransaction
import com.weldavio.meiji.ui.album.data.LocalMediaDatabase
import com.weldavio.meiji.ui.album.data.LocalMediaEntity

object LocalMediaRepository {
    /**
     * Created once, on first access to the object; every method below shares this database and its
     * DAO.
     */
    private val localMediaDB = LocalMediaDatabase.getDatabase()
    private val localMediaDao = localMediaDB.localMediaDao()
    /**
     * Collects the DAO flow only while the LiveData has active observers, re-emitting each list
     * the flow produces.
     */
    val allLocalMedia: LiveData<List<LocalMediaEntity>> = localMediaDao.localMediaEntitiesFlow().asLiveData()
    /**
     * Unlike the other calls, this one is not wrapped in a transaction.
     */
    suspend fun getAllLocalMediaEntity() = localMediaDao.queryLocalMediaEntities()
    suspend fun insertLocalMediaEntity(vararg localMediaEntity: LocalMediaEntity) {
        // All passed entities go through one DAO call in one transaction, so a failure rolls back
        // the whole batch.
        localMediaDB.withTransaction {
            localMediaDao.insertLocalMediaEntity(*localMediaEntity)
        }
    }

    suspend fun queryLocalMediaEntityByUri(uriString: String) =
        localMediaDB.withTransaction {
            localMediaDao.queryLocalMediaEntityByUri(uriString)
        }

    suspend fun clearAllLocalMediaEntities() {
        localMediaDB.withTransaction {
            localMediaDao.clear()
        }
    }

    /**
     * The hashes are spread into a single DAO lookup, so any number of them costs one call.
     */
    suspend fun getLocalMediaEntitiesByMd5s(vararg md5: String) =
        localMediaDB.withTransaction {
            localMediaDao.getLocalMediasByMd5s(*md5)
        }
    suspend fun updateLocalMediaEntity(vararg localMediaEntity: LocalMediaEntity) {
        localMediaDB.withTransaction {
            localMediaDao.updateLocalMediaEntity(*localMediaEntity)
        }
    }

    suspend fun deleteLocalMediaEntity(vararg localMediaEntity: LocalMediaEntity) {
        localMediaDB.withTransaction {
            localMediaDao.deleteLocalMediaEntity(*localMediaEntity)
        }
    }
    suspend fun queryLocalMediaEntityByMd5(md5: String) =
        localMediaDB.withTransaction {
            localMediaDao.getLocalMediaByMd5(md5)
        }

}
