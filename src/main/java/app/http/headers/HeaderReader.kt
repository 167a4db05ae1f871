// addLenient is internal to OkHttp
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.http.headers

import okhttp3.Headers
import okio.BufferedSource

class HeaderReader(
    @JvmField val source: BufferedSource,
) {
    /**
     * Budget shared by every readLine call, so it limits the whole header block rather than each
     * single line.
     */
    @JvmField
    var headerLimit: Long = 262144L

    // Reads header lines until the first empty line
    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break
            result.addLenient(line)
        }
        return result.build()
    }

    fun readLine(): String {
        // Throws if no line terminator appears within the remaining budget, or if the source ends
        // first.
        val line = source.readUtf8LineStrict(headerLimit)
        headerLimit -= line.length
        return line
    }
}
