// Stand-in for the engine's messenger: a message on a channel goes to the handler set for it.
package lb;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

public final class h_2 {
    private final ConcurrentHashMap<String, ub.d_2> handlers = new ConcurrentHashMap<>();

    public l9.k_2 c(ub.k_2 options) {
        return new l9.k_2();
    }

    /**
     * The task queue is ignored, unlike Flutter's messenger.
     */
    public void e(String channel, ub.d_2 handler, l9.k_2 taskQueue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** With no handler on the channel the reply is null. */
    public void i(String channel, ByteBuffer message, ub.e_2 reply) {
        ub.e_2 back = reply != null ? reply : ignored -> { };
        ub.d_2 handler = handlers.get(channel);
        if (handler == null) {
            back.a(null);
        } else {
            handler.a(message, back);
        }
    }
}
