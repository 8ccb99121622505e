package kotlinx.coroutines.scheduling

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * Stands in for kotlinx.coroutines' ExperimentalCoroutineDispatcher, which kotlinx.coroutines 1.6
 * dropped and Ktor 1.6.8's client dispatcher (ClosableBlockingDispatcher, under every engine) is
 * built on: a pool of named daemon threads, [blocking] limits how many run at once.
 */
open class ExperimentalCoroutineDispatcher(
    corePoolSize: Int,
    maxPoolSize: Int,
    schedulerName: String,
) : ExecutorCoroutineDispatcher() {
    private val threads = AtomicInteger()

    override val executor: ExecutorService = Executors.newCachedThreadPool {
        Thread(it, "$schedulerName-${threads.incrementAndGet()}").apply { isDaemon = true }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)

    fun blocking(parallelism: Int): CoroutineDispatcher = limitedParallelism(parallelism)

    override fun close() = executor.shutdown()
}
