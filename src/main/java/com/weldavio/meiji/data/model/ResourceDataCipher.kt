/*
 * Roots a closed hierarchy in which every subtype inherits the ResourceDataCipherMapper contract.
 */
package com.weldavio.meiji.data.model

import com.weldavio.meiji.data.mapper.ResourceDataCipherMapper

sealed class ResourceDataCipher: ResourceDataCipherMapper
