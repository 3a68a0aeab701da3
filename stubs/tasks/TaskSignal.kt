// Stand-in for the tasks library's completion source.
package tasks

import java.util.concurrent.CompletableFuture

class TaskSignal : CompletableFuture<Any?>() {
    fun setResult(result: Any?) { complete(result) }
}
