// Stand-in for the video plugin's event sink wrapper.
package ja;

public final class c_2 implements ub.g_2 {
    private final ub.g_2 sink;

    public c_2(ub.g_2 sink) {
        this.sink = sink;
    }

    @Override
    public void a(Object event) {
        sink.a(event);
    }
}
