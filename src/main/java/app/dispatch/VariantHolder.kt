/*
 * Works as a single adapter for many unrelated interfaces. The integer kind picks a role, and
 * target holds the object that role delegates to. Most methods cast target to the type their role
 * expects, so calling a method that does not match the kind fails with a ClassCastException. The
 * roles shown include notification-parameter reads over a Bundle, image-reader and MediaCodec
 * delegation, camera-list reconciliation against a presence monitor, merged media period setup,
 * reply and future completion, and security provider lookup. Companion helpers wrap images, name
 * network transports and read the encrypted-notification flag without needing an instance.
 */
package app.dispatch

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaCodec
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.Surface

import app.plugin.bridge.RemoteBinderClient

import binder.ProxyBase

import camerainternal.CameraListListener
import camerainternal.CameraPresenceMonitor
import camerainternal.ImageListener
import camerainternal.ImageSource
import camerainternal.TagSet

import cameracore.CameraKey
import cameracore.FrameGeometry
import cameracore.ImageFrame
import cameracore.ImageReaderDelegate
import cameracore.SizedImage

import captions.CueTimeline

import chains.ChainedFuture

import channel.Reply

import chunks.TimedEntry

import clientapi.ServiceClient

import codec.InputQueue

import com.dexterous.flutterlocalnotifications.f_2

import common.Logs

import consumers.Sink

import crypto.ProviderFactory
import crypto.ProviderLookup

import decoder.CryptoData

import errors.OperationException

import futures.FutureCompleter
import futures.FutureResolver

import guards.NullChecks

import imaging.WrappedImageInfo

import io.flutter.embedding.engine.renderer.m_2

import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.Collections
import java.util.MissingFormatArgumentException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.coroutineContext

import loading.GroupArray
import loading.LoadCallback
import loading.Loadable

import manifest.UriRange

import media.CodecAudioRenderer
import media.EventTask

import merging.ChildPeriod
import merging.MergedPeriod

import metadata.MetadataRecord

import org.json.JSONArray
import org.json.JSONException

import parcels.ParcelHelper

import relays.ListenerRelay

import remote.RemoteInvocation

import rendering.ListenerHolder
import rendering.ListenerSlot

import replies.ChannelError
import replies.ReplyCallback

import requests.RequestData

import results.ResultHandler

import segments.SegmentLookup

import state.StateStore

import storage.DataProvider

import streams.Collector
import streams.Stream

import streamsupport.CheckedCollector

import support.ArgumentChecks
import support.CameraIdentifiers
import support.CameraLog
import support.ReplyHelpers
import support.StateChecks

import tasks.TaskSignal

import timeline.EventTimes

import tracks.TrackSet

