// Stand-in for the video plugin's event state: queues events until a sink is set; also a flow of them.
package fb;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import streams.Collector;

public final class d_2 implements streams.Stream {
    public final int kind;
    public volatile ub.g_2 Y;
    public Object Z;
    private final ConcurrentLinkedQueue<Object> events = new ConcurrentLinkedQueue<>();

    public d_2(int kind) {
        this.kind = kind;
    }

    public void a(Object event) {
        events.add(event);
        L();
    }

    /** Hands the queued events to the sink, once there is one. */
    public void L() {
        ub.g_2 sink = Y;
        Object event;
        while (sink != null && (event = events.poll()) != null) {
            sink.a(event);
        }
    }

    @Override
    public Object runWithCoroutine(Collector collector, Continuation<? super Unit> continuation) {
        for (Object event : events) {
            Object result = collector.emit(event, continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }
}
