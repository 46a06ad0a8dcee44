/*
 * Array helpers the danmaku view and the key formatter call, on kotlin-stdlib's array functions:
 * fill sets every element, joinToString joins the elements as transform renders each.
 */
package collections

object ArrayUtils {
    fun fill(array: LongArray, value: Long) = array.fill(value)

    /** mask is the default-argument mask of the compiled call site; it changes nothing here. */
    fun joinToString(array: ByteArray, separator: CharSequence, transform: (Any?) -> Any?, mask: Int): String =
        array.joinToString(separator) { transform(it).toString() }
}
