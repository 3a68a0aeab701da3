// Stand-in for the engine's binary message handler.
package ub;

import java.nio.ByteBuffer;

public interface d_2 {
    void a(ByteBuffer message, e_2 reply);
}
