// Stand-in for the media library's decoder crypto info.
package decoder

import android.media.MediaCodec

class CryptoData {
    @JvmField val frameworkInfo = MediaCodec.CryptoInfo()
}
