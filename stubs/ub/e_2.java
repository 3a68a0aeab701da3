// Stand-in for the engine's binary reply.
package ub;

import java.nio.ByteBuffer;

public interface e_2 {
    void a(ByteBuffer reply);
}
