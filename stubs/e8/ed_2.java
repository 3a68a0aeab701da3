// Stand-in for the library's thread helper.
package e8;

import android.os.Looper;

public final class ed_2 {
    /** Whether the caller is on the main thread. */
    public static boolean b() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
