// Stand-in for the engine's method channel result.
package channel

interface Reply {
    fun success(result: Any?)
    fun error(code: String, message: String?, details: Any?)
    fun notImplemented()
}
