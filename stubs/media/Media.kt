// Stand-in for the media library's audio renderer and its event dispatch.
package media

import android.os.Handler
import consumers.Sink

/** Hands renderer events to [listener], on [handler] when there is one. */
class EventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: Sink)

class CodecAudioRenderer(@JvmField val eventDispatcher: EventDispatcher)

/** Hands [error] to the dispatcher's listener; [kind] names the event. */
class EventTask(private val dispatcher: EventDispatcher, private val error: Exception, @JvmField val kind: Int) : Runnable {
    override fun run() = dispatcher.listener.accept(error)
}
