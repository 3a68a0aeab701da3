// Stand-in for the media library's subtitle timeline interface.
package captions

interface CueTimeline {
    /** The number of events. */
    fun getState(): Int
    fun getTrackStart(trackIndex: Int): Long
    fun probe(value: Long): Int
    fun getSamples(value: Long): List<Any?>
}