/** Shared adapter: [kind] selects the role, [target] holds the object it works on. */
class VariantHolder(
    @JvmField val kind: Int, @JvmField var target: Any?) : SegmentLookup, InputQueue, f_2, CueTimeline, ResultHandler, ListenerSlot, ImageSource, LoadCallback, RemoteInvocation, DataProvider, ProviderFactory, EventTimes, Stream, FutureResolver {

    /**
     * Builds a default target from the kind: 2 gets a new StateStore, 4 an insertion-ordered map
     * for addEntry, 9 stays null, 12 a counter starting at 0, and every other kind an empty
     * ArrayList with capacity 9, which addContribution fills and getSamples returns.
     */
    constructor(kind: Int) : this(kind, when (kind) {
        2 -> StateStore()
        4 -> LinkedHashMap<Any?, Any?>()
        9 -> null
        12 -> AtomicInteger(0)
        else -> ArrayList<Any?>(9)
    })

    /**
     * Kind 13 keeps a copy of the bundle, so later puts or removes on the caller's Bundle do not
     * change what the notification getters below read.
     */
    constructor(bundle: Bundle) : this(13, Bundle(bundle))

    /**
     * Kind 8 makes equals, hashCode and toString defer to the wrapped FrameGeometry, so two
     * holders with equal geometry compare equal and hash alike.
     */
    constructor(size: Size, rect: Rect, rotation: Int) : this(8, FrameGeometry(size, rect, rotation))

    /**
     * Kind 28 stores the suspend block that runWithCoroutine later runs with a checked collector
     * as receiver.
     */
    constructor(block: suspend Collector.() -> Unit) : this(28, block)

    /**
     * Always reports position 0.
     */
    override fun getPosition(): Long = 0

    /**
     * Completes the pending channel reply with the boolean, so target must be a Reply that has not
     * been answered yet.
     */
    @Suppress("KotlinConstantConditions")
    override fun B(result: Boolean) { (target as Reply).success(result) }

    /**
     * Delegates to the wrapped image reader.
     */
    override fun getCount(): Int = (target as ImageReaderDelegate).getCount()

    /**
     * Wraps the downstream collector in a CheckedCollector bound to the calling coroutine's
     * context and runs the stored block with it as receiver. The finally releases the wrapper even
     * when the block throws or is cancelled.
     */
    @Suppress("KotlinConstantConditions", "UNCHECKED_CAST")
    override suspend fun runWithCoroutine(collector: Collector) {
        val checked = CheckedCollector(collector, coroutineContext)
        try { (target as suspend Collector.() -> Unit).invoke(checked) } finally { checked.release() }
    }

    /**
     * Returns 1 for every input.
     */
    override fun getAvailable(value: Long): Long = 1

    /**
     * Allows only one completer per future: the state check throws when a completer is already
     * attached, so a second call fails instead of replacing the first. Returns a label that embeds
     * the future's toString.
     */
    override fun setFutureResult(result: FutureCompleter): Any {
        val future = target as ChainedFuture
        StateChecks.checkState("The result can only set once!", future.completer == null)
        future.completer = result
        return "FutureChain[$future]"
    }

    /**
     * Returns 1 whatever the offset and length.
     */
    override fun getSize(offset: Long, length: Long): Long = 1

    /**
     * Fails the reply with the "permissionRequestInProgress" code and no details object.
     */
    @Suppress("KotlinConstantConditions")
    override fun H() { (target as Reply)
        .error("permissionRequestInProgress",
        "Another permission request is already in progress", null) }

    /**
     * Stores the listener on the holder. clearListener resets it to null.
     */
    override fun setListener(listener: m_2) {
        @Suppress("KotlinConstantConditions") (target as ListenerHolder).listener = listener }

    /**
     * Returns null when the reader has no current image. Otherwise it passes the image through
     * wrapImage.
     */
    override fun getCurrentImage(): ImageFrame? = wrapImage((target as ImageReaderDelegate).getCurrentImage())

    override fun getState(): Int = 1

    /**
     * Keys entries by their first timestamp. An entry with no timestamps is ignored, and the first
     * entry stored for a timestamp wins, so later duplicates are dropped. Map order follows
     * insertion.
     */
    @Suppress("UNCHECKED_CAST")
    fun addEntry(entry: TimedEntry) {
        val map = (target as LinkedHashMap<Any?, Any?>)
        if (entry.timestamps.isNotEmpty() && !map.containsKey(entry.timestamps[0])) { map[entry.timestamps[0]] = entry }
    }

    /**
     * Stores only non-null items. A null raises a NullPointerException with a message instead of
     * being added.
     */
    @Suppress("UNCHECKED_CAST")
    fun addContribution(o: Any?) {
        val list = target as ArrayList<Any?>
        if (o != null) { list.add(o) }
        else NullChecks.throwNullPointer("Set contributions cannot be null") }

    /**
     * Returns true for "1" or any casing of "true". A missing key gives null, which parseBoolean
     * treats as false.
     */
    fun getBooleanParam(s: String): Boolean { val value = getStringParam(s)
        return "1" == value || java.lang.Boolean.parseBoolean(value) }

    /**
     * Returns null for a missing or empty value. A non-numeric value such as "abc" is logged and
     * also gives null instead of throwing.
     */
    fun getIntParam(s: String): Int? { val value = getStringParam(s)
        return if (!TextUtils.isEmpty(value)) {
            try { Integer.parseInt(value!!) }
            catch (_: NumberFormatException) { Log.w("NotificationParams",
                "Couldn't parse value of ${stripGcmPrefix(s)}($value) into an int")
                null } }
        else null }

    /**
     * Returns null for a missing or empty value. Text that is not a JSON array is logged and gives
     * null.
     */
    fun getJsonArray(s: String): JSONArray? { val value = getStringParam(s)
        return if (!TextUtils.isEmpty(value)) {
            try { JSONArray(value) } catch (_: JSONException) { Log.w("NotificationParams",
                "Malformed JSON for key ${stripGcmPrefix(s)}: $value, falling back to default")
                null } }
        else null }

    /**
     * Expects a JSON array of exactly three items: a colour string, then two ints. For example,
     * ["#FF0000", 100, 200] yields the packed colour 0xFFFF0000 followed by 100 and 200. A wrong
     * length is logged and gives null. A colour equal to Color.BLACK or an unparsable colour
     * string also logs and gives null.
     */
    fun getLightSettings(): IntArray? { val array = getJsonArray("gcm.n.light_settings") ?: return null
        val result = IntArray(3)
        return try { if (array.length() != 3)
            throw JSONException("lightSettings don't have all three fields")
            val parseColor = Color.parseColor(array.optString(0))
            if (parseColor == Color.BLACK)
                throw IllegalArgumentException("Transparent color is invalid")
            result[0] = parseColor
            // optInt yields 0 when an item is not a number.
            result[1] = array.optInt(1)
            result[2] = array.optInt(2)
            result }
        catch (_: JSONException) { Log.w("NotificationParams",
            "LightSettings is invalid: $array. Skipping setting LightSettings")
            null }
        catch (e: IllegalArgumentException) { Log.w("NotificationParams",
            "LightSettings is invalid: $array. ${e.message}. Skipping setting LightSettings")
            null } }

    /**
     * Reads the JSON array stored under the key plus "_loc_args" and returns its items as strings,
     * in array order.
     */
    fun getLocArgs(s: String): Array<String>? { val array = getJsonArray("${s}_loc_args")
        ?: return null
        return Array(array.length()) { i -> array.optString(i) } }

    /**
     * Reads the resource-name key stored under the key plus "_loc_key".
     */
    fun getLocKey(s: String): String? = getStringParam("${s}_loc_key")

    /**
     * Parses the event time as a long. A missing or empty value gives null, and a non-numeric
     * value is logged and gives null.
     */
    fun getEventTime(): Long? { val s = getStringParam("gcm.n.event_time")
        return if (!TextUtils.isEmpty(s)) {
            try { s!!.toLong() }
            catch (_: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " +
                        "${stripGcmPrefix("gcm.n.event_time")}($s) into a long")
                null } }
        else null }

    /**
     * Looks up the text in three steps. A literal value under the key wins. Otherwise the key's
     * "_loc_key" entry names a string resource in packageName, which is formatted with the
     * "_loc_args" array when one is present. Returns null when neither exists, when getIdentifier
     * returns 0, or when the arguments cannot fill the format.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getStringParam(key)
        if (!TextUtils.isEmpty(value)) return value
        val locKey: String? = getLocKey(key)
        return if (!TextUtils.isEmpty(locKey)) {
            val identifier = resources.getIdentifier(locKey!!, "string", packageName)
            if (identifier == 0) { Log.w("NotificationParams", "${stripGcmPrefix("${key}_loc_key")} " +
                    "resource not found: $key Default value will be used.")
                null }
            else {
                val args: Array<String>? = getLocArgs(key)
                if (args == null) resources.getString(identifier)
                else {
                    try { resources.getString(identifier, *args) }
                    catch (e: MissingFormatArgumentException) { Log.w("NotificationParams",
                        "Missing format argument for ${stripGcmPrefix(key)}:" +
                                " ${args.contentToString()}" +
                                " Default value will be used.", e)
                        null } } } }
        else null }

    /** Looks up [s], falling back to the long "gcm.notification." form of a "gcm.n." key. */
    fun getStringParam(s: String): String? {
        // Rewrites only an absent short "gcm.n." key. For example, if "gcm.n.title" is missing but
        // "gcm.notification.title" is present, the long form is read. If both are absent, the
        // original key is used and getString returns null.
        val bundle = target as Bundle
        return bundle.getString(
            if (!bundle.containsKey(s) && s.startsWith("gcm.n.")) {
                var fallbackKey = s
                if (s.startsWith("gcm.n.")) fallbackKey = s.replace("gcm.n.", "gcm.notification.")
                if (bundle.containsKey(fallbackKey)) fallbackKey else s } else s) }

    /**
     * Needs more than one item. An empty or one-item array is logged and gives null. optLong
     * yields 0 for items that are not numbers, so a mixed array still produces a full-length
     * result.
     */
    fun getVibrateTimings(): LongArray? { val array = getJsonArray("gcm.n.vibrate_timings")
        ?: return null
        return try { if (array.length() > 1) {
            LongArray(array.length()) { i ->
                array.optLong(i) } }
            else { throw JSONException("vibrateTimings have invalid length") } }
        catch (_: JSONException) { Log.w("NotificationParams",
            "User defined vibrateTimings is invalid: " +
                    "$array. Skipping setting vibrateTimings.")
            null }
        catch (_: NumberFormatException) { Log.w("NotificationParams",
            "User defined vibrateTimings is invalid: " +
                    "$array. Skipping setting vibrateTimings.")
            null } }

    override fun getDuration(value: Long): Long = 0

    /**
     * Sends the request as a one-way binder call: the parcel is written, transacted with
     * FLAG_ONEWAY and no reply parcel, then recycled in finally even if transact throws. The task
     * signal is completed with null only after transact returns, so a throwing transact leaves it
     * unset.
     */
    override fun accept(client: Any?, completion: Any?) { val callback = completion as TaskSignal
        val proxy: ProxyBase = (client as ServiceClient).service() as RemoteBinderClient
        val request = target as RequestData
        val parcel = proxy.obtainParcel()
        ParcelHelper.write(parcel, request)
        try { proxy.remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY) }
        finally { parcel.recycle() }
        callback.setResult(null) }

    override fun acquireLatestImage(): ImageFrame? = wrapImage((target as ImageReaderDelegate).acquireLatestImage())

    /**
     * Passes the bundle straight to MediaCodec.setParameters on the wrapped codec.
     */
    override fun applyParameters(bundle: Bundle) {
        (target as MediaCodec).setParameters(bundle) }

    /**
     * Logs the error, then posts an EventTask holding the dispatcher and the exception to the
     * dispatcher's handler. When no handler is set, the error is only logged.
     */
    fun onAudioSinkError(exception: Exception) {
        Logs.error("MediaCodecAudioRenderer", "Audio sink error", exception)
        val dispatcher = (target as CodecAudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        handler?.post(EventTask(dispatcher, exception, 8)) }

    /**
     * The buffer offset is always 0, and the offset argument is passed as MediaCodec's
     * presentation time in microseconds.
     */
    override fun queueSecureInput(index: Int, info: CryptoData, offset: Long, flags: Int) {
        (target as MediaCodec).queueSecureInputBuffer(
            index, 0, info.frameworkInfo, offset, flags) }

    /**
     * For kind 22, logs the error and triggers the monitor's refresher, but only after the monitor
     * has started and only when a refresher is set. Any other kind only logs.
     */
    fun onObserverError(error: Throwable) {  @Suppress("KotlinConstantConditions")
        when (kind) {
            22 -> {  val monitor = target as CameraPresenceMonitor
        CameraLog.error("CameraPresencePrvdr", "Error from source camera presence" +
                " observable. Triggering refresh.", error)
        if (monitor.started.get()) { monitor.refresher?.trigger() } }
            else -> { CameraLog.error("ObserverToConsumerAdapter", "Unexpected error in Observable", error) } } }

    /**
     * Closes the wrapped image reader.
     */
    override fun close() { (target as ImageReaderDelegate).close() }

    /**
     * The buffer offset is always 0. The offset argument is the presentation time and size is the
     * byte count to queue.
     */
    override fun queueInput(index: Int, size: Int, offset: Long, flags: Int) {
        (target as MediaCodec).queueInputBuffer(index, 0, size, offset, flags) }

    /**
     * For kind 22, reconciles a camera snapshot with the monitor. It validates removals, updates
     * the factory, updates the repository and dependent listeners, then commits currentCameras and
     * fires add and remove callbacks. Other kinds forward the value to a Sink.
     */
    @Suppress("UNCHECKED_CAST")
    fun onCameraListChanged(o: Any?) {  @Suppress("KotlinConstantConditions")
    when (kind) {
        // A null snapshot counts as an empty list. Nothing happens before the monitor starts or
        // while the factory, repository or validator is unset.
        22 -> {   val snapshot = o as List<CameraKey>?
        if (!(target as CameraPresenceMonitor).started.get()) return
        val monitor = target as CameraPresenceMonitor
            val factory = monitor.cameraFactory ?: return
            val repository = monitor.cameraRepository ?: return
            val validator = monitor.removalValidator ?: return
            val list = snapshot?.map { it.cameraId() } ?: emptyList()
            // Checks the update before applying it: works out which known cameras would disappear
            // and lets the validator veto. For example, current {0,1} with available {0} gives
            // removed {1}. If interrogating the factory throws, the check is skipped and the
            // update still proceeds.
            try {
                val current = monitor.currentCameras
                val availableIds =
                    if (factory.released.get()) emptyList<String>() else factory.filterAvailable(list).toList()
                val availableCameras = availableIds.map { CameraIdentifiers.create(it, null, null) }
                val removedCameras = current.toSet() - availableCameras.toSet()
                if (removedCameras.isNotEmpty() && validator.isRemovalInvalid(
                        repository.cameras(), removedCameras)) { CameraLog.warn("CameraPresencePrvdr",
                    "Camera removal update invalid. Aborting.")
                    return } }
            catch (e: Exception) { CameraLog.warnWithCause("CameraPresencePrvdr",
                "Failed to interrogate camera factory. Falling back to full update.", e) }
            // If the factory update fails, the method returns before any listener, retry or camera
            // state changes.
            try { factory.update(list) }
            catch (e: Exception) { CameraLog.warnWithCause("CameraPresencePrvdr",
                "CameraFactory failed to update. The camera list may be stale until the next update.", e)
                return }
            val newUniqueCameras = factory.cameraIds().map { CameraIdentifiers.create(it, null, null) }
        // With an unchanged list, pending retries stay scheduled and no callbacks fire.
        if (newUniqueCameras == monitor.currentCameras) return
        val previousCameras = monitor.currentCameras.toList()
        if (newUniqueCameras == previousCameras) return
            // A real change cancels any scheduled retry under the monitor lock without
            // interrupting it.
            synchronized(monitor.lock) { if (monitor.retryFuture != null) { CameraLog.debug("CameraPresencePrvdr",
                "Camera list updated. Cancelling any pending retries.")
                monitor.retryFuture!!.cancel(false)
            monitor.retryFuture = null } }
            val previous = previousCameras.toSet()
            val current = newUniqueCameras.toSet()
            // For example, previous {0,1} and new {1,2} give added {2} and removed {0}.
            val added = current - previous
            val removed = previous - current
            // Records each module updated so far, so a failure rolls back only those modules.
            val dependenciesToNotify = ArrayList<CameraListListener>()
            val cameraIds = newUniqueCameras.map { it.cameraId() }
            try {
                // Removal callbacks run before the repository update. Addition callbacks run only
                // after currentCameras is replaced.
                removed.forEach { monitor.onCameraRemoved(it.cameraId()) }
                val currentRepository = monitor.cameraRepository
                if (currentRepository != null) {
                    CameraLog.debug("CameraPresencePrvdr", "Updating CameraRepository...")
                    currentRepository.onCamerasUpdated(cameraIds)
                    dependenciesToNotify.add(currentRepository)
                    CameraLog.debug("CameraPresencePrvdr", "CameraRepository updated successfully.") }
        if (monitor.dependentListeners.isNotEmpty()) { CameraLog.debug("CameraPresencePrvdr", "Updating " +
                "${monitor.dependentListeners.size} dependent listeners...")
            for (listener in monitor.dependentListeners) { listener.onCamerasUpdated(cameraIds)
                dependenciesToNotify.add(listener) } }
                monitor.currentCameras = newUniqueCameras
                added.forEach { monitor.onCameraAdded(it.cameraId()) }
                monitor.notifyChanges(added, removed) }
            catch (e: Exception) { CameraLog.error("CameraPresencePrvdr",
                "A core module failed to update. Rolling back changes.", e)
            // Sends every updated module the old id list, and a failure in one does not stop the
            // rest.
            val oldSnapshotList = previousCameras.map { it.cameraId() }
            // Undo in reverse order of the updates above.
            for (dependency in dependenciesToNotify.asReversed()) {
                    try { dependency.onCamerasUpdated(oldSnapshotList) }
                    catch (re: Exception) { CameraLog.error("CameraPresencePrvdr",
                        "Failed to rollback listener: $dependency", re) } }
                // Re-adds removed ids and removes added ids, so the add and remove callbacks match
                // the old list again.
                removed.forEach { monitor.onCameraAdded(it.cameraId()) }
                added.forEach { monitor.onCameraRemoved(it.cameraId()) }
                return } } else -> { (target as Sink).accept(o) } } }

    /**
     * Non-negative values give -1 and negative values give 0.
     */
    override fun probe(value: Long): Int { if (value >= 0L)
        return -1 else return 0 }

    /**
     * Counts down the children still preparing. Only the call that brings pendingCount to zero or
     * below builds the merged groups. Groups are concatenated in child order: children with 2 and
     * 3 groups give 5 entries, indices 0-1 from the first child and 2-4 from the second. The
     * callback then learns the merged period is prepared.
     */
    fun finishSetup() { val k = target as MergedPeriod
        k.pendingCount--
        if (k.pendingCount > 0) return
        var totalGroups = 0
        for (r in k.children) { r.ensurePrepared()
            totalGroups += r.trackGroups.length }
        // The first pass sizes the array so the second pass can fill every slot in order.
        val formats = arrayOfNulls<TrackSet>(totalGroups)
        var groupIndexOffset = 0
        for (r in k.children) { r.ensurePrepared()
            val rendererGroupCount = r.trackGroups.length
            for (groupIndex in 0 until rendererGroupCount) { r.ensurePrepared()
                formats[groupIndexOffset++] = r.trackGroups.get(groupIndex) } }
        k.groups = GroupArray(formats)
        k.callback.onPrepared(k) }

    override fun equals(other: Any?): Boolean = when (kind) {
        // Unwraps another holder's target, so geometry is compared against geometry. hashCode
        // follows the same rule.
        8 -> (target as FrameGeometry).equals(if (other is VariantHolder) other.target else other)
        else -> super.equals(other) }

    override fun getTargetTime(first: Long, second: Long): Long = 0

    /**
     * Keeps only keys starting with "google.c.a." and the "from" key. Every other key is removed
     * from the copy, and target is left unchanged.
     */
    fun copyFilteredBundle(): Bundle { val bundle = target as Bundle
        val filtered = Bundle(bundle)
        for (key in bundle.keySet()) { if (key.startsWith(
                "google.c.a.") || key == "from") continue
            filtered.remove(key) }
        return filtered }

    override fun flush() {}

    /**
     * Delegates to the wrapped provider.
     */
    override fun getData(): Stream = (target as DataProvider).getData()

    override fun getHeight(): Int = (target as ImageReaderDelegate).getHeight()

    override fun getSurface(): Surface = (target as ImageReaderDelegate).getSurface()

    override fun getWidth(): Int = (target as ImageReaderDelegate).getWidth()

    override fun hashCode(): Int = when (kind) {
        8 -> (target as FrameGeometry).hashCode()
        else -> super.hashCode() }

    /**
     * Registers a ListenerRelay built from this holder and the listener, not the listener itself,
     * on the given executor.
     */
    override fun addListener(listener: ImageListener, executor: Executor) {
        (target as ImageReaderDelegate).addListener(ListenerRelay(11, this, listener), executor) }

    /**
     * Returns end unchanged and ignores start.
     */
    override fun getEndTime(start: Long, end: Long): Long = end

    @Suppress("KotlinConstantConditions")
    override fun clearListener() { (target as ListenerHolder).listener = null }

    override fun getFormat(): Int = (target as ImageReaderDelegate).getFormat()

    /**
     * Only track 0 exists. Any other index fails the argument check.
     */
    override fun getTrackStart(trackIndex: Int): Long {
        ArgumentChecks.checkArgument(trackIndex == 0)
        return 0 }

    override fun getRemaining(first: Long, second: Long): Long = 0

    /**
     * Converts the OperationException into a ChannelError with the code "Clear Failed" and the
     * exception's message, then fails the reply callback with it.
     */
    override fun onClearFailed(error: Any?) { val exception = error as OperationException
        ReplyHelpers.fail(target as ReplyCallback, ChannelError("Clear Failed", exception.message)) }

    /**
     * Ignores the result value and delivers a successful Unit to the callback.
     */
    override fun onResult(result: Any?) { val v = result as Void?
        (target as ReplyCallback).deliver(Result.success(Unit)) }

    override fun reset() {}

    override fun cancel() { (target as ImageReaderDelegate).cancel() }

    /**
     * Returns -9223372036854775807, which is Long.MIN_VALUE + 1, for any inputs.
     */
    override fun getLastTime(first: Long, second: Long): Long = -9223372036854775807L

    /**
     * Ignores the argument and always returns the same target range.
     */
    override fun getPeriod(period: Long): UriRange = target as UriRange

    override fun shutdown() {}

    override fun start() {}

    override fun pause() {}

    override fun toString(): String = when (kind) {
        8 -> (target as FrameGeometry).toString()
        else -> super.toString() }

    override fun isReady(): Boolean = true

    @Suppress("ThrowsCount", "SwallowedException", "TooGenericExceptionCaught")
    @Throws(GeneralSecurityException::class)
    override fun getProvider(algorithm: String): Any? {
        // Tries three named security providers in a fixed order, skipping any that are not
        // installed, and returns the first lookup that does not throw. The first exception is kept
        // as the cause. If no provider is installed, the GeneralSecurityException is thrown with a
        // null cause.
        var error: Exception? = null
        val providerNames = listOf(
            "GmsCore_OpenSSL",
            "AndroidOpenSSL",
            "Conscrypt"
        )
        val availableProviders = ArrayList<Provider>(providerNames.size)
        for (name in providerNames) {
            val provider = Security.getProvider(name)
            if (provider != null) {
                availableProviders.add(provider)
            }
        }
        for (provider in availableProviders) {
            try {
                return (this.target as ProviderLookup).create(algorithm, provider)
            } catch (e: Exception) {
                if (error == null) {
                    error = e
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", error)
    }

    /**
     * Passes the transform through to the wrapped provider's fetchData.
     */
    override suspend fun fetchData(transform: suspend (Any?) -> Any?): Any? =
        (target as DataProvider).fetchData { transform(it) }

    @Suppress("UNCHECKED_CAST")
    override fun getSamples(value: Long): List<Any?> {
        // A non-negative value returns the target list itself, not a copy. A negative value
        // returns an immutable empty list.
        if (value >= 0L)
            return target as List<Any?>
        return Collections.emptyList() }

    /**
     * Ignores which child was selected and reports the merged period to its callback.
     */
    override fun onTrackSelected(track: Loadable) { val r = track as ChildPeriod
        val merged = target as MergedPeriod
        merged.callback.onTrackSelected(merged) }

    companion object {
        @JvmStatic
        fun wrapImage(image: ImageFrame?): SizedImage? {
            // A null image gives null. Otherwise the result keeps the image, records its width and
            // height as a Size, and carries its tags into new metadata with an empty tag set.
            if (image == null) return null
            return SizedImage(image, Size(image.width, image.height), WrappedImageInfo(
                MetadataRecord(
                    image.imageInfo().tags(), null, TagSet.EMPTY))) }

        @JvmStatic
        fun transportNames(capabilities: NetworkCapabilities?): ArrayList<String> { val names = ArrayList<String>()
            // No capabilities, or no internet capability, gives ["none"]. Otherwise each present
            // transport adds its name in a fixed order; for example, Wi-Fi plus VPN gives
            // ["wifi","vpn"]. Satellite is checked only on API 35 and above. An internet network
            // with none of these transports reports ["other"].
            if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) { names.add("none")
                return names }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) names.add("wifi")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) names.add("ethernet")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) names.add("vpn")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) names.add("mobile")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) names.add("bluetooth")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_SATELLITE)) names.add("satellite")
            if (names.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) names.add("other")
            if (names.isEmpty()) names.add("none")
            return names }

        /** Digits 0-9, '#' and '*'. */
        @JvmStatic
        fun isDialChar(c: Int) = c in 48..57 || c == 35 || c == 42

        /**
         * True when the short "gcm.n.e" key or its long "gcm.notification.e" form holds exactly
         * "1".
         */
        @JvmStatic
        fun hasEncryptedFlag(data: Bundle): Boolean = "1" == (data.getString("gcm.n.e")) ||
                "1" == data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))

        /**
         * Drops the six-character "gcm.n." prefix for log messages, so "gcm.n.title" becomes
         * "title". Other keys pass through unchanged.
         */
        @JvmStatic
        fun stripGcmPrefix(s: String): String = if (s.startsWith("gcm.n.")) s.substring(6) else s
    }

}
