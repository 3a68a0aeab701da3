/*
 * Robolectric tests for media adapters: queuing input into a MediaCodec, routing audio sink errors
 * through an event dispatcher, merging child periods' track groups, and the answers of a
 * single-segment index and a one-cue list.
 */
package app

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.dispatch.VariantHolder
import consumers.Sink
import decoder.CryptoData
import loading.GroupArray
import loading.LoadCallback
import loading.Loadable
import manifest.UriRange
import media.CodecAudioRenderer
import media.EventDispatcher
import merging.ChildPeriod
import merging.MergedPeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import tracks.TrackSet

@RunWith(RobolectricTestRunner::class)
class MediaTest {

    @Test
    fun codecInputGoesToTheCodec() {
        // CodecConfig(16, 16) gives 16-byte input and output buffers, and the lambda copies each
        // input buffer to the output unchanged.
        ShadowMediaCodec.addDecoder("audio/raw", ShadowMediaCodec.CodecConfig(16, 16) { input, output -> output.put(input) })
        val codec = MediaCodec.createDecoderByType("audio/raw")
        codec.configure(MediaFormat.createAudioFormat("audio/raw", 44100, 1), null, null, 0)
        codec.start()
        val queue = VariantHolder(0, codec)
        val index = codec.dequeueInputBuffer(0)
        codec.getInputBuffer(index)!!.put(byteArrayOf(1, 2, 3))
        queue.queueInput(index, 3, 500L, 0)
        val info = MediaCodec.BufferInfo()
        // The first dequeue only reports the format change, so the data buffer comes on the second
        // call.
        assertEquals(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, codec.dequeueOutputBuffer(info, 0))
        assertTrue(codec.dequeueOutputBuffer(info, 0) >= 0)
        // 3 bytes at 500 µs show that queueInput passed the size and timestamp through.
        assertEquals(3 to 500L, info.size to info.presentationTimeUs)
        queue.queueSecureInput(codec.dequeueInputBuffer(0), CryptoData(), 600L, 0)
        queue.applyParameters(Bundle().apply { putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0) })
    }

    @Test
    fun audioSinkErrorsReachTheListenerOnlyThroughAHandler() {
        val received = ArrayList<Any?>()
        val error = IllegalStateException("underrun")
        // This dispatcher has no handler, so the error is dropped. The next one posts it to the
        // main looper, so it arrives only when idle() runs, and just once.
        VariantHolder(0, CodecAudioRenderer(EventDispatcher(null, Sink { received.add(it) }))).onAudioSinkError(error)
        VariantHolder(0, CodecAudioRenderer(EventDispatcher(Handler(Looper.getMainLooper()), Sink { received.add(it) })))
            .onAudioSinkError(error)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>(error), received)
    }

    @Test
    fun mergedPeriodFlattensChildGroupsOnTheLastFinish() {
        val prepared = ArrayList<Loadable>()
        val selected = ArrayList<Loadable>()
        val callback = object : LoadCallback {
            override fun onTrackSelected(track: Loadable) { selected.add(track) }
            override fun onPrepared(loadable: Loadable) { prepared.add(loadable) }
        }
        val groups = Array(5) { TrackSet() }
        val first = ChildPeriod().apply { trackGroups = GroupArray(groups.copyOfRange(0, 2)) }
        val second = ChildPeriod().apply { trackGroups = GroupArray(groups.copyOfRange(2, 5)) }
        val merged = MergedPeriod(callback, first, second)
        val holder = VariantHolder(0, merged)
        // The merged period reports itself prepared only after both children have finished, so one
        // call leaves prepared empty.
        holder.finishSetup()
        assertTrue(prepared.isEmpty())
        holder.finishSetup()
        assertEquals(listOf<Loadable>(merged), prepared)
        // The merged groups are the children's groups in child order: 2 from first and then 3 from
        // second.
        assertEquals(groups.toList(), (0 until merged.groups!!.length).map { merged.groups!![it] })
        // A selection made in a child is reported once, as a selection of the merged period.
        holder.onTrackSelected(second)
        assertEquals(listOf<Loadable>(merged), selected)
    }

    @Test
    fun singleSegmentAndSingleCueAnswers() {
        val range = UriRange("segment.mp4")
        val segment = VariantHolder(0, range)
        assertSame(range, segment.getPeriod(0))
        // For the single segment, position is 0, getSize(0, 9) gives 1 and getEndTime(2, 7) gives
        // 7.
        assertEquals(listOf(0L, 1L, 7L), listOf(segment.getPosition(), segment.getSize(0, 9), segment.getEndTime(2, 7)))
        val cues = VariantHolder(0, listOf("cue"))
        // A probe at -1 gives index 0 and at 5 gives -1. Samples at 5 give the cue and at -1 none,
        // and only track index 0 is accepted.
        assertEquals(listOf(0, -1), listOf(cues.probe(-1), cues.probe(5)))
        assertEquals(listOf("cue"), cues.getSamples(5))
        assertTrue(cues.getSamples(-1).isEmpty())
        assertEquals(0L, cues.getTrackStart(0))
        assertThrows(IllegalArgumentException::class.java) { cues.getTrackStart(1) }
    }
}
