// Stand-in for the media library's segment index interface.
package segments

import manifest.UriRange

interface SegmentLookup {
    fun getPosition(): Long
    fun getAvailable(value: Long): Long
    fun getSize(offset: Long, length: Long): Long
    fun getRemaining(first: Long, second: Long): Long
    fun getPeriod(period: Long): UriRange
    fun isReady(): Boolean
}
