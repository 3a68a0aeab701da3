// Stand-in for the media library's segment timing interface.
package timeline

interface EventTimes {
    fun getDuration(value: Long): Long
    fun getTargetTime(first: Long, second: Long): Long
    fun getEndTime(start: Long, end: Long): Long
    fun getLastTime(first: Long, second: Long): Long
}
