// Stand-in for the camera library's process camera provider state.
package b1;

import java.util.HashMap;
import java.util.HashSet;

import chains.ChainedFuture;

public class e_2 {
    /** The CameraX instance, or null. */
    public Object f;
    public Object context;
    public final Object b = new Object();
    public Object d;
    public ChainedFuture e;
    /** Use cases bound per lifecycle, and the lifecycles seen. */
    public final HashMap<Object, Object> h = new HashMap<>();
    public final HashSet<Object> i_2 = new HashSet<>();

    public void f(Object cameraX, Object context) {
        this.f = cameraX;
        this.context = context;
    }
}
