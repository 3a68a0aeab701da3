// Stand-in for the camera library's session controller: b() stops it, h is told afterwards.
package f0;

public class d2_2 {
    public final q0.c_2 h;
    public boolean stopped;

    public d2_2(q0.c_2 callback) {
        this.h = callback;
    }

    public void b() {
        stopped = true;
    }
}
