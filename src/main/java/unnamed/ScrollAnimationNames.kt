/*
 * Declares the pieces of a mouse-wheel scroll animation. A ScrollAnimator scrolls by deltas and
 * reports wheel deltas that arrive while a tween runs. On each tween frame, AnimationFrameAction
 * scrolls by the change in animated value since the previous frame and then calls its step
 * function. AnimationStepAction is that step: it asks the animator for a newer target and answers
 * keepGoing, and true cancels the tween. The actions share state only through Ref holders, so both
 * must be handed the same objects.
 */
package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import kotlin.jvm.internal.Ref

// The names ScrollAnimation (a copy of foundation's mouse-wheel scroll animation) uses.

typealias AnimatedFloat = AnimationState<Float, AnimationVector1D>

/** The scroll scope deltas are applied in. */
interface DeltaScope

/** A wheel delta's setting: applied at once or animated. */
interface ScrollConfig {
    val immediate: Boolean
}

/** The easing of the wheel animation. */
interface ScrollEasing

/** Applies scroll deltas and takes the wheel deltas that come in meanwhile. */
interface ScrollAnimator {
    fun applyDelta(scope: DeltaScope, delta: Float)

    /** Waits up to [timeoutMillis] for further wheel deltas; true when the target moved. */
    suspend fun animateStep(
        settings: Ref.ObjectRef<ScrollConfig>,
        target: Ref.FloatRef,
        easing: ScrollEasing,
        current: Ref.ObjectRef<AnimatedFloat>,
        timeoutMillis: Long,
    ): Boolean

    /** Takes a wheel delta already in, if any; true when the target moved. */
    fun takeNewTarget(settings: Ref.ObjectRef<ScrollConfig>, target: Ref.FloatRef, easing: ScrollEasing): Boolean
}

/** Called each frame (id 4): a newer wheel delta sets keepGoing and ends the running tween. */
class AnimationStepAction(
    private val animator: ScrollAnimator,
    private val settings: Ref.ObjectRef<ScrollConfig>,
    private val target: Ref.FloatRef,
    private val easing: ScrollEasing,
    private val keepGoing: Ref.BooleanRef,
    private val id: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // keepGoing is only set here, never cleared, so after one new target every later call
        // returns true while the Ref stays true.
        if (animator.takeNewTarget(settings, target, easing)) keepGoing.element = true
        return keepGoing.element
    }
}

/** The tween's frame block (id 11): scrolls by the frame's step, then checks for a newer delta. */
class AnimationFrameAction(
    private val lastValue: Ref.FloatRef,
    private val animator: ScrollAnimator,
    private val scope: DeltaScope,
    private val step: () -> Boolean,
    private val id: Int,
) : (AnimationScope<Float, AnimationVector1D>) -> Unit {
    override fun invoke(frame: AnimationScope<Float, AnimationVector1D>) {
        // Scrolls by the change, not the absolute value: with lastValue 10 and a frame value of
        // 25, it scrolls by 15.
        animator.applyDelta(scope, frame.value - lastValue.element)
        // Updated after applying so the next frame's delta starts from this value; lastValue must
        // start at the tween's initial value or the first delta carries an offset.
        lastValue.element = frame.value
        // Cancelling after the delta is applied keeps this frame's scroll.
        if (step()) frame.cancelAnimation()
    }
}

object AnimationSpecs {
    /** tween with the default delay; [defaultsMask] marks the defaulted arguments. */
    fun tween(durationMillis: Int, defaultsMask: Int, easing: Easing): TweenSpec<Float> =
        tween(durationMillis, easing = easing)
}

/**
 * Linear easing maps fraction t to t, so the scroll moves at constant speed through the tween.
 */
object EasingDefaults {
    val easing: Easing = LinearEasing
}
