// Stand-in for the media library's timed metadata entry.
package chunks

class TimedEntry(@JvmField vararg val timestamps: Long)
