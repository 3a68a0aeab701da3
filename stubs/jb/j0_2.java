// Stand-in for the engine's render surface: its view, renderer and display listener.
package jb;

import android.view.View;

import io.flutter.embedding.engine.renderer.m_2;

public class j0_2 {
    public final View a;
    public m_2 b;
    public final Object d;

    public j0_2(View view, Object listener) {
        this.a = view;
        this.d = listener;
    }
}
