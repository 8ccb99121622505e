/*
 * Builds a media query by filling one shared RequestOptions and passing the whole builder to the
 * LocalMediaManager singleton. It can run as a paged load that reports each step to callbacks, or
 * as one suspended offset/count request.
 */
package com.weldavio.gallery.manager

import com.weldavio.gallery.model.LocalMedia

class RequestBuilder {

    val option = RequestOptions()

    fun applyBucket(bucketId: Long): RequestBuilder {
        option.bucket = bucketId
        return this
    }

    suspend fun pagingRequest(
        pageParam: RequestOptions.PageLoadParams = RequestOptions.PageLoadParams(1, 20, true),
        onStep: (List<LocalMedia>) -> Unit,
        onComplete: () -> Unit
    ) {
        val lmm = LocalMediaManager.getInstance()
        option.loadParams = pageParam
        lmm.pagingRequest(this, onStep, onComplete)
    }

    suspend fun request(offset: Int = 0, count: Int? = null): List<LocalMedia> {
        val lmm = LocalMediaManager.getInstance()
        option.loadParams = RequestOptions.LoadParams(offset, count)
        return lmm.request(this)
    }

}
