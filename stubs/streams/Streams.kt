// Stand-in for the coroutines library's flow and flow collector.
package streams

interface Collector {
    suspend fun emit(value: Any?)
}

interface Stream {
    suspend fun runWithCoroutine(h: Collector)
}
