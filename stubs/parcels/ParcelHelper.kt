// Stand-in for the services library's parcel writer.
package parcels

import android.os.Parcel
import requests.RequestData

object ParcelHelper {
    @JvmStatic
    fun write(parcel: Parcel, request: RequestData) = parcel.writeString(request.payload)
}
