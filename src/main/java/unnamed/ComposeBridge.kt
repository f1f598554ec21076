/*
 * Lets Java UI code build Compose screens without handling the library's value classes or
 * composable functions directly. Library values travel inside Wrapped subclasses, and Ui.mod,
 * Ui.unwrap, Ui.shape and Ui.color take them back out. Ui.show, Ui.value and the lambda helpers
 * run composable code on the runtime composer carried by the Composer wrapper. Modifier helpers
 * take the previous modifier first and return a new ModifierBox, so chains grow left to right.
 * Node setup goes through ComposeNodeFactory and Ui.set.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer
import androidx.compose.ui.graphics.Color as RealColor

/** What the Java UI code holds where the library hands back a value class or an own type. */
open class Wrapped(@JvmField val real: Any)

/**
 * Exposes a real Modifier through the app's ComposeModifier interface, and every method forwards
 * to the wrapped modifier.
 */
open class ModifierBox(m: Modifier) : Wrapped(m), ComposeModifier {
    override fun foldIn(operation: Function2<*, *, *>, initial: Any?): Any? =
        @Suppress("UNCHECKED_CAST") (real as Modifier).foldIn(initial) { acc, e -> (operation as (Any?, Any?) -> Any?)(acc, e) }

    /**
     * Follows Modifier.all: the result is true when the predicate holds for every element, and
     * also true for an empty chain.
     */
    override fun accepts(predicate: Function1<*, *>): Boolean =
        @Suppress("UNCHECKED_CAST") (real as Modifier).all { (predicate as (Any?) -> Boolean)(it) }

    /**
     * Ui.mod turns a null or EmptyModifier argument into the empty Modifier, which then leaves
     * this chain as it was.
     */
    override fun andThen(other: ComposeModifier): ComposeModifier = ModifierBox((real as Modifier).then(Ui.mod(other)))
}

/** A size modifier (fillMaxWidth, fillMaxSize) under the name of the library's own element class. */
class FillElement(m: Modifier) : ModifierBox(m)
class TextOverflowHelper(@JvmField val value: Int)
/**
 * These classes only carry their library value in real, so the Java side can pass it back later.
 */
class RowPlacement(p: MeasurePolicy) : Wrapped(p)
class LayoutPolicy(p: MeasurePolicy) : Wrapped(p)
class ColumnPolicy(p: MeasurePolicy) : Wrapped(p)
class RowPolicy(p: MeasurePolicy) : Wrapped(p)
open class CompositionLocalMap(m: androidx.compose.runtime.CompositionLocalMap) : Wrapped(m)
class LocalsMap(m: androidx.compose.runtime.CompositionLocalMap) : CompositionLocalMap(m)
class ArrangementDefaults(a: Arrangement.Vertical) : Wrapped(a)
class HorizontalAlignment(a: Alignment.Horizontal) : Wrapped(a)
class VerticalAlignment(a: Alignment.Vertical) : Wrapped(a)
class CornerSize(s: Shape) : Wrapped(s)
class RoundedShape(s: Shape) : Wrapped(s)
class ImagePainter(p: androidx.compose.ui.graphics.painter.Painter) : Wrapped(p)
class NodeSetter(f: Function2<*, *, *>) : Wrapped(f)
class NodeBlock
class SpacingAnchor(@JvmField val kind: Int)

/** Arrangement.spacedBy(dp). */
class Dimension(dp: Float, anchor: Any?) : Wrapped(Arrangement.spacedBy(dp.dp))
/**
 * Both build Arrangement.spacedBy; for example, 8f leaves 8.dp between neighbouring children.
 */
class SpacedArrangement(dp: Float, anchor: SpacingAnchor) : Wrapped(Arrangement.spacedBy(dp.dp))

/**
 * Adapts any Function0 to a Kotlin () -> Any? so it can serve as a node factory.
 */
class NodeConstructor(private val f: Function0<*>) : () -> Any? {
    override fun invoke(): Any? = f()
}

