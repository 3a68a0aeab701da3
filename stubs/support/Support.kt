// Stand-in for the camera and channel libraries' check, log and id helpers.
package support

import android.util.Log
import cameracore.CameraKey
import replies.ChannelError
import replies.ReplyCallback

object ArgumentChecks {
    @JvmStatic
    fun checkArgument(condition: Boolean) = require(condition)
}

object StateChecks {
    @JvmStatic
    fun checkState(message: String, condition: Boolean) = check(condition) { message }
}

object CameraLog {
    @JvmStatic
    fun error(tag: String, message: String, t: Throwable?) { Log.e(tag, message, t) }

    @JvmStatic
    fun warn(tag: String, message: String) { Log.w(tag, message) }

    @JvmStatic
    fun warnWithCause(tag: String, message: String, t: Throwable?) { Log.w(tag, message, t) }

    @JvmStatic
    fun debug(tag: String, message: String) { Log.d(tag, message) }
}

object CameraIdentifiers {
    @JvmStatic
    fun create(cameraId: String, physicalId: String?, extra: Any?) = CameraKey(cameraId)
}

object ReplyHelpers {
    @JvmStatic
    fun fail(callback: ReplyCallback, error: ChannelError) = callback.deliver(Result.failure(error))
}
