/*
 * Renders one of several Compose screen bodies from a single three-argument lambda object. invoke
 * casts its receiver scope, composer and change mask, then branches on kind and reads the untyped
 * slots primary, secondary and tertiary as the callbacks, themes, states and scopes that branch
 * expects. Each constructor sets kind and fills the slots in the layout its branch casts them to,
 * and the kind-8 constructor alone also sets logout, which only renderSettingsAbout reads.
 * Branches that emit layout nodes open them with startReusableNode and close each one with
 * end(true), innermost first. Click and change handlers are kept in the composer's remembered
 * slots and rebuilt only when their keyed inputs change or the slot still holds the empty
 * sentinel, and three vector icons are built on first use and kept in static fields.
 */
package unnamed;

import android.content.Context;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;
import java.util.WeakHashMap;

/** Composable content lambdas for several screens; {@code kind} selects which body runs. */
public final class ScreenContentLambda implements ComposeLambdaFunction {
    /**
     * Read once at the top of invoke. 0 to 7 run inline bodies, 8 delegates to
     * renderSettingsAbout, and any other value, negatives included, falls through to the
     * search-field default branch.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind: a Function1 for kind 0, view-model state for kind 1, a
     * callback for kinds 2, 3, 5, 6 and 8, a ScreenHost for kind 4, the settings state for kind 7
     * and the view model for the default branch. A wrong pairing of kind and type fails with
     * ClassCastException only when invoke runs, not at construction.
     */
    public final Object primary;
    /**
     * Holds the AppTheme for kinds 0, 2, 3, 5, 6 and the default branch, a state holder for kind
     * 1, the bound text for kind 4, the theme-row callback for kind 7 and the backup-row callback
     * for kind 8.
     */
    public final Object secondary;
    /**
     * Holds a CoroutineScope for kinds 0, 1 and 8, a Context for kind 2, a List for kind 3, a
     * search state for kind 4, view-model state for kind 5, the policy text for kind 6, the
     * load-mode callback for kind 7 and a state holder for the default branch.
     */
    public final Object tertiary;
    /** The logout row's action (kind 8). */
    public ZeroArgCallback logout;

