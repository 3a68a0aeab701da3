// Stand-in for the engine's event channel: "listen" and "cancel" calls reach the stream handler.
package jb;

import gc.p_2;

public final class c0_2 {
    private final ub.f_2 messenger;
    private final String name;
    private final p_2 codec;

    public c0_2(ub.f_2 messenger, String name, p_2 codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Events of a listen call go back to its caller over that call's reply. */
    public void E(ub.h_2 handler) {
        messenger.j(name, (message, reply) -> {
            String method = codec.c(message);
            if (method.equals("listen")) {
                handler.d(event -> reply.a(codec.b(event)));
            } else if (method.equals("cancel")) {
                // No reply is sent here, unlike Flutter's EventChannel.
                handler.onCancel();
            } else {
                reply.a(null);
            }
        });
    }
}
