// Stand-in for the camera library's CameraX shutdown: drops its pending work, then completes.
package q;

import futures.FutureCompleter;
import futures.FutureResolver;

public final class v_2 implements FutureResolver {
    public final int kind;
    private final f0.x_2 cameraX;

    public v_2(int kind, f0.x_2 cameraX) {
        this.kind = kind;
        this.cameraX = cameraX;
    }

    @Override
    public Object setFutureResult(FutureCompleter completer) {
        cameraX.e.removeCallbacksAndMessages(null);
        completer.set(null);
        return "CameraX shutdown";
    }
}
