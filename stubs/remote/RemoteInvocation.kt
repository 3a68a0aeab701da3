// Stand-in for the services library's remote call interface.
package remote

interface RemoteInvocation {
    fun accept(client: Any?, completion: Any?)
}
