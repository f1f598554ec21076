/*
 * Moves a scroll position toward target in a loop. Large distances are covered by a
 * threshold-sized jump followed by a tween, while small distances or immediate configs are applied
 * directly. Each pass hands deltas to the animator, and the shared keepGoing flag decides whether
 * another pass runs.
 */
package unnamed

import androidx.compose.animation.core.animateTo
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

class ScrollAnimation(
    private val target: Ref.FloatRef,
    private val current: Ref.ObjectRef<AnimatedFloat>,
    private val settings: Ref.ObjectRef<ScrollConfig>,
    private val threshold: Float,
    private val animator: ScrollAnimator,
    private val stepSize: Float,
    private val easing: ScrollEasing,
) : suspend (DeltaScope) -> Unit {

    override suspend fun invoke(scope: DeltaScope) {
        val keepGoing = Ref.BooleanRef()
        keepGoing.element = true
        while (keepGoing.element) {
            // The flag is reset on each pass, so only animateStep or the step action passed into
            // the tween can request another iteration.
            keepGoing.element = false
            val delta = target.element - current.element.value
            // Large distances are covered in threshold-sized steps; small ones are applied at once
            if (!settings.element.immediate && !(abs(delta) < threshold)) {
                val step = sign(delta) * threshold
                animator.applyDelta(scope, step)
                val previous = current.element
                val newCurrent = BarChartIcons.animateValue(previous, previous.value + step, 0f, 30)
                current.element = newCurrent
                // Tween length is the remaining distance divided by stepSize and capped at 100.
                // For example, 450 remaining with stepSize 3 gives 150, which is clamped to 100.
                var diff = (abs(target.element - newCurrent.value) / stepSize).roundToInt()
                if (diff > 100) {
                    diff = 100
                }
                val state = current.element
                val goal = target.element
                val stepAction = AnimationStepAction(animator, settings, target, easing, keepGoing, 4)
                val frameValue = Ref.FloatRef()
                frameValue.element = state.value
                val spec = AnimationSpecs.tween(diff, 2, EasingDefaults.easing)
                state.animateTo(
                    goal,
                    spec,
                    true,
                    AnimationFrameAction(frameValue, animator, scope, stepAction, 11),
                )
                // The frame action may already have set keepGoing. Otherwise animateStep gets 50
                // minus the tween length, so diff 30 passes 20L.
                if (!keepGoing.element) {
                    keepGoing.element = animator.animateStep(settings, target, easing, current, 50L - diff)
                }
            } else {
                animator.applyDelta(scope, delta)
                keepGoing.element = animator.animateStep(settings, target, easing, current, 50L)
            }
        }
    }
}
