/*
 * Multiplexes many callback interfaces behind one object: the kind field picks the behaviour and
 * delegate holds the object each method casts to and forwards to. createEventChannel registers one
 * handler on a video event channel and returns a second handler that wraps the same fb.d_2 state,
 * so a sink installed by d is what that second handler can reach. Messenger-style methods forward
 * to an lb.h_2 delegate, and l runs a blocking shutdown sequence for a b1.e_2 provider.
 * getInstance keeps a lazily built, process-wide instance backed by sign-in storage.
 */
package app.plugin.bridge;

import app.dispatch.VariantHolder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.SparseArray;

import chains.ChainedFuture;

import channel.Reply;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import crypto.ProviderLookup;

import e8.ed_2;
import e8.jd_2;
import e8.t0;

import ec.v_2;

import f0.d2_2;
import f0.f1_2;
import f0.w_2;
import f0.x_2;

import gc.p_2;

import io.flutter.embedding.engine.renderer.m_2;
import io.flutter.view.u_2;

import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.NoSuchPaddingException;

import jb.c0_2;
import jb.i0_2;
import jb.j0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import m8.r_2;

import org.json.JSONException;

import streams.Collector;
import streams.Stream;

import support.StateChecks;

import ub.n_2;

/**
 * Shared delegate class: {@code kind} selects the behaviour and
 * {@code delegate} holds the target object used for that kind.
 */
