/*
 * Robolectric tests for platform adapters: sign-in storage loading and clearing, key listener
 * wrapping with an emoji callback flag, moving render listeners between surfaces, and two keyed
 * containers.
 */
package app

import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.view.View
import app.dispatch.VariantHolder
import app.plugin.bridge.PluginHandler
import app.plugin.bridge.SignInStorage
import chunks.TimedEntry
import io.flutter.embedding.engine.renderer.m_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rendering.ListenerHolder

@RunWith(RobolectricTestRunner::class)
class PlatformTest {

    @Test
    fun signInStorageLoadsAndClears() {
        val context = RuntimeEnvironment.getApplication()
        // The values go straight into the preferences file before the handler exists; the options
        // value is not valid JSON, yet loading must still succeed.
        SignInStorage.getInstance(context).preferences.edit()
            .putString("defaultGoogleSignInAccount", "42")
            .putString(SignInStorage.keyFor("googleSignInOptions", "42"), "{not json").commit()
        // Clearing the static instance makes getInstance build a fresh handler, which loads the
        // values just written.
        PluginHandler.sInstance = null
        val handler = PluginHandler.getInstance(context)
        assertSame(handler, PluginHandler.getInstance(context))
        val storage = handler.delegate as SignInStorage
        assertEquals("42", storage.getValue("defaultGoogleSignInAccount"))
        handler.clearPreferences()
        // clearPreferences empties the file itself, not only what was loaded.
        assertTrue(storage.preferences.all.isEmpty())
    }

    @Test
    fun keyListenersAreWrappedOnceAndEmojiCallbackFollowsTheFlag() {
        val handler = PluginHandler(0)
        // null stays null and a DigitsKeyListener comes back as is. A TextKeyListener is wrapped,
        // wrapping the wrapper gives it back, and the wrapper keeps the input type.
        assertNull(handler.wrapKeyListener(null))
        val digits = DigitsKeyListener.getInstance("123")
        assertSame(digits, handler.wrapKeyListener(digits))
        val text = TextKeyListener.getInstance()
        val wrapped = handler.wrapKeyListener(text) as o2.c_2
        assertSame(wrapped, handler.wrapKeyListener(wrapped))
        assertEquals(text.inputType, wrapped.inputType)

        val field = j.a_2()
        val emoji = PluginHandler(field)
        val helper = (emoji.delegate as m8.r_2).Y.Z as o2.e_2
        val registry = m2.g_2.a()
        registry.c = 1
        emoji.setCallbackEnabled(true)
        assertTrue(registry.b.contains(helper.Y))
        emoji.setCallbackEnabled(false)
        assertFalse(registry.b.contains(helper.Y))
        assertEquals(-1, field.a)
        emoji.setCallbackEnabled(true)
        assertEquals(1, field.a)
    }

    @Test
    fun renderSurfacesMoveTheirListener() {
        val holder = ListenerHolder()
        val renderer = m_2()
        VariantHolder(0, holder).setListener(renderer)
        assertSame(renderer, holder.listener)
        VariantHolder(0, holder).clearListener()
        assertNull(holder.listener)

        val surface = jb.j0_2(View(RuntimeEnvironment.getApplication()), "display listener")
        val handler = PluginHandler(0, surface)
        handler.I(renderer)
        handler.t()
        assertEquals(listOf<Any>("display listener"), renderer.listeners)
        val next = m_2()
        handler.I(next)
        assertTrue(renderer.listeners.isEmpty())
        handler.t()
        handler.k()
        assertEquals(0f, surface.a.alpha)
        assertNull(surface.b)
        assertTrue(next.listeners.isEmpty())
    }

    @Test
    fun entriesAreKeyedByFirstTimestamp() {
        val entries = VariantHolder(4)
        val first = TimedEntry(5, 7)
        entries.addEntry(first)
        // Entries are keyed by their first timestamp. This one shares timestamp 5 and leaves the
        // first in place, and the next, with no timestamps, adds nothing, so the map is {5:
        // first}.
        entries.addEntry(TimedEntry(5))
        entries.addEntry(TimedEntry())
        assertEquals(mapOf(5L to first), entries.target)
        val error = assertThrows(NullPointerException::class.java) { VariantHolder(0).addContribution(null) }
        assertEquals("Set contributions cannot be null", error.message)

        @Suppress("UNCHECKED_CAST")
        val recent = PluginHandler(6).delegate as LinkedHashMap<String, Int>
        recent["a"] = 1
        recent["b"] = 2
        // The map keeps access order, so reading "a" moves it after "b".
        recent["a"]
        assertEquals(listOf("b", "a"), recent.keys.toList())
    }
}
