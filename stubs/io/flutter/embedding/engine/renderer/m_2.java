// Stand-in for the engine's renderer: keeps the display listeners added to it.
package io.flutter.embedding.engine.renderer;

import java.util.concurrent.CopyOnWriteArrayList;

public class m_2 {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void a(Object listener) {
        listeners.add(listener);
    }

    public void g(Object listener) {
        listeners.remove(listener);
    }
}
