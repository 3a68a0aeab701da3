// Stand-in for the media library's segment location.
package manifest

class UriRange(@JvmField val url: String)
