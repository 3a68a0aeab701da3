// Stand-in for the library's null check helpers.
package guards

object NullChecks {
    @JvmStatic
    fun throwNullPointer(message: String): Nothing = throw NullPointerException(message)
}
