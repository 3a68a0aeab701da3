// Stand-in for the engine's message codec: values travel as UTF-8 text.
package gc;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class p_2 {
    public static final p_2 a = new p_2();

    public ByteBuffer b(Object value) {
        // Null gives "null", unlike Flutter's StringCodec.
        return ByteBuffer.wrap(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
    }

    public String c(ByteBuffer message) {
        return StandardCharsets.UTF_8.decode(message.duplicate()).toString();
    }
}
