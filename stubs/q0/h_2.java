// Stand-in for the futures library's already completed future.
package q0;

import chains.ChainedFuture;

public final class h_2 {
    public static final ChainedFuture Z = new ChainedFuture();

    static {
        Z.complete(null);
    }
}
