/*
 * Bridges the package's loosely typed calls to Jetpack Compose. AppThemeRoot turns an AppTheme
 * palette into a Material colour scheme and publishes the palette through LocalAppTheme. The
 * objects below take Any?, Long and Int arguments and run real composables such as Surface, Icon,
 * Column and Row. Content is the base of the content blocks: its invoke casts the untyped composer
 * and change flags back to runtime types and calls Body. The small wrappers at the end carry a
 * visibility flag, a packed transform origin and layer properties for a graphics-layer transform.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/** The app palette of the chosen theme, and the typography the screens read. */
object LocalAppTheme {
    /**
     * Readers get AppTheme.DARK when no AppThemeRoot is above them. Because this is a static
     * local, changing the provided theme recomposes the whole provided content, not just the
     * places that read it.
     */
    @JvmField val current = staticCompositionLocalOf { AppTheme.DARK }
}

/**
 * Wraps a Compose TextStyle in real, so this package's own TextStyle type can be passed around and
 * unwrapped where Compose needs it.
 */
class TextStyle(@JvmField val real: androidx.compose.ui.text.TextStyle) {
    companion object {
        /** TextStyle.copy with a font weight. */
        @JvmStatic fun of(s: TextStyle, color: Long, size: Long, weight: FontWeights?, style: Any?, spacing: Long, height: Long, align: Any?, mask: Int) =
            TextStyle(s.real.copy(fontWeight = weight?.weight ?: FontWeight.Normal))
    }
}

class Styles(@JvmField val titleStyle: TextStyle, @JvmField val bodyStyle: TextStyle)
class ThemeValues(@JvmField val typography: Styles)

object LocalTypography {
    /**
     * The block reads MaterialTheme.typography, which is only readable in composition, and wraps
     * titleMedium and bodyMedium. AppThemeRoot sets colours only, so these are the type styles of
     * the nearest outer MaterialTheme, or Material's defaults.
     */
    @JvmField val current = CompositionLocalKey {
        val t = MaterialTheme.typography
        ThemeValues(Styles(TextStyle(t.titleMedium), TextStyle(t.bodyMedium)))
    }
}

/** The app theme: Material colours and LocalAppTheme from the palette of [theme]. */
@Composable
fun AppThemeRoot(theme: AppTheme, content: @Composable () -> Unit) {
    val c = Ui::color
    val bg = c(theme.background)
    // The scheme is dark when the background's relative luminance is below 0.5. Black gives 0 and
    // white gives 1, while a mid grey of 0x808080 gives about 0.22 and so also counts as dark.
    // Both branches fill the same slots: onBackground reuses onSurface, and onSurfaceVariant takes
    // onSurfaceMuted.
    val scheme = if (bg.luminance() < 0.5f) darkColorScheme(c(theme.primary), c(theme.onPrimary), background = bg, surface = c(theme.surface),
        onSurface = c(theme.onSurface), onBackground = c(theme.onSurface), outline = c(theme.outline), onSurfaceVariant = c(theme.onSurfaceMuted))
    else lightColorScheme(c(theme.primary), c(theme.onPrimary), background = bg, surface = c(theme.surface),
        onSurface = c(theme.onSurface), onBackground = c(theme.onSurface), outline = c(theme.outline), onSurfaceVariant = c(theme.onSurfaceMuted))
    MaterialTheme(colorScheme = scheme) {
        // Publishes the palette to LocalAppTheme readers and makes onSurface the default content
        // colour, so Text and Icon without an explicit colour use it.
        CompositionLocalProvider(LocalAppTheme.current provides theme, LocalContentColor provides c(theme.onSurface), content = content)
    }
}

// The theme preview card's calls (SaverFunction case 26).
object BackgroundModifiers {
    @JvmStatic fun background(m: Any?, color: Long, shape: Any?) = Ui.background(m, color, shape)
    @JvmStatic fun backgroundBrush(m: Any?, brush: Any?, shape: Any?, mask: Int) = Ui.brush(m, brush)
}

object Shapes {
    @JvmField val rectangle: Shape = RectangleShape
}

object BoxLayout {
    @JvmStatic fun measurePolicy(a: Any?, propagate: Boolean) = LayoutPolicy(Ui.boxPolicy(a))
    @JvmStatic fun box(m: Any?, c: Composer, changed: Int) = Ui.box(m, c)
}

object ModifierMaterializer {
    @JvmStatic fun materialize(c: Composer, m: Any?) = Ui.materialize(c, m)
}

object NodeOps {
    @JvmField val instance: Any = ComposeNodeCompanion.companion
}

