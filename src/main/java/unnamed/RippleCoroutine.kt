/*
 * Packs one of three suspend animation blocks into a single object: each secondary constructor
 * fixes kind and stores its inputs in the untyped target, value and argument fields, and run
 * dispatches on kind. Each branch casts those fields back, so it relies on the constructor that
 * set its kind having stored matching types.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Three ripple animation blocks; [kind] selects the one that [run] executes.
 */
class RippleCoroutine private constructor(
    private val kind: Int,
    private val target: Any?,
    private val value: Float,
    private val argument: Any?,
) {
    suspend fun run(scope: CoroutineScope) {
        when (kind) {
            0 -> animateState()
            1 -> animateNode()
            else -> runFrames(scope)
        }
    }

    private suspend fun animateState() {
        val ripple = this.target as AnimatedRipple
        val amount = this.value
        
        // A positive value animates toward the current value.
        if (amount > 0f) {
            ripple.startAnimation(amount, ripple.currentValue.getValue())
        }

        // At exactly zero, settle on the new value.
        if (amount == 0f) {
            val rippleSize = this.argument as RippleValue
            
            // Skip settling when both the target and the current value already match.
            ripple.frameAnimation?.let {
                // A negative amount matches neither branch and does nothing; with a null
                // frameAnimation the settle is skipped too.
                if (ripple.targetValue.getValue() != rippleSize || ripple.currentValue.getValue() != rippleSize) {
                    val snapSpec = SettleBlock(ripple, rippleSize, it, null, 1)
                    // The settle block receives the ripple's frame animation and runs through
                    // MutexRunner.runLocked with the ripple's own lock.
                    MutexRunner.runLocked(ripple.lock, snapSpec)
                }
            }
        }
    }

    private suspend fun animateNode() {
        val rippleNode = this.target as RippleNode
        val rippleOffset = this.value
        val spec = this.argument as TransitionSpec
        rippleNode.animatedOffset.animateTo(rippleOffset, spec)
    }

    private suspend fun runFrames(scope: CoroutineScope) {
        // The scale is read once from the scope's context, before the loop starts.
        val x = TextStreams.frameScale(scope.coroutineContext)
        // One FrameStep is issued per pass until the scope is cancelled; the clock comes from the
        // calling coroutine's context, not the scope's.
        while (scope.isActive) {
            val animation = this.argument as FrameAnimation
            val step = FrameStep(animation, x, 2)
            FrameClocks.clockOf(coroutineContext).withFrame(step)
        }
    }

    /**
     * The constructors assign kinds 0, 1 and 2, and the frames form passes a null target and a
     * zero value.
     */
    constructor(offset: Float, ripple: AnimatedRipple, rippleValue: RippleValue) : this(0, ripple, offset, rippleValue)
    constructor(rippleNode: RippleNode, rippleOffset: Float, spec: TransitionSpec) : this(1, rippleNode, rippleOffset, spec)
    constructor(animation: FrameAnimation) : this(2, null, 0.0f, animation)
}
