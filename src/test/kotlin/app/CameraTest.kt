/*
 * Robolectric tests for camera adapters: presence updates on a CameraPresenceMonitor, image reader
 * wrapping, frame geometry equality, provider shutdown and future callbacks. JUnit builds a fresh
 * instance per test, so each test gets a new monitor. Its factory knows ids 0, 1 and 2. It has a
 * repository, a removal validator that always returns false, a dependent listener recording each
 * id list and a change listener recording each added/removed pair.
 */
package app

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import app.dispatch.VariantHolder
import app.plugin.bridge.PluginHandler
import cameracore.CameraKey
import cameracore.ImageFrame
import cameracore.ImageReaderDelegate
import cameracore.SizedImage
import camerainternal.CameraFactory
import camerainternal.CameraListListener
import camerainternal.CameraPresenceMonitor
import camerainternal.CameraRepository
import camerainternal.ImageListener
import camerainternal.ImageSource
import camerainternal.TagSet
import f0.d2_2
import f0.w_2
import f0.x_2
import imaging.WrappedImageInfo
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask
import l0.i0_2
import metadata.MetadataRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CameraTest {

    private val changes = ArrayList<Pair<Set<CameraKey>, Set<CameraKey>>>()
    private val listened = ArrayList<List<String>>()
    private val monitor = CameraPresenceMonitor().apply {
        cameraFactory = CameraFactory("0", "1", "2")
        cameraRepository = CameraRepository()
        removalValidator = camerainternal.RemovalValidator { _, _ -> false }
        dependentListeners.add(CameraListListener { listened.add(it) })
        changeListeners.add { added, removed -> changes.add(added to removed) }
    }
    private val presence = VariantHolder(22, monitor)

    private fun keys(vararg ids: String) = ids.map { CameraKey(it) }

    @Test
    fun cameraPresenceUpdate() {
        // While started is false, the update reaches no dependent listener.
        presence.onCameraListChanged(keys("0"))
        assertTrue(listened.isEmpty())
        monitor.started.set(true)
        presence.onCameraListChanged(keys("0", "1"))
        // An unfinished retry future, which the next update must cancel.
        val retry = FutureTask<Unit> {}
        monitor.retryFuture = retry
        // Going from 0,1 to 1,2 adds camera 2 and removes 0. The change listener therefore gets
        // ({2}, {0}), presentIds ends as {1, 2} and the repository holds [1, 2].
        presence.onCameraListChanged(keys("1", "2"))
        assertEquals(keys("1", "2"), monitor.currentCameras)
        assertEquals(listOf("1", "2"), monitor.cameraRepository!!.cameras())
        assertEquals(listOf(listOf("0", "1"), listOf("1", "2")), listened)
        assertEquals(setOf(CameraKey("2")) to setOf(CameraKey("0")), changes.last())
        assertEquals(setOf("1", "2"), monitor.presentIds)
        assertTrue(retry.isCancelled)
    }

    @Test
    fun cameraPresenceRollsBackWhenAListenerThrows() {
        monitor.started.set(true)
        presence.onCameraListChanged(keys("0", "1"))
        monitor.dependentListeners.add(CameraListListener { throw IllegalStateException("broken") })
        // The throwing listener makes the update roll back. Cameras, repository and present ids
        // return to 0,1. The recording listener, already told [1, 2], is told [0, 1] again. No
        // change is reported, so changes keeps only the first update.
        presence.onCameraListChanged(keys("1", "2"))
        assertEquals(keys("0", "1"), monitor.currentCameras)
        assertEquals(listOf("0", "1"), monitor.cameraRepository!!.cameras())
        assertEquals(listOf(listOf("0", "1"), listOf("1", "2"), listOf("0", "1")), listened)
        assertEquals(setOf("0", "1"), monitor.presentIds)
        assertEquals(1, changes.size)
    }

    @Test
    fun observerErrorTriggersRefreshOnlyWhenStarted() {
        var refreshes = 0
        monitor.refresher = camerainternal.Refresher { refreshes++ }
        // This call comes before started is set, so it gives no refresh; both calls still log
        // under the CameraPresencePrvdr tag.
        presence.onObserverError(IllegalStateException("lost"))
        monitor.started.set(true)
        presence.onObserverError(IllegalStateException("lost"))
        assertEquals(1, refreshes)
        assertEquals(2, ShadowLog.getLogsForTag("CameraPresencePrvdr").size)
    }

    @Test
    fun imageReaderWrapsImagesAndRelaysListeners() {
        val tags = TagSet(mapOf("frame" to 1))
        val frame = object : ImageFrame {
            override val width = 640
            override val height = 480
            override fun imageInfo() = WrappedImageInfo(MetadataRecord(tags, 5L, TagSet.EMPTY))
        }
        var registered: ImageListener? = null
        val reader = object : ImageReaderDelegate {
            override fun getCurrentImage() = frame
            override fun acquireLatestImage(): ImageFrame? = null
            override fun close() {}
            override fun getWidth() = 640
            override fun getHeight() = 480
            override fun getFormat() = 35
            override fun getCount() = 2
            override fun getSurface(): Surface = throw UnsupportedOperationException()
            override fun addListener(listener: ImageListener, executor: Executor) { registered = listener }
            override fun cancel() {}
        }
        val source = VariantHolder(0, reader)
        // getCurrentImage wraps the reader's frame in a SizedImage with the frame's 640x480 size
        // and an info carrying the same TagSet object.
        val image = source.getCurrentImage() as SizedImage
        assertEquals(listOf(640, 480), listOf(image.width, image.height))
        assertSame(tags, image.imageInfo().tags())
        assertSame(frame, image.image)
        assertNull(source.acquireLatestImage())
        var notified: ImageSource? = null
        // Runnable::run runs the relayed callback at once on the calling thread.
        source.addListener({ notified = it }, Runnable::run)
        // The listener the holder registered on the reader is fired with the raw reader, yet the
        // caller's listener must be told with the holder.
        registered!!.onImageAvailable(reader)
        assertSame(source, notified)
    }

    @Test
    fun frameGeometryComparesByValue() {
        // Holders compare, hash and print by their target's values. Equal size, rect and rotation
        // make two holders equal, rotation 180 against 90 does not, and a holder also equals its
        // own target.
        val geometry = VariantHolder(Size(4, 3), Rect(0, 0, 4, 3), 90)
        val same = VariantHolder(Size(4, 3), Rect(0, 0, 4, 3), 90)
        assertEquals(geometry, same)
        assertTrue(geometry.equals(geometry.target))
        assertEquals(geometry.target.hashCode(), same.hashCode())
        assertEquals(geometry.target.toString(), geometry.toString())
        assertNotEquals(geometry, VariantHolder(Size(4, 3), Rect(0, 0, 4, 3), 180))
    }

    @Test
    fun providerShutdownRemovesItsEntriesAndShutsCameraXDown() {
        val provider = b1.e_2()
        val other = Any()
        val cameraX = x_2(Handler(Looper.getMainLooper()))
        cameraX.p = w_2.INITIALIZED
        // Two entries wrap provider and one wraps other; shutdown must drop both provider entries
        // and keep the other one.
        cameraX.n.n.addAll(listOf(i0_2(provider), i0_2(other), i0_2(provider)))
        provider.f = cameraX
        provider.h["lifecycle"] = "preview"
        PluginHandler(3, provider).l(null)
        assertEquals(listOf(other), cameraX.n.n.map { (it as i0_2).a })
        assertEquals(w_2.SHUTDOWN, cameraX.p)
        // provider.e must end up as the very future cameraX keeps in q, already done.
        assertSame(cameraX.q, provider.e)
        assertTrue(provider.e.isDone)
        assertNull(provider.f)
        assertTrue(provider.h.isEmpty())

        val initializing = b1.e_2()
        initializing.f = x_2(Handler(Looper.getMainLooper())).apply { p = w_2.INITIALIZING }
        // Shutting down while cameraX is still INITIALIZING must throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { PluginHandler(3, initializing).l(null) }
        val withoutCameraX = b1.e_2()
        PluginHandler(3, withoutCameraX).l(null)
        assertSame(q0.h_2.Z, withoutCameraX.e)
    }

    @Test
    fun futureCallbacksRunFollowUpsAndClose() {
        var ran = 0
        PluginHandler(0, v0.f_2 { ran++ }).a(null)
        // The same kind of callback wrapped with 0 runs its block and with 3 does not, so ran ends
        // at 1.
        PluginHandler(3, v0.f_2 { ran++ }).a(null)
        assertEquals(1, ran)
        val controller = d2_2(PluginHandler(0, v0.f_2 { ran++ }))
        PluginHandler(0, controller).h()
        assertTrue(controller.stopped)
        assertEquals(2, ran)
        var closed = false
        PluginHandler(11, f0.f1_2 { closed = true }).l(null)
        assertTrue(closed)
    }
}
