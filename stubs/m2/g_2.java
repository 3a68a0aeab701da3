// Stand-in for the emoji library's registry: its callbacks and load state.
package m2;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class g_2 {
    private static final g_2 INSTANCE = new g_2();
    public final ReentrantReadWriteLock a = new ReentrantReadWriteLock();
    public final CopyOnWriteArraySet<Object> b = new CopyOnWriteArraySet<>();
    /** 0 loading, 1 loaded, 2 failed. */
    public volatile int c;

    public static g_2 a() {
        return INSTANCE;
    }

    public int b() {
        return c;
    }
}