object NodeSetters {
    @JvmField val constructor = ComposeNodeFactory.constructor
    @JvmField val setMeasurePolicy = ComposeNodeFactory.setMeasurePolicy
    @JvmField val setLocals = ComposeNodeFactory.setLocals
    @JvmField val setKeyHash = ComposeNodeFactory.setKeyHash
    @JvmField val setModifier = ComposeNodeFactory.setModifier
    @JvmField val applyKeyHash = object : NodeApplier {}
}

object ComposeHelpers {
    @JvmStatic fun set(s: NodeSetter, c: Composer, v: Any?) = Ui.set(s, c, v)
    @JvmStatic fun apply(c: Composer, a: NodeApplier) {}
    @JvmStatic fun spacer(c: Composer, m: Any?) = Ui.spacer(c, m)
}

object Brushes {
    @JvmStatic fun gradient(colors: List<*>) = Ui.verticalGradient(colors)
}

object Paddings {
    @JvmStatic fun padding(m: Any?, s: Float, t: Float, e: Float, b: Float, mask: Int) = Ui.padding(m, s, t, e, b)
    @JvmStatic fun paddingAll(m: Any?, dp: Float) = Ui.box(Ui.mod(m).padding(dp.dp))
}

object ColumnLayout {
    @JvmStatic fun measurePolicy(a: Any?, h: Any?, c: Composer, changed: Int) = ColumnPolicy(Ui.columnPolicy(a, h, c))
}

object RowLayout {
    @JvmStatic fun measurePolicy(a: Any?, v: Any?, c: Composer, changed: Int) = RowPolicy(Ui.rowPolicy(a, v, c))
}

object Arrangements {
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
    @JvmField val start: Arrangement.Horizontal = Arrangement.Start
}

object RoundedShapes {
    /**
     * CircleShape rounds each corner by half the shorter side, so a wide bar or button gets fully
     * rounded ends.
     */
    @JvmField val full: Shape = CircleShape
    /**
     * The same dp radius on all four corners.
     */
    @JvmStatic fun of(dp: Float) = RoundedShape(RoundedCornerShape(dp.dp))
}

object IconComposables {
    /**
     * p.real must hold a Compose Painter, such as the one ComposeSupport.painter wraps; any other
     * object fails the cast.
     */
    @JvmStatic fun icon(p: ImagePainter, desc: String?, m: Any?, tint: Long, c: Composer, changed: Int) =
        Ui.show(c) { Icon(p.real as Painter, desc, Ui.mod(m), Ui.color(tint)) }
}

object Surfaces {
    @JvmStatic fun surface(m: Any?, shape: Any?, color: Long, contentColor: Long, tonal: Float, shadow: Float, border: BorderStroke?, content: Any?, c: Composer, changed: Int, mask: Int) =
        Ui.show(c) { Surface(Ui.mod(m), Ui.shape(shape), Ui.color(color), border = border) { Ui.content(content) } }
}

object ComposeSupport {
    @JvmStatic fun composableLambda(key: Int, block: Any, c: Composer) = Ui.remember(key, block, c)
    /**
     * painterResource resolves the drawable id within composition, and the result is wrapped as
     * the ImagePainter that IconComposables.icon unwraps.
     */
    @JvmStatic fun painter(id: Int, changed: Int, c: Composer) = ImagePainter(Ui.value(c) { painterResource(id) })
}

/** Composable content built by kind: (Composer, changed). */
abstract class Content : (Any?, Any?) -> Any {
    /**
     * Subclasses put their UI here; invoke is where it is called from.
     */
    @Composable abstract fun Body()

    override fun invoke(c: Any?, changed: Any?): Any {
        val body: @Composable () -> Unit = { Body() }
        // The composer and change flags go straight to the Body wrapper, so c must be the runtime
        // Composer and changed an Int, or the casts throw ClassCastException. The result is always
        // Unit.
        @Suppress("UNCHECKED_CAST") (body as (RealComposer, Int) -> Unit)(c as RealComposer, changed as Int)
        return Unit
    }
}

/** The inside of the theme preview card: two text-line bars in the palette's content colour. */
class PanelLambda(private val kind: Int, private val colors: AppTheme) : Content() {
    /**
     * 12 dp of padding around the bars and 6 dp between them.
     */
    @Composable override fun Body() = Column(Modifier.padding(12.dp), Arrangement.spacedBy(6.dp)) {
        // One bar at full width, then one at 60%, each 6 dp tall; CircleShape gives them rounded
        // ends.
        for (w in listOf(1f, 0.6f)) Surface(Modifier.fillMaxWidth(w).height(6.dp), CircleShape, Ui.color(Color.withAlpha(0.3f, colors.content))) {}
    }
}

