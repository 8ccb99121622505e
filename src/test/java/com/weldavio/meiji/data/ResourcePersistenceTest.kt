package com.weldavio.meiji.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.weldavio.meiji.data.model.LocalResource
import com.weldavio.meiji.data.source.local.ResourcePersistence
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcePersistenceTest {
    // On a device blankj's own content provider does this at start, on the main thread; the
    // manifest Robolectric reads here holds only the app's components.
    @Before
    fun initUtils() = Utils.init(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun theQueueKeepsOrderReplacesByIdAndClears() = runBlocking {
        ResourcePersistence.append(LocalResource("a", "record"), LocalResource("b", "tag"))
        ResourcePersistence.update(LocalResource("a", "place"), LocalResource("c", "photo"))
        assertEquals(
            listOf(LocalResource("a", "place"), LocalResource("b", "tag"), LocalResource("c", "photo")),
            ResourcePersistence.load()
        )
        ResourcePersistence.clear()
        assertEquals(emptyList<LocalResource>(), ResourcePersistence.load())
    }
}
