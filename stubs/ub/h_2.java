// Stand-in for the engine's event stream handler.
package ub;

public interface h_2 {
    void d(g_2 sink);

    void onCancel();
}
