/*
 * Holds the bucket filter and load parameters of a media request, where the parameters are either
 * an offset/count window or a page-based load. Two options are equal only when both bucket and
 * load parameters match.
 */
package com.weldavio.gallery.manager

data class RequestOptions(
    var bucket: Long? = null,
    var loadParams: ILoadParams? = null
){
    // Load params are checked against the other options' load params,
    // and the bucket must match as well.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestOptions) return false
        return loadParams == other.loadParams && bucket == other.bucket
    }

    interface ILoadParams{

    }

    data class LoadParams(
        val offset: Int = 0,
        val count: Int? = null,
    ): ILoadParams {
        override fun hashCode(): Int {
            // Offset 20 with count 10 hashes to 20 + 310 = 330; a null count hashes to the offset
            // alone.
            return count?.let { offset + it * 31 } ?: offset
        }

        override fun toString(): String {
            return "LoadParam{offset=$offset, count=$count}"
        }
    }


    data class PageLoadParams(

        var page: Int = 1,
        var pageSize: Int,
        val isAutoLoad: Boolean = false
    ): ILoadParams {
        override fun toString(): String {
            return "PageLoadParams(page=$page, pageSize=$pageSize)"
        }
    }
}
