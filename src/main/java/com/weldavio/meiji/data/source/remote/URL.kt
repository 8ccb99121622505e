/*
 * Path segments that ResourceService joins into request URLs under mylogs.
 */
package com.weldavio.meiji.data.source.remote

object URL {
    const val BASE_PATH = "mylogs"

    object PATH {
        const val INVITATION = "invitation"
        const val RESOURCE = "v2/resources"
    }
}
