/*
 * Compose UI pieces for the app's screens. Page, TitleBar, Row and Toggle are ordinary
 * composables. The JVM-static objects are adapters that take a Composer along with changed and
 * mask ints, run their UI through Ui.show, and turn Long colors into Compose colors with Ui.color.
 * Most colors come from the AppTheme held by LocalAppTheme. The Content subclasses and
 * ListContentCallback package fixed bodies and list items, so callers can hand them over as
 * values.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavGraph
import androidx.navigation.compose.NavHost
import ru.cydetro.next.R
import ru.cydetro.next.data.network.byedpi.ByeDpiStrategyTester

/**
 * This getter runs again on every read and can only be read inside a composition. Each
 * Ui.color(theme.x) therefore follows whatever theme is currently provided.
 */
private val theme @Composable get() = LocalAppTheme.current.current

/** A screen of its own: a title bar with back, then its rows. */
@Composable
fun Page(title: Int, onBack: Function0<*>, content: LazyListScope.() -> Unit = {}) = Scaffold(containerColor = Ui.color(theme.background)) { pv ->
    LazyColumn(Modifier.fillMaxSize().padding(pv).statusBarsPadding()) {
        // The title bar is the first lazy item, so it scrolls away with the rows instead of
        // staying pinned at the top.
        item { TitleBar(stringResource(title), onBack, null) }
        // The caller's items go into the same LazyListScope after the bar. With the default empty
        // block, the page shows only the title bar.
        content()
    }
}

/**
 * The title has weight 1f, so it takes all the space between back and the trailing slot, which
 * keeps the trailing content at the right edge.
 */
@Composable
fun TitleBar(title: String, onBack: Function0<*>, trailing: Any?) = Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
    // onBack is an untyped Function0, so it is wrapped to fit IconButton's () -> Unit, and its
    // result is ignored.
    IconButton({ onBack.invoke() }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.back), tint = Ui.color(theme.onSurface)) }
    Text(title, Modifier.weight(1f), Ui.color(theme.onSurface), style = androidx.compose.material3.MaterialTheme.typography.titleLarge)
    Ui.content(trailing)
}

/**
 * This overload has its own parameter list. Calls inside it that pass a Modifier and
 * verticalAlignment resolve to the foundation Row layout, not back to this function.
 */
