package com.weldavio.meiji.ui.proceeding

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldavio.meiji.R
import com.weldavio.meiji.Screen
import com.weldavio.meiji.Screen.until
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordType
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.things.closeAppAndLogOut
import com.weldavio.meiji.things.logInWithTheGuideDone
import com.weldavio.meiji.ui.login.startApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The task list from its profile row: executing and completed tabs. */
@RunWith(RobolectricTestRunner::class)
class TaskListTest {
    @Before
    fun logIn() = runBlocking { logInWithTheGuideDone() }

    @After
    fun close() = runBlocking { closeAppAndLogOut() }

    private fun titles(list: Int) = Screen.view<RecyclerView> { it.id == list }?.let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_task_title).text.toString() }.sorted()
    }

    @Test
    fun aTickedTaskMovesFromExecutingToCompleted() = runBlocking<Unit> {
        val now = System.currentTimeMillis()
        insertWithCache(
            listOf(
                Record(id = "a", type = RecordType.TASK, title = "买票", belongTime = now),
                Record(id = "b", type = RecordType.TASK, title = "订酒店", belongTime = now - 1000),
                Record(id = "c", type = RecordType.TASK, title = "交作业", belongTime = now - 2000, completedTime = now)
            )
        )
        startApp()
        Screen.tap(R.id.iv_profile)
        Screen.click("任务")
        until { titles(R.id.rv_executing) == listOf("买票", "订酒店") }

        val row = Screen.view<RecyclerView> { it.id == R.id.rv_executing }!!.let { rv ->
            (0 until rv.childCount).map(rv::getChildAt).single { it.findViewById<TextView>(R.id.tv_task_title).text == "买票" }
        }
        Screen.tap(row.findViewById<CheckBox>(R.id.cb_task))
        until { titles(R.id.rv_executing) == listOf("订酒店") }
        assertNotNull(DB.getRecordById("a")!!.completedTime)

        Screen.tap(R.id.tv_switch_right)
        until { titles(R.id.rv_completed) == listOf("买票", "交作业").sorted() }
    }
}
