// Stand-in for the camera library's image listener relay.
package relays

import camerainternal.ImageListener
import camerainternal.ImageSource

/** Tells [listener] about [source] whenever the reader it is registered on has an image. */
class ListenerRelay(@JvmField val kind: Int, private val source: ImageSource, private val listener: ImageListener) : ImageListener {
    override fun onImageAvailable(reader: ImageSource) = listener.onImageAvailable(source)
}
