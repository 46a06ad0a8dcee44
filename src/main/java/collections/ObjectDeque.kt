/*
 * The danmaku queues' double-ended queue: kotlin-stdlib's ArrayDeque under the name the files use.
 */
package collections

typealias ObjectDeque<E> = ArrayDeque<E>