    /**
     * Draws three settings rows for kind 8: an about row whose click runs primary, a backup row
     * whose click runs secondary, and an accent-tinted logout row whose click goes through a
     * remembered handler built from tertiary and logout. The arguments arrive untyped in invoke's
     * order, and the result is always Unit.
     */
    private final Object renderSettingsAbout(Object scopeArg, Object composerArg, Object changedArg) {
        ZeroArgCallback primary = (ZeroArgCallback) this.primary;
        ZeroArgCallback secondary = (ZeroArgCallback) this.secondary;
        CoroutineScope tertiary = (CoroutineScope) this.tertiary;
        BoxScope boxScope = (BoxScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // Called only for its null check. A null scope throws NullPointerException here, before
        // anything is composed; the scope is not otherwise used.
        boxScope.getClass();
        // The second argument is false only when bit 0x10 is set and bit 0x01 is clear. For
        // example, a mask of 16 gives 16 & 0x11 == 16 and passes false, while 0 or 17 pass true.
        // When shouldExecute returns false, the else branch skips the whole group.
        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            ImageVector info = IconFactory.info();
            // The subtitle formats the settings_version resource with a single fixed build string
            // as its argument. Clicking this row runs primary.
            SettingsRow.show(StringResources.get(StringIds.settings_about, composer), null, info,
                    StringResources.format(StringIds.settings_version, new Object[]{"12.0.0-alpha1st4p1-46-g6fbfb65-nightly"}, composer), false, 0L,
                    primary, null, composer, 0, 178);
            // The icon is built once and cached in a static field.
            ImageVector backupIcon = CollectionUtils.backupIcon;
            // Built only while the static cache is null, so every later composition reuses the
            // same ImageVector. The path data is laid out on a 24 by 24 viewport and filled with a
            // solid black brush.
            if (backupIcon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.Backup", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int defaultAlpha = ImageVectorDefaults.defaultAlpha;
                SolidBrush brush = new SolidBrush(Color.Black);
                PathBuilder path = PathFactory.startAt(19.0F, 11.0F);
                path.curveToRelative(0.0F, -3.87F, -3.13F, -7.0F, -7.0F, -7.0F);
                path.curveTo(8.78F, 4.0F, 6.07F, 6.18F, 5.26F, 9.15F);
                path.curveTo(2.82F, 9.71F, 1.0F, 11.89F, 1.0F, 14.5F);
                path.curveTo(1.0F, 17.54F, 3.46F, 20.0F, 6.5F, 20.0F);
                path.curveToRelative(1.76F, 0.0F, 10.25F, 0.0F, 12.0F, 0.0F);
                path.lineToRelative(0.0F, 0.0F);
                path.curveToRelative(2.49F, -0.01F, 4.5F, -2.03F, 4.5F, -4.52F);
                path.curveTo(23.0F, 13.15F, 21.25F, 11.26F, 19.0F, 11.0F);
                // Closing the first contour before the moveTo below makes the second shape a
                // separate subpath in the same node list, filled with the same brush.
                path.close();
                path.moveTo(13.0F, 13.0F);
                path.verticalLineToRelative(2.0F);
                path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                path.horizontalLineToRelative(0.0F);
                path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                path.verticalLineToRelative(-2.0F);
                path.horizontalLineTo(9.21F);
                path.curveToRelative(-0.45F, 0.0F, -0.67F, -0.54F, -0.35F, -0.85F);
                path.lineToRelative(2.79F, -2.79F);
                path.curveToRelative(0.2F, -0.2F, 0.51F, -0.2F, 0.71F, 0.0F);
                path.lineToRelative(2.79F, 2.79F);
                path.curveToRelative(0.31F, 0.31F, 0.09F, 0.85F, -0.35F, 0.85F);
                path.horizontalLineTo(13.0F);
                path.close();
                // All path data is added before build, which produces the vector that is then
                // stored in the cache.
                ImageVectorBuilder.addPath(builder, path.nodes, brush);
                backupIcon = builder.build();
                // Publishing to the static field makes the null check above take the cached path
                // on later calls.
                CollectionUtils.backupIcon = backupIcon;
            }
            // Uses the cached backup icon and runs secondary when tapped. The trailing flag
            // arguments match those of the about row.
            SettingsRow.show(StringResources.get(StringIds.backup_title, composer), null, backupIcon, StringResources.get(StringIds.backup_export_desc, composer), false, 0L, secondary, null, composer, 0,
                    178);
            // Opens and at once closes an empty replace group. It still occupies a group position
            // between the backup and logout rows, so removing it changes the group sequence that
            // later compositions compare against.
            composer.startReplaceGroup(89854283);
            composer.end(false);
            // Follows the same build-once pattern as the backup icon, but with its own static
            // cache field and two separate filled paths.
            ImageVector logoutIcon = IconHolder.logoutIcon;
            if (logoutIcon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Rounded.Logout", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                int defaultAlpha = ImageVectorDefaults.defaultAlpha;
                long color;
                // The color is captured here so the second path's brush below uses the same value.
                SolidBrush brush = new SolidBrush(color = Color.Black);
                PathBuilder path = new PathBuilder(1);
                path.moveTo(5.0F, 5.0F);
                path.horizontalLineToRelative(6.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                path.verticalLineToRelative(0.0F);
                path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                path.horizontalLineTo(5.0F);
                path.curveTo(3.9F, 3.0F, 3.0F, 3.9F, 3.0F, 5.0F);
                path.verticalLineToRelative(14.0F);
                path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                path.horizontalLineToRelative(6.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                path.verticalLineToRelative(0.0F);
                path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                path.horizontalLineTo(5.0F);
                path.verticalLineTo(5.0F);
                path.close();
                ImageVectorBuilder.addPath(builder, path.nodes, brush);
                // A second brush with the same captured color, so both parts of the icon draw
                // alike.
                SolidBrush brush2 = new SolidBrush(color);
                PathBuilder path2 = new PathBuilder(1);
                path2.moveTo(20.65F, 11.65F);
                path2.lineToRelative(-2.79F, -2.79F);
                path2.curveTo(17.54F, 8.54F, 17.0F, 8.76F, 17.0F, 9.21F);
                path2.verticalLineTo(11.0F);
                path2.horizontalLineToRelative(-7.0F);
                path2.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                path2.verticalLineToRelative(0.0F);
                path2.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                path2.horizontalLineToRelative(7.0F);
                path2.verticalLineToRelative(1.79F);
                path2.curveToRelative(0.0F, 0.45F, 0.54F, 0.67F, 0.85F, 0.35F);
                path2.lineToRelative(2.79F, -2.79F);
                path2.curveTo(20.84F, 12.16F, 20.84F, 11.84F, 20.65F, 11.65F);
                path2.close();
                // Both paths go into one builder, so the cached vector holds the pair as a single
                // icon.
                ImageVectorBuilder.addPath(builder, path2.nodes, brush2);
                logoutIcon = builder.build();
                IconHolder.logoutIcon = logoutIcon;
            }
            String logoutTitle = StringResources.get(StringIds.btn_logout, composer);
            String logoutDesc = StringResources.get(StringIds.desc_toggle_connection, composer);
            // The tint comes from the AppTheme provided through the LocalAppTheme composition
            // local at this point in the tree, not from this object's slots.
            long accent = ((AppTheme) composer.consume(LocalAppTheme.current)).accentColor;
            // This remembered value has no changed key. It is created only while the slot holds
            // the empty sentinel, so it keeps the scope and logout callback captured on the first
            // composition, even if later invocations carry others.
            Object handler = composer.rememberedValue();
            if (handler == ComposerEmpty.empty) {
                handler = new LaunchCallback(tertiary, logout, 17);
                composer.updateRememberedValue(handler);
            }
            // Unlike the two rows above, this row passes the accent instead of 0L as its color
            // argument.
            SettingsRow.show(logoutTitle, null, logoutIcon, logoutDesc, false, accent, (ZeroArgCallback) handler, null, composer, 1572864, 146);
        } else {
            // Skipping leaves the rows emitted earlier in place, and neither builds icons nor
            // touches remembered slots.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Called by the composition runtime with the receiver scope, the composer and the change mask.
     * Shared constants and the three slots are copied to locals first, then the switch casts them
     * per kind. Every branch returns Unit, except the kind-7 fallbacks after Preconditions.fail,
     * which return null if that call returns.
     */
    @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      int kind = this.kind;
      EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
      ArrangementDefaults arrangement = ArrangementHolder.top;
      EmptySentinel empty = ComposerEmpty.empty;
      // Used by kinds 3 and 6 as the bit for an unchanged row scope. Kind 2 writes the literal 2
      // instead.
      int two = 2;
      Unit unit = Unit.INSTANCE;
      Object tertiary = this.tertiary;
      Object secondary = this.secondary;
      Object primary = this.primary;
      // Read only by kind 5's ternary, where it leaves the result equal to the plain comparison
      // the other branches use.
      boolean alwaysFalse = false;
      switch (kind) {
         // Kind 0 shows two tappable section cards. Each card has content built from the theme and
         // a click handler built from the callback and the scope.
         case 0:
            {
               EmptySentinel sentinel = empty;
               Function1 callback = (Function1) primary;
               AppTheme theme = (AppTheme) secondary;
               CoroutineScope scope = (CoroutineScope) tertiary;
               BoxScope boxScope = (BoxScope) scopeArg;
               Composer composer = (Composer) composerArg;
               int intValue = (Integer) changedArg;
               // Null check only, with the same early NullPointerException as in the other
               // branches.
               boxScope.getClass();
               if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                   // The integer key identifies this lambda in the composer. The wrappers for the
                   // two cards differ only in their first argument, 1 here and 2 below, and share
                   // the theme.
                   ComposableLambda firstCardContent = ComposableLambdas.composableLambda(-1027796572, new ComposableWrapper(1, theme), composer);
                   boolean changedCallback = composer.changed(callback);
                   Object rememberedValue = composer.rememberedValue();
                   // The handler is rebuilt when callback changes or the slot is empty. The scope
                   // is not compared, so a new scope with the same callback keeps the old handler.
                   if (changedCallback || rememberedValue == sentinel) {
                       rememberedValue = new ScopeCallback(callback, scope, 0);
                       composer.updateRememberedValue(rememberedValue);
                   }
                   ZeroArgCallback onClick = (ZeroArgCallback) rememberedValue;
                   Composer composer2 = composer;
                   SectionCard.show(firstCardContent, onClick, null, false, null, null, composer2, 6, 508);
                   Composer composer3 = composer2;
                   ComposableLambda secondCardContent = ComposableLambdas.composableLambda(-859380275, new ComposableWrapper(2, theme), composer3);
                   boolean changedCallback2 = composer3.changed(callback);
                   Object rememberedValue2 = composer3.rememberedValue();
                   if (changedCallback2 || rememberedValue2 == sentinel) {
                       // Same callback and scope as the first card but with 1 as the last
                       // argument, so one callback yields two distinct handlers.
                       rememberedValue2 = new ScopeCallback(callback, scope, 1);
                       composer3.updateRememberedValue(rememberedValue2);
                   }
                   SectionCard.show(secondCardContent, (ZeroArgCallback) rememberedValue2, null, false, null, null, composer3, 6, 508);
               } else {
                   composer.skipToGroupEnd();
               }
               return unit;
            }
         case 1:
            {
               EmptySentinel sentinel = empty;
               // Kind 1 shows a segmented control driven by the current settings state, with two
               // handlers tied to the view-model state.
               ViewModelState state = (ViewModelState) primary;
               StateHolder stateHolder = (StateHolder) secondary;
               CoroutineScope scope = (CoroutineScope) tertiary;
               LazyScope lazyScope = (LazyScope) scopeArg;
               Composer composer = (Composer) composerArg;
               int intValue = (Integer) changedArg;
               lazyScope.getClass();
               if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                   // The control reads three fields of the state holder's current value: a testing
                   // flag, a progress value and the current strategy label.
                   boolean toggleEnabled = ((SettingsUiState) stateHolder.getValue()).isByeDpiTesting;
                   float sliderValue = ((SettingsUiState) stateHolder.getValue()).byeDpiTestProgress;
                   String valueLabel = ((SettingsUiState) stateHolder.getValue()).byeDpiCurrentStrategy;
                   // Both handlers are keyed on the identity of state through changedInstance. The
                   // scope in the first handler is captured but not compared.
                   boolean stateChanged = composer.changedInstance(state);
                   Object rememberedValue = composer.rememberedValue();
                   if (stateChanged || rememberedValue == sentinel) {
                       rememberedValue = new ClickCallback(state, scope, 0);
                       composer.updateRememberedValue(rememberedValue);
                   }
                   ZeroArgCallback onClick = (ZeroArgCallback) rememberedValue;
                   boolean stateChanged2 = composer.changedInstance(state);
                   Object rememberedValue2 = composer.rememberedValue();
                   if (stateChanged2 || rememberedValue2 == sentinel) {
                       // The second handler is built from state alone, with 5 as its extra
                       // argument.
                       rememberedValue2 = new StateActionCallback(state, 5);
                       composer.updateRememberedValue(rememberedValue2);
                   }
                   SegmentedControl.show(toggleEnabled, sliderValue, valueLabel, onClick, (ZeroArgCallback) rememberedValue2, null, composer, 0);
               } else {
                   composer.skipToGroupEnd();
               }
               return unit;
            }
         case 2:
            {
                // Kind 2 builds a full-screen explanatory page: a tinted header, a centered column
                // with a back title, an icon badge, text, a step list and an action button.
                int changedBit = 4;
                AppTheme theme = (AppTheme) secondary;
                long accent = theme.primary;
                ZeroArgCallback onBack = (ZeroArgCallback) primary;
                Context context = (Context) tertiary;
                RowScope rowScope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                rowScope.getClass();
                // When the caller left the scope bits clear, this sets 4 if rowScope changed and 2
                // if it did not. With the caller's 0x10 bit set and an unchanged scope, intValue
                // becomes 18, and 18 & 0x13 == 18 skips the body; a changed scope gives 20, and 20
                // & 0x13 == 16 runs it.
                if ((intValue & 6) == 0) {
                    intValue |= !composer.changed(rowScope) ? 2 : changedBit;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    FillElement fillMaxSize = Ui.fillMaxSize;
                    // The outer box fills the screen and gets its padding from the scope argument
                    // handed to the padding helper.
                    ComposeModifier paddedModifier = PaddingHelper.padding(fillMaxSize, rowScope);
                    MeasurePolicy boxPolicy = BoxAlignment.measurePolicy(Alignments.topStart, false);
                    FillElement element = fillMaxSize;
                    // The key hash and the current composition locals are captured, and the
                    // modifier is materialized against this composer, before the node opens; all
                    // three are written to the node right after.
                    int hashCode = Long.hashCode(composer.contextHash);
                    CompositionLocalMap locals = composer.currentLocals();
                    ComposeModifier materialized = ScaffoldHelper.materialize(composer, paddedModifier);
                    ComposeNodeCompanion.companion.getClass();
                    NodeConstructor nodeConstructor = ComposeNodeFactory.constructor;
                    // Emits a layout node, creating a fresh one while the composer is inserting
                    // and reusing the existing one otherwise. The setters below must follow before
                    // any child is emitted, and the node stays open until the matching end(true)
                    // at the end of the branch.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposeNodeFactory.setMeasurePolicy;
                    // Order on a new or reused node: measure policy, composition locals, key hash,
                    // the key-hash block, then the materialized modifier.
                    NodeUpdater.set(setMeasurePolicy, composer, boxPolicy);
                    NodeSetter setLocals = ComposeNodeFactory.setLocals;
                    NodeUpdater.set(setLocals, composer, locals);
                    Integer integer = hashCode;
                    NodeSetter setKeyHash = ComposeNodeFactory.setKeyHash;
                    NodeUpdater.set(setKeyHash, composer, integer);
                    NodeBlock keyHashBlock = ComposeNodeFactory.keyHashBlock;
                    NodeUpdater.applyBlock(composer, keyHashBlock);
                    NodeSetter setModifier = ComposeNodeFactory.setModifier;
                    NodeUpdater.set(setModifier, composer, materialized);
                    FillElement fillMaxWidth = Ui.fillMaxWidth;
                    // A 280-high full-width header drawn as the box's first child, with a vertical
                    // gradient from the accent at 20% alpha to transparent. The column emitted
                    // after it is drawn over it.
                    ComposeModifier headerModifier = Ui.height(fillMaxWidth, 280.0F);
                    FillElement element1 = fillMaxWidth;
                    Context context1 = context;
                    Color[] gradientColors = new Color[2];
                    long fadedAccent = Color.withAlpha(0.2F, accent);
                    EmptySentinel sentinel = empty;
                    gradientColors[0] = new Color(fadedAccent);
                    long transparent = Color.Transparent;
                    AppTheme themeCopy = theme;
                    gradientColors[1] = new Color(transparent);
                    BoxAlignment.box(ModifierHelper.brushBackground(headerModifier, BrushHelper.verticalGradient(CollectionUtils.toList(gradientColors)), null, 6), composer, 0);
                    // The column fills the screen, keeps clear of the safe area and the system-bar
                    // insets, and adds 16 of padding on one side through paddingSides.
                    ComposeModifier columnModifier = PaddingHelper.paddingSides(PaddingHelper.insetsPadding(ModifierHelper.safeArea(element), PaddingHelper.systemBars(composer)), 0.0F, 0.0F, 0.0F, 16.0F, 7);
                    // Children are centered horizontally and stacked with the shared top
                    // arrangement.
                    RowPlacement rowPolicy = RowMeasure.measurePolicy(arrangement, Alignments.centerHorizontally, composer, 48);
                    NodeBlock keyBlock = keyHashBlock;
                    int hashCode1 = Long.hashCode(composer.contextHash);
                    CompositionLocalMap columnLocals = composer.currentLocals();
                    ComposeModifier columnMaterialized = ScaffoldHelper.materialize(composer, columnModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                    NodeUpdater.set(setLocals, composer, columnLocals);
                    // One call writes the key hash through its setter and runs the key-hash block,
                    // replacing the two separate steps used for the outer node.
                    PathFactory.updateKeyHash(hashCode1, composer, setKeyHash, composer, keyBlock);
                    NodeUpdater.set(setModifier, composer, columnMaterialized);
                    String title = StringResources.get(StringIds.kill_switch_title, composer);
                    Composer composer3 = composer;
                    // The title row's back action runs onBack.
                    SectionTitle.show(title, onBack, null, null, composer3, 0, 12);
                    Composer composer4 = composer3;
                    NodeUpdater.spacer(composer4, Ui.height(emptyModifier, 24.0F));
                    // An 80-size circle clipped from the empty modifier and filled with the accent
                    // at 12% alpha; its content is centered by the box policy below.
                    ComposeModifier badgeModifier = ModifierHelper.colorBackground(ModifierBackground.clip(Ui.size(emptyModifier, 80.0F), CornerRadii.circle), Color.withAlpha(0.12F, accent),
                            ModifierBackground.rectangle);
                    MeasurePolicy measurePolicy1 = BoxAlignment.measurePolicy(Alignments.center, false);
                    int hashCode2 = Long.hashCode(composer4.contextHash);
                    CompositionLocalMap badgeLocals = composer4.currentLocals();
                    ComposeModifier badgeMaterialized = ScaffoldHelper.materialize(composer4, badgeModifier);
                    composer4.startReusableNode();
                    if (composer4.inserting) {
                        composer4.createNode(nodeConstructor);
                    } else {
                        composer4.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer4, measurePolicy1);
                    NodeUpdater.set(setLocals, composer4, badgeLocals);
                    PathFactory.updateKeyHash(hashCode2, composer4, setKeyHash, composer4, keyBlock);
                    NodeUpdater.set(setModifier, composer4, badgeMaterialized);
                    ImageVector shieldIcon = IconSource.shield();
                    AppTheme themeColors = themeCopy;
                    long iconTint = themeColors.primary;
                    // A 40-size shield icon tinted with the theme primary, the same value as
                    // accent.
                    IconButton.show(shieldIcon, null, Ui.size(emptyModifier, 40.0F), iconTint, composer4, 432, 0);
                    // Closes the badge node before the spacer, so the spacer and the texts below
                    // become column children again.
                    composer4.end(true);
                    NodeUpdater.spacer(composer4, Ui.height(emptyModifier, 24.0F));
                    String subtitle = StringResources.get(StringIds.kill_switch_subtitle, composer4);
                    CompositionLocalKey typographyLocal = LocalTypography.current;
                    // Copies the typography title style and overrides its font weight with the
                    // medium weight.
                    TextStyle subtitleStyle = TextStyle.of(((ThemeValues) composer4.consume(typographyLocal)).typography.titleStyle, 0L, 0L, FontWeights.medium, null, 0L, 0L, null, 16777211);
                    long subtitleColor = themeColors.onSurface;
                    ComposeModifier subtitlePadding = PaddingHelper.symmetricPadding(emptyModifier, 24.0F, 0.0F, 2);
                    TextOverflowHelper centerAlign = new TextOverflowHelper(3);
                    Composer composer5 = composer4;
                    // The subtitle gets 24 of horizontal padding and the onSurface color.
                    TextCore.text(subtitle, subtitlePadding, subtitleColor, 0L, null, 0L, centerAlign, 0L, 0, false, 0, 0, null, subtitleStyle, composer5, 48, 0, 130040);
                    NodeUpdater.spacer(composer4, Ui.height(emptyModifier, 16.0F));
                    String description = StringResources.get(StringIds.kill_switch_desc, composer4);
                    TextStyle descriptionStyle = ((ThemeValues) composer4.consume(typographyLocal)).typography.bodyStyle;
                    // The description uses the body style and the muted surface color, with the
                    // same padding and text options as the subtitle.
                    long descriptionColor = themeColors.onSurfaceMuted;
                    TextCore.text(description, PaddingHelper.symmetricPadding(emptyModifier, 24.0F, 0.0F, 2), descriptionColor, 0L, null, 0L, new TextOverflowHelper(3), 0L, 0, false, 0, 0, null, descriptionStyle,
                            composer5, 48, 0, 130040);
                    NodeUpdater.spacer(composer4, Ui.height(emptyModifier, 32.0F));
                    String step1 = StringResources.get(StringIds.kill_switch_step_1, composer4);
                    String step2 = StringResources.get(StringIds.kill_switch_step_2, composer4);
                    String step3 = StringResources.get(StringIds.kill_switch_step_3, composer4);
                    // The non-short-circuit | calls changed for all three strings. Each changed
                    // call consumes a slot in the composer, so short-circuiting would shift the
                    // slots that later reads expect.
                    boolean stepsChanged = composer4.changed(step1) | composer4.changed(step2) | composer4.changed(step3);
                    Object rememberedValue = composer4.rememberedValue();
                    EmptySentinel sentinel2 = sentinel;
                    if (stepsChanged || rememberedValue == sentinel2) {
                        // The list is rebuilt only when a step string differs from the one
                        // recorded last time; otherwise the cached list is reused.
                        rememberedValue = IconSource.stringList(CollectionUtils.toList(new String[]{step1, step2, step3}));
                        composer4.updateRememberedValue(rememberedValue);
                    }
                    ScaffoldHelper.stepList((StringList) rememberedValue, PaddingHelper.symmetricPadding(emptyModifier, 24.0F, 0.0F, 2), composer4, 48);
                    NodeUpdater.spacer(composer4, Ui.height(emptyModifier, 32.0F));
                    Context context2 = context1;
                    // The button handler is keyed on the Context identity and built from that
                    // context with 1 as its extra argument.
                    boolean contextChanged = composer4.changedInstance(context2);
                    Object rememberedValue3 = composer4.rememberedValue();
                    if (contextChanged || rememberedValue3 == sentinel2) {
                        rememberedValue3 = new ContextCallback(context2, 1);
                        composer4.updateRememberedValue(rememberedValue3);
                    }
                    ZeroArgCallback onOpenSettings = (ZeroArgCallback) rememberedValue3;
                    // The button spans the full width minus 24 of horizontal padding, is 56 high,
                    // has corners of 16, and uses the theme primary and onPrimary colors.
                    ComposeModifier buttonModifier = Ui.height(PaddingHelper.symmetricPadding(element1, 24.0F, 0.0F, 2), 56.0F);
                    CornerSize buttonShape = CornerRadii.all(16.0F);
                    PaddingValuesImpl defaultPadding = MaterialColors.contentPadding;
                    Closeables.show(onOpenSettings, buttonModifier, false, buttonShape, MaterialColors.buttonColors(themeColors.primary, themeColors.onPrimary, composer4, 12), null, null, null, BarChartIcons.buttonLabel, composer4, 805306416,
                            484);
                    // Closes the column node and then the outer box, the reverse of the order they
                    // opened in. A missing end would leave the composer's group stack unbalanced.
                    composer4.end(true);
                    composer4.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
         case 3:
            {
               // Kind 3 shows a gradient header behind a lazy list whose content is built from the
               // list and the item-click callback.
               AppTheme theme = (AppTheme) secondary;
               ZeroArgCallback onItemClick = (ZeroArgCallback) primary;
               List list = (List) tertiary;
               RowScope rowScope = (RowScope) scopeArg;
               Composer composer = (Composer) composerArg;
               int intValue = (Integer) changedArg;
               rowScope.getClass();
               // Sets the same scope bits as kind 2: 4 for a changed scope, 2 otherwise, followed
               // by the same 0x13 test.
               if ((intValue & 6) == 0) {
                   intValue |= composer.changed(rowScope) ? 4 : two;
               }
               if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                   FillElement fillMaxSize = Ui.fillMaxSize;
                   ComposeModifier paddedModifier = PaddingHelper.padding(fillMaxSize, rowScope);
                   MeasurePolicy boxPolicy = BoxAlignment.measurePolicy(Alignments.topStart, false);
                   int hashCode = Long.hashCode(composer.contextHash);
                   CompositionLocalMap locals = composer.currentLocals();
                   ComposeModifier materialized = ScaffoldHelper.materialize(composer, paddedModifier);
                   ComposeNodeCompanion.companion.getClass();
                   NodeConstructor nodeConstructor = ComposeNodeFactory.constructor;
                   composer.startReusableNode();
                   if (composer.inserting) {
                       composer.createNode(nodeConstructor);
                   } else {
                       composer.useNode();
                   }
                   NodeUpdater.set(ComposeNodeFactory.setMeasurePolicy, composer, boxPolicy);
                   NodeUpdater.set(ComposeNodeFactory.setLocals, composer, locals);
                   Integer integer = hashCode;
                   NodeUpdater.set(ComposeNodeFactory.setKeyHash, composer, integer);
                   NodeUpdater.applyBlock(composer, ComposeNodeFactory.keyHashBlock);
                   NodeUpdater.set(ComposeNodeFactory.setModifier, composer, materialized);
                   // The header takes the full width and 40% of the height, with a gradient from
                   // the primary at 20% alpha to the theme outline color.
                   ComposeModifier headerModifier = Ui.fillMaxHeight(Ui.fillMaxWidth, 0.4F);
                   Color[] gradientColors = new Color[2];
                   long fadedPrimary = Color.withAlpha(0.2F, theme.primary);
                   gradientColors[0] = new Color(fadedPrimary);
                   long outline = theme.outline;
                   gradientColors[1] = new Color(outline);
                   BoxAlignment.box(ModifierHelper.brushBackground(headerModifier, BrushHelper.verticalGradient(CollectionUtils.toList(gradientColors)), null, 6), composer, 0);
                   ComposeModifier listModifier = ModifierHelper.safeArea(fillMaxSize);
                   // The list gets 16 of padding on one side and 12 of spacing between items.
                   PaddingValuesImpl listPadding = PaddingHelper.paddingValues(0.0F, 0.0F, 16.0F, 7);
                   Dimension spacing = new Dimension(12.0F, new Preconditions(1));
                   // Keyed on both inputs with the non-short-circuit |, so both changed calls run.
                   // The theme is not a key because it only feeds the header gradient.
                   boolean inputsChanged = composer.changed(onItemClick) | composer.changedInstance(list);
                   Object rememberedValue = composer.rememberedValue();
                   if (inputsChanged || rememberedValue == empty) {
                       // This callback is handed to lazyList as its content-building function, so
                       // list or click changes rebuild the list content.
                       rememberedValue = new ListContentCallback(29, list, onItemClick);
                       composer.updateRememberedValue(rememberedValue);
                   }
                   Function1 callback = (Function1) rememberedValue;
                   Composer composer2 = composer;
                   ScaffoldHelper.lazyList(24960, 490, null, null, spacing, null, callback, composer2, null, listModifier, listPadding, false);
                   // Closes only the outer box. The lazy list is emitted by the helper call and is
                   // not a node opened in this branch.
                   composer2.end(true);
               } else {
                   composer.skipToGroupEnd();
               }
               return unit;
            }
         case 4:
            {
               // Kind 4 hosts a screen through ScreenHost with a search callback bound to the text
               // and the search state.
               ScreenHost screenHost = (ScreenHost) primary;
               String text = (String) secondary;
               SearchState searchState = (SearchState) tertiary;
               ColumnScope columnScope = (ColumnScope) scopeArg;
               Composer composer = (Composer) composerArg;
               ((Integer) changedArg).getClass();
               columnScope.getClass();
               // Keyed on the text value and the searchState identity, with both changed calls
               // made.
               boolean inputsChanged = composer.changed(text) | composer.changedInstance(searchState);
               Object rememberedValue = composer.rememberedValue();
               if (inputsChanged || rememberedValue == empty) {
                   rememberedValue = new SearchCallback(2, text, searchState);
                   composer.updateRememberedValue(rememberedValue);
               }
               Function1 callback = (Function1) rememberedValue;
               WeakHashMap cache = WeakCache.cache;
               // The host gets a modifier resolved from the insets of the current theme resolver,
               // plus two false flags.
               ScaffoldHelper.hostScreen(screenHost, callback, CollectionUtils.resolve(emptyModifier, ThemeResolver.of(composer).insets), false, false, null, composer, 0);
               return unit;
            }
         case 5:
            {
                // Kind 5 shows a title with a back action and nested content built from the
                // view-model state and the theme.
                ZeroArgCallback onBack = (ZeroArgCallback) primary;
                ViewModelState state = (ViewModelState) tertiary;
                AppTheme theme = (AppTheme) secondary;
                LazyScope lazyScope = (LazyScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                lazyScope.getClass();
                // The ternary yields the same boolean as the plain comparison used elsewhere.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : alwaysFalse)) {
                    // The nested content lambda has a fixed key and is built from state and theme;
                    // the back action runs onBack.
                    SectionTitle.show(StringResources.get(StringIds.obfuscation_title, composer), onBack, null, ComposableLambdas.composableLambda(195921793, new ObfuscationContent(8, state, theme), composer), composer,
                            3072, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
         case 6:
            {
                // Kind 6 shows a policy page: a full-screen gradient, then a column with a back
                // title and the policy text.
                AppTheme theme = (AppTheme) secondary;
                long outline = theme.outline;
                ZeroArgCallback onBack = (ZeroArgCallback) primary;
                String policyText = (String) tertiary;
                RowScope rowScope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                rowScope.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(rowScope) ? 4 : two;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    FillElement fillMaxSize = Ui.fillMaxSize;
                    ComposeModifier paddedModifier = PaddingHelper.padding(fillMaxSize, rowScope);
                    MeasurePolicy boxPolicy = BoxAlignment.measurePolicy(Alignments.topStart, false);
                    int hashCode = Long.hashCode(composer.contextHash);
                    CompositionLocalMap locals = composer.currentLocals();
                    ComposeModifier materialized = ScaffoldHelper.materialize(composer, paddedModifier);
                    ComposeNodeCompanion.companion.getClass();
                    NodeConstructor nodeConstructor = ComposeNodeFactory.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposeNodeFactory.setMeasurePolicy;
                    NodeUpdater.set(setMeasurePolicy, composer, boxPolicy);
                    NodeSetter setLocals = ComposeNodeFactory.setLocals;
                    NodeUpdater.set(setLocals, composer, locals);
                    Integer integer = hashCode;
                    NodeSetter setKeyHash = ComposeNodeFactory.setKeyHash;
                    NodeUpdater.set(setKeyHash, composer, integer);
                    NodeBlock keyHashBlock = ComposeNodeFactory.keyHashBlock;
                    NodeUpdater.applyBlock(composer, keyHashBlock);
                    NodeSetter setModifier = ComposeNodeFactory.setModifier;
                    NodeUpdater.set(setModifier, composer, materialized);
                   // An alias of setLocals, used for the column node below.
                   NodeSetter localsSetter = setLocals;
                    // Three gradient stops: the primary at 25% alpha, the outline at 10% alpha,
                    // and the opaque outline at the bottom.
                    Color[] gradientColors = new Color[3];
                    long fadedPrimary = Color.withAlpha(0.25F, theme.primary);
                    gradientColors[0] = new Color(fadedPrimary);
                    long fadedOutline = Color.withAlpha(0.1F, outline);
                    gradientColors[1] = new Color(fadedOutline);
                   gradientColors[2] = new Color(outline);
                    BoxAlignment.box(ModifierHelper.brushBackground(fillMaxSize, BrushHelper.verticalGradient(CollectionUtils.toList(gradientColors)), null, 6), composer, 0);
                    // The column keeps clear of the safe area only; unlike kind 2 it adds no
                    // system-bar insets or extra padding, and it aligns children to the start.
                    ComposeModifier columnModifier = ModifierHelper.safeArea(fillMaxSize);
                    RowPlacement rowPolicy = RowMeasure.measurePolicy(arrangement, Alignments.start, composer, 0);
                    int hashCode1 = Long.hashCode(composer.contextHash);
                    CompositionLocalMap columnLocals = composer.currentLocals();
                    ComposeModifier columnMaterialized = ScaffoldHelper.materialize(composer, columnModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                    NodeUpdater.set(localsSetter, composer, columnLocals);
                    PathFactory.updateKeyHash(hashCode1, composer, setKeyHash, composer, keyHashBlock);
                    NodeUpdater.set(setModifier, composer, columnMaterialized);
                    String title = StringResources.get(StringIds.settings_privacy_policy, composer);
                    Composer composer3 = composer;
                    SectionTitle.show(title, onBack, null, null, composer3, 0, 12);
                    Composer composer4 = composer3;
                    // The policy text reaches the screen only through this keyed lambda wrapper.
                    TextStreams.show(null, ComposableLambdas.composableLambda(927554827, new PolicyLink(policyText, 4), composer4), composer4, 48);
                    // Closes the column node, then the outer box.
                    composer4.end(true);
                    composer4.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
         case 7:
            {
               // Kind 7 shows two settings rows: the app theme and the server-load display mode,
               // each with a label chosen from an enum ordinal.
               SettingsUiState settings = (SettingsUiState) primary;
               ZeroArgCallback onThemeClick = (ZeroArgCallback) secondary;
               ZeroArgCallback onLoadModeClick = (ZeroArgCallback) tertiary;
               BoxScope boxScope = (BoxScope) scopeArg;
               Composer composer = (Composer) composerArg;
               int intValue = (Integer) changedArg;
               boxScope.getClass();
               if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                   String themeLabel;
                   // Ordinals 0 to 11 each pick a label inside their own replace group with a
                   // distinct key, so a theme change swaps groups instead of reusing the previous
                   // label's slots.
                   switch (settings.appTheme.ordinal()) {
                       case 0:
                           composer.startReplaceGroup(-161948269);
                           themeLabel = StringResources.get(StringIds.theme_light, composer);
                           composer.end(false);
                           break;
                       case 1:
                           composer.startReplaceGroup(-161946158);
                           themeLabel = StringResources.get(StringIds.theme_dark, composer);
                           composer.end(false);
                           break;
                       case 2:
                           composer.startReplaceGroup(-161944012);
                           themeLabel = StringResources.get(StringIds.theme_amoled, composer);
                           composer.end(false);
                           break;
                       case 3:
                           composer.startReplaceGroup(-161941672);
                           themeLabel = StringResources.get(StringIds.theme_gold_light, composer);
                           composer.end(false);
                           break;
                       case 4:
                           composer.startReplaceGroup(-161939241);
                           themeLabel = StringResources.get(StringIds.theme_gold_dark, composer);
                           composer.end(false);
                           break;
                       case 5:
                           composer.startReplaceGroup(-161936775);
                           themeLabel = StringResources.get(StringIds.theme_gold_amoled, composer);
                           composer.end(false);
                           break;
                       case 6:
                           composer.startReplaceGroup(-161934313);
                           themeLabel = StringResources.get(StringIds.theme_surfshark, composer);
                           composer.end(false);
                           break;
                       case 7:
                           composer.startReplaceGroup(-161932078);
                           themeLabel = StringResources.get(StringIds.theme_nord, composer);
                           composer.end(false);
                           break;
                       case 8:
                           composer.startReplaceGroup(-161929866);
                           themeLabel = StringResources.get(StringIds.theme_ipvanish, composer);
                           composer.end(false);
                           break;
                       case 9:
                           composer.startReplaceGroup(-161927563);
                           themeLabel = StringResources.get(StringIds.theme_purevpn, composer);
                           composer.end(false);
                           break;
                       case 10:
                           composer.startReplaceGroup(-161925291);
                           themeLabel = StringResources.get(StringIds.theme_mullvad, composer);
                           composer.end(false);
                           break;
                       case 11:
                           composer.startReplaceGroup(-161922920);
                           themeLabel = StringResources.get(StringIds.theme_windscribe, composer);
                           composer.end(false);
                           break;
                       // An ordinal above 11 opens and closes its own group, calls
                       // Preconditions.fail, and returns null if fail returns.
                       default:
                           composer.startReplaceGroup(-161949136);
                           composer.end(false);
                           Preconditions.fail();
                           return null;
                   }
                   String themeValue = themeLabel;
                   String themeTitle = StringResources.get(StringIds.settings_app_theme, composer);
                   ImageVector themeIcon = SettingsIcons.themeIcon();
                   boolean themeClickChanged = composer.changed(onThemeClick);
                   Object rememberedValue = composer.rememberedValue();
                   // The theme-row handler wraps onThemeClick with 13 as its extra argument and is
                   // rebuilt only when that callback changes.
                   if (themeClickChanged || rememberedValue == empty) {
                       rememberedValue = new ConfigCallback(13, onThemeClick);
                       composer.updateRememberedValue(rememberedValue);
                   }
                   ZeroArgCallback themeHandler = (ZeroArgCallback) rememberedValue;
                   Composer composer2 = composer;
                   SettingsRow.show(themeTitle, null, themeIcon, themeValue, false, 0L, themeHandler, null, composer2, 0, 178);
                   Composer composer3 = composer2;
                  // Ordinal 0 maps to all, 1 to line, 2 to percent and 3 to hidden; any other
                  // value goes through the same fail-and-return-null path as the theme switch.
                  int ordinal = settings.serverLoadDisplayMode.ordinal();
                  String loadModeLabel;
                   if (ordinal != 0) {
                       if (ordinal != 1) {
                           if (ordinal != 2) {
                               if (ordinal != 3) {
                                   composer3.startReplaceGroup(-161911679);
                                   composer3.end(false);
                                   Preconditions.fail();
                                  return null;
                               }
                               composer3.startReplaceGroup(-161897832);
                                loadModeLabel = StringResources.get(StringIds.load_mode_hidden, composer3);
                               composer3.end(false);
                           } else {
                               composer3.startReplaceGroup(-161901543);
                                loadModeLabel = StringResources.get(StringIds.load_mode_percent, composer3);
                               composer3.end(false);
                           }
                       } else {
                           composer3.startReplaceGroup(-161905194);
                            loadModeLabel = StringResources.get(StringIds.load_mode_line, composer3);
                           composer3.end(false);
                       }
                   } else {
                       composer3.startReplaceGroup(-161908715);
                        loadModeLabel = StringResources.get(StringIds.load_mode_all, composer3);
                       composer3.end(false);
                   }
                  String loadModeValue = loadModeLabel;
                  String loadModeTitle = StringResources.get(StringIds.settings_load_display_mode, composer3);
                  // The icon is built once and cached in a static field.
                  ImageVector barIcon = BarChartIcons.barChart;
                   // Built once and cached like the other icons: three filled paths in one
                   // builder, all with the same captured black color.
                   if (barIcon == null) {
                       ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.BarChart", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                       int defaultAlpha = ImageVectorDefaults.defaultAlpha;
                       long color;
                       SolidBrush brush = new SolidBrush(color = Color.Black);
                       PathBuilder path1 = new PathBuilder(1);
                       path1.moveTo(6.0F, 20.0F);
                       path1.lineTo(6.0F, 20.0F);
                       // path2 is the same object as path1, so calls through either name append to
                       // a single node list in source order. path4 and path5 alias path3, and
                       // path7 aliases path6, in the same way.
                       PathBuilder path2 = path1;
                       path2.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                       path1.verticalLineToRelative(-7.0F);
                       path2.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                       path1.horizontalLineToRelative(0.0F);
                       path2.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                       path1.verticalLineToRelative(7.0F);
                       path2.curveTo(4.0F, 19.1F, 4.9F, 20.0F, 6.0F, 20.0F);
                       path1.close();
                       ImageVectorBuilder.addPath(builder, path1.nodes, brush);
                       SolidBrush brush3 = new SolidBrush(color);
                       PathBuilder path3 = new PathBuilder(1);
                       path3.moveTo(16.0F, 15.0F);
                       path3.verticalLineToRelative(3.0F);
                       PathBuilder path4 = path3;
                       path4.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                       PathBuilder path5 = path4;
                       path5.horizontalLineToRelative(0.0F);
                       path4.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                       path5.verticalLineToRelative(-3.0F);
                       path4.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                       path5.horizontalLineToRelative(0.0F);
                       path4.curveTo(16.9F, 13.0F, 16.0F, 13.9F, 16.0F, 15.0F);
                       path5.close();
                       // path5.nodes is path3's node list, because path5 and path3 are the same
                       // builder.
                       ImageVectorBuilder.addPath(builder, path5.nodes, brush3);
                       SolidBrush brush4 = new SolidBrush(color);
                       PathBuilder path6 = new PathBuilder(1);
                       path6.moveTo(12.0F, 20.0F);
                       path6.lineTo(12.0F, 20.0F);
                       PathBuilder path7 = path6;
                       path7.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                       path6.verticalLineTo(6.0F);
                       path7.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                       path6.horizontalLineToRelative(0.0F);
                       path7.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                       path6.verticalLineToRelative(12.0F);
                       path7.curveTo(10.0F, 19.1F, 10.9F, 20.0F, 12.0F, 20.0F);
                       path6.close();
                       ImageVectorBuilder.addPath(builder, path6.nodes, brush4);
                       barIcon = builder.build();
                       BarChartIcons.barChart = barIcon;
                   }
                  ImageVector loadModeIcon = barIcon;
                   boolean loadClickChanged = composer3.changed(onLoadModeClick);
                   Object rememberedValue2 = composer3.rememberedValue();
                   if (loadClickChanged || rememberedValue2 == empty) {
                       // Same pattern as the theme handler, with 14 as the extra argument and
                       // keyed on onLoadModeClick.
                       rememberedValue2 = new ConfigCallback(14, onLoadModeClick);
                       composer3.updateRememberedValue(rememberedValue2);
                   }
                  SettingsRow.show(loadModeTitle, null, loadModeIcon, loadModeValue, false, 0L, (ZeroArgCallback) rememberedValue2, null, composer3, 0, 178);
               } else {
                   composer.skipToGroupEnd();
               }
               return unit;
            }
         case 8:
            return renderSettingsAbout(scopeArg, composerArg, changedArg);
         default:
            {
               // The default branch shows a search text field inside a padded row, bound to the
               // query in the state holder and to the view model's setSearchQuery.
               HomeViewModel searchViewModel = (HomeViewModel) primary;
               AppTheme theme = (AppTheme) secondary;
               long fieldColor = theme.surfaceMuted;
               StateHolder stateHolder = (StateHolder) tertiary;
               LazyScope lazyScope = (LazyScope) scopeArg;
               Composer composer = (Composer) composerArg;
               int intValue = (Integer) changedArg;
               lazyScope.getClass();
               if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                   // The row fills its space with 16 of horizontal padding.
                   ComposeModifier paddedModifier = PaddingHelper.symmetricPadding(Ui.fillMaxSize, 16.0F, 0.0F, 2);
                   RowPlacement rowPolicy = RowMeasure.measurePolicy(arrangement, Alignments.start, composer, 0);
                   int hashCode = Long.hashCode(composer.contextHash);
                   CompositionLocalMap locals = composer.currentLocals();
                   ComposeModifier materialized = ScaffoldHelper.materialize(composer, paddedModifier);
                   ComposeNodeCompanion.companion.getClass();
                   NodeConstructor nodeConstructor = ComposeNodeFactory.constructor;
                   composer.startReusableNode();
                   if (composer.inserting) {
                       composer.createNode(nodeConstructor);
                   } else {
                       composer.useNode();
                   }
                   NodeUpdater.set(ComposeNodeFactory.setMeasurePolicy, composer, rowPolicy);
                   NodeUpdater.set(ComposeNodeFactory.setLocals, composer, locals);
                   Integer integer = hashCode;
                   NodeUpdater.set(ComposeNodeFactory.setKeyHash, composer, integer);
                   NodeUpdater.applyBlock(composer, ComposeNodeFactory.keyHashBlock);
                   NodeUpdater.set(ComposeNodeFactory.setModifier, composer, materialized);
                   // Reads the query from the state holder's current value on each execution, so
                   // the field shows whatever query the state holds at that moment.
                   String query = ((SearchUiState) stateHolder.getValue()).query;
                   boolean viewModelChanged = composer.changedInstance(searchViewModel);
                   Object rememberedValue = composer.rememberedValue();
                   // The function reference to setSearchQuery is keyed on the view model's
                   // identity, so a new view model instance yields a new reference.
                   if (viewModelChanged || rememberedValue == empty) {
                       rememberedValue = new FunctionReferenceWrapper(1, searchViewModel, HomeViewModel.class, "setSearchQuery", "setSearchQuery(Ljava/lang/String;)V", 0, 0,
                               8);
                       composer.updateRememberedValue(rememberedValue);
                   }
                   StringCallback onQueryChange = (StringCallback) rememberedValue;
                   // paddingSides adds 8 and 16 on two sides before the clip to 12-radius corners,
                   // so the clip shape follows the padded bounds.
                   ComposeModifier fieldModifier = ModifierBackground.clip(PaddingHelper.paddingSides(Ui.fillMaxWidth, 0.0F, 8.0F, 0.0F, 16.0F, 5),
                           CornerRadii.all(12.0F));
                   // Both the focused and the unfocused containers use the muted surface color at
                   // 70% alpha, and transparent fills two further color slots.
                   long focusedContainer = Color.withAlpha(0.7F, fieldColor);
                   long unfocusedContainer = Color.withAlpha(0.7F, fieldColor);
                   long transparent = Color.Transparent;
                   long cursorColor;
                   // The text and the cursor share the theme's onSurface color.
                   long textColor = cursorColor = theme.onSurface;
                   Composer composer2 = composer;
                   TextFieldColors fieldColors = ColorSchemeFactory.textFieldColors(textColor, cursorColor, focusedContainer, unfocusedContainer, 0L, 0L, transparent, transparent, 0L, 0L, 0L, composer2, 2147477452);
                   Composer composer3 = composer2;
                   // The two keyed lambdas differ only in the wrapper's first argument, 27 and 28,
                   // and both read the theme.
                   TextFieldCore.show(query, (Function1) onQueryChange, fieldModifier, false, null, ComposableLambdas.composableLambda(358093925, new ComposableWrapper(27, theme), composer3),
                           ComposableLambdas.composableLambda(-83388954, new ComposableWrapper(28, theme), composer3), false, null, null, null, true, 0, 0, null, fieldColors, composer3,
                           113246208, 4062840);
                   // Closes the row node opened at the start of this branch.
                   composer3.end(true);
               } else {
                   composer.skipToGroupEnd();
               }
               return unit;
            }
      }
   }

   /**
    * Builds kind 8. primary and secondary are the about and backup row actions, tertiaryCallback
    * goes into logout rather than into a slot, and tertiary is the scope handed to the logout
    * handler.
    */
   public ScreenContentLambda(ZeroArgCallback primary, ZeroArgCallback secondary, ZeroArgCallback tertiaryCallback, CoroutineScope tertiary) {
      this.kind = 8;
      this.logout = tertiaryCallback;
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
   }

   /**
    * Sets any kind with the slots in parameter order; the caller must pass the types that kind's
    * branch casts to. logout stays null here, so a kind-8 object built this way gives its logout
    * handler a null callback.
    */
   public ScreenContentLambda(Object primary, Object secondary, Object tertiary, int kind) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
   }

   /**
    * Builds kind 5. The state goes to tertiary and the theme to secondary, matching that branch's
    * casts even though the parameter order differs.
    */
   public ScreenContentLambda(ZeroArgCallback primary, ViewModelState state, AppTheme theme) {
      this.kind = 5;
      this.primary = primary;
      this.tertiary = state;
      this.secondary = theme;
   }

   /**
    * Overloads the Object constructor. A call whose first two arguments are statically AppTheme
    * and ZeroArgCallback binds here, storing the theme in secondary and the callback in primary,
    * as the theme-reading branches expect.
    */
   public ScreenContentLambda(AppTheme theme, ZeroArgCallback callback, Object extra, int kind) {
      this.kind = kind;
      this.secondary = theme;
      this.primary = callback;
      this.tertiary = extra;
   }
}
