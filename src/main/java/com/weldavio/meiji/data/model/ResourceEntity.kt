/*
 * Roots a closed hierarchy in which every subtype inherits the ResourceEntityMapper contract.
 */
package com.weldavio.meiji.data.model

import com.weldavio.meiji.data.mapper.ResourceEntityMapper

sealed class ResourceEntity: ResourceEntityMapper
