// Stand-in for the camera library's capture metadata.
package metadata

import camerainternal.TagSet

class MetadataRecord(@JvmField val tags: TagSet, @JvmField val timestamp: Long?, @JvmField val extraTags: TagSet)
