/*
 * Contract for converting plain resource data into its stored entity form and its encrypted form.
 */
package com.weldavio.meiji.data.mapper

import com.weldavio.meiji.data.model.ResourceDataCipher
import com.weldavio.meiji.data.model.ResourceEntity

interface ResourceDataMapper {
    fun toResourceEntity(): ResourceEntity
    fun encrypt(): ResourceDataCipher
}
