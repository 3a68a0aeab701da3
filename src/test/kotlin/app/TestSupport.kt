package app

import channel.Reply
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/** A caller's Reply that records each answer as text. */
class RecordingReply : Reply {
    val answers = ArrayList<String>()
    override fun success(result: Any?) { answers.add("success $result") }
    override fun error(code: String, message: String?, details: Any?) { answers.add("error $code: $message") }
    override fun notImplemented() { answers.add("notImplemented") }
}

/** Runs a suspend block that does not suspend, and gives its result. */
fun <T> runSuspend(block: suspend () -> T): T {
    var outcome: Result<T>? = null
    // outcome is set only if the block completes without suspending; otherwise the !! below
    // throws.
    block.startCoroutine(Continuation(EmptyCoroutineContext) { outcome = it })
    return outcome!!.getOrThrow()
}
