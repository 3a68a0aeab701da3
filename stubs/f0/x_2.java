// Stand-in for the camera library's CameraX instance.
package f0;

import android.os.Handler;

import java.util.concurrent.Future;

import chains.ChainedFuture;

public class x_2 {
    public final l0.j0_2 n = new l0.j0_2();
    public final Object b = new Object();
    public final Handler e;
    public w_2 p = w_2.UNINITIALIZED;
    public ChainedFuture q;
    /** The pending initialization, cancelled on shutdown. */
    public Future<?> r;

    public x_2(Handler handler) {
        this.e = handler;
    }

    public static void a(Future<?> initialization) {
        if (initialization != null) {
            initialization.cancel(false);
        }
    }
}
