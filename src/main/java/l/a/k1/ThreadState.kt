/*
 * Filled by updateThreadContext's fold, which writes values[i] and elements[i] together before
 * increasing i, so the two arrays stay paired; restoreThreadContext walks them backwards.
 */
package l.a.k1

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The saved state of n thread context elements: the context, the values that each element's update
 * returned, the elements in update order, and i the next free index.
 */
internal class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values: Array<Any?> = arrayOfNulls(n)
    @JvmField val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls(n)
    @JvmField var i: Int = 0
}