object ComposableLambdas {
    @JvmStatic fun composableLambda(key: Int, block: Any, c: Composer) = Ui.remember(key, block, c)
}

object ColorResolver {
    /** The dialog's button colour: the palette's primary. */
    @JvmStatic fun resolve(token: Any?, c: Composer): Long = Ui.value(c) { LocalAppTheme.current.current.primary }
}

/** The dialog buttons: the dismiss button (body) then the confirm button (content). */
class ContentLambda(private val content: androidx.compose.runtime.internal.ComposableLambda, private val body: (Any?, Any?) -> Any?, private val kind: Int) : Content() {
    /**
     * spacedBy with Alignment.End packs the buttons against the end edge, 8 dp apart, with body
     * placed before content.
     */
    @Composable override fun Body() = Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp, Alignment.End)) {
        Ui.content(body)
        Ui.content(content)
    }
}

object BlockLayout {
    /** An alert dialog's surface: title, text, then the buttons, each in its colour. */
    @JvmStatic fun render(buttons: androidx.compose.runtime.internal.ComposableLambda, m: Any?, title: ((Any?, Any?) -> Any?)?, text: ((Any?, Any?) -> Any?)?, shape: OutlineShape, container: Long, buttonColor: Long,
                          iconColor: Long, titleColor: Long, textColor: Long, c: Composer, changed: Int) = Ui.show(c) {
        Surface(Ui.mod(m), shape, Ui.color(container)) {
            // 24 dp inside the surface and 16 dp between the title, the text and the buttons.
            Column(Modifier.padding(24.dp), Arrangement.spacedBy(16.dp)) {
                // Each slot gets its own LocalContentColor, so the three parts can differ; only
                // the title also gets the headlineSmall text style.
                CompositionLocalProvider(LocalContentColor provides Ui.color(titleColor)) {
                    ProvideTextStyle(MaterialTheme.typography.headlineSmall) { Ui.content(title) }
                }
                CompositionLocalProvider(LocalContentColor provides Ui.color(textColor)) { Ui.content(text) }
                CompositionLocalProvider(LocalContentColor provides Ui.color(buttonColor)) { Ui.content(buttons) }
            }
        }
    }
}

// The menu transform (GraphicsLayerLambda kind 0).
class BooleanState(private val state: androidx.compose.animation.core.MutableTransitionState<Boolean>) {
    /**
     * Reads targetState rather than currentState, so the value turns false as soon as hiding is
     * requested, before the exit animation has run.
     */
    fun getValue(): Boolean = state.targetState
}

class TransitionHost(@JvmField val visible: BooleanState)

class TransformOrigin(x: Float, y: Float) {
    /**
     * The raw bits of x go in the high 32 bits and those of y in the low 32. The mask is needed
     * because toLong() sign-extends: a negative y, whose sign bit is set, would otherwise fill the
     * high half with ones and wipe out x. Example: 0.5f and 1f have bits 0x3F000000 and
     * 0x3F800000, which pack to 0x3F0000003F800000.
     */
    @JvmField val packedValue: Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

class TransformOriginState(private val origin: TransformOrigin) {
    /**
     * Always returns the same origin, fixed at construction.
     */
    fun getValue(): TransformOrigin = origin
}

/**
 * Passes the State on as StateHolder's source, so getValue reads that State directly rather than
 * the record.
 */
class StateHandle(s: androidx.compose.runtime.State<*>) : StateHolder(s)

class GraphicsLayerScope(private val s: androidx.compose.ui.graphics.GraphicsLayerScope) {
    /**
     * Each setter writes straight through to the wrapped Compose scope.
     */
    fun setAlpha(v: Float) { s.alpha = v }
    fun setScaleX(v: Float) { s.scaleX = v }
    fun setScaleY(v: Float) { s.scaleY = v }
    fun setTransformOrigin(p: Long) {
        // Reverses TransformOrigin's packing: the top 32 bits give x, and toInt() keeps the low 32
        // bits for y.
        s.transformOrigin = androidx.compose.ui.graphics.TransformOrigin(Float.fromBits((p shr 32).toInt()), Float.fromBits(p.toInt()))
    }
}

// GraphicsLayerLambda kind 1: a library copy's layer block; nothing builds it.
class FlagHolder { @JvmField var value = false }
class LayerConfig
fun interface LayerDispatcher { fun dispatch(scope: LayerScope, flag: Boolean, config: LayerConfig) }
