// Stand-in for the futures library's adapter from a resolver to a future.
package e8;

import chains.ChainedFuture;
import futures.FutureCompleter;
import futures.FutureResolver;

public final class t0 {
    public static ChainedFuture a(FutureResolver resolver) {
        ChainedFuture future = new ChainedFuture();
        resolver.setFutureResult(new FutureCompleter(future));
        return future;
    }
}