/** A composition local read through a function of the composer (CompositionLocal.current). */
class CompositionLocalKey(private val reader: @Composable () -> Any?) {
    /**
     * The reader is cast to its (Composer, Int) function shape and called with changed flags 0.
     */
    fun read(c: RealComposer): Any? = @Suppress("UNCHECKED_CAST") (reader as (RealComposer, Int) -> Any?)(c, 0)
}

/** A packed sRGB colour as the Java UI code builds it: new Color(long), Color.Black, withAlpha. */
class Color(@JvmField val value: Long) {
    companion object {
        /**
         * The ULong colour value is kept bit for bit as a Long, and Ui.color turns it back with
         * toULong, so the round trip is exact.
         */
        @JvmField val Black: Long = RealColor.Black.value.toLong()
        @JvmField val Transparent: Long = RealColor.Transparent.value.toLong()
        @JvmField val TRANSPARENT: Long = Transparent

        /**
         * Replaces only the alpha and returns a packed Long again; for example, withAlpha(0.5f,
         * Black) gives black at half opacity.
         */
        @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = Ui.color(color).copy(alpha = alpha).value.toLong()
    }
}

/** Runs composable content from the Java UI code's calls, and turns its values into the library's. */
object Ui {
    /** Composes content on the runtime composer that the wrapper carries. */
    @JvmStatic fun show(c: Composer, content: @Composable () -> Unit) {
        // The content is cast to its (Composer, Int) shape and run on c.real with changed flags 1.
        @Suppress("UNCHECKED_CAST") (content as (RealComposer, Int) -> Unit)(c.real, 1)
    }

    /** Runs a Java UI lambda of kind (scope, Composer, changed) here, handing it the wrapper. */
    @Composable fun lambda(f: Function3<Any?, Any?, Any?, Any?>, scope: Any?) {
        // A new Composer wrapper is made around the current composer on each call.
        f.invoke(scope, Composer(currentComposer), 0)
    }

    /** Runs a Java UI lambda of kind (Composer, changed) here, handing it the wrapper. */
    @Composable fun lambda(f: Function2<Any?, Any?, Any?>) {
        f.invoke(Composer(currentComposer), 0)
    }

    /** Runs composable content given as a plain object: (Composer, changed) or (scope, Composer, changed). */
    @Composable fun content(f: Any?, scope: Any? = null) {
        // Content of the wrong shape fails the safe cast and composes nothing, with no error.
        @Suppress("UNCHECKED_CAST")
        if (scope == null) (f as? Function2<RealComposer, Int, Any?>)?.invoke(currentComposer, 0)
        else (f as? Function3<Any?, RealComposer, Int, Any?>)?.invoke(scope, currentComposer, 0)
    }

    /** A composable value read on the runtime composer that the wrapper carries. */
    @JvmStatic fun <T> value(c: Composer, read: @Composable () -> T): T =
        @Suppress("UNCHECKED_CAST") (read as (RealComposer, Int) -> T)(c.real, 0)

    /**
     * Pads by the status bar only, not by the navigation bar.
     */
    @JvmStatic fun safeArea(m: Any?) = box(mod(m).statusBarsPadding())

    /**
     * Any other value throws IllegalStateException naming the value, and a wrapper holding
     * something other than a Modifier throws ClassCastException.
     */
    @JvmStatic fun mod(m: Any?): Modifier = when (m) {
        null, is EmptyModifier -> Modifier
        is Modifier -> m
        is Wrapped -> m.real as Modifier
        else -> error("not a modifier: $m")
    }

    @JvmStatic fun box(m: Modifier): ComposeModifier = ModifierBox(m)

    /**
     * Values that are not wrapped pass through as they are, except EmptyModifier, which becomes
     * the empty Modifier.
     */
    @JvmStatic fun unwrap(v: Any?): Any? = if (v is Wrapped) v.real else if (v is EmptyModifier) Modifier else v

    /**
     * Reads the Long bits as a ULong, the packed form that Color's constructor takes.
     */
    @JvmStatic fun color(v: Long) = RealColor(v.toULong())

