// Stand-in for the engine's binary messenger.
package ub;

import java.nio.ByteBuffer;

public interface f_2 {
    l9.k_2 c(k_2 options);

    void e(String channel, d_2 handler, l9.k_2 taskQueue);

    void f(String channel, ByteBuffer message);

    void i(String channel, ByteBuffer message, e_2 reply);

    void j(String channel, d_2 handler);
}
