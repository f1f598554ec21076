/*
 * Plain holder types whose fields other code reads when it saves and restores text, selection and
 * layout state. The static saver slots on SaverUtils start out null and are typed as Object.
 * SaverUtils.save casts one of them to a Compose Saver only when a value is actually written. The
 * small value classes each wrap one primitive or reference, so a caller can pass these around as
 * objects. ScopeCollector keeps parallel arrays together with a count of how many entries are
 * filled.
 */
package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;

/**
 * The value holders that SaverFunction's library-copy cases (text and selection savers, context
 * folds) read; only the members they read. Nothing in the app builds these.
 */
final class SaverUtils {
    /**
     * Every slot stays null until code elsewhere assigns it, and nothing checks the type when a
     * slot is assigned. Passing a null slot to save with a non-null value throws a
     * NullPointerException. Passing a slot that holds something other than a Saver throws a
     * ClassCastException.
     */
    static Object localeSaver, floatSaver, intSaver, countSaver, overflowSaver, maxLinesSaver, longSaver, shapeSaver,
            paddingSaver, ellipsisSaver, colorSaver, fontWeightSaver, fontStyleSaver, fontFamilySaver, textDecorationSaver,
            shadowSaver, textIndentSaver, lineHeightSaver, paragraphSaver, debugMetaSaver;

    /** A value saved with its saver; a null value saves as false. */
    @SuppressWarnings("unchecked")
    static Object save(Object value, Object saver, SaverScope scope) {
        // A null value never reaches the saver, and the saver and scope are not read at all in
        // that case. For example, save(null, null, scope) still returns Boolean.FALSE.
        return value == null ? Boolean.FALSE : ((Saver<Object, Object>) saver).save(scope, value);
    }
}

final class LocaleItem { java.util.Locale locale; }
/**
 * DEFAULT is one shared static instance, and it is null until something assigns it.
 */
final class Insets { static Insets DEFAULT; long start, top, end; }
final class FloatValue { long value; FloatValue(long v) { value = v; } }
final class IntValue { long value; IntValue(long v) { value = v; } }
final class CountValue { long value; CountValue(long v) { value = v; } }
final class LongValue { long value; LongValue(long v) { value = v; } }
final class MaxLinesValue { int value; MaxLinesValue(int v) { value = v; } }
final class LineHeightValue { long value; LineHeightValue(long v) { value = v; } }
final class EllipsisValue { int value; EllipsisValue(int v) { value = v; } }
final class IndexValue { int value; IndexValue(int v) { value = v; } }
final class GroupIndex { int value; GroupIndex(int v) { value = v; } }
final class ValueHolder { Object value; }
final class ValueBox { Object value; }
final class ShapeHolder { static ShapeHolder DEFAULT; }
final class ConfigState { ShapeHolder shape; Insets padding; int overflow, maxLines, ellipsis; long letterSpacing, lineHeight; Object color, extra; }
final class ColorSource { long value() { return 0; } }
final class TextStyleData {
    ColorSource colorProvider;
    long fontSizeBits, letterSpacingBits, lineHeightBits;
    Object fontWeight, fontStyle, fontFamily, fontFeatures, textDecoration, shadowValue, textIndentValue, textAlignValue, paragraphStyle;
}
final class SpanInfo { Object style, primary, secondary, tertiary; }
final class IndexedLabel { String label; int index; }
final class PairHolder { int group; Object value; }
final class ReferenceHolder { java.lang.ref.Reference reference; }
final class ObservedSource { java.lang.ref.Reference source; }
final class Renderer { Object render() { return null; } }
enum Category { ITEM }
final class EntryInfo { Integer position; Long itemId; Category category; }
/**
 * selected is a boxed Boolean. The constructor always sets it from a primitive, so it starts
 * non-null, but it can be set to null later.
 */
final class SnapshotState {
    EntryInfo details, entry;
    Boolean selected;
    SnapshotState(EntryInfo details, EntryInfo entry, boolean selected) { this.details = details; this.entry = entry; this.selected = selected; }
}
final class ListItem { static ListItem companion; Object saver; }
/**
 * Each accessor takes a position, and the four accessors describe the same element at that index.
 */
interface IndexedSource { Object elementAt(int i); Object nameAt(int i); Object pathAt(int i); Object valueAt(int i); }
final class ItemsSource { java.util.List items() { return null; } }
final class OrientationItem { ItemsSource content; StateHolder orientationState; }
interface ScopeEntry { }
interface ScopeMarker extends ScopeEntry { Object value(); }
final class ScopeKey { }
/**
 * values and markers are read only up to count, so slots past count are not meaningful entries.
 */
final class ScopeCollector { ScopeKey key; Object[] values; ScopeMarker[] markers; int count; }
