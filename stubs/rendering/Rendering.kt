// Stand-in for the engine's renderer listener slot.
package rendering

import io.flutter.embedding.engine.renderer.m_2

interface ListenerSlot {
    fun setListener(listener: m_2)
    fun clearListener()
    fun pause()
}

class ListenerHolder {
    @JvmField var listener: m_2? = null
}
