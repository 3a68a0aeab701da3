// Stand-in for the engine's render surface interface.
package jb;

import io.flutter.embedding.engine.renderer.m_2;

public interface i0_2 {
    void I(m_2 renderer);

    void k();

    void t();
}
