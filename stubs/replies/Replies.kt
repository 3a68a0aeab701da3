// Stand-in for the engine's generated channel reply and error.
package replies

fun interface ReplyCallback {
    fun deliver(result: Result<Unit>)
}

class ChannelError(@JvmField val code: String, message: String?) : Throwable(message)
