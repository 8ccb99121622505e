package com.weldavio.meiji

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Reads and works what the app's windows show, as a person would: the text of shown views and of
 * compose nodes (dialogs included), clicks and typing through the nodes' semantics actions.
 */
object Screen {
    private val composeRoots = mutableListOf<ViewRootForTest>()

    init {
        ViewRootForTest.onViewCreatedCallback = { composeRoots += it }
    }

    /** Call before the activity starts, so its compose roots are seen. */
    fun watch() = Unit

    fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Runs the main looper until [condition] holds, as the device would while work, IO and servers go on. */
    fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    private fun nodes(): List<SemanticsNode> = composeRoots.filter { it.view.isShown }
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

    /** Clicks the innermost clickable compose node or view holding [text]. */
    fun click(text: String) {
        val node = nodes().lastOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && hasText(n, text) }
        if (node != null) node.config[SemanticsActions.OnClick].action!!.invoke()
        else view<TextView> { it.text.toString() == text }!!.let { v ->
            generateSequence<View>(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
        idle()
    }

    private fun hasText(node: SemanticsNode, text: String): Boolean =
        text in node.texts() || node.children.any { hasText(it, text) }

    /** Types [text] into the [index]th editable compose field. */
    fun type(index: Int, text: String) {
        val field = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }
}
