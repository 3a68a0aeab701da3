// Stand-in for the futures library's future that keeps its completer.
package chains

import futures.FutureCompleter
import java.util.concurrent.CompletableFuture

class ChainedFuture : CompletableFuture<Any?>() {
    @JvmField var completer: FutureCompleter? = null
}
