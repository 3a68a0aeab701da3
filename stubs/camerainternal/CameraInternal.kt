// Stand-in for the camera library's internal image source and camera presence monitor.
package camerainternal

import android.view.Surface
import cameracore.CameraKey
import cameracore.ImageFrame
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

class TagSet(@JvmField val values: Map<String, Any?>) {
    companion object {
        @JvmField val EMPTY = TagSet(emptyMap())
    }
}

fun interface ImageListener {
    fun onImageAvailable(reader: ImageSource)
}

interface ImageSource {
    fun getCurrentImage(): ImageFrame?
    fun acquireLatestImage(): ImageFrame?
    fun close()
    fun getWidth(): Int
    fun getHeight(): Int
    fun getFormat(): Int
    fun getCount(): Int
    fun getSurface(): Surface
    fun addListener(listener: ImageListener, executor: Executor)
    fun cancel()
}

fun interface CameraListListener {
    fun onCamerasUpdated(cameraIds: List<String>)
}

/** Keeps the ids it was last told. */
class CameraRepository : CameraListListener {
    private var ids = emptyList<String>()
    override fun onCamerasUpdated(cameraIds: List<String>) { ids = cameraIds }
    fun cameras() = ids
}

/** Keeps the ids it was updated with; only [available] ones count as cameras. */
class CameraFactory(vararg available: String) {
    @JvmField val released = AtomicBoolean(false)
    @JvmField val available = available.toMutableSet()
    private var ids = emptyList<String>()

    fun filterAvailable(cameraIds: List<String>) = cameraIds.filter { it in available }
    fun update(cameraIds: List<String>) { ids = cameraIds.toList() }
    fun cameraIds() = filterAvailable(ids)
}

fun interface RemovalValidator {
    fun isRemovalInvalid(cameras: List<String>, removed: Set<CameraKey>): Boolean
}

fun interface Refresher {
    fun trigger()
}

class CameraPresenceMonitor {
    @JvmField val started = AtomicBoolean(false)
    @JvmField val lock = Any()
    @JvmField var refresher: Refresher? = null
    @JvmField var cameraFactory: CameraFactory? = null
    @JvmField var cameraRepository: CameraRepository? = null
    @JvmField var removalValidator: RemovalValidator? = null
    @JvmField var currentCameras: List<CameraKey> = emptyList()
    @JvmField var retryFuture: Future<*>? = null
    @JvmField val dependentListeners = CopyOnWriteArrayList<CameraListListener>()
    /** Ids reported as present, and the listeners told of each change. */
    @JvmField val presentIds = LinkedHashSet<String>()
    @JvmField val changeListeners = CopyOnWriteArrayList<(Set<CameraKey>, Set<CameraKey>) -> Unit>()

    fun onCameraAdded(cameraId: String) { presentIds.add(cameraId) }
    fun onCameraRemoved(cameraId: String) { presentIds.remove(cameraId) }
    fun notifyChanges(added: Set<CameraKey>, removed: Set<CameraKey>) = changeListeners.forEach { it(added, removed) }
}
