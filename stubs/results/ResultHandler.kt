// Stand-in for the storage library's result callback interface.
package results

interface ResultHandler {
    fun onClearFailed(error: Any?)
    fun onResult(result: Any?)
}
