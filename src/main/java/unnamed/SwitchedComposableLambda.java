package unnamed;

import android.os.BaseBundle;

import kotlin.jvm.JvmClassMappingKt;

/**
 * Renders one navigation destination per switchIndex, wiring each screen to callbacks that act on
 * the shared SearchState.
 */
public final class SwitchedComposableLambda implements qz0 {
    /**
     * Cases 0 to 25 have their own branch; any other value, negative ones included, falls through
     * to the default branch.
     */
    public final int switchIndex;
    /**
     * Every callback built here captures this same state object, so a new state means new
     * callbacks on the next pass.
     */
    public final SearchState state;

    public SwitchedComposableLambda(final SearchState state, final int switchIndex) {
        this.switchIndex = switchIndex;
        this.state = state;
    }

    @Override
    public final Object h(final Object scopeObject, final Object entryObject, final Object composerObject, final Object flagsObject) {
        int index = this.switchIndex;
        // Stays null unless case 10 or 24 finds an owner; those branches return it, so their
        // caller can get null instead of unit.
        kp3 result = null;
        // Only case 24 assigns this, and only when its bundle exists; everywhere else it stays
        // false.
        boolean isGlobal = false;
        SearchState state = this.state;
        kp3 unit = kp3.a;
        EmptySentinel empty = a20.a;
        // Each index renders one destination; its callbacks are remembered and rebuilt only when the state changes.
        switch(index) {
            case 0: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                // These getClass calls, like the Integer cast just above, only act as guards. A
                // null scope, entry or flags value throws NullPointerException before anything is
                // built, and flags that are not an Integer throw ClassCastException.
                scope.getClass();
                entry.getClass();
                boolean stateCallback0Changed = composer.h(state);
                Object stateCallback0 = composer.M();
                // A new callback is made when the change check reports true or the slot still
                // holds the empty sentinel, as on the first pass. Otherwise the stored instance is
                // reused.
                if(stateCallback0Changed || stateCallback0 == empty) {
                    stateCallback0 = new StateCallback(state, 0);
                    composer.h0(stateCallback0);
                }
                zy0 onStateCallback0 = (zy0) stateCallback0;
                // This callback takes nothing from state and has no change check, so it is built
                // once, on the empty sentinel, and kept even when state changes.
                Object intCallback16 = composer.M();
                if(intCallback16 == empty) {
                    intCallback16 = new IntCallback(16);
                    composer.h0(intCallback16);
                }
                zy0 onIntCallback16 = (zy0) intCallback16;
                boolean stateCallback1Changed = composer.h(state);
                Object stateCallback1 = composer.M();
                if(stateCallback1Changed || stateCallback1 == empty) {
                    stateCallback1 = new StateCallback(state, 1);
                    composer.h0(stateCallback1);
                }
                zy0 onStateCallback1 = (zy0) stateCallback1;
                boolean stateCallback2Changed = composer.h(state);
                Object stateCallback2 = composer.M();
                if(stateCallback2Changed || stateCallback2 == empty) {
                    stateCallback2 = new StateCallback(state, 2);
                    composer.h0(stateCallback2);
                }
                // Passes the four callbacks by position, so their order must match the parameters
                // of header.
                StringResources.header(onStateCallback0, onIntCallback16, onStateCallback1, ((zy0) stateCallback2), null, null, composer, 0x30);
                return unit;
            }
            case 1: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                // The action ids are built in the order 2, 6 to 14, then 3 to 5, not in numeric
                // order. The argument list of fullPanel decides which handler lands in which slot,
                // so keep the two in step when adding one.
                boolean actionCallback2Changed = composer.h(state);
                Object actionCallback2 = composer.M();
                if(actionCallback2Changed || actionCallback2 == empty) {
                    actionCallback2 = new ActionCallback(state, 2);
                    composer.h0(actionCallback2);
                }
                zy0 onActionCallback2 = (zy0) actionCallback2;
                boolean actionCallback6Changed = composer.h(state);
                Object actionCallback6 = composer.M();
                if(actionCallback6Changed || actionCallback6 == empty) {
                    actionCallback6 = new ActionCallback(state, 6);
                    composer.h0(actionCallback6);
                }
                zy0 onActionCallback6 = (zy0) actionCallback6;
                boolean actionCallback7Changed = composer.h(state);
                Object actionCallback7 = composer.M();
                if(actionCallback7Changed || actionCallback7 == empty) {
                    actionCallback7 = new ActionCallback(state, 7);
                    composer.h0(actionCallback7);
                }
                zy0 onActionCallback7 = (zy0) actionCallback7;
                boolean actionCallback8Changed = composer.h(state);
                Object actionCallback8 = composer.M();
                if(actionCallback8Changed || actionCallback8 == empty) {
                    actionCallback8 = new ActionCallback(state, 8);
                    composer.h0(actionCallback8);
                }
                zy0 onActionCallback8 = (zy0) actionCallback8;
                boolean actionCallback9Changed = composer.h(state);
                Object actionCallback9 = composer.M();
                if(actionCallback9Changed || actionCallback9 == empty) {
                    actionCallback9 = new ActionCallback(state, 9);
                    composer.h0(actionCallback9);
                }
                zy0 onActionCallback9 = (zy0) actionCallback9;
                boolean actionCallback10Changed = composer.h(state);
                Object actionCallback10 = composer.M();
                if(actionCallback10Changed || actionCallback10 == empty) {
                    actionCallback10 = new ActionCallback(state, 10);
                    composer.h0(actionCallback10);
                }
                zy0 onActionCallback10 = (zy0) actionCallback10;
                boolean actionCallback11Changed = composer.h(state);
                Object actionCallback11 = composer.M();
                if(actionCallback11Changed || actionCallback11 == empty) {
                    actionCallback11 = new ActionCallback(state, 11);
                    composer.h0(actionCallback11);
                }
                zy0 onActionCallback11 = (zy0) actionCallback11;
                boolean actionCallback12Changed = composer.h(state);
                Object actionCallback12 = composer.M();
                if(actionCallback12Changed || actionCallback12 == empty) {
                    actionCallback12 = new ActionCallback(state, 12);
                    composer.h0(actionCallback12);
                }
                zy0 onActionCallback12 = (zy0) actionCallback12;
                boolean actionCallback13Changed = composer.h(state);
                Object actionCallback13 = composer.M();
                if(actionCallback13Changed || actionCallback13 == empty) {
                    actionCallback13 = new ActionCallback(state, 13);
                    composer.h0(actionCallback13);
                }
                zy0 onActionCallback13 = (zy0) actionCallback13;
                boolean actionCallback14Changed = composer.h(state);
                Object actionCallback14 = composer.M();
                if(actionCallback14Changed || actionCallback14 == empty) {
                    actionCallback14 = new ActionCallback(state, 14);
                    composer.h0(actionCallback14);
                }
                zy0 onActionCallback14 = (zy0) actionCallback14;
                boolean actionCallback3Changed = composer.h(state);
                Object actionCallback3 = composer.M();
                if(actionCallback3Changed || actionCallback3 == empty) {
                    actionCallback3 = new ActionCallback(state, 3);
                    composer.h0(actionCallback3);
                }
                zy0 onActionCallback3 = (zy0) actionCallback3;
                boolean actionCallback4Changed = composer.h(state);
                Object actionCallback4 = composer.M();
                if(actionCallback4Changed || actionCallback4 == empty) {
                    actionCallback4 = new ActionCallback(state, 4);
                    composer.h0(actionCallback4);
                }
                zy0 onActionCallback4 = (zy0) actionCallback4;
                boolean actionCallback5Changed = composer.h(state);
                Object actionCallback5 = composer.M();
                if(actionCallback5Changed || actionCallback5 == empty) {
                    actionCallback5 = new ActionCallback(state, 5);
                    composer.h0(actionCallback5);
                }
                zy0 onActionCallback5 = (zy0) actionCallback5;
                // Unlike the zy0 handlers above, this one is cast to kz0 at the call, so it must
                // stay a FunctionCallback to match that parameter.
                boolean functionCallback5Changed = composer.h(state);
                Object functionCallback5 = composer.M();
                if(functionCallback5Changed || functionCallback5 == empty) {
                    functionCallback5 = new FunctionCallback(state, 5);
                    composer.h0(functionCallback5);
                }
                Panels.fullPanel(null, onActionCallback2, onActionCallback6, onActionCallback7, onActionCallback8, onActionCallback9, onActionCallback10, onActionCallback11, onActionCallback12, onActionCallback13, onActionCallback14, onActionCallback3, onActionCallback4, onActionCallback5, ((kz0) functionCallback5), null, composer, 0);
                return unit;
            }
            case 2: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                // The URL comes from the navigation arguments and may be absent.
                BaseBundle bundle = entry.args.getBundle();
                String currentUrl;
                // Falls back to an empty string when there is no bundle or the key is missing or
                // null, so withClosing never gets a null URL.
                if(bundle == null || (currentUrl = bundle.getString("currentUrl")) == null) {
                    currentUrl = "";
                }
                boolean stateCallback19Changed = composer.h(state);
                Object stateCallback19 = composer.M();
                if(stateCallback19Changed || stateCallback19 == empty) {
                    stateCallback19 = new StateCallback(state, 19);
                    composer.h0(stateCallback19);
                }
                zy0 onStateCallback19 = (zy0) stateCallback19;
                boolean functionCallback4Changed = composer.h(state);
                Object functionCallback4 = composer.M();
                if(functionCallback4Changed || functionCallback4 == empty) {
                    functionCallback4 = new FunctionCallback(state, 4);
                    composer.h0(functionCallback4);
                }
                // The zy0 and kz0 casts must match the parameter types of withClosing. A callback
                // of the other kind fails here at run time.
                UrlScreen.withClosing(currentUrl, onStateCallback19, ((kz0) functionCallback4), null, composer, 0);
                return unit;
            }
            case 3: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback28Changed = composer.h(state);
                Object stateCallback28 = composer.M();
                if(stateCallback28Changed || stateCallback28 == empty) {
                    stateCallback28 = new StateCallback(state, 28);
                    composer.h0(stateCallback28);
                }
                zy0 onStateCallback28 = (zy0) stateCallback28;
                boolean stateCallback29Changed = composer.h(state);
                Object stateCallback29 = composer.M();
                if(stateCallback29Changed || stateCallback29 == empty) {
                    stateCallback29 = new StateCallback(state, 29);
                    composer.h0(stateCallback29);
                }
                zy0 onStateCallback29 = (zy0) stateCallback29;
                boolean actionCallback0Changed = composer.h(state);
                Object actionCallback0 = composer.M();
                if(actionCallback0Changed || actionCallback0 == empty) {
                    actionCallback0 = new ActionCallback(state, 0);
                    composer.h0(actionCallback0);
                }
                zy0 onActionCallback0 = (zy0) actionCallback0;
                boolean actionCallback1Changed = composer.h(state);
                Object actionCallback1 = composer.M();
                if(actionCallback1Changed || actionCallback1 == empty) {
                    actionCallback1 = new ActionCallback(state, 1);
                    composer.h0(actionCallback1);
                }
                SettingsRow.row(onStateCallback28, onStateCallback29, onActionCallback0, null, ((zy0) actionCallback1), null, composer, 0);
                return unit;
            }
            case 4: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback13Changed = composer.h(state);
                Object stateCallback13 = composer.M();
                if(stateCallback13Changed || stateCallback13 == empty) {
                    stateCallback13 = new StateCallback(state, 13);
                    composer.h0(stateCallback13);
                }
                PagerScreens.pager(null, ((zy0) stateCallback13), null, composer, 0);
                return unit;
            }
            case 5: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback24Changed = composer.h(state);
                Object stateCallback24 = composer.M();
                if(stateCallback24Changed || stateCallback24 == empty) {
                    stateCallback24 = new StateCallback(state, 24);
                    composer.h0(stateCallback24);
                }
                NodeUpdater.update(null, ((zy0) stateCallback24), null, composer, 0);
                return unit;
            }
            case 6: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback17Changed = composer.h(state);
                Object stateCallback17 = composer.M();
                if(stateCallback17Changed || stateCallback17 == empty) {
                    stateCallback17 = new StateCallback(state, 17);
                    composer.h0(stateCallback17);
                }
                TextStreams.stream(null, ((zy0) stateCallback17), null, composer, 0);
                return unit;
            }
            case 7: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback15Changed = composer.h(state);
                Object stateCallback15 = composer.M();
                if(stateCallback15Changed || stateCallback15 == empty) {
                    stateCallback15 = new StateCallback(state, 15);
                    composer.h0(stateCallback15);
                }
                zy0 onStateCallback15 = (zy0) stateCallback15;
                boolean stateCallback16Changed = composer.h(state);
                Object stateCallback16 = composer.M();
                if(stateCallback16Changed || stateCallback16 == empty) {
                    stateCallback16 = new StateCallback(state, 16);
                    composer.h0(stateCallback16);
                }
                IconFactory.create(onStateCallback15, ((zy0) stateCallback16), null, null, composer, 0);
                return unit;
            }
            case 8: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean actionCallback19Changed = composer.h(state);
                Object actionCallback19 = composer.M();
                if(actionCallback19Changed || actionCallback19 == empty) {
                    actionCallback19 = new ActionCallback(state, 19);
                    composer.h0(actionCallback19);
                }
                zy0 onActionCallback19 = (zy0) actionCallback19;
                boolean actionCallback20Changed = composer.h(state);
                Object actionCallback20 = composer.M();
                if(actionCallback20Changed || actionCallback20 == empty) {
                    actionCallback20 = new ActionCallback(state, 20);
                    composer.h0(actionCallback20);
                }
                zy0 onActionCallback20 = (zy0) actionCallback20;
                boolean functionCallback6Changed = composer.h(state);
                Object functionCallback6 = composer.M();
                if(functionCallback6Changed || functionCallback6 == empty) {
                    functionCallback6 = new FunctionCallback(state, 6);
                    composer.h0(functionCallback6);
                }
                Panels.sidePanel(onActionCallback19, onActionCallback20, ((kz0) functionCallback6), null, null, composer, 0);
                return unit;
            }
            case 9: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback12Changed = composer.h(state);
                Object stateCallback12 = composer.M();
                if(stateCallback12Changed || stateCallback12 == empty) {
                    stateCallback12 = new StateCallback(state, 12);
                    composer.h0(stateCallback12);
                }
                // This call and similar ones in later cases take an int first and the composer
                // before the trailing nulls, unlike the screens above. Keep that argument order.
                SegmentedControl.segments(0, ((zy0) stateCallback12), composer, null, null);
                return unit;
            }
            case 10: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                // The profile id is optional.
                BaseBundle bundle = entry.args.getBundle();
                // Stays null when there is no bundle, and BaseBundle.getString gives null for a
                // missing key. Either way the null is passed to source unchanged.
                String profileId = bundle != null ? bundle.getString("profileId") : null;
                // The view model needs an owner. Without one the branch only reports the problem
                // and leaves result null.
                dt3 owner = LocalOwners.current(composer);
                if(owner != null) {
                    zs3 factory = Screens.factoryFor(owner, composer);
                    // Owners that supply their own extras pass them on. Any other owner gets
                    // ExtrasDefaults.Empty, so the view model lookup always receives non-null
                    // extras.
                    l80 extras = owner instanceof ExtrasProvider ? ((ExtrasProvider) owner).getExtras() : ExtrasDefaults.Empty;
                    ProfilesViewModel viewModel = (ProfilesViewModel) StringResources.viewModel(JvmClassMappingKt.getKotlinClass(ProfilesViewModel.class), owner, factory, extras, composer);
                    // This is the same object as the local state. All four callbacks below capture
                    // it and are rebuilt together when it changes.
                    SearchState currentState = this.state;
                    boolean functionCallback1Changed = composer.h(currentState);
                    Object functionCallback1 = composer.M();
                    if(functionCallback1Changed || functionCallback1 == empty) {
                        functionCallback1 = new FunctionCallback(currentState, 1);
                        composer.h0(functionCallback1);
                    }
                    kz0 onFunctionCallback1 = (kz0) functionCallback1;
                    boolean functionCallback2Changed = composer.h(currentState);
                    Object functionCallback2 = composer.M();
                    if(functionCallback2Changed || functionCallback2 == empty) {
                        functionCallback2 = new FunctionCallback(currentState, 2);
                        composer.h0(functionCallback2);
                    }
                    kz0 onFunctionCallback2 = (kz0) functionCallback2;
                    boolean functionCallback3Changed = composer.h(currentState);
                    Object functionCallback3 = composer.M();
                    if(functionCallback3Changed || functionCallback3 == empty) {
                        functionCallback3 = new FunctionCallback(currentState, 3);
                        composer.h0(functionCallback3);
                    }
                    kz0 onFunctionCallback3 = (kz0) functionCallback3;
                    boolean stateCallback14Changed = composer.h(currentState);
                    Object stateCallback14 = composer.M();
                    if(stateCallback14Changed || stateCallback14 == empty) {
                        stateCallback14 = new StateCallback(currentState, 14);
                        composer.h0(stateCallback14);
                    }
                    // The state is passed directly as well as through its callbacks, so source can
                    // read it.
                    IconSource.source(profileId, viewModel, onFunctionCallback1, onFunctionCallback2, onFunctionCallback3, currentState, ((zy0) stateCallback14), null, composer, 0);
                    result = unit;
                } else {
                    // No view model is built and nothing is drawn. The method then returns null
                    // rather than unit.
                    ContentRegistry.report("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                return result;
            }
            case 11: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback8Changed = composer.h(state);
                Object stateCallback8 = composer.M();
                if(stateCallback8Changed || stateCallback8 == empty) {
                    stateCallback8 = new StateCallback(state, 8);
                    composer.h0(stateCallback8);
                }
                SettingsIcons.icon(0, ((zy0) stateCallback8), composer, null, null);
                return unit;
            }
            case 12: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback20Changed = composer.h(state);
                Object stateCallback20 = composer.M();
                if(stateCallback20Changed || stateCallback20 == empty) {
                    stateCallback20 = new StateCallback(state, 20);
                    composer.h0(stateCallback20);
                }
                Screens.screen(((zy0) stateCallback20), null, null, composer, 0);
                return unit;
            }
            case 13: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean actionCallback17Changed = composer.h(state);
                Object actionCallback17 = composer.M();
                if(actionCallback17Changed || actionCallback17 == empty) {
                    actionCallback17 = new ActionCallback(state, 17);
                    composer.h0(actionCallback17);
                }
                zy0 onActionCallback17 = (zy0) actionCallback17;
                boolean actionCallback18Changed = composer.h(state);
                Object actionCallback18 = composer.M();
                if(actionCallback18Changed || actionCallback18 == empty) {
                    actionCallback18 = new ActionCallback(state, 18);
                    composer.h0(actionCallback18);
                }
                NodeUpdater.configure(0, onActionCallback17, ((zy0) actionCallback18), composer, null, null);
                return unit;
            }
            case 14: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean actionCallback21Changed = composer.h(state);
                Object actionCallback21 = composer.M();
                if(actionCallback21Changed || actionCallback21 == empty) {
                    actionCallback21 = new ActionCallback(state, 21);
                    composer.h0(actionCallback21);
                }
                SettingsIcons.iconLarge(0, ((zy0) actionCallback21), composer, null, null);
                return unit;
            }
            case 15: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback9Changed = composer.h(state);
                Object stateCallback9 = composer.M();
                if(stateCallback9Changed || stateCallback9 == empty) {
                    stateCallback9 = new StateCallback(state, 9);
                    composer.h0(stateCallback9);
                }
                ScaffoldHelper.scaffold(((zy0) stateCallback9), null, composer, 0);
                return unit;
            }
            case 16: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback7Changed = composer.h(state);
                Object stateCallback7 = composer.M();
                if(stateCallback7Changed || stateCallback7 == empty) {
                    stateCallback7 = new StateCallback(state, 7);
                    composer.h0(stateCallback7);
                }
                Drawers.drawer(0, ((zy0) stateCallback7), composer, null, null);
                return unit;
            }
            case 17: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback25Changed = composer.h(state);
                Object stateCallback25 = composer.M();
                if(stateCallback25Changed || stateCallback25 == empty) {
                    stateCallback25 = new StateCallback(state, 25);
                    composer.h0(stateCallback25);
                }
                ListScreens.list(0, ((zy0) stateCallback25), composer, null, null);
                return unit;
            }
            case 18: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback27Changed = composer.h(state);
                Object stateCallback27 = composer.M();
                if(stateCallback27Changed || stateCallback27 == empty) {
                    stateCallback27 = new StateCallback(state, 27);
                    composer.h0(stateCallback27);
                }
                ListScreens.item(0, ((zy0) stateCallback27), composer, null, null);
                return unit;
            }
            case 19: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback26Changed = composer.h(state);
                Object stateCallback26 = composer.M();
                if(stateCallback26Changed || stateCallback26 == empty) {
                    stateCallback26 = new StateCallback(state, 26);
                    composer.h0(stateCallback26);
                }
                ModifierHelper.apply(((zy0) stateCallback26), null, null, composer, 0);
                return unit;
            }
            case 20: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback21Changed = composer.h(state);
                Object stateCallback21 = composer.M();
                if(stateCallback21Changed || stateCallback21 == empty) {
                    stateCallback21 = new StateCallback(state, 21);
                    composer.h0(stateCallback21);
                }
                zy0 onStateCallback21 = (zy0) stateCallback21;
                boolean stateCallback22Changed = composer.h(state);
                Object stateCallback22 = composer.M();
                if(stateCallback22Changed || stateCallback22 == empty) {
                    stateCallback22 = new StateCallback(state, 22);
                    composer.h0(stateCallback22);
                }
                zy0 onStateCallback22 = (zy0) stateCallback22;
                boolean stateCallback23Changed = composer.h(state);
                Object stateCallback23 = composer.M();
                if(stateCallback23Changed || stateCallback23 == empty) {
                    stateCallback23 = new StateCallback(state, 23);
                    composer.h0(stateCallback23);
                }
                SectionTitle.title(onStateCallback21, onStateCallback22, ((zy0) stateCallback23), null, composer, 6);
                return unit;
            }
            case 21: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback18Changed = composer.h(state);
                Object stateCallback18 = composer.M();
                if(stateCallback18Changed || stateCallback18 == empty) {
                    stateCallback18 = new StateCallback(state, 18);
                    composer.h0(stateCallback18);
                }
                Screens.menu(((zy0) stateCallback18), null, composer, 0);
                return unit;
            }
            case 22: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback6Changed = composer.h(state);
                Object stateCallback6 = composer.M();
                if(stateCallback6Changed || stateCallback6 == empty) {
                    stateCallback6 = new StateCallback(state, 6);
                    composer.h0(stateCallback6);
                }
                StringResources.caption(((zy0) stateCallback6), null, composer, 0);
                return unit;
            }
            case 23: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback11Changed = composer.h(state);
                Object stateCallback11 = composer.M();
                if(stateCallback11Changed || stateCallback11 == empty) {
                    stateCallback11 = new StateCallback(state, 11);
                    composer.h0(stateCallback11);
                }
                Screens.sheet(0, ((zy0) stateCallback11), composer, null, null);
                return unit;
            }
            case 24: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                Arguments args = entry.args;
                // BaseBundle.getInt gives 0 for a missing key, and a missing bundle also yields 0,
                // so port is 0 whenever no port was passed.
                BaseBundle portBundle = args.getBundle();
                int port = portBundle != null ? portBundle.getInt("currentPort") : 0;
                // The bundle is fetched a second time and checked for null on its own. isGlobal
                // stays false when the bundle is missing, and getBoolean gives false for a missing
                // key.
                BaseBundle globalBundle = args.getBundle();
                if(globalBundle != null) {
                    isGlobal = globalBundle.getBoolean("isGlobal");
                }
                dt3 owner = LocalOwners.current(composer);
                if(owner != null) {
                    zs3 factory = Screens.factoryFor(owner, composer);
                    l80 extras = owner instanceof ExtrasProvider ? ((ExtrasProvider) owner).getExtras() : ExtrasDefaults.Empty;
                    // Same owner rule as case 10, but this branch resolves ViewModelState instead
                    // of AppViewModel.
                    ViewModelState viewModel = (ViewModelState) StringResources.viewModel(JvmClassMappingKt.getKotlinClass(ViewModelState.class), owner, factory, extras, composer);
                    // Uses the non-short-circuit | so all three checks run on every pass, whatever
                    // the earlier ones return.
                    boolean toggleCallbackChanged = composer.g(isGlobal) | composer.h(viewModel) | composer.h(state);
                    Object toggleCallback = composer.M();
                    if(toggleCallbackChanged || toggleCallback == empty) {
                        // The callback captures isGlobal by value along with viewModel and state.
                        // It has to be rebuilt when any of the three differs, which is why all
                        // three feed the flag above.
                        toggleCallback = new ToggleCallback(isGlobal, viewModel, state, 1);
                        composer.h0(toggleCallback);
                    }
                    kz0 onToggleCallback = (kz0) toggleCallback;
                    boolean stateCallback10Changed = composer.h(state);
                    Object stateCallback10 = composer.M();
                    if(stateCallback10Changed || stateCallback10 == empty) {
                        stateCallback10 = new StateCallback(state, 10);
                        composer.h0(stateCallback10);
                    }
                    // A missing port reaches pagerItem as 0, not as a distinct "no port" value.
                    PagerScreens.pagerItem(port, onToggleCallback, ((zy0) stateCallback10), null, composer, 0);
                    result = unit;
                } else {
                    // As in case 10, the method returns null here instead of unit.
                    ContentRegistry.report("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                return result;
            }
            case 25: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean actionCallback15Changed = composer.h(state);
                Object actionCallback15 = composer.M();
                if(actionCallback15Changed || actionCallback15 == empty) {
                    actionCallback15 = new ActionCallback(state, 15);
                    composer.h0(actionCallback15);
                }
                zy0 onActionCallback15 = (zy0) actionCallback15;
                boolean actionCallback16Changed = composer.h(state);
                Object actionCallback16 = composer.M();
                if(actionCallback16Changed || actionCallback16 == empty) {
                    actionCallback16 = new ActionCallback(state, 16);
                    composer.h0(actionCallback16);
                }
                // This call follows the int-first argument order used by the other screens that
                // take a leading 0.
                SectionTitle.subtitle(0, onActionCallback15, ((zy0) actionCallback16), composer, null, null);
                return unit;
            }
            default: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                g01 composer = (g01) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                BaseBundle bundle = entry.args.getBundle();
                String currentProtocol;
                // Falls back to a fixed protocol name when there is no bundle or no
                // currentProtocol entry, so chip always gets a non-null string.
                if(bundle == null || (currentProtocol = bundle.getString("currentProtocol")) == null) {
                    currentProtocol = "AmneziaWG";
                }
                boolean stateCallback5Changed = composer.h(state);
                Object stateCallback5 = composer.M();
                if(stateCallback5Changed || stateCallback5 == empty) {
                    stateCallback5 = new StateCallback(state, 5);
                    composer.h0(stateCallback5);
                }
                zy0 onStateCallback5 = (zy0) stateCallback5;
                boolean functionCallback0Changed = composer.h(state);
                Object functionCallback0 = composer.M();
                if(functionCallback0Changed || functionCallback0 == empty) {
                    functionCallback0 = new FunctionCallback(state, 0);
                    composer.h0(functionCallback0);
                }
                // Any switchIndex outside 0 to 25 also renders this chip screen, so an unexpected
                // index never fails and shows this screen instead.
                ListScreens.chip(currentProtocol, onStateCallback5, ((kz0) functionCallback0), null, composer, 0);
                return unit;
            }
        }
    }
}
