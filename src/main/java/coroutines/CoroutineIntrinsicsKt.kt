@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.jvm.functions.Function3

/**
 * Wraps [completion] in a continuation that rethrows a failed result and otherwise returns the result as is.
 * A restricted continuation is used when the context of [completion] is empty.
 */
private fun <T> createDirectContinuation(completion: Continuation<T>): Continuation<T> {
    val context = completion.context
    // RestrictedContinuationImpl accepts only completions with an empty context, so any other
    // context goes through ContinuationImpl, which keeps the context for interception.
    return if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            /**
             * A failed result is rethrown here so that the failure reaches the completion. A
             * successful one passes through unchanged.
             */
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        }
    } else {
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        }
    }
}

/**
 * Returns the intercepted continuation when this is a [ContinuationImpl], otherwise this continuation itself.
 */
fun <T> Continuation<T>.getIntercepted(): Continuation<T> {
    (this as? ContinuationImpl)?.let { return it.intercepted() }
    // Only ContinuationImpl knows its interceptor, so any other continuation is returned
    // unchanged.
    return this
}

/**
 * Creates a not yet started coroutine that calls this function with [receiver] and completes [completion].
 * Compiled coroutine lambdas create their own continuation; any other function is wrapped in a continuation
 * that invokes it on the first resume, passes the result on at the second and fails after that.
 */
fun <P, T> ((P, Continuation<T>) -> Any?).createCoroutineFromLambda(
    receiver: P,
    completion: Continuation<T>
): Continuation<Unit> {
    // The continuation returned by the probe is used from here on, so that debug probes can follow
    // this coroutine.
    val wrappedCompletion: Continuation<T> = probeCoroutineCreated(completion)
    // Compiled suspend lambdas extend BaseContinuationImpl and build their own state machine
    // through create.
    return if (this is BaseContinuationImpl) create(receiver, wrappedCompletion) else {
        val context = wrappedCompletion.context
        if (context === EmptyCoroutineContext) {
            object : RestrictedContinuationImpl(wrappedCompletion as Continuation<Any?>) {
                /**
                 * Steps: 0 means not started, 1 means the function was invoked, 2 means the result
                 * was delivered.
                 */
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            // The start resume carries Unit or a failure. A failure stops here
                            // before the function is invoked.
                            result.getOrThrow()
                            // This object is passed as the continuation, so a suspended call
                            // resumes it at label 1. A direct return value completes the coroutine
                            // at once.
                            this@createCoroutineFromLambda.invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            // The second resume brings the function's result after a suspension.
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        } else {
            // This is the same state machine as above, but the non-empty context is kept for
            // interception.
            object : ContinuationImpl(wrappedCompletion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            this@createCoroutineFromLambda.invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        }
    }
}

/**
 * Calls this suspend function with [p1] and [p2] directly, passing a continuation that completes [completion].
 */
fun <T1, T2, T3> (suspend (T1, T2) -> T3).startCoroutineUninterceptedOrReturn(
    p1: T1,
    p2: T2,
    completion: Continuation<T3>
): Any? = (this as Function3<T1, T2, Continuation<T3>, Any?>)
    .invoke(p1, p2, createDirectContinuation(probeCoroutineCreated(completion)))
