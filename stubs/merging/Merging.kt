// Stand-in for the media library's merging media period and its children.
package merging

import loading.GroupArray
import loading.LoadCallback
import loading.Loadable

class ChildPeriod : Loadable {
    /** Set once the child is prepared. */
    lateinit var trackGroups: GroupArray

    fun ensurePrepared() = check(::trackGroups.isInitialized) { "Child period is not prepared" }
}

class MergedPeriod(@JvmField val callback: LoadCallback, vararg children: ChildPeriod) : Loadable {
    @JvmField val children = children.toList()
    @JvmField var pendingCount = children.size
    @JvmField var groups: GroupArray? = null
}
