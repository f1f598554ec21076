@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation

/**
 * The stdlib's base of compiled suspend lambdas (internal to the stdlib), opened up for the
 * hand-written coroutine bodies in this package: create/invokeSuspend are the stdlib's own.
 */
abstract class SuspendLambda(arity: Int, completion: Continuation<Any?>?) :
    kotlin.coroutines.jvm.internal.SuspendLambda(arity, completion)
