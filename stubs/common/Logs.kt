// Stand-in for the media library's logger.
package common

import android.util.Log

object Logs {
    @JvmStatic
    fun error(tag: String, message: String, t: Throwable?) { Log.e(tag, message, t) }
}
