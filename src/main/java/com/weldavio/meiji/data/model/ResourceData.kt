/*
 * Roots a closed hierarchy in which every subtype inherits the ResourceDataMapper contract.
 */
package com.weldavio.meiji.data.model

import com.weldavio.meiji.data.mapper.ResourceDataMapper

sealed class ResourceData: ResourceDataMapper
