/*
 * Proxy client that hands an IBinder, interface descriptor and transaction code to
 * binder.ProxyBase.
 */
package app.plugin.bridge;

import android.os.IBinder;

public final class RemoteBinderClient extends binder.ProxyBase {

    public RemoteBinderClient(IBinder binder, String interfaceDescriptor, int transactionCode) {
        super(binder, interfaceDescriptor, transactionCode);
    }
}
