// Stand-in for the futures library's resolver and completer.
package futures

import java.util.concurrent.CompletableFuture

interface FutureResolver {
    fun setFutureResult(result: FutureCompleter): Any
}

class FutureCompleter(private val future: CompletableFuture<Any?>) {
    fun set(value: Any?): Boolean = future.complete(value)
}
