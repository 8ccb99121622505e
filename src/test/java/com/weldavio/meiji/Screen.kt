package com.weldavio.meiji

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Reads and works what the app's windows show, as a person would: the text of shown views and of
 * compose nodes (dialogs included), clicks and typing through the nodes' semantics actions.
 */
object Screen {
    private val composeRoots = mutableListOf<ViewRootForTest>()

    init {
        ViewRootForTest.onViewCreatedCallback = { composeRoots += it }
    }

    /**
     * Call before the activity starts, so its compose roots are seen. Compose keeps the main
     * thread's dispatcher and Choreographer from the sandbox's first test; a frame they had
     * scheduled when an earlier test ended was dropped with that test's looper, and their flags
     * would keep them from scheduling another: they are cleared, and a dispatch starts them again.
     */
    fun watch() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun clear(owner: Any, field: String) =
            owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.setBoolean(owner, false)
        clear(dispatcher.choreographer, "mFrameScheduled")
        clear(dispatcher, "scheduledFrameDispatch")
        clear(dispatcher, "scheduledTrampolineDispatch")
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    fun idle() = repeat(10) { step() }

    private fun step() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Idles until [condition] holds, giving the app's background work (server, disk) up to 20 s. */
    fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out; the screen shows ${texts()}" }
            step()
            Thread.sleep(20)
        }
    }

    /** Idles for [millis] of wall time, while the app's background work runs. */
    fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        until { System.currentTimeMillis() > end }
    }

    /** The descriptions of the shown compose images (icons). */
    fun descriptions(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    private fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    // Compose measures (and so composes the rows of lazy lists) when it draws, which Robolectric's
    // windows don't: the roots are measured and laid out before they are read.
    private fun nodes(): List<SemanticsNode> = composeRoots.filter { it.view.isShown }
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Every text shown now, views first, then compose nodes. */
    fun texts(): List<String> = windows().flatMap { it.texts() } + nodes().flatMap { it.texts() }

    /** The first shown view of type [T] that [match]es. */
    inline fun <reified T : View> view(crossinline match: (T) -> Boolean = { true }): T? =
        views().filterIsInstance<T>().firstOrNull { match(it) }

    fun views(): List<View> {
        fun View.all(): List<View> = listOf(this) +
            if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else emptyList()
        return windows().flatMap { it.all() }.filter { it.isShown }
    }

    /** Clicks the innermost enabled clickable compose node or view holding [text]. */
    fun click(text: String) {
        val node = clickable(text, enabledOnly = true)
        if (node != null) node.config[SemanticsActions.OnClick].action!!.invoke()
        else view<TextView> { it.text.toString() == text }!!.let { v ->
            tap(generateSequence<View>(v) { it.parent as? View }.first { it.hasOnClickListeners() })
        }
        idle()
    }

    /** Taps [view] as a person would: refused unless it is shown with a non-zero size inside its window. */
    fun tap(view: View) {
        assertSeen(view)
        view.performClick()
        idle()
    }

    /** Fails unless [view] is shown with a non-zero size inside its window. */
    fun assertSeen(view: View) {
        val shown = Rect()
        check(view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(shown) && !shown.isEmpty) {
            "${name(view.id)} (${view.javaClass.simpleName}) isn't shown with a size a person could see: ${view.width}x${view.height}"
        }
    }

    /** Fails unless a view of each id is shown with a non-zero size inside its window. */
    fun assertSeen(vararg ids: Int) = ids.forEach { id -> assertSeen(view<View> { it.id == id } ?: error("no shown ${name(id)}; the screen shows ${texts()}")) }

    private fun name(id: Int) = if (id > 0) ApplicationProvider.getApplicationContext<Context>().resources.getResourceEntryName(id) else "a view"

    /** Taps the shown view with [id]. */
    fun tap(id: Int) = tap(view<View> { it.id == id } ?: error("no shown ${name(id)}; the screen shows ${texts()}"))

    private fun clickable(text: String, enabledOnly: Boolean = false): SemanticsNode? = nodes().lastOrNull { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null && hasText(n, text) && !(enabledOnly && SemanticsProperties.Disabled in n.config)
    }

    /** Clicks the [index]th shown clickable compose node that holds no text (an icon button). */
    fun clickIcon(index: Int) {
        nodes().filter { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && !hasAnyText(n) }[index]
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun hasAnyText(node: SemanticsNode): Boolean = node.texts().isNotEmpty() || node.children.any { hasAnyText(it) }

    /** Whether the innermost clickable compose node holding [text] is enabled. */
    fun enabled(text: String): Boolean = clickable(text)!!.config.getOrNull(SemanticsProperties.Disabled) == null

    private fun hasText(node: SemanticsNode, text: String): Boolean =
        text in node.texts() || node.children.any { hasText(it, text) }

    /** Types [text] into the [index]th editable compose field. */
    fun type(index: Int, text: String) {
        val field = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Presses the keyboard's action key (Done) on the [index]th editable compose field. */
    fun done(index: Int) {
        nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index].config[SemanticsActions.OnImeAction].action!!.invoke()
        idle()
    }

    /** Draws every shown window, as the screen shows them, to target/[name].png. */
    fun draw(name: String): File {
        val windows = windows()
        val size = windows.maxBy { it.width * it.height }
        val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { view ->
            val at = IntArray(2).also(view::getLocationOnScreen)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        return File("target/$name.png").absoluteFile.also { file ->
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
