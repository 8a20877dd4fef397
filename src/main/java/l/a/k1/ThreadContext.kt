/*
 * Switches a coroutine context's ThreadContextElements onto the current thread and back.
 * updateThreadContext runs every element's update and returns a state, which must later go with
 * the same context to restoreThreadContext. That state is NO_THREAD_ELEMENTS for no elements, the
 * single element's own returned value for one, or a ThreadState holding each element's value for
 * several. threadContextElements works out the count or element in advance, and passing its result
 * as oldState skips that fold.
 */
package l.a.k1

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
public val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")

public fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // restore the elements in reverse order
        for (i in oldState.elements.size - 1 downTo 0) {
            // Reverse order, so the last element updated is the first one restored.
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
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
public fun threadContextElements(context: CoroutineContext): Any = context.fold<Any?>(0) { countOrElement, element ->
    if (element is ThreadContextElement<*>) {
        val count = countOrElement as? Int ?: 1
        if (count == 0) element else count + 1
    } else {
        countOrElement
    }
}!!

public fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    val state = oldState ?: threadContextElements(context)
    return when {
        // restoreThreadContext() returns at once when it gets this marker back.
        state === 0 -> NO_THREAD_ELEMENTS // very fast path -- nothing to do
        state is Int -> { // fast path
            // The ThreadState is sized by the count, and the fold visits those same elements, so i
            // ends equal to it.
            context.fold(ThreadState(context, state)) { threadState, element ->
                if (element is ThreadContextElement<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val contextElement = element as ThreadContextElement<Any?>
                    // The value goes to the same index as its element, so restore can hand each
                    // element back exactly what it returned.
                    threadState.values[threadState.i] = contextElement.updateThreadContext(threadState.context)
                    threadState.elements[threadState.i++] = contextElement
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