    /**
     * Null gives RectangleShape, and a value that is not a Shape throws ClassCastException.
     */
    @JvmStatic fun shape(s: Any?): Shape = (unwrap(s) ?: RectangleShape) as Shape

    /** ComposableLambdas: a remembered composable lambda around content the Java UI code built. */
    @JvmStatic fun remember(key: Int, block: Any, c: Composer) = LayoutPolicies.remember(key, block, c)

    /**
     * Shared instances, built once when Ui is first used.
     */
    @JvmField val fillMaxWidth = FillElement(Modifier.fillMaxWidth())
    @JvmField val fillMaxSize = FillElement(Modifier.fillMaxSize())
    @JvmStatic fun height(m: Any?, dp: Float) = box(mod(m).height(dp.dp))
    @JvmStatic fun width(m: Any?, dp: Float) = box(mod(m).width(dp.dp))
    @JvmStatic fun size(m: Any?, dp: Float) = box(mod(m).size(dp.dp))
    /**
     * f is a fraction of the available height; for example, 0.5f fills half of it.
     */
    @JvmStatic fun fillMaxHeight(m: Any?, f: Float) = box(mod(m).fillMaxHeight(f))
    /**
     * The sides come in the order start, top, end, bottom, all in dp.
     */
    @JvmStatic fun padding(m: Any?, s: Float, t: Float, e: Float, b: Float) = box(mod(m).padding(s.dp, t.dp, e.dp, b.dp))
    /**
     * A null shape draws a plain rectangle.
     */
    @JvmStatic fun background(m: Any?, color: Long, shape: Any?) = box(mod(m).background(color(color), shape(shape)))
    /**
     * brush must already be a Brush, or the cast throws.
     */
    @JvmStatic fun brush(m: Any?, brush: Any?) = box(mod(m).background(brush as Brush))

    /**
     * Each list element must be this file's Color, and its Long is turned back into a library
     * colour.
     */
    @JvmStatic fun verticalGradient(colors: List<*>): Brush = Brush.verticalGradient(colors.map { color((it as Color).value) })

    @JvmStatic fun spacer(c: Composer, m: Any?) = show(c) { Spacer(mod(m)) }

    /** Box(modifier) with no content. */
    @JvmStatic fun box(m: Any?, c: Composer) = show(c) { Box(mod(m)) }

    /** Updater.set: applies the value to the node when inserting or when it changed. */
    @JvmStatic fun set(setter: NodeSetter, c: Composer, value: Any?) {
        // The value is unwrapped first, so wrappers compare by their library value.
        val v = unwrap(value)
        val r = c.real
        // On first insertion the value is always applied without reading the slot. Later it is
        // applied only when it differs by equals from the remembered value, so unchanged values
        // cause no node update.
        if (r.inserting || r.rememberedValue() != v) {
            r.updateRememberedValue(v)
            // apply queues the setter to run on the node, with v as its argument, when changes are
            // applied.
            @Suppress("UNCHECKED_CAST") r.apply(v, setter.real as Any?.(Any?) -> Unit)
        }
    }

    /**
     * Resolves composed modifier elements against the composer before a node takes the modifier.
     */
    @JvmStatic fun materialize(c: Composer, m: Any?) = box(c.real.materialize(mod(m)))

    /**
     * The measure policies themselves come from LayoutPolicies; these helpers only pass the
     * arrangement and alignment along.
     */
    @JvmStatic fun columnPolicy(a: Any?, h: Any?, c: Composer) = LayoutPolicies.column(a, h, c)
    @JvmStatic fun rowPolicy(a: Any?, v: Any?, c: Composer) = LayoutPolicies.row(a, v, c)
    @JvmStatic fun boxPolicy(a: Any?): MeasurePolicy = LayoutPolicies.box(a)
}