@Composable
fun Row(title: String, value: String, icon: androidx.compose.ui.graphics.vector.ImageVector?, tint: Long, onClick: Function0<*>) =
    Row(Modifier.fillMaxWidth().clickable { onClick.invoke() }.padding(16.dp, 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // A tint of 0 means use the palette's icon tint, so 0 can't be given as a real color. A
        // null icon drops both the icon and its 16dp gap, so the text starts at the row padding.
        if (icon != null) Icon(icon, null, Modifier.padding(end = 16.dp).size(24.dp), Ui.color(if (tint == 0L) theme.iconTint else tint))
        Column(Modifier.weight(1f)) {
            Text(title, color = Ui.color(theme.onSurface))
            // An empty value skips the second line, which leaves the row with the title alone.
            if (value.isNotEmpty()) Text(value, color = Ui.color(theme.onSurfaceMuted), style = androidx.compose.material3.MaterialTheme.typography.bodySmall)
        }
    }

@Composable
fun Toggle(title: Int, checked: Boolean, onChange: (Boolean) -> Unit) =
    Row(Modifier.fillMaxWidth().padding(16.dp, 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(title), Modifier.weight(1f), Ui.color(theme.onSurface))
        // The switch doesn't hold its own state: it shows checked, and it only changes when the
        // caller passes the new value back in.
        Switch(checked, onChange)
    }

object Screens {
    @JvmStatic fun openSettingsLabel(): @Composable RowScope.() -> Unit = { Text(stringResource(R.string.kill_switch_open_settings)) }

    /**
     * Wrapping the content in SelectionContainer lets the user select and copy any text inside it.
     */
    @JvmStatic fun selectable(m: Any?, content: Any?, c: Composer) = Ui.show(c) { SelectionContainer(Ui.mod(m)) { Ui.content(content) } }

    /** The view-model factory of an owner: its default factory, which makes the app's view models. */
    @JvmStatic fun factoryFor(owner: ViewModelStoreOwner, c: Composer) = LayoutPolicies.hiltFactory(owner, c.real)
}

object SectionTitle {
    @JvmField var titleSaver: Any? = null
    @JvmField var heightSaver: Any? = null
    @JvmField var sizeSaver: Any? = null
    @JvmField var indexSaver: Any? = null
    @JvmField var groupSaver: Any? = null

    /**
     * width is read as dp, and color is an encoded Long that Ui.color turns into a Compose color.
     */
    @JvmStatic fun border(width: Float, color: Long) = BorderStroke(width.dp, Ui.color(color))

    /** The title bar: back, the title, and an optional trailing slot. */
    @JvmStatic fun show(title: String, onBack: Function0<*>, m: Any?, trailing: Any?, c: Composer, changed: Int, mask: Int) =
        Ui.show(c) { TitleBar(title, onBack, trailing) }
}

object SettingsRow {
    /** A settings row: icon, title and its value; [tint] 0 takes the palette's icon tint. */
    @JvmStatic fun show(title: String, m: Any?, icon: androidx.compose.ui.graphics.vector.ImageVector, value: String, enabled: Boolean, tint: Long,
                        onClick: Function0<*>, extra: Any?, c: Composer, changed: Int, mask: Int) = Ui.show(c) { Row(title, value, icon, tint, onClick) }
}

object SectionCard {
    /** A clickable card holding [content]. */
    @JvmStatic fun show(content: Any?, onClick: Function0<*>, m: Any?, b: Boolean, x: Any?, y: Any?, c: Composer, changed: Int, mask: Int) = Ui.show(c) {
        // The outer 16dp by 6dp padding spaces the cards apart, and the inner 16dp pads the
        // content inside each card.
        Card({ onClick.invoke() }, Modifier.fillMaxWidth().padding(16.dp, 6.dp)) { Box(Modifier.padding(16.dp)) { Ui.content(content) } }
    }
}

object SegmentedControl {
    /** The ByeDPI strategy test: start or stop, its progress, and the strategy being tried. */
    @JvmStatic fun show(running: Boolean, progress: Float, label: String, onStart: Function0<*>, onStop: Function0<*>, m: Any?, c: Composer, changed: Int) = Ui.show(c) {
        Column(Modifier.fillMaxWidth().padding(16.dp, 8.dp), Arrangement.spacedBy(8.dp)) {
            // Only one action is shown at a time: while running there is a stop button under the
            // progress and label, otherwise just start.
            if (running) {
                // Progress is passed as a lambda, so the indicator reads it when it draws.
                // Material treats it as a fraction from 0 to 1.
                LinearProgressIndicator({ progress }, Modifier.fillMaxWidth())
                Text(label, color = Ui.color(theme.onSurfaceMuted))
                OutlinedButton({ onStop.invoke() }) { Text(stringResource(R.string.byedpi_test_stop)) }
            } else Button({ onStart.invoke() }) { Text(stringResource(R.string.byedpi_test_start)) }
        }
    }
}

/**
 * Every List call is delegated to l, and no copy is kept. Changes made through another reference
 * to a mutable list therefore show up here.
 */
class StringList(l: List<String>) : List<String> by l

object TextCore {
    /**
     * An align value of 3 centers the text. Any other value, or null, passes null, so the
     * alignment comes from textStyle. For example, value 5 leaves the style's alignment in place.
     */
    @JvmStatic fun text(s: String, m: Any?, color: Long, size: Long, style: Any?, spacing: Long, align: TextOverflowHelper?, height: Long, overflow: Int,
                        softWrap: Boolean, maxLines: Int, minLines: Int, onLayout: Any?, textStyle: TextStyle, c: Composer, ch: Int, ch1: Int, mask: Int) =
        Ui.show(c) { Text(s, Ui.mod(m), Ui.color(color), textAlign = if (align?.value == 3) TextAlign.Center else null, style = textStyle.real) }
}

object IconButton {
    /**
     * This draws a plain, non-clickable Icon. The tint is used exactly as given, and unlike Row
     * there is no fallback for 0.
     */
    @JvmStatic fun show(icon: androidx.compose.ui.graphics.vector.ImageVector, desc: String?, m: Any?, tint: Long, c: Composer, changed: Int, mask: Int) =
        Ui.show(c) { Icon(icon, desc, Ui.mod(m), Ui.color(tint)) }
}

object MaterialColors {
    @JvmField val contentPadding = PaddingValuesImpl(24f, 8f, 24f, 8f)
    /**
     * Only the container and content colors are set here; the disabled colors keep the Material
     * defaults.
     */
    @JvmStatic fun buttonColors(container: Long, content: Long, c: Composer, changed: Int): ButtonColors =
        Ui.value(c) { ButtonDefaults.buttonColors(Ui.color(container), Ui.color(content)) }
}

/**
 * The label is passed to Ui.content together with the button's RowScope, so row-scoped modifiers
 * work inside it.
 */
object Closeables {
    /** A button: [label] is its (RowScope) content. */
    @JvmStatic fun show(onClick: Function0<*>, m: Any?, enabled: Boolean, shape: Any?, colors: ButtonColors, a: Any?, b: Any?, d: Any?, label: Any?, c: Composer, changed: Int, mask: Int) =
        Ui.show(c) { Button({ onClick.invoke() }, Ui.mod(m), shape = Ui.shape(shape), colors = colors) { Ui.content(label, this) } }
}

object ColorSchemeFactory {
    @JvmStatic fun textFieldColors(text: Long, unfocusedText: Long, container: Long, unfocusedContainer: Long, a: Long, b: Long, indicator: Long,
                                   unfocusedIndicator: Long, d: Long, e: Long, f: Long, c: Composer, changed: Int): TextFieldColors = Ui.value(c) {
        // Only these six colors come from the caller. Colors for disabled, error and cursor states
        // keep the TextFieldDefaults values.
        TextFieldDefaults.colors(focusedTextColor = Ui.color(text), unfocusedTextColor = Ui.color(unfocusedText), focusedContainerColor = Ui.color(container),
            unfocusedContainerColor = Ui.color(unfocusedContainer), focusedIndicatorColor = Ui.color(indicator), unfocusedIndicatorColor = Ui.color(unfocusedIndicator))
    }

    @JvmStatic fun field(value: String, onChange: Function1<Any?, Any?>, m: Any?, placeholder: Any?, leading: Any?, singleLine: Boolean, colors: TextFieldColors, c: Composer) =
        Ui.show(c) { TextField(value, { onChange.invoke(it) }, Ui.mod(m), placeholder = { Ui.content(placeholder) }, leadingIcon = { Ui.content(leading) }, singleLine = singleLine, colors = colors) }
}

object ScaffoldHelper {
    @JvmStatic fun materialize(c: Composer, m: Any?) = Ui.materialize(c, m)

    /** The kill-switch steps, numbered. */
    @JvmStatic fun stepList(steps: StringList, m: Any?, c: Composer, changed: Int) = Ui.show(c) {
        // Numbering starts at i + 1, so the first step reads "1. ".
        Column(Ui.mod(m), Arrangement.spacedBy(8.dp)) { steps.forEachIndexed { i, s -> Text("${i + 1}. $s", color = Ui.color(theme.onSurface)) } }
    }

    @JvmStatic fun lazyList(a: Int, b: Int, x: Any?, y: Any?, spacing: Any?, z: Any?, content: Function1<Any?, Any?>, c: Composer, w: Any?, m: Any?, padding: PaddingValuesImpl, reverse: Boolean) =
        Ui.show(c) {
            // Each padding edge is read as dp. spacing must unwrap to an Arrangement.Vertical, and
            // anything else throws a ClassCastException when this cast runs.
            LazyColumn(Ui.mod(m), contentPadding = PaddingValues(padding.start.dp, padding.top.dp, padding.end.dp, padding.bottom.dp),
                verticalArrangement = Ui.unwrap(spacing) as Arrangement.Vertical) { content.invoke(this) }
        }

    /** The navigation host over the graph that [builder] makes. */
    @JvmStatic fun hostScreen(host: ScreenHost, builder: Function1<Any?, Any?>, m: Any?, a: Boolean, b: Boolean, x: Any?, c: Composer, changed: Int) = Ui.show(c) {
        // Keyed on builder, the graph is built once per builder instance and rebuilt only when a
        // different builder is passed. The builder must return a NavGraph, or the cast throws.
        val graph = remember(builder) { builder.invoke(host) as NavGraph }
        NavHost(host, graph, Ui.mod(m))
    }
}

object CollectionUtils {
    /**
     * This is null until assigned.
     */
    @JvmField var backupIcon: androidx.compose.ui.graphics.vector.ImageVector? = null

    /**
     * Both functions copy the varargs array into a new list, so later changes to the array don't
     * reach it.
     */
    @JvmStatic fun toList(vararg items: Any?): List<Any?> = items.toList()
    @JvmStatic fun create(vararg items: Any?): List<Any?> = items.toList()
    /**
     * The window-inset padding is added after the caller's modifier, and the result is boxed for
     * the caller.
     */
    @JvmStatic fun resolve(m: Any?, insets: androidx.compose.foundation.layout.WindowInsets) = Ui.box(Ui.mod(m).windowInsetsPadding(insets))
}

/** The merged content lambdas: 1 and 2 the split-tunnel mode cards, 27 the search placeholder, 28 its icon. */
class ComposableWrapper(private val kind: Int, private val theme: AppTheme) : Content() {
    /**
     * Kind 1 shows the exclude mode texts and kind 2 the include texts. Kind 27 is the search
     * text, and every other kind, including 28, shows the search icon. The colors come from the
     * AppTheme held in the constructor, not from the file-level theme getter.
     */
    @Composable override fun Body() = when (kind) {
        1, 2 -> Column {
            Text(stringResource(if (kind == 1) R.string.split_mode_exclude else R.string.split_mode_include), color = Ui.color(theme.onSurface))
            Text(stringResource(if (kind == 1) R.string.split_mode_exclude_desc else R.string.split_mode_include_desc), color = Ui.color(theme.onSurfaceMuted))
        }
        27 -> Text(stringResource(R.string.search_servers), color = Ui.color(theme.onSurfaceMuted))
        else -> Icon(Icons.Rounded.Search, null, tint = Ui.color(theme.onSurfaceMuted))
    }
}

/** The privacy policy's text, scrolling. */
class PolicyLink(private val text: String, private val kind: Int) : Content() {
    /**
     * The scroll comes before the padding, so the padding scrolls with the text.
     * rememberScrollState keeps the position across recompositions.
     */
    @Composable override fun Body() = Text(text, Modifier.verticalScroll(rememberScrollState()).padding(16.dp), Ui.color(theme.onSurface))
}

/** A list screen's items; a click on one runs [onClick]. */
class ListContentCallback(private val kind: Int, private val list: List<*>, private val onClick: Function0<*>) : (LazyListScope) -> Unit {
    /**
     * Every row gets the same onClick with no item passed, so the callback can't tell which row
     * was tapped. A TestResult shows its strategy and a count such as "3 / 5" for three successes
     * in five attempts. Any other element shows its toString on a single line.
     */
    override fun invoke(scope: LazyListScope) = scope.items(list) {
        if (it is ByeDpiStrategyTester.TestResult) Row(it.strategy, "${it.successCount} / ${it.attempts}", null, 0L, onClick)
        else Row(it.toString(), "", null, 0L, onClick)
    }
}
