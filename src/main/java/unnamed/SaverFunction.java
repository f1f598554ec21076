/*
 * One Function2 whose behaviour is picked by caseId. Most cases are savers for Compose state
 * saving: given a SaverScope and a value, they return a saveable form, either one raw field or a
 * list built by passing each nested field through its own saver from SaverUtils or SectionTitle.
 * Other cases index into an IndexedSource, build a selection snapshot, emit a placeholder layout
 * through a Composer, or fold scope entries into a count, a marker or a collector. Each case casts
 * its two arguments to the types it expects.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.runtime.saveable.SaverScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

public final class SaverFunction implements Function2 {
    /**
     * Fixed at construction; values 0 to 28 select a named case and every other value reaches the
     * default collector branch.
     */
    public final int caseId;
    public SaverFunction(int caseId) {
        this.caseId = caseId;
    }

    /**
     * A caller passing argument types other than the ones the selected case casts to gets a
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.caseId) {
            // Saves each locale item with the locale saver into a list of the same size and order;
            // an empty list gives an empty list.
            case 0: {
                SaverScope saverScope = (SaverScope)first;
                List debugMetaItems = (ItemList)second;
                List diagnosticsLines = new ArrayList(debugMetaItems.size());
                int i = debugMetaItems.size();
                for(int i2 = 0; i2 < i; i2++) {
                    diagnosticsLines.add(SaverUtils.save(
                            (LocaleItem)debugMetaItems.get(i2),
                            SaverUtils.localeSaver,
                            saverScope
                    ));
                }
                return diagnosticsLines;
            }
            // Saves a locale item as its BCP 47 language tag string.
            case 1: {
                SaverScope uriInputStreamFactory = (SaverScope)first;
                return ((LocaleItem)second).locale.toLanguageTag();
            }
            // Saves insets as a three-item list in the order start, top, end, wrapping each raw
            // field first so the float, int and count savers each receive their own wrapper type.
            case 2: {
                return CollectionUtils.toList(
                        SaverUtils.save(
                                new FloatValue(((Insets)second).start),
                                SaverUtils.floatSaver,
                                (SaverScope)first
                        ),
                        SaverUtils.save(
                                new IntValue(((Insets)second).top),
                                SaverUtils.intSaver,
                                (SaverScope)first
                        ),
                        SaverUtils.save(
                                new CountValue(((Insets)second).end),
                                SaverUtils.countSaver,
                                (SaverScope)first
                        )
                );
            }
            // Unwraps a float wrapper to its raw value; cases 4, 5, 6, 8, 12, 13 and 15 do the
            // same for their own wrapper types.
            case 3: {
                SaverScope digestMap = (SaverScope)first;
                return ((FloatValue)second).value;
            }
            case 4: {
                SaverScope uriPathFactory = (SaverScope)first;
                return ((IntValue)second).value;
            }
            case 5: {
                SaverScope debugLocale = (SaverScope)first;
                return ((CountValue)second).value;
            }
            case 6: {
                SaverScope fileTransformer = (SaverScope)first;
                return ((ValueHolder)second).value;
            }
            // Saves a config state as a nine-item list in fixed order: overflow, max lines, letter
            // spacing, shape, color, padding, line height, ellipsis, extra. Primitive fields are
            // wrapped before saving so each saver gets its wrapper type, while shape, color,
            // padding and extra go to their savers as they are.
            case 7: {
                ShapeHolder diagnosticsThreads = ((ConfigState)second).shape;
                ShapeHolder startScopeSpan = ShapeHolder.DEFAULT;
                Insets mapCache = ((ConfigState)second).padding;
                Insets fullyBlocking = Insets.DEFAULT;
                return CollectionUtils.toList(
                        SaverUtils.save(
                                new TextOverflowHelper(((ConfigState)second).overflow),
                                SaverUtils.overflowSaver,
                                (SaverScope)first
                        ),
                        SaverUtils.save(
                                new MaxLinesValue(((ConfigState)second).maxLines),
                                SaverUtils.maxLinesSaver,
                                (SaverScope)first
                        ),
                        SaverUtils.save(
                                new LongValue(((ConfigState)second).letterSpacing),
                                SaverUtils.longSaver,
                                (SaverScope)first
                        ),
                        SaverUtils.save(diagnosticsThreads, SaverUtils.shapeSaver, (SaverScope)first),
                        SaverUtils.save(
                                ((ConfigState)second).color,
                                SectionTitle.titleSaver,
                                (SaverScope)first
                        ),
                        SaverUtils.save(mapCache, SaverUtils.paddingSaver, (SaverScope)first),
                        SaverUtils.save(
                                new LineHeightValue(((ConfigState)second).lineHeight),
                                SectionTitle.heightSaver,
                                (SaverScope)first
                        ),
                        SaverUtils.save(
                                new EllipsisValue(((ConfigState)second).ellipsis),
                                SaverUtils.ellipsisSaver,
                                (SaverScope)first
                        ),
                        SaverUtils.save(
                                ((ConfigState)second).extra,
                                SectionTitle.sizeSaver,
                                (SaverScope)first
                        )
                );
            }
            case 8: {
                SaverScope fileLoader = (SaverScope)first;
                return ((ValueBox)second).value;
            }
            // Saves text style data as a fourteen-item list. Slot six is the constant -1 and slot
            // seven is the font features value stored as is; every other slot passes through a
            // saver, with raw long fields wrapped first. The color is read by calling the provider
            // at save time, so it reflects the provider's value at that moment.
            case 9: {
                SaverScope diagnosticsAttach = (SaverScope)first;
                return CollectionUtils.toList(
                        SaverUtils.save(
                                new Color(((TextStyleData)second).colorProvider.value()),
                                SaverUtils.colorSaver,
                                diagnosticsAttach
                        ),
                        SaverUtils.save(
                                new LongValue(((TextStyleData)second).fontSizeBits),
                                SaverUtils.longSaver,
                                diagnosticsAttach
                        ),
                        SaverUtils.save(
                                ((TextStyleData)second).fontWeight,
                                SaverUtils.fontWeightSaver,
                                diagnosticsAttach
                        ),
                        SaverUtils.save(
                                ((TextStyleData)second).fontStyle,
                                SaverUtils.fontStyleSaver,
                                diagnosticsAttach
                        ),
                        SaverUtils.save(
                                ((TextStyleData)second).fontFamily,
                                SaverUtils.fontFamilySaver,
                                diagnosticsAttach
                        ),
                        -1,
                        ((TextStyleData)second).fontFeatures,
                        SaverUtils.save(
                                new LongValue(((TextStyleData)second).letterSpacingBits),
                                SaverUtils.longSaver,
                                diagnosticsAttach
                        ),
                        SaverUtils.save(
                                ((TextStyleData)second).textDecoration,
                                SaverUtils.textDecorationSaver,
                                diagnosticsAttach
                        ),
                        SaverUtils.save(
                                ((TextStyleData)second).shadowValue,
                                SaverUtils.shadowSaver,
                                diagnosticsAttach
                        ),
                        SaverUtils.save(
                                ((TextStyleData)second).textIndentValue,
                                SaverUtils.textIndentSaver,
                                diagnosticsAttach
                        ),
                        SaverUtils.save(
                                new Color(((TextStyleData)second).lineHeightBits),
                                SaverUtils.colorSaver,
                                diagnosticsAttach
                        ),
                        SaverUtils.save(
                                ((TextStyleData)second).textAlignValue,
                                SaverUtils.lineHeightSaver,
                                diagnosticsAttach
                        ),
                        SaverUtils.save(
                                ((TextStyleData)second).paragraphStyle,
                                SaverUtils.paragraphSaver,
                                diagnosticsAttach
                        )
                );
            }
            // Saves a span as four items, style, primary, secondary and tertiary, all through the
            // same saver.
            case 10: {
                SaverScope diagnosticsProcessor = (SaverScope)first;
                return CollectionUtils.toList(
                        SaverUtils.save(
                                ((SpanInfo)second).style, SaverUtils.debugMetaSaver, diagnosticsProcessor
                        ),
                        SaverUtils.save(
                                ((SpanInfo)second).primary, SaverUtils.debugMetaSaver, diagnosticsProcessor
                        ),
                        SaverUtils.save(
                                ((SpanInfo)second).secondary,
                                SaverUtils.debugMetaSaver,
                                diagnosticsProcessor
                        ),
                        SaverUtils.save(
                                ((SpanInfo)second).tertiary, SaverUtils.debugMetaSaver, diagnosticsProcessor
                        )
                );
            }
            // Saves a two-item list: the label as is, then the index wrapped and saved with the
            // index saver.
            case 11: {
                SaverScope diagnosticsFactory = (SaverScope)first;
                return CollectionUtils.toList(
                        ((IndexedLabel)second).label,
                        SaverUtils.save(
                                new IndexValue(((IndexedLabel)second).index),
                                SectionTitle.indexSaver,
                                diagnosticsFactory
                        )
                );
            }
            case 12: {
                SaverScope attachToSpan = (SaverScope)first;
                return ((IndexValue)second).value;
            }
            case 13: {
                SaverScope processorTemplate = (SaverScope)first;
                return ((LineHeightValue)second).value;
            }
            // Saves a two-item list: the group wrapped and saved with the group saver, then the
            // paired value as is.
            case 14: {
                SaverScope ownershipCache = (SaverScope)first;
                return CollectionUtils.toList(
                        SaverUtils.save(
                                new GroupIndex(((PairHolder)second).group),
                                SectionTitle.groupSaver,
                                ownershipCache
                        ),
                        ((PairHolder)second).value
                );
            }
            case 15: {
                SaverScope spanToFile = (SaverScope)first;
                return ((GroupIndex)second).value;
            }
            // Saves the referent returned by get at save time.
            case 16: {
                SaverScope diagnosticsGraph = (SaverScope)first;
                return ((ReferenceHolder)second).reference.get();
            }
            // Here first is a selection state, not a scope. Returns its current snapshot unchanged
            // when second is false, a new snapshot with the same details and entry and true as its
            // last constructor argument when second is true, and null when there is no current
            // snapshot.
            case 17: {
                SelectionState asSpan = (SelectionState)first;
                // Second must be a boxed Boolean; null throws NullPointerException on unboxing.
                boolean ownedBy = ((Boolean)second).booleanValue();
                SnapshotState current = asSpan.current();
                if(current != null) {
                    if(ownedBy) {
                        current = new SnapshotState(current.details, current.entry, true);
                    }
                }
                else {
                    current = null;
                }
                return current;
            }
            // Saves the value the observed source returns from get at save time.
            case 18: {
                SaverScope artifactLoader = (SaverScope)first;
                return ((ObservedSource)second).source.get();
            }
            // Saves a selection state as an eight-item list: the saved items, then the position,
            // item id and category name of the current snapshot's entry, the same three for its
            // details, then its selected flag. A missing snapshot, entry, details or category puts
            // null in every slot that depends on it.
            case 19: {
                SaverScope diagnosticsHttpClient = (SaverScope)first;
                SelectionState selectionState = (SelectionState)second;
                // Items are saved one at a time with the list item companion saver, keeping their
                // order in a list sized to match.
                List stackTraces = (List)selectionState.itemsState.getValue();
                List httpTransport = new ArrayList(stackTraces.size());
                int trustStrategy = stackTraces.size();
                for(int i = 0; i < trustStrategy; i++) {
                    ListItem keystoreEntry = (ListItem)stackTraces.get(i);
                    httpTransport.add(((Function2)ListItem.companion.saver)
                            .invoke(diagnosticsHttpClient, keystoreEntry));
                }
                // current() is called afresh for each slot rather than once.
                SnapshotState sourceSet = selectionState.current();
                Integer keystorePassword;
                // Example: an entry at position 3 with no category and a snapshot with no details
                // yield 3, the entry's id, then null for the category name and for all three
                // details slots.
                if(sourceSet != null) {
                    EntryInfo fullComparison = sourceSet.entry;
                    if(fullComparison != null) {
                        keystorePassword = fullComparison.position;
                    }
                    else {
                        keystorePassword = null;
                    }
                }
                else {
                    keystorePassword = null;
                }
                SnapshotState debugMetaRetrieving = selectionState.current();
                Long debugMetaSourcesRetrieved;
                if(debugMetaRetrieving != null) {
                    EntryInfo source = debugMetaRetrieving.entry;
                    if(source != null) {
                        debugMetaSourcesRetrieved = source.itemId;
                    }
                    else {
                        debugMetaSourcesRetrieved = null;
                    }
                }
                else {
                    debugMetaSourcesRetrieved = null;
                }
                SnapshotState debugMetaSourcesRetrievalStates = selectionState.current();
                String indexKeyFactory;
                if(debugMetaSourcesRetrievalStates != null) {
                    EntryInfo id = debugMetaSourcesRetrievalStates.entry;
                    if(id != null) {
                        Category indexedCache = id.category;
                        if(indexedCache != null) {
                            indexKeyFactory = indexedCache.name();
                        }
                        else {
                            indexKeyFactory = null;
                        }
                    }
                    else {
                        indexKeyFactory = null;
                    }
                }
                else {
                    indexKeyFactory = null;
                }
                // Slots five to seven read the snapshot's details rather than its entry.
                SnapshotState indexedSourceSet = selectionState.current();
                Integer errorCapture;
                if(indexedSourceSet != null) {
                    EntryInfo download = indexedSourceSet.details;
                    if(download != null) {
                        errorCapture = download.position;
                    }
                    else {
                        errorCapture = null;
                    }
                }
                else {
                    errorCapture = null;
                }
                SnapshotState indexedRetrieving = selectionState.current();
                Long contentHash;
                if(indexedRetrieving != null) {
                    EntryInfo diagnosticsRetry = indexedRetrieving.details;
                    if(diagnosticsRetry != null) {
                        contentHash = diagnosticsRetry.itemId;
                    }
                    else {
                        contentHash = null;
                    }
                }
                else {
                    contentHash = null;
                }
                SnapshotState indexedRetrievalStates = selectionState.current();
                String enumValueFactory;
                if(indexedRetrievalStates != null) {
                    EntryInfo diagnosticsAuthentication = indexedRetrievalStates.details;
                    if(diagnosticsAuthentication != null) {
                        Category keystore = diagnosticsAuthentication.category;
                        if(keystore != null) {
                            enumValueFactory = keystore.name();
                        }
                        else {
                            enumValueFactory = null;
                        }
                    }
                    else {
                        enumValueFactory = null;
                    }
                }
                else {
                    enumValueFactory = null;
                }
                // The selected flag is copied as is and is null when there is no current snapshot.
                SnapshotState valueArray = selectionState.current();
                Boolean contentValidation;
                if(valueArray != null) {
                    contentValidation = valueArray.selected;
                }
                else {
                    contentValidation = null;
                }
                return CollectionUtils.create(
                        httpTransport,
                        keystorePassword,
                        debugMetaSourcesRetrieved,
                        indexKeyFactory,
                        errorCapture,
                        contentHash,
                        enumValueFactory,
                        contentValidation
                );
            }
            // Saves whatever the renderer's render call returns.
            case 20: {
                SaverScope diagnosticsCrashListener = (SaverScope)first;
                return ((Renderer)second).render();
            }
            // Cases 21 to 24 take an indexed source and a boxed index and return the element,
            // name, path or value at that index respectively.
            case 21:
                return ((IndexedSource)first).elementAt((Integer)second);
            case 22:
                return ((IndexedSource)first).nameAt((Integer)second);
            case 23:
                return ((IndexedSource)first).pathAt((Integer)second);
            case 24:
                return ((IndexedSource)first).valueAt((Integer)second);
            // Saves a two-item list: the content's items, and true exactly when the orientation
            // state currently holds Vertical.
            case 25: {
                SaverScope header = (SaverScope)first;
                return CollectionUtils.create(
                        ((OrientationItem)second).content.items(),
                        ((Orientation)((OrientationItem)second).orientationState.getValue())
                                == Orientation.Vertical
                );
            }
            // A composable body: first is the composer and second the changed-flags int. It emits
            // a themed placeholder screen: a full-size background box holding a top gradient, a
            // padded column of three rows of four dots, and a footer column with a header row, a
            // weighted spacer, a bordered rounded surface and a bottom spacer.
            case 26: {
                Composer composer = (Composer)first;
                int index = (Integer)second;
                HorizontalAlignment centered = Alignments.centerHorizontally;
                // shouldExecute receives the flags' low bit and whether their two low bits differ
                // from 2; for example, flags 2 pass 0 and false. When it declines, the whole body
                // is skipped.
                if(composer.shouldExecute(index & 1, (index & 3) != 2)) {
                    // Reads the current theme from the composition locals; every colour below
                    // derives from it.
                    AppTheme colors = (AppTheme)composer.consume(LocalAppTheme.current);
                    FillElement fill = Ui.fillMaxSize;
                    long background = colors.background;
                    long content = colors.content;
                    long primary = colors.primary;
                    // The outer box fills the screen with the theme background on a plain
                    // rectangle and stacks its children from the top start.
                    ComposeModifier boxModifier = BackgroundModifiers.background(fill, background, Shapes.rectangle);
                    LayoutPolicy boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false);
                    // Layout nodes here follow one order: capture key hash, locals and the
                    // materialized modifier, startNode, createNode when inserting or useNode
                    // otherwise, then set policy and locals, set and apply the key hash, set the
                    // modifier, emit children, and end with end(true). The column and header pass
                    // the key-hash setter and applier to PathFactory.setKeyHash instead.
                    int boxKey = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap boxLocals = composer.currentLocals();
                    ComposeModifier boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier);
                    NodeOps.instance.getClass();
                    NodeConstructor constructor = NodeSetters.constructor;
                    composer.startNode();
                    if(composer.inserting) {
                        composer.createNode(constructor);
                    }
                    else {
                        composer.useNode();
                    }
                    NodeSetter setPolicy = NodeSetters.setMeasurePolicy;
                    ComposeHelpers.set(setPolicy, composer, boxPolicy);
                    NodeSetter setLocals = NodeSetters.setLocals;
                    ComposeHelpers.set(setLocals, composer, boxLocals);
                    Integer boxKeyValue = boxKey;
                    NodeSetter setKeyHash = NodeSetters.setKeyHash;
                    ComposeHelpers.set(setKeyHash, composer, boxKeyValue);
                    NodeApplier applyKeyHash = NodeSetters.applyKeyHash;
                    ComposeHelpers.apply(composer, applyKeyHash);
                    NodeSetter setModifier = NodeSetters.setModifier;
                    ComposeHelpers.set(setModifier, composer, boxMaterialized);
                    FillElement fillWidth = Ui.fillMaxWidth;
                    // The gradient area fills the width and 60 percent of the height, fading from
                    // primary at 20 percent alpha to transparent.
                    ComposeModifier gradientArea = Ui.fillMaxHeight(fillWidth, 0.6F);
                    Color[] gradientColors = new Color[2];
                    long fadedPrimary = Color.withAlpha(0.2F, primary);
                    gradientColors[0] = new Color(fadedPrimary);
                    long transparent = Color.TRANSPARENT;
                    gradientColors[1] = new Color(transparent);
                    BoxLayout.box(BackgroundModifiers.backgroundBrush(gradientArea,
                            Brushes.gradient(CollectionUtils.create(gradientColors)), null, 6), composer, 0);
                    // The column gets padding values 16, 32, 16 and 0 and a spaced arrangement of
                    // 8 with start alignment.
                    ComposeModifier columnModifier = Paddings.padding(fillWidth, 16.0F, 32.0F, 16.0F, 0.0F, 8);
                    ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(
                            new SpacedArrangement(8.0F, new SpacingAnchor(1)), Alignments.start, composer, 6);
                    // The column node repeats the box's node sequence, reusing the same
                    // constructor and setters.
                    int columnKey = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap columnLocals = composer.currentLocals();
                    ComposeModifier columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier);
                    composer.startNode();
                    if(composer.inserting) {
                        composer.createNode(constructor);
                    }
                    else {
                        composer.useNode();
                    }
                    ComposeHelpers.set(setPolicy, composer, columnPolicy);
                    ComposeHelpers.set(setLocals, composer, columnLocals);
                    PathFactory.setKeyHash(columnKey, composer, setKeyHash, composer, applyKeyHash);
                    ComposeHelpers.set(setModifier, composer, columnMaterialized);
                    // This group is closed by end(false) after the loop; each row's inner group is
                    // likewise closed by end(false) before its row node's end(true).
                    composer.startGroup(1805549999);
                    // Three rows of four placeholder cells; the third cell of the second row is highlighted.
                    int row = 0;
                    EmptyModifier modifier;
                    // modifier is set to the empty modifier on every pass, including the one that
                    // breaks, so the footer code below can reuse it.
                    while(true) {
                        modifier = EmptyModifier.INSTANCE;
                        if(row >= 3) {
                            break;
                        }
                        FillElement rowFill = Ui.fillMaxWidth;
                        // Each row fills the width, spaces its cells 12 apart and aligns them to
                        // the top.
                        RowPolicy rowPolicy = RowLayout.measurePolicy(
                                new SpacedArrangement(12.0F, new SpacingAnchor(2)), Alignments.top, composer, 6);
                        int rowKey = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap rowLocals = composer.currentLocals();
                        ComposeModifier rowMaterialized = ModifierMaterializer.materialize(composer, rowFill);
                        NodeOps.instance.getClass();
                        NodeConstructor rowConstructor = NodeSetters.constructor;
                        // Each row is its own layout node, following the same sequence as the
                        // column.
                        composer.startNode();
                        if(composer.inserting) {
                            composer.createNode(rowConstructor);
                        }
                        else {
                            composer.useNode();
                        }
                        ComposeHelpers.set(NodeSetters.setMeasurePolicy, composer, rowPolicy);
                        ComposeHelpers.set(NodeSetters.setLocals, composer, rowLocals);
                        Integer rowKeyValue = rowKey;
                        ComposeHelpers.set(NodeSetters.setKeyHash, composer, rowKeyValue);
                        ComposeHelpers.apply(composer, NodeSetters.applyKeyHash);
                        ComposeHelpers.set(NodeSetters.setModifier, composer, rowMaterialized);
                        composer.startGroup(-343283916);
                        for(int cell = 0; cell < 4; cell++) {
                            // Gives a checkerboard: row 0 cell 0 gives 0 * 0.1 + 0.05 = 0.05, row
                            // 0 cell 1 gives 1 * 0.1 + 0.05 = 0.15. The highlighted cell ignores
                            // it, using size 6 and full primary where the others use size 4 and
                            // content at this alpha.
                            float alpha = (row + cell) % 2 * 0.1F + 0.05F;
                            BoxLayout.box(BackgroundModifiers.background(
                                    Ui.size(modifier, cell == 2 && row == 1 ? 6.0F : 4.0F),
                                    cell == 2 && row == 1 ? primary : Color.withAlpha(alpha, content),
                                    RoundedShapes.full), composer, 0);
                        }
                        // Closes the row's cell group, then the row node.
                        composer.end(false);
                        composer.end(true);
                        row++;
                    }
                    // Closes the rows group and then the column node, so the footer becomes the
                    // outer box's next child.
                    composer.end(false);
                    composer.end(true);
                    // The footer column fills the size with 12 padding on every side and centres
                    // its children horizontally.
                    ComposeModifier footerModifier = Paddings.paddingAll(Ui.fillMaxSize, 12.0F);
                    ColumnPolicy footerPolicy = ColumnLayout.measurePolicy(Arrangements.top, centered, composer, 48);
                    int footerKey = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap footerLocals = composer.currentLocals();
                    ComposeModifier footerMaterialized = ModifierMaterializer.materialize(composer, footerModifier);
                    NodeOps.instance.getClass();
                    NodeConstructor footerConstructor = NodeSetters.constructor;
                    composer.startNode();
                    if(composer.inserting) {
                        composer.createNode(footerConstructor);
                    }
                    else {
                        composer.useNode();
                    }
                    NodeSetter footerSetPolicy = NodeSetters.setMeasurePolicy;
                    ComposeHelpers.set(footerSetPolicy, composer, footerPolicy);
                    NodeSetter footerSetLocals = NodeSetters.setLocals;
                    ComposeHelpers.set(footerSetLocals, composer, footerLocals);
                    Integer footerKeyValue = footerKey;
                    NodeSetter footerSetKeyHash = NodeSetters.setKeyHash;
                    ComposeHelpers.set(footerSetKeyHash, composer, footerKeyValue);
                    NodeApplier footerApplyKeyHash = NodeSetters.applyKeyHash;
                    ComposeHelpers.apply(composer, footerApplyKeyHash);
                    NodeSetter footerSetModifier = NodeSetters.setModifier;
                    ComposeHelpers.set(footerSetModifier, composer, footerMaterialized);
                    VerticalAlignment centerVertically = Alignments.centerVertically;
                    // Header row, vertically centred: a 14 icon in the theme's icon tint, a 6-wide
                    // spacer, then a 48 by 8 rounded bar at 40 percent content alpha.
                    ComposeModifier headerModifier = Paddings.padding(modifier, 0.0F, 4.0F, 0.0F, 0.0F, 13);
                    RowPolicy headerPolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically, composer, 48);
                    int headerKey = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap headerLocals = composer.currentLocals();
                    ComposeModifier headerMaterialized = ModifierMaterializer.materialize(composer, headerModifier);
                    composer.startNode();
                    if(composer.inserting) {
                        composer.createNode(footerConstructor);
                    }
                    else {
                        composer.useNode();
                    }
                    ComposeHelpers.set(footerSetPolicy, composer, headerPolicy);
                    ComposeHelpers.set(footerSetLocals, composer, headerLocals);
                    PathFactory.setKeyHash(headerKey, composer, footerSetKeyHash, composer, footerApplyKeyHash);
                    ComposeHelpers.set(footerSetModifier, composer, headerMaterialized);
                    // Loads the header icon from a drawable resource id through the painter
                    // helper.
                    ImagePainter icon = ComposeSupport.painter(2131231133, 0, composer);
                    long iconTint = colors.iconTint;
                    IconComposables.icon(icon, null, Ui.size(modifier, 14.0F), iconTint, composer, 440);
                    ComposeHelpers.spacer(composer, Ui.width(null, 6.0F));
                    BoxLayout.box(BackgroundModifiers.background(
                            Ui.height(Ui.width(null, 48.0F), 8.0F),
                            Color.withAlpha(0.4F, content), RoundedShapes.full), composer, 0);
                    composer.end(true);
                    // A weighted spacer, weight 1 with fill true, separating the header row from
                    // the surface.
                    ComposeHelpers.spacer(composer, new WeightModifier(1.0F, true));
                    long surfaceColor = Color.withAlpha(0.9F, colors.surface);
                    RoundedShape shape = RoundedShapes.of(12.0F);
                    BorderStroke border = SectionTitle.border(1.0F, Color.withAlpha(0.05F, colors.outline));
                    // The surface fills the width with 12 corner rounding, the theme surface at 90
                    // percent alpha and a 1-wide border in outline at 5 percent alpha; its content
                    // is a composable lambda around PanelLambda variant 2 with the theme.
                    Surfaces.surface(Ui.fillMaxWidth, shape, surfaceColor, 0L, 0.0F, 0.0F, border,
                            ComposeSupport.composableLambda(1679644065, new PanelLambda(2, colors), composer),
                            composer, 12582918, 56);
                    // A final 8-high spacer below the surface.
                    ComposeHelpers.spacer(composer, Ui.height(modifier, 8.0F));
                    // Ends the footer column and then the outer box node.
                    composer.end(true);
                    composer.end(true);
                }
                else {
                    // Skipping moves past this group's stored content instead of emitting it
                    // again.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Folds scope entries into a count. For a marker entry, an Integer accumulator n
            // becomes n + 1, any non-Integer accumulator counts as 1 and becomes 2, and an
            // accumulator of 0 is replaced by the marker itself; other entries return the
            // accumulator unchanged.
            case 27: {
                Object secondsSource = first;
                ScopeEntry apiSource = (ScopeEntry)second;
                if(apiSource instanceof ScopeMarker) {
                    Integer cachedApp;
                    if(secondsSource instanceof Integer) {
                        cachedApp = (Integer)secondsSource;
                    }
                    else {
                        cachedApp = null;
                    }
                    int debugLoader;
                    if(cachedApp != null) {
                        debugLoader = cachedApp;
                    }
                    else {
                        debugLoader = 1;
                    }
                    if(debugLoader == 0) {
                        secondsSource = apiSource;
                    }
                    else {
                        secondsSource = debugLoader + 1;
                    }
                }
                return secondsSource;
            }
            // Keeps the first marker seen: a non-null accumulator is cast to ScopeMarker and
            // returned, throwing ClassCastException if it is not one; otherwise the entry is
            // returned when it is a marker, else null.
            case 28: {
                Object domain = first;
                ScopeEntry mavenLocal = (ScopeEntry)second;
                ScopeMarker daysSource;
                if(domain != null) {
                    daysSource = (ScopeMarker)domain;
                }
                else {
                    if(mavenLocal instanceof ScopeMarker) {
                        domain = (ScopeMarker)mavenLocal;
                    }
                    else {
                        domain = null;
                    }
                    daysSource = (ScopeMarker)domain;
                }
                return daysSource;
            }
            // Appends each marker entry to the collector: its value goes into values and the
            // marker into markers at index count, then count grows by one, keeping the two arrays
            // parallel. Other entries leave it untouched. A full array throws
            // ArrayIndexOutOfBoundsException.
            default: {
                ScopeCollector scopeMeasurementPolicy = (ScopeCollector)first;
                ScopeEntry scopeMeasurePolicy = (ScopeEntry)second;
                ScopeCollector scopeSeq = scopeMeasurementPolicy;
                if(scopeMeasurePolicy instanceof ScopeMarker) {
                    ScopeMarker nonComposedNode = (ScopeMarker)scopeMeasurePolicy;
                    ScopeKey scopeNodeSet = scopeMeasurementPolicy.key;
                    Object scopeWrapper = nonComposedNode.value();
                    // Example: with count 2, the value lands at values[2], the marker at
                    // markers[2], and count becomes 3.
                    int scopeValue = scopeSeq.count;
                    scopeSeq.values[scopeValue] = scopeWrapper;
                    int scopeTag = scopeValue + 1;
                    scopeSeq.markers[scopeValue] = nonComposedNode;
                    scopeSeq.count = scopeTag;
                }
                return scopeSeq;
            }
        }
    }
}
