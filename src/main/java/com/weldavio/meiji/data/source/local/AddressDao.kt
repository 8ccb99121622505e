/*
 * Room DAO for the addresses table. Generated methods read, insert and update AddressEntity rows.
 * Default methods let callers use Address instead. Each of them converts values with
 * toResourceEntity or toResourceData and then calls the matching generated method.
 */
package com.weldavio.meiji.data.source.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.weldavio.meiji.data.model.Address
import com.weldavio.meiji.data.model.AddressEntity

@Dao
interface AddressDao {

    @Query("SELECT * FROM addresses")
    suspend fun queryAddressEntities(): List<AddressEntity>

    /**
     * Each vararg id becomes one element of the IN list. Ids with no matching row are just missing
     * from the result.
     */
    @Query("SELECT * FROM addresses WHERE id IN (:id)")
    suspend fun queryAddressEntitiesByIds(vararg id: String): List<AddressEntity>

    @Insert
    suspend fun insertAddressEntities(vararg addressEntity: AddressEntity)

    /**
     * The mapped array is spread back into the generated vararg insert, so all addresses go in one
     * call.
     */
    suspend fun insertAddress(vararg address: Address) = insertAddressEntities(
        *address.map { it.toResourceEntity() }.toTypedArray()
    )

    @Update
    suspend fun updateAddressEntities(vararg addressEntity: AddressEntity)

    suspend fun updateAddress(vararg address: Address) = updateAddressEntities(
        *address.map { it.toResourceEntity() }.toTypedArray()
    )

    suspend fun getAddress() : List<Address> =
        queryAddressEntities().map { it.toResourceData() }

    suspend fun getAddressesByIds(vararg id: String) : List<Address> =
        queryAddressEntitiesByIds(*id).map { it.toResourceData() }
}
