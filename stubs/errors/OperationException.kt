// Stand-in for the library's failed operation error.
package errors

class OperationException(message: String?) : Exception(message)
