// Stand-in for the services library's connected client.
package clientapi

fun interface ServiceClient {
    fun service(): Any?
}
