// Stand-in for the data store library's data provider interface.
package storage

import streams.Stream

interface DataProvider {
    fun getData(): Stream
    suspend fun fetchData(transform: suspend (Any?) -> Any?): Any?
}
