// Stand-in for the camera library's core image and camera types.
package cameracore

import android.graphics.Rect
import android.util.Size
import camerainternal.ImageSource
import imaging.WrappedImageInfo

data class CameraKey(private val id: String) {
    fun cameraId() = id
}

data class FrameGeometry(val size: Size, val rect: Rect, val rotation: Int)

interface ImageFrame {
    val width: Int
    val height: Int
    fun imageInfo(): WrappedImageInfo
}

/** [image] seen with another size and info. */
class SizedImage(@JvmField val image: ImageFrame, size: Size, private val info: WrappedImageInfo) : ImageFrame {
    override val width = size.width
    override val height = size.height
    override fun imageInfo() = info
}

/** The image reader that a holder wraps; the camera pipeline hands it in. */
interface ImageReaderDelegate : ImageSource
