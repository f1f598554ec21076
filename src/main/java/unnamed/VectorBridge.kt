/*
 * Adapts Compose's vector builders to the calls the icon blocks make. PathBuilder collects path
 * commands into nodes, ImageVectorBuilder.addPath adds those nodes as a solid-filled path, and
 * build produces the ImageVector. IconHolder holds one built icon, null until one is stored.
 */
package unnamed

import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** ImageVector.Builder as the icon blocks build it. */
class ImageVectorBuilder(name: String, w: Float, h: Float, vw: Float, vh: Float, tint: Long, blend: Int, mirror: Boolean, mask: Int) {
    /**
     * Width and height become dp while the viewport stays in path units; a 24 by 24 viewport at 24
     * dp maps one unit to one dp.
     */
    private val builder = ImageVector.Builder(name, w.dp, h.dp, vw, vh, autoMirror = mirror)

    fun build(): ImageVector = builder.build()

    companion object {
        @JvmStatic fun addPath(b: ImageVectorBuilder, nodes: List<PathNode>, brush: SolidBrush) {
            // Only a fill is set, so the path has no stroke.
            b.builder.addPath(nodes, fill = brush.brush)
        }
    }
}

object ImageVectorDefaults {
    @JvmField val defaultAlpha = 0
}

class SolidBrush(color: Long) {
    val brush = SolidColor(Ui.color(color))
}

/** PathBuilder(): the path commands the icon blocks call; nodes is the live list. */
class PathBuilder(mask: Int) {
    private val b = androidx.compose.ui.graphics.vector.PathBuilder()
    /**
     * Taken once, yet a moveTo, lineTo and close issued later still show up here as three nodes.
     */
    @JvmField val nodes: List<PathNode> = b.nodes

    fun moveTo(x: Float, y: Float) = apply { b.moveTo(x, y) }
    fun lineTo(x: Float, y: Float) = apply { b.lineTo(x, y) }
    fun lineToRelative(x: Float, y: Float) = apply { b.lineToRelative(x, y) }
    fun horizontalLineTo(x: Float) = apply { b.horizontalLineTo(x) }
    fun horizontalLineToRelative(x: Float) = apply { b.horizontalLineToRelative(x) }
    fun verticalLineTo(y: Float) = apply { b.verticalLineTo(y) }
    fun verticalLineToRelative(y: Float) = apply { b.verticalLineToRelative(y) }
    fun curveTo(a: Float, b1: Float, c: Float, d: Float, e: Float, f: Float) = apply { b.curveTo(a, b1, c, d, e, f) }
    fun curveToRelative(a: Float, b1: Float, c: Float, d: Float, e: Float, f: Float) = apply { b.curveToRelative(a, b1, c, d, e, f) }
    fun close() = apply { b.close() }
}

object IconHolder {
    @JvmField var logoutIcon: ImageVector? = null
}

