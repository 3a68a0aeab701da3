/*
 * Robolectric tests for messaging adapters: notification params read from a data Bundle, a
 * connectivity method handler answering transport names, permission result replies, video events
 * over a named channel, and channel replies carrying success or an error. RecordingReply records
 * each answer as text.
 */
package app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_LOWPAN
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Bundle
import app.dispatch.VariantHolder
import app.plugin.bridge.PluginHandler
import errors.OperationException
import gc.p_2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import replies.ChannelError
import replies.ReplyCallback

@RunWith(RobolectricTestRunner::class)
class MessagingTest {

    @Test
    fun notificationParamsReadFromBundle() {
        val bundle = Bundle().apply {
            putString("gcm.notification.title", "Hi")
            putString("gcm.n.e", "1")
            putString("gcm.n.light_settings", "[\"#FF0000\", 100, 200]")
            putString("gcm.n.vibrate_timings", "[1]")
            putString("google.c.a.c_id", "7")
            putString("from", "x")
        }
        val params = VariantHolder(bundle)
        // Though "gcm.n.title" is put after the params were built, the lookup below still gives
        // "Hi", the value stored under "gcm.notification.title".
        bundle.putString("gcm.n.title", "changed later")
        assertEquals("Hi", params.getStringParam("gcm.n.title"))
        assertTrue(VariantHolder.hasEncryptedFlag(bundle))
        // "#FF0000" becomes opaque red, 0xFFFF0000, followed by the two numbers unchanged.
        assertArrayEquals(intArrayOf(0xFFFF0000.toInt(), 100, 200), params.getLightSettings())
        assertNull(params.getVibrateTimings())
        // Only "google.c.a.c_id" and "from" stay in the filtered copy; each gcm.notification and
        // gcm.n key of this bundle is dropped.
        assertEquals(setOf("google.c.a.c_id", "from"), params.copyFilteredBundle().keySet())
    }

    @Test
    fun connectivityCheckAnswersTransportNames() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val handler = PluginHandler(0, VariantHolder(0, manager))
        // Gives the active network only the listed transports, plus INTERNET when internet is
        // true, then calls the handler with method and returns its recorded answers.
        fun check(method: String, internet: Boolean, vararg transports: Int): List<String> {
            val capabilities = ShadowNetworkCapabilities.newInstance()
            transports.forEach { shadowOf(capabilities).addTransportType(it) }
            if (internet) shadowOf(capabilities).addCapability(NET_CAPABILITY_INTERNET)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
            return RecordingReply().also { handler.onMethodCall(ub.m_2(method), it) }.answers
        }
        assertEquals(listOf("success [wifi]"), check("check", true, TRANSPORT_WIFI))
        // Cellular is answered as "mobile" and listed after "vpn" here.
        assertEquals(listOf("success [vpn, mobile]"), check("check", true, TRANSPORT_CELLULAR, TRANSPORT_VPN))
        // A transport without its own name gives "other", and without INTERNET the answer is
        // "none" even over wifi.
        assertEquals(listOf("success [other]"), check("check", true, TRANSPORT_LOWPAN))
        assertEquals(listOf("success [none]"), check("check", false, TRANSPORT_WIFI))
        assertEquals(listOf("notImplemented"), check("listen", true, TRANSPORT_WIFI))
    }

    @Test
    fun permissionResultsAnswerTheReply() {
        val reply = RecordingReply()
        VariantHolder(0, reply).B(true)
        PluginHandler(0, reply).B(false)
        VariantHolder(0, reply).H()
        PluginHandler(0, reply).H()
        val busy = "error permissionRequestInProgress: Another permission request is already in progress"
        // The one reply object receives all four answers in call order.
        assertEquals(listOf("success true", "success false", busy, busy), reply.answers)
    }

    @Test
    fun videoEventsReachTheListenerAfterListen() {
        val messenger = PluginHandler(0, lb.h_2())
        val events = PluginHandler.createEventChannel(messenger, "7")
        val state = events.delegate as fb.d_2
        state.a("initialized")
        // The channel name ends with the id "7" given to createEventChannel.
        val channel = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents.7"
        val received = ArrayList<String>()
        // The "initialized" event sent before listen is still delivered, ahead of "completed",
        // once listen arrives.
        messenger.i(channel, p_2.a.b("listen")) { received.add(p_2.a.c(it)) }
        state.a("completed")
        assertEquals(listOf("initialized", "completed"), received)
        messenger.f(channel, p_2.a.b("cancel"))
        assertNull(state.Y)
    }

    @Test
    fun channelRepliesDeliverResults() {
        val results = ArrayList<Result<Unit>>()
        val handler = VariantHolder(0, ReplyCallback { results.add(it) })
        // A null result counts as success, and a failed clear becomes a ChannelError with code
        // "Clear Failed" and the exception's message.
        handler.onResult(null)
        handler.onClearFailed(OperationException("boom"))
        assertTrue(results[0].isSuccess)
        val error = results[1].exceptionOrNull() as ChannelError
        assertEquals("Clear Failed" to "boom", error.code to error.message)
    }
}
