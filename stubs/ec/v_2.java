// Stand-in for the coroutines library's forwarding flow collector.
package ec;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import streams.Collector;

public final class v_2 implements Collector {
    private final Collector collector;
    public final int kind;

    public v_2(Collector collector, int kind) {
        this.collector = collector;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return collector.emit(value, continuation);
    }
}
