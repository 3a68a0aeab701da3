// Stand-in for the media library's codec input adapter interface.
package codec

import android.os.Bundle
import decoder.CryptoData

interface InputQueue {
    fun start()
    fun flush()
    fun reset()
    fun shutdown()
    fun queueInput(index: Int, size: Int, offset: Long, flags: Int)
    fun queueSecureInput(index: Int, info: CryptoData, offset: Long, flags: Int)
    fun applyParameters(bundle: Bundle)
}
