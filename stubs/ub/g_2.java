// Stand-in for the engine's event sink.
package ub;

public interface g_2 {
    void a(Object event);
}
