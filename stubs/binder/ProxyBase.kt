// Stand-in for the services library's binder proxy base class.
package binder

import android.os.IBinder
import android.os.Parcel

open class ProxyBase(@JvmField val remote: IBinder, private val descriptor: String, @JvmField val code: Int) {
    /** A parcel that starts with the interface token. */
    fun obtainParcel(): Parcel = Parcel.obtain().apply { writeInterfaceToken(descriptor) }
}
