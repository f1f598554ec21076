/*
 * Declares what a ripple or transition animation uses to settle and to step once per frame.
 * SettleBlock makes one value both current and target, and MutexRunner runs a block under a
 * MutatorMutex such as the ripple's lock. FrameStep feeds each frame time, with a fixed duration
 * scale, into a FrameAnimation. FrameClocks and withFrame find the frame clock in a coroutine
 * context and wait for its next frame.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// The names RippleCoroutine (copies of ripple and transition animation blocks) uses.

/** A value a ripple animates between. */
interface RippleValue

/** A value read through getValue(). */
interface ValueCell<T> {
    fun getValue(): T
}

/** A seekable ripple animation: its current and target values, its frame animation and lock. */
interface AnimatedRipple {
    val currentValue: ValueCell<RippleValue?>
    val targetValue: ValueCell<RippleValue?>
    val frameAnimation: FrameAnimation?
    val lock: MutatorMutex

    fun startAnimation(fraction: Float, from: RippleValue?)

    /** Makes [value] both the current and the target value, ending [animation]. */
    fun settle(value: RippleValue, animation: FrameAnimation)
}

/** The settle block (id 1) run under the ripple's lock. */
class SettleBlock(
    private val ripple: AnimatedRipple,
    private val value: RippleValue,
    private val animation: FrameAnimation,
    completion: Continuation<*>?,
    private val id: Int,
) : suspend () -> Unit {
    override suspend fun invoke() = ripple.settle(value, animation)
}

object MutexRunner {
    /**
     * mutate with the default priority cancels a block of equal or lower priority that is still
     * running before it starts this one, so a new settle replaces one already under way.
     */
    suspend fun runLocked(lock: MutatorMutex, block: suspend () -> Unit) = lock.mutate(block = block)
}

/** A ripple node and its animated offset. */
interface RippleNode {
    val animatedOffset: Animatable<Float, AnimationVector1D>
}

typealias TransitionSpec = AnimationSpec<Float>

/** An animation advanced once a frame, with the duration scale in force. */
interface FrameAnimation {
    fun onFrame(frameTimeNanos: Long, durationScale: Float)
}

/** The frame callback (id 2) that advances [animation]. */
class FrameStep(private val animation: FrameAnimation, private val scale: Float, private val id: Int) : (Long) -> Unit {
    /**
     * The scale is fixed when the step is built, so a change in duration scale takes effect only
     * with a new FrameStep.
     */
    override fun invoke(frameTimeNanos: Long) = animation.onFrame(frameTimeNanos, scale)
}

object FrameClocks {
    /**
     * Without a frame clock in the context, this throws IllegalStateException with the message
     * shown.
     */
    fun clockOf(context: CoroutineContext): MonotonicFrameClock =
        context[MonotonicFrameClock] ?: error("A MonotonicFrameClock is not available in this CoroutineContext.")
}

/**
 * Suspends until the next frame, then calls step with that frame's time in nanoseconds.
 */
suspend fun MonotonicFrameClock.withFrame(step: (Long) -> Unit) = withFrameNanos(step)