public final class PluginHandler implements q0.c_2, n_2,
        com.dexterous.flutterlocalnotifications.f_2, Stream, u_2, ub.h_2, io.flutter.plugin.editing.b_2,
        i0_2, l9.i, ub.f_2 {

    /**
     * Set only by getInstance, on first call, and never reset.
     */
    public static PluginHandler sInstance;
    public static PluginHandler sSecondInstance;
    /**
     * Fixed at construction; l, a and runWithCoroutine switch on it, and the kind-only constructor
     * uses it to choose the delegate's container type.
     */
    public final int kind;
    /**
     * Every method casts this to the type it expects, so a handler built with a delegate of
     * another type fails with ClassCastException on use.
     */
    public Object delegate;

    /**
     * The handler registered on the channel holds a VariantHolder (11) around eventState, while
     * the returned handler (16) holds eventState directly; both therefore share one state object.
     */
    public static PluginHandler createEventChannel(final ub.f_2 binaryMessenger, final String suffix) {
        fb.d_2 eventState = new fb.d_2(5);
        VariantHolder handlerState = new VariantHolder(11, eventState);
        String channelName;
        // An empty suffix keeps the base channel name; otherwise it is appended after a dot, so
        // suffix "2" gives "...VideoEventChannel.videoEvents.2".
        if (suffix.length() <= 0) {
            channelName = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents";
        } else {
            channelName = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents" + "." + suffix;
        }
        // This registered handler is the one whose d and onCancel receive listen and cancel calls
        // from the channel.
        new c0_2(binaryMessenger, channelName, p_2.a, 18).E(new PluginHandler(15, handlerState));
        return new PluginHandler(16, eventState);
    }

    private void ignoreFailure(Throwable error) {
    }

    @Override
    public void b() {
    }

    @Override
    public l9.k_2 c(ub.k_2 options) {
        // c, e, f, i and j all require an lb.h_2 delegate; f and j pass null for the reply or task
        // queue argument they lack.
        return ((lb.h_2) delegate).c(options);
    }

    @Override
    public void d(ub.g_2 sink) {
        // The sink is wrapped before storing, and L() is called after the assignment so the state
        // reacts to the new sink; onCancel does the same with null.
        ja.c_2 wrappedSink = new ja.c_2(sink);
        fb.d_2 eventState = (fb.d_2) ((VariantHolder) delegate).target;
        eventState.Y = wrappedSink;
        eventState.L();
    }

    @Override
    public void e(String channel, ub.d_2 handler, l9.k_2 taskQueue) {
        ((lb.h_2) delegate).e(channel, handler, taskQueue);
    }

    @Override
    public void f(String channel, ByteBuffer message) {
        ((lb.h_2) delegate).i(channel, message, null);
    }

    /**
     * Any throwable, checked or not, escapes through rethrow without being wrapped; kinds other
     * than 3 and 11 do nothing.
     */
    @Override
    public void l(Throwable error) {
        try {
            switch (this.kind) {
                case 3: {
                    b1.e_2 provider = (b1.e_2) delegate;
                    a0.i task = new a0.i(8, provider);
                    // When ed_2.b() is true the task runs inline; otherwise it is posted to the
                    // main looper and this thread blocks until the latch handed to f3.i reaches
                    // zero.
                    if (ed_2.b()) {
                        task.run();
                    } else {
                        CountDownLatch latch = new CountDownLatch(1);
                        // A false return from post fails checkState with the given message instead
                        // of waiting on a latch that nothing will count down.
                        StateChecks.checkState("Unable to post to main thread",
                                new Handler(Looper.getMainLooper()).post(new f3.i(28, task, latch)));

                        try {
                            // The wait is capped at 30000 ms; a timeout throws
                            // IllegalStateException and an interrupt is rethrown wrapped in
                            // b8.k_2.
                            if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                                throw new IllegalStateException("Timeout to wait main thread execution");
                            }
                        } catch (InterruptedException interrupted) {
                            throw new b8.k_2(interrupted);
                        }
                    }

                    x_2 cameraX = (x_2) provider.f;
                    ChainedFuture shutdownFuture;
                    if (cameraX != null) {
                        l0.j0_2 repository = cameraX.n;
                        CopyOnWriteArrayList entries = repository.n;
                        // Compact the list, dropping every entry that belongs to this provider.
                        int last = entries.size() - 1;
                        int index = 0;
                        if (last >= 0) {
                            // kept counts surviving entries, which are copied forward in place;
                            // when the loop ends, index holds that count, e.g. [A, P, B, P] with P
                            // the provider becomes [A, B, B, P] and index is 2.
                            int kept = 0;
                            while (true) {
                                Object entry = entries.get(index);
                                if (!((l0.i0_2) entry).a.equals(provider)) {
                                    if (kept != index) {
                                        entries.set(kept, entry);
                                    }
                                    kept++;
                                }
                                if (index == last) {
                                    index = kept;
                                    break;
                                }
                                index++;
                            }
                        }

                        // An empty list leaves index at 0, so nothing is removed; otherwise the
                        // leftover tail is removed from the end back to index, e.g. size 4 and
                        // index 2 removes positions 3 then 2.
                        if (index < entries.size()) {
                            int removeAt = entries.size() - 1;
                            if (index <= removeAt) {
                                while (true) {
                                    entries.remove(removeAt);
                                    if (removeAt == index) {
                                        break;
                                    }
                                    removeAt--;
                                }
                            }
                        }

                        x_2 current = (x_2) provider.f;
                        Object stateLock = current.b;
                        // Under the CameraX lock, pending callbacks tagged "retry_token" are
                        // dropped before the state is read; ordinal 0 marks SHUTDOWN and uses
                        // q0.h_2.Z, ordinal 1 throws, ordinals 2 and 3 mark SHUTDOWN and build a
                        // new future q, and any other ordinal reuses the existing q.
                        synchronized (stateLock) {
                            current.e.removeCallbacksAndMessages("retry_token");
                            int ordinal = current.p.ordinal();
                            if (ordinal != 0) {
                                if (ordinal == 1) {
                                    throw new IllegalStateException("CameraX could not be shutdown when it is initializing.");
                                }
                                if (ordinal == 2 || ordinal == 3) {
                                    current.p = w_2.SHUTDOWN;
                                    x_2.a(current.r);
                                    current.q = t0.a(new q.v_2(17, current));
                                }

                                shutdownFuture = current.q;
                            } else {
                                current.p = w_2.SHUTDOWN;
                                shutdownFuture = q0.h_2.Z;
                            }
                        }
                    } else {
                        shutdownFuture = q0.h_2.Z;
                    }

                    // The provider's fields are reset under its own lock, storing the chosen
                    // shutdown future in e.
                    synchronized (provider.b) {
                        provider.d = null;
                        provider.e = shutdownFuture;
                        provider.h.clear();
                        provider.i_2.clear();
                    }

                    // Called after the provider lock is released.
                    provider.f(null, null);
                    return;
                }
                case 11:
                    ((f1_2) delegate).close();
                    return;
                default:
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void h() {
        // controller.b() runs before the completion call h.a(null).
        d2_2 controller = (d2_2) delegate;
        controller.b();
        controller.h.a(null);
    }

    @Override
    public void onCancel() {
        fb.d_2 eventState = (fb.d_2) ((VariantHolder) delegate).target;
        eventState.Y = null;
        eventState.L();
    }

    /**
     * B and H answer through a Reply delegate: B with the boolean, H with a fixed error code.
     */
    @Override
    public void B(boolean result) {
        ((Reply) delegate).success(result);
    }

    @Override
    public void i(String channel, ByteBuffer message, ub.e_2 reply) {
        ((lb.h_2) delegate).i(channel, message, reply);
    }

    @Override
    public void j(String channel, ub.d_2 handler) {
        ((lb.h_2) delegate).e(channel, handler, null);
    }

    @Override
    public void onMethodCall(ub.m_2 call, Reply result) {
        // Only the "check" method is handled: the ConnectivityManager in the VariantHolder is
        // queried for the active network's capabilities and the transport names are returned.
        if ("check".equals(call.a)) {
            ConnectivityManager manager = (ConnectivityManager) ((VariantHolder) delegate).target;
            ArrayList<String> transports = VariantHolder.transportNames(manager.getNetworkCapabilities(manager.getActiveNetwork()));
            result.success(transports);
        } else {
            result.notImplemented();
        }

    }

    /**
     * Holds both this object's monitor and the storage lock while clearing every stored
     * preference; apply() commits the edit without waiting for disk.
     */
    public synchronized void clearPreferences() {
        SignInStorage storage = (SignInStorage) this.delegate;
        ReentrantLock lock = storage.lock;
        lock.lock();
        try {
            storage.preferences.edit().clear().apply();
        } finally {
            lock.unlock();
        }
    }

    public j3.c_2 getController() {
        return (j3.c_2) this.delegate;
    }

    public j3.j_2 getState() {
        // Always null.
        return null;
    }

    public void onSurfaceChanged(j3.e_2 event) {
    }

    public void onStatusChange(j3.e_2 event) {
    }

    /**
     * NumberKeyListener and already-wrapped o2.c_2 instances are returned unchanged, null stays
     * null, and any other listener is wrapped once in o2.c_2.
     */
    public KeyListener wrapKeyListener(KeyListener listener) {
        if (!(listener instanceof NumberKeyListener)) {
            if (listener instanceof o2.c_2) {
                return listener;
            }
            if (listener == null) {
                return null;
            }
            if (listener instanceof NumberKeyListener) {
                return listener;
            }
            return new o2.c_2(listener);
        } else {
            return listener;
        }
    }

    /**
     * Acts only when enabled differs from helper.Z; the existing callback is removed from the
     * registry under its write lock before the flag flips, and enabling then calls o2.e_2.a with
     * the registry's b() value.
     */
    public void setCallbackEnabled(boolean enabled) {
        o2.e_2 helper = (o2.e_2) ((r_2) this.delegate).Y.Z;
        if (helper.Z != enabled) {
            if (helper.Y != null) {
                m2.g_2 registry = m2.g_2.a();
                o2.d_2 callback = helper.Y;
                jd_2.e(callback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = registry.a;
                lock.writeLock().lock();
                try {
                    registry.b.remove(callback);
                } finally {
                    lock.writeLock().unlock();
                }
            }

            helper.Z = enabled;
            if (enabled) {
                o2.e_2.a(helper.X, m2.g_2.a().b());
            }
        }

    }

    @Override
    public void H() {
        ((Reply) this.delegate).error("permissionRequestInProgress", "Another permission request is already in progress", null);
    }

    /**
     * value must be null or Void for every kind; kinds 3 and 11 ignore it, and any other kind runs
     * its v0.f_2 delegate.
     */
    @Override
    public void a(Object value) {
        switch (this.kind) {
            case 3: {
                Void ignored = (Void) value;
                return;
            }
            case 11: {
                Void ignored = (Void) value;
                return;
            }
            default: {
                Void ignored = (Void) value;
                ((v0.f_2) this.delegate).run();
                return;
            }
        }
    }

    /**
     * Tries "GmsCore_OpenSSL" then "AndroidOpenSSL", skipping names Security does not know, and
     * returns the first successful create; failures are swallowed, and if none succeeds create is
     * called with a null provider, whose exceptions propagate.
     */
    @Override
    public Object v(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        ProviderLookup engine = (ProviderLookup) this.delegate;
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList<Provider> providers = new ArrayList<>();
        int index = 0;
        for (int nameIndex = 0; nameIndex < providerNames.length; nameIndex++) {
            Provider provider = Security.getProvider(providerNames[nameIndex]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        int size = providers.size();
        Exception firstError = null;
        while (index < size) {
            Provider provider = providers.get(index);
            index++;
            try {
                return engine.create(algorithm, provider);
            } catch (Exception failure) {
                if (firstError == null) {
                    firstError = failure;
                }
            }
        }
        return engine.create(algorithm, null);
    }

    /**
     * The previous producer is detached with surface.d before the new one is stored, so at most
     * one producer stays attached through this surface.
     */
    @Override
    public void I(m_2 producer) {
        j0_2 surface = (j0_2) this.delegate;
        m_2 previous = surface.b;
        if (previous != null) {
            previous.g(surface.d);
        }

        surface.b = producer;
    }

    @Override
    public void k() {
        // k hides the view by setting alpha to 0, detaches any producer and clears the reference;
        // t later re-attaches only if a producer is still set.
        j0_2 surface = (j0_2) this.delegate;
        surface.a.setAlpha(0.0F);
        m_2 producer = surface.b;
        if (producer != null) {
            producer.g(surface.d);
        }

        surface.b = null;
    }

    public UUID getUuid() {
        // Always the static x2.g_2.a; getVersion likewise always returns 1.
        return x2.g_2.a;
    }

    public int getVersion() {
        return 1;
    }

    @Override
    public void t() {
        j0_2 surface = (j0_2) this.delegate;
        m_2 producer = surface.b;
        if (producer != null) {
            producer.a(surface.d);
        }

    }

    /**
     * COROUTINE_SUSPENDED is passed through unchanged; any other completion result is replaced by
     * Unit.INSTANCE.
     */
    @Override
    public Object runWithCoroutine(Collector collector, Continuation continuation) {
        Object result;
        switch (this.kind) {
            case 10:
                // Kind 10 forwards to a Stream delegate with a v_2 tagged 0; every other kind
                // expects an fb.d_2 delegate and tags the v_2 with 1.
                result = ((Stream) this.delegate).runWithCoroutine(new v_2(collector, 0), continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }

                return result;
            default:
                result = ((fb.d_2) this.delegate).runWithCoroutine(new v_2(collector, 1), continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }

                return result;
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable leave without a throws clause; it never
     * returns, and the RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public PluginHandler(int kind) {
        this.kind = kind;
        // Kind 6 gets an access-ordered LinkedHashMap, 25 a SparseArray, 26 a HashMap, and any
        // other kind an AtomicBoolean set to false.
        switch (kind) {
            case 6:
                this.delegate = new LinkedHashMap<>(0, 0.75F, true);
                return;
            case 25:
                this.delegate = new SparseArray<>();
                return;
            case 26:
                this.delegate = new HashMap<>();
                return;
            default:
                this.delegate = new AtomicBoolean(false);
                return;
        }
    }

    /**
     * Loads sign-in storage and, if a default account id exists, parses its stored options; the
     * parse result is discarded and JSONException is ignored.
     */
    public PluginHandler(Context context) {
        this.kind = 0;
        SignInStorage storage = SignInStorage.getInstance(context);
        this.delegate = storage;
        storage.load();
        String accountId = storage.getValue("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(accountId)) {
            String options = storage.getValue(SignInStorage.keyFor("googleSignInOptions", accountId));
            if (options != null) {
                try {
                    GoogleSignInOptions.b(options);
                } catch (JSONException ignored) {
                }

            }
        }
    }

    public PluginHandler(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kind 21; setCallbackEnabled expects exactly this r_2 delegate.
     */
    public PluginHandler(j.a_2 source) {
        this.kind = 21;
        this.delegate = new r_2(source);
    }

    /**
     * delegate stays null, so any method that casts it will fail until it is assigned.
     */
    public PluginHandler(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * The static synchronized method and the inner block lock the same class monitor; the instance
     * is built from the application context, not the one passed in.
     */
    public static synchronized PluginHandler getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        PluginHandler instance;
        synchronized (PluginHandler.class) {
            instance = sInstance;
            if (instance == null) {
                instance = new PluginHandler(applicationContext);
                sInstance = instance;
            }
        }
        return instance;
    }
}
