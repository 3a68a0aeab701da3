// Stand-in for the media library's loadable periods and their track groups.
package loading

import tracks.TrackSet

interface Loadable

interface LoadCallback {
    fun onTrackSelected(track: Loadable)
    fun onPrepared(loadable: Loadable) {}
}

class GroupArray(private val groups: Array<out TrackSet?>) {
    @JvmField val length = groups.size
    operator fun get(index: Int): TrackSet? = groups[index]
}
