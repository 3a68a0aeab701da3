// Stand-in for the services library's request sent over binder.
package requests

class RequestData(@JvmField val payload: String)
