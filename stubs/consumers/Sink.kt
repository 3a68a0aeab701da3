// Stand-in for the support library's consumer.
package consumers

fun interface Sink {
    fun accept(value: Any?)
}
