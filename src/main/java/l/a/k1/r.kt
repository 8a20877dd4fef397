@file:JvmName("r")

package l.a.k1

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
public val a_4: p_2 = p_2("NO_THREAD_ELEMENTS")

public fun a(context: CoroutineContext, oldState: Any?) {
    if (oldState === a_4) return
    if (oldState is u) {
        // restore the elements in reverse order
        for (i in oldState.c.size - 1 downTo 0) {
            // Reverse order, so the last element updated is the first one restored.
            oldState.c[i]!!.restoreThreadContext(context, oldState.b[i])
        }
    } else { // slow-path
        // Here oldState came from the single element, so the first ThreadContextElement found is
        // that element.
        @Suppress("UNCHECKED_CAST")
        (context.fold<ThreadContextElement<*>?>(null) { found, element ->
            found ?: element as? ThreadContextElement<*>
        } as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

/**
 * Encodes how many thread context elements the context holds: 0 for none, the element itself for
 * exactly one, otherwise the count. Three elements go 0 → element → 2 → 3.
 */
public fun b(context: CoroutineContext): Any = context.fold<Any?>(0) { countOrElement, element ->
    if (element is ThreadContextElement<*>) {
        val count = countOrElement as? Int ?: 1
        if (count == 0) element else count + 1
    } else {
        countOrElement
    }
}!!

public fun c(context: CoroutineContext, oldState: Any?): Any? {
    val state = oldState ?: b(context)
    return when {
        // a() returns at once when it gets this marker back.
        state === 0 -> a_4 // very fast path -- nothing to do
        state is Int -> { // fast path
            context.fold(u(context, state)) { threadState, element ->
                if (element is ThreadContextElement<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val contextElement = element as ThreadContextElement<Any?>
                    threadState.b[threadState.d] = contextElement.updateThreadContext(threadState.a)
                    threadState.c[threadState.d++] = contextElement
                }
                threadState
            }
        }
        else -> { // slow-path
            @Suppress("UNCHECKED_CAST")
            (state as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
