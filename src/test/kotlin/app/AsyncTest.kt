/*
 * Robolectric tests for asynchronous adapters built through VariantHolder and PluginHandler:
 * one-time future completion, flows collected through a checked collector, a one-way binder
 * request, security provider selection and a data provider. The collect helper drives a Stream to
 * its end synchronously and returns every emitted value in order.
 */
package app

import android.os.Binder
import android.os.Parcel
import app.dispatch.VariantHolder
import app.plugin.bridge.PluginHandler
import app.plugin.bridge.RemoteBinderClient
import chains.ChainedFuture
import clientapi.ServiceClient
import crypto.ProviderLookup
import futures.FutureCompleter
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import requests.RequestData
import storage.DataProvider
import streams.Collector
import streams.Stream
import tasks.TaskSignal

@RunWith(RobolectricTestRunner::class)
class AsyncTest {

    private fun collect(stream: Stream): List<Any?> {
        val received = ArrayList<Any?>()
        // runSuspend needs the stream to end without suspending; otherwise no outcome is recorded
        // and runSuspend throws.
        runSuspend { stream.runWithCoroutine(object : Collector { override suspend fun emit(value: Any?) { received.add(value) } }) }
        return received
    }

    @Test
    fun futureCompleterIsSetOnce() {
        val chained = ChainedFuture()
        val resolver = VariantHolder(0, chained)
        val future = e8.t0.a(resolver)
        assertFalse(future.isDone)
        chained.completer!!.set("done")
        assertEquals("done", future.get())
        // The holder's result was already set through the completer, so a second set must throw.
        val error = assertThrows(IllegalStateException::class.java) { resolver.setFutureResult(FutureCompleter(future)) }
        assertEquals("The result can only set once!", error.message)
        assertTrue(VariantHolder(0, ChainedFuture()).setFutureResult(FutureCompleter(future)).toString().startsWith("FutureChain["))
    }

    @Test
    fun flowsCollectThroughACheckedCollector() {
        assertEquals(listOf<Any?>(1, 2), collect(VariantHolder { emit(1); emit(2) }))
        assertEquals(listOf<Any?>(1, 2), collect(PluginHandler(10, VariantHolder { emit(1); emit(2) })))
        // leaked keeps the collector from inside a flow that then throws; emitting into it after
        // that flow has ended must throw IllegalStateException.
        var leaked: Collector? = null
        assertThrows(ArithmeticException::class.java) { collect(VariantHolder { leaked = this; throw ArithmeticException() }) }
        assertThrows(IllegalStateException::class.java) { runSuspend { leaked!!.emit(3) } }
    }

    @Test
    fun binderRequestIsSentOneWay() {
        val received = ArrayList<String>()
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // Throws unless the parcel begins with the "app.Service" interface token given to
                // RemoteBinderClient.
                data.enforceInterface("app.Service")
                // The expected "1/1/hello" means transaction code 1, flags 1 (IBinder.FLAG_ONEWAY)
                // and the string from RequestData.
                received.add("$code/$flags/${data.readString()}")
                return true
            }
        }
        val signal = TaskSignal()
        VariantHolder(0, RequestData("hello")).accept(ServiceClient { RemoteBinderClient(remote, "app.Service", 1) }, signal)
        assertEquals(listOf("1/1/hello"), received)
        assertTrue(signal.isDone)
    }

    @Test
    fun cryptoProviderSelection() {
        val installed = object : Provider("AndroidOpenSSL", "1.0", "test provider") {}
        Security.addProvider(installed)
        try {
            // Succeeds only for the provider object added above and throws for any other,
            // including null, so "AES@AndroidOpenSSL" can only come from that provider.
            val onlyInstalled = ProviderLookup { name, provider ->
                if (provider === installed) "$name@${provider.name}" else throw NoSuchAlgorithmException(name) }
            assertEquals("AES@AndroidOpenSSL", VariantHolder(0, onlyInstalled).getProvider("AES"))
            val refusing = ProviderLookup { name, _ -> throw NoSuchAlgorithmException(name) }
            // When every lookup fails, getProvider throws a GeneralSecurityException whose cause
            // is a NoSuchAlgorithmException.
            val error = assertThrows(GeneralSecurityException::class.java) { VariantHolder(0, refusing).getProvider("AES") }
            assertEquals("No good Provider found.", error.message)
            assertTrue(error.cause is NoSuchAlgorithmException)
            val defaultOnly = ProviderLookup { name, provider ->
                if (provider == null) "default $name" else throw NoSuchAlgorithmException(name) }
            assertEquals("default AES", PluginHandler(0, defaultOnly).v("AES"))
        } finally {
            // Removing the provider by name keeps it out of later tests running in the same JVM.
            Security.removeProvider("AndroidOpenSSL")
        }
    }

    @Test
    fun dataProviderHandsOn() {
        val stream = VariantHolder { emit("stored") }
        val holder = VariantHolder(0, object : DataProvider {
            override fun getData() = stream
            override suspend fun fetchData(transform: suspend (Any?) -> Any?) = transform("stored")
        })
        // getData must give back the same stream object, and fetchData must apply the caller's
        // transform, turning "stored" into "stored!".
        assertSame(stream, holder.getData())
        assertEquals("stored!", runSuspend { holder.fetchData { "$it!" } })
    }
}
