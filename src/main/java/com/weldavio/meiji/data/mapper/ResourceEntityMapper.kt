/*
 * Contract for converting a stored resource entity back into plain ResourceData.
 */
package com.weldavio.meiji.data.mapper

import com.weldavio.meiji.data.model.ResourceData

interface ResourceEntityMapper {
    fun toResourceData():ResourceData
}
