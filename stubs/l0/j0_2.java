// Stand-in for the camera library's repository of provider entries.
package l0;

import java.util.concurrent.CopyOnWriteArrayList;

public class j0_2 {
    public final CopyOnWriteArrayList<Object> n = new CopyOnWriteArrayList<>();
}
