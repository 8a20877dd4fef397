package l.a.k1

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The saved state of n thread context elements: the context a, the values b that each element's
 * update returned, the elements c in update order, and d the next free index.
 */
internal class u(@JvmField val a: CoroutineContext, n: Int) {
    @JvmField val b: Array<Any?> = arrayOfNulls(n)
    @JvmField val c: Array<ThreadContextElement<Any?>?> = arrayOfNulls(n)
    @JvmField var d: Int = 0
}