/** ComposeUiNode.Companion's node factory and setters. */
object ComposeNodeFactory {
    /**
     * Each node hook comes from LayoutPolicies and is wrapped so Java code can pass it to Ui.set.
     */
    @JvmField val constructor = NodeConstructor(LayoutPolicies.constructor)
    @JvmField val setMeasurePolicy = NodeSetter(LayoutPolicies.setMeasurePolicy)
    @JvmField val setLocals = NodeSetter(LayoutPolicies.setLocals)
    @JvmField val setKeyHash = NodeSetter(LayoutPolicies.setKeyHash)
    @JvmField val setModifier = NodeSetter(LayoutPolicies.setModifier)
    @JvmField val keyHashBlock = NodeBlock()
}

object ComposeNodeCompanion {
    @JvmField val companion: Any = LayoutPolicies.nodes
}

object ArrangementHolder {
    @JvmField val top = ArrangementDefaults(Arrangement.Top)
}

object BoxAlignment {
    /**
     * Returns a box measure policy for alignment a, built by Ui.boxPolicy.
     */
    @JvmStatic fun measurePolicy(a: Any?, propagate: Boolean) = Ui.boxPolicy(a)
    @JvmStatic fun box(m: Any?, c: Composer, changed: Int) = Ui.box(m, c)
}

object RowMeasure {
    /** The inlined Column's measure policy. */
    @JvmStatic fun measurePolicy(a: Any?, h: Any?, c: Composer, changed: Int) = RowPlacement(Ui.columnPolicy(a, h, c))
}

object PaddingHelper {
    /**
     * Pads by the scaffold content padding that the RowScope carries.
     */
    @JvmStatic fun padding(m: Any?, p: RowScope) = Ui.box(Ui.mod(m).padding(p.padding))
    /**
     * h pads start and end, and v pads top and bottom, both in dp.
     */
    @JvmStatic fun symmetricPadding(m: Any?, h: Float, v: Float, mask: Int) = Ui.box(Ui.mod(m).padding(h.dp, v.dp))
    @JvmStatic fun paddingSides(m: Any?, s: Float, t: Float, e: Float, b: Float, mask: Int) = Ui.padding(m, s, t, e, b)
    @JvmStatic fun paddingValues(t: Float, e: Float, b: Float, mask: Int) = PaddingValuesImpl(0f, 0f, 0f, b)
    /**
     * insets must be WindowInsets, such as the value from systemBars or ThemeResolver.of.
     */
    @JvmStatic fun insetsPadding(m: Any?, insets: Any?) = Ui.box(Ui.mod(m).windowInsetsPadding(insets as WindowInsets))
    /**
     * Reads the system bar insets on the runtime composer.
     */
    @JvmStatic fun systemBars(c: Composer): Any = Ui.value(c) { WindowInsets.systemBars }
}

object ModifierBackground {
    @JvmField val rectangle: Shape = RectangleShape
    /**
     * Clips drawing to the shape; a null shape clips to a rectangle.
     */
    @JvmStatic fun clip(m: Any?, shape: Any?) = Ui.box(Ui.mod(m).clip(Ui.shape(shape)))
}

object CornerRadii {
    @JvmField val circle = CornerSize(CircleShape)
    /**
     * Uses the same dp radius on all four corners.
     */
    @JvmStatic fun all(dp: Float) = CornerSize(RoundedCornerShape(dp.dp))
}

object WeakCache {
    /**
     * WeakHashMap drops an entry once its key is no longer strongly reachable, and it is not
     * synchronized.
     */
    @JvmField val cache = java.util.WeakHashMap<Any, Any>()
}

/** WindowInsetsHolder.current: the insets the root column pads by (the keyboard). */
object ThemeResolver {
    class Insets(@JvmField val insets: WindowInsets)
    /**
     * Reads the keyboard insets on the runtime composer and wraps them.
     */
    @JvmStatic fun of(c: Composer) = Insets(Ui.value(c) { WindowInsets.ime })
}

/** The Scaffold content padding that the Java UI code calls RowScope. */
data class RowScope(@JvmField val padding: PaddingValues)

/** A column's scope where the Java UI code takes a BoxScope, handed through only. */
class BoxScope(@JvmField val scope: Any?)

/** A lazy-list item scope, handed through only. */
class LazyScope(@JvmField val scope: Any?)

