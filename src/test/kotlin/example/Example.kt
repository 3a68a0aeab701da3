/*
 * Drives three adapters as a host would and prints each answer: notification params from a Bundle,
 * the connectivity check through a method call, and a video event on the channel for id "1".
 * Nothing is asserted; the printed lines are the result.
 */
package example

import android.net.ConnectivityManager
import android.os.Bundle
import app.dispatch.VariantHolder
import app.plugin.bridge.PluginHandler
import channel.Reply
import gc.p_2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Plays the host app's part: calls a few of the adapters' roles the way the app does and prints what comes back. */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        val params = VariantHolder(Bundle().apply {
            putString("gcm.notification.title", "Hello")
            putString("gcm.n.light_settings", "[\"#00FF00\", 300, 700]")
        })
        println("title: ${params.getStringParam("gcm.n.title")}")
        // contentToString prints the array's elements; printing the IntArray itself would show
        // only its type and hash.
        println("light settings: ${params.getLightSettings()?.contentToString()}")

        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        PluginHandler(0, VariantHolder(0, manager)).onMethodCall(ub.m_2("check"), object : Reply {
            override fun success(result: Any?) = println("transports: $result")
            override fun error(code: String, message: String?, details: Any?) = println("error: $code $message")
            override fun notImplemented() = println("not implemented")
        })

        val messenger = PluginHandler(0, lb.h_2())
        val events = PluginHandler.createEventChannel(messenger, "1")
        (events.delegate as fb.d_2).a("initialized")
        // The initialized event was sent before listen, so this handler prints it once listen
        // arrives.
        messenger.i("dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents.1", p_2.a.b("listen")) {
            println("event: ${p_2.a.c(it)}")
        }
    }
}
