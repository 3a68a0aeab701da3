// Stand-in for the coroutines library's safe flow collector.
package streamsupport

import streams.Collector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/** Refuses to emit after [release], or from a coroutine other than the one it was made in. */
class CheckedCollector(private val collector: Collector, private val context: CoroutineContext) : Collector {
    private var released = false

    fun release() { released = true }

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector was released" }
        check(coroutineContext == context) { "Flow invariant is violated: emission from another coroutine" }
        collector.emit(value)
    }
}
