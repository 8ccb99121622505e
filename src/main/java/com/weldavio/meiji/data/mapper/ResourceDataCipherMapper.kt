/*
 * Contract for turning an encrypted resource form back into plain ResourceData.
 */
package com.weldavio.meiji.data.mapper

import com.weldavio.meiji.data.model.ResourceData

interface ResourceDataCipherMapper {
    fun decrypt(): ResourceData
}
