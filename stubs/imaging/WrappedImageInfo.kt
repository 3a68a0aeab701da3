// Stand-in for the camera library's image info.
package imaging

import camerainternal.TagSet
import metadata.MetadataRecord

class WrappedImageInfo(private val record: MetadataRecord) {
    fun tags(): TagSet = record.tags
}
