/*
 * These contracts let a modal sheet's fling run against values passed in. The sheet model exposes
 * visibility and an anchored state, which gives the anchors and the current offset. DensityScale
 * turns each SheetMotion distance into pixels. The fling runs inside a ScrollScope and returns the
 * velocity it did not use. The file-wide opt-in is needed because SheetValue is experimental
 * material3 API.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

// The names SheetOffsetAnimation (a copy of material3's modal sheet fling) uses.

fun interface FloatSource {
    /**
     * The value is read on every call, so two calls may return different numbers.
     */
    fun current(): Float
}

/** The anchors of a sheet: which values it has and where they sit. */
interface SheetAnchors {
    fun contains(value: SheetValue): Boolean

    fun positionOf(value: SheetValue): Float
}

interface AnchoredSheet {
    fun anchors(): SheetAnchors

    fun offset(): Float
}

/** A sheet as its fling sees it. */
interface SheetModel {
    val anchoredState: AnchoredSheet

    fun isVisible(): Boolean
}

/** The distances the sheet fling works with; DensityScale turns them into pixels. */
enum class SheetMotion { slowdownDistance, minimumVelocity }

fun interface DensityScale {
    fun toPixels(motion: SheetMotion): Float
}

fun interface FlingAnimator {
    suspend fun animateFling(scope: ScrollScope, velocity: Float): Float
}

/** A fling behaviour: flings with the start velocity and returns the velocity left. */
interface FlingHandler {
    suspend fun fling(anchors: ScrollScope, startVelocity: Float): Float
}
