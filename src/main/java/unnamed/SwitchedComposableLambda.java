/*
 * Renders one screen per switchIndex through RouteScreens and wires its callbacks to the shared
 * SearchState. Each invoke casts its four arguments to a scope, an entry holding arguments, a
 * composer and an Integer flags value. It then reads any bundle values the chosen case needs,
 * builds or reuses callbacks through the composer's remembered slots, and normally ends in one
 * RouteScreens call. A state-bound callback is rebuilt when composer.changed reports a change or
 * when its slot still holds the empty sentinel; IntCallback(16) is rebuilt only on the sentinel.
 * Cases 10 and 24 first fetch a view model from the current ViewModelStoreOwner and return null
 * when there is none.
 */
package unnamed;

import android.os.BaseBundle;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Each instance is fixed to one switchIndex and one SearchState, so every invoke renders the same
 * screen with callbacks tied to that state. Across all cases, ActionCallback ids 0 to 21 and
 * FunctionCallback ids 0 to 6 each occur in exactly one case. StateCallback ids 0 to 29 also each
 * occur in one case, except 3 and 4, which no case uses.
 */
public final class SwitchedComposableLambda implements Function4 {
    /**
     * Never changes after construction, so which branch runs is decided once per instance.
     */
    public final int switchIndex;
    /**
     * Passed to composer.changed and captured by every callback built in invoke except
     * IntCallback(16).
     */
    public final SearchState state;

    /**
     * Keeps both values as given. No range check on switchIndex is needed, since invoke handles
     * any int.
     */
    public SwitchedComposableLambda(final SearchState state, final int switchIndex) {
        this.switchIndex = switchIndex;
        this.state = state;
    }

    /**
     * Returns Unit.INSTANCE once a screen is rendered, or null from cases 10 and 24 when no owner
     * is found. The flags argument is cast to Integer only to check its type; its value is never
     * read.
     */
    @Override
    public final Object invoke(final Object scopeObject, final Object entryObject, final Object composerObject, final Object flagsObject) {
        int index = this.switchIndex;
        // Starts null and is set to unit only in cases 10 and 24 after a successful render. All
        // other cases return unit directly and never touch it.
        Unit result = null;
        // Read only by case 24, and false unless that case's bundle stores isGlobal as true.
        boolean isGlobal = false;
        // Local alias of the field. Case 10 reads this.state again as currentState, which is the
        // same reference.
        SearchState state = this.state;
        // Returned, directly or through result, by every branch that reaches a RouteScreens call.
        Unit unit = Unit.INSTANCE;
        // A slot equal to this sentinel has never been written, so each check below creates its
        // callback even when changed reports no change.
        EmptySentinel empty = ComposerEmpty.empty;
        // Each index renders one destination; its callbacks are remembered and rebuilt only when the state changes.
        switch(index) {
            // Login screen: StateCallbacks 0, 1 and 2 plus IntCallback(16), passed in the order 0,
            // 16, 1, 2.
            case 0: {
                // Each cast throws ClassCastException for an argument of another type, and the
                // getClass calls below throw NullPointerException for a null one. A bad argument
                // therefore fails before any slot is read. Every case repeats these checks.
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                // These calls exist only for their null checks; the returned Class objects are
                // discarded.
                scope.getClass();
                entry.getClass();
                // changed is called before rememberedValue here. When it reports a change or the
                // slot is still empty, a new StateCallback(state, 0) is built and written back;
                // otherwise the stored one is reused.
                boolean stateCallback0Changed = composer.changed(state);
                // rememberedValue takes no key, so what it returns depends only on the composer's
                // position. The read-and-update pairs must run in the same order on every pass for
                // each callback to get its own stored instance back.
                Object stateCallback0 = composer.rememberedValue();
                // Trace: on a pass where changed(state) is false and the slot holds callback X, X
                // is reused. When the state differs, StateCallback(state, 0) replaces X and is
                // written back before the next slot is read.
                if(stateCallback0Changed || stateCallback0 == empty) {
                    stateCallback0 = new StateCallback(state, 0);
                    composer.updateRememberedValue(stateCallback0);
                }
                Function0 onStateCallback0 = (Function0) stateCallback0;
                // Not keyed on state: IntCallback(16) captures nothing from state, so it is built
                // once when its slot is empty and then reused whatever state becomes.
                Object intCallback16 = composer.rememberedValue();
                // This check skips changed(state), so this pair makes one fewer changed call than
                // the pairs around it.
                if(intCallback16 == empty) {
                    intCallback16 = new IntCallback(16);
                    composer.updateRememberedValue(intCallback16);
                }
                Function0 onIntCallback16 = (Function0) intCallback16;
                // Keyed on state like the first slot; only the id passed to StateCallback differs
                // among the three in this case.
                boolean stateCallback1Changed = composer.changed(state);
                Object stateCallback1 = composer.rememberedValue();
                if(stateCallback1Changed || stateCallback1 == empty) {
                    stateCallback1 = new StateCallback(state, 1);
                    composer.updateRememberedValue(stateCallback1);
                }
                Function0 onStateCallback1 = (Function0) stateCallback1;
                boolean stateCallback2Changed = composer.changed(state);
                Object stateCallback2 = composer.rememberedValue();
                if(stateCallback2Changed || stateCallback2 == empty) {
                    stateCallback2 = new StateCallback(state, 2);
                    composer.updateRememberedValue(stateCallback2);
                }
                // Passes the four callbacks by position, so their order must match the parameters
                // of login.
                RouteScreens.login(onStateCallback0, onIntCallback16, onStateCallback1, ((Function0) stateCallback2), null, null, composer, 0x30);
                return unit;
            }
            // Settings screen: thirteen ActionCallbacks and FunctionCallback 5, all keyed on
            // state, are passed between two nulls.
            case 1: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                // The action ids are built in the order 2, 6 to 14, then 3 to 5, not in numeric
                // order. The argument list of settings decides which handler lands in which slot,
                // so keep the two in step when adding one.
                boolean actionCallback2Changed = composer.changed(state);
                Object actionCallback2 = composer.rememberedValue();
                if(actionCallback2Changed || actionCallback2 == empty) {
                    // ActionCallback ids 2 to 14 belong to this case alone. Ids 0, 1 and 15 to 21
                    // are built in cases 3, 25, 13, 8 and 14.
                    actionCallback2 = new ActionCallback(state, 2);
                    composer.updateRememberedValue(actionCallback2);
                }
                // Each Function0 cast throws ClassCastException if the remembered object is of
                // another type, so a slot holding another kind of object fails here rather than
                // inside settings.
                Function0 onActionCallback2 = (Function0) actionCallback2;
                // ActionCallback 2 becomes the second argument of settings, right after the
                // leading null, and ActionCallback 6 the third.
                boolean actionCallback6Changed = composer.changed(state);
                Object actionCallback6 = composer.rememberedValue();
                if(actionCallback6Changed || actionCallback6 == empty) {
                    actionCallback6 = new ActionCallback(state, 6);
                    composer.updateRememberedValue(actionCallback6);
                }
                Function0 onActionCallback6 = (Function0) actionCallback6;
                boolean actionCallback7Changed = composer.changed(state);
                Object actionCallback7 = composer.rememberedValue();
                if(actionCallback7Changed || actionCallback7 == empty) {
                    actionCallback7 = new ActionCallback(state, 7);
                    composer.updateRememberedValue(actionCallback7);
                }
                Function0 onActionCallback7 = (Function0) actionCallback7;
                boolean actionCallback8Changed = composer.changed(state);
                Object actionCallback8 = composer.rememberedValue();
                if(actionCallback8Changed || actionCallback8 == empty) {
                    actionCallback8 = new ActionCallback(state, 8);
                    composer.updateRememberedValue(actionCallback8);
                }
                Function0 onActionCallback8 = (Function0) actionCallback8;
                boolean actionCallback9Changed = composer.changed(state);
                Object actionCallback9 = composer.rememberedValue();
                if(actionCallback9Changed || actionCallback9 == empty) {
                    actionCallback9 = new ActionCallback(state, 9);
                    composer.updateRememberedValue(actionCallback9);
                }
                Function0 onActionCallback9 = (Function0) actionCallback9;
                boolean actionCallback10Changed = composer.changed(state);
                Object actionCallback10 = composer.rememberedValue();
                if(actionCallback10Changed || actionCallback10 == empty) {
                    actionCallback10 = new ActionCallback(state, 10);
                    composer.updateRememberedValue(actionCallback10);
                }
                Function0 onActionCallback10 = (Function0) actionCallback10;
                boolean actionCallback11Changed = composer.changed(state);
                Object actionCallback11 = composer.rememberedValue();
                if(actionCallback11Changed || actionCallback11 == empty) {
                    actionCallback11 = new ActionCallback(state, 11);
                    composer.updateRememberedValue(actionCallback11);
                }
                Function0 onActionCallback11 = (Function0) actionCallback11;
                boolean actionCallback12Changed = composer.changed(state);
                Object actionCallback12 = composer.rememberedValue();
                if(actionCallback12Changed || actionCallback12 == empty) {
                    actionCallback12 = new ActionCallback(state, 12);
                    composer.updateRememberedValue(actionCallback12);
                }
                Function0 onActionCallback12 = (Function0) actionCallback12;
                boolean actionCallback13Changed = composer.changed(state);
                Object actionCallback13 = composer.rememberedValue();
                if(actionCallback13Changed || actionCallback13 == empty) {
                    actionCallback13 = new ActionCallback(state, 13);
                    composer.updateRememberedValue(actionCallback13);
                }
                Function0 onActionCallback13 = (Function0) actionCallback13;
                boolean actionCallback14Changed = composer.changed(state);
                Object actionCallback14 = composer.rememberedValue();
                if(actionCallback14Changed || actionCallback14 == empty) {
                    actionCallback14 = new ActionCallback(state, 14);
                    composer.updateRememberedValue(actionCallback14);
                }
                Function0 onActionCallback14 = (Function0) actionCallback14;
                // Ids 3 to 5 come after 14 both in the slot sequence and in the settings call.
                // ActionCallback 3 is therefore the twelfth argument, 4 the thirteenth and 5 the
                // fourteenth.
                boolean actionCallback3Changed = composer.changed(state);
                Object actionCallback3 = composer.rememberedValue();
                if(actionCallback3Changed || actionCallback3 == empty) {
                    actionCallback3 = new ActionCallback(state, 3);
                    composer.updateRememberedValue(actionCallback3);
                }
                Function0 onActionCallback3 = (Function0) actionCallback3;
                boolean actionCallback4Changed = composer.changed(state);
                Object actionCallback4 = composer.rememberedValue();
                if(actionCallback4Changed || actionCallback4 == empty) {
                    actionCallback4 = new ActionCallback(state, 4);
                    composer.updateRememberedValue(actionCallback4);
                }
                Function0 onActionCallback4 = (Function0) actionCallback4;
                boolean actionCallback5Changed = composer.changed(state);
                Object actionCallback5 = composer.rememberedValue();
                if(actionCallback5Changed || actionCallback5 == empty) {
                    actionCallback5 = new ActionCallback(state, 5);
                    composer.updateRememberedValue(actionCallback5);
                }
                Function0 onActionCallback5 = (Function0) actionCallback5;
                // Unlike the Function0 handlers above, this one is cast to Function1 at the call, so
                // it must stay a FunctionCallback to match that parameter.
                boolean functionCallback5Changed = composer.changed(state);
                Object functionCallback5 = composer.rememberedValue();
                if(functionCallback5Changed || functionCallback5 == empty) {
                    // The number 5 also appears as ActionCallback 5 above and as StateCallback 5
                    // in default. These are different objects in different slots, so a handler is
                    // named by its class and number together.
                    functionCallback5 = new FunctionCallback(state, 5);
                    composer.updateRememberedValue(functionCallback5);
                }
                // settings gets null in its first and sixteenth positions, the thirteen Function0
                // handlers in positions two to fourteen, and the Function1 in position fifteen.
                RouteScreens.settings(null, onActionCallback2, onActionCallback6, onActionCallback7, onActionCallback8, onActionCallback9, onActionCallback10, onActionCallback11, onActionCallback12, onActionCallback13, onActionCallback14, onActionCallback3, onActionCallback4, onActionCallback5, ((Function1) functionCallback5), null, composer, 0);
                return unit;
            }
            // API URL screen, fed by the entry's currentUrl argument, StateCallback 19 and
            // FunctionCallback 4.
            case 2: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                // entry.args is dereferenced without a check, so it must be non-null; only the
                // bundle it returns may be null.
                BaseBundle bundle = entry.args.getBundle();
                String currentUrl;
                // Falls back to an empty string when there is no bundle or the key is missing or
                // null, so apiUrl never gets a null URL.
                if(bundle == null || (currentUrl = bundle.getString("currentUrl")) == null) {
                    // Reached for a null bundle or a null string. A stored "abc" skips this and
                    // passes "abc", and a stored empty string passes as empty.
                    currentUrl = "";
                }
                boolean stateCallback19Changed = composer.changed(state);
                Object stateCallback19 = composer.rememberedValue();
                if(stateCallback19Changed || stateCallback19 == empty) {
                    stateCallback19 = new StateCallback(state, 19);
                    composer.updateRememberedValue(stateCallback19);
                }
                // Becomes the second argument of apiUrl, after the URL text.
                Function0 onStateCallback19 = (Function0) stateCallback19;
                boolean functionCallback4Changed = composer.changed(state);
                Object functionCallback4 = composer.rememberedValue();
                if(functionCallback4Changed || functionCallback4 == empty) {
                    functionCallback4 = new FunctionCallback(state, 4);
                    composer.updateRememberedValue(functionCallback4);
                }
                // The Function0 and Function1 casts must match the parameter types of apiUrl. A
                // callback of the other kind fails here at run time.
                RouteScreens.apiUrl(currentUrl, onStateCallback19, ((Function1) functionCallback4), null, composer, 0);
                return unit;
            }
            // Home screen: StateCallbacks 28 and 29 go first, then ActionCallback 0, a null,
            // ActionCallback 1 and another null.
            case 3: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback28Changed = composer.changed(state);
                Object stateCallback28 = composer.rememberedValue();
                if(stateCallback28Changed || stateCallback28 == empty) {
                    stateCallback28 = new StateCallback(state, 28);
                    composer.updateRememberedValue(stateCallback28);
                }
                Function0 onStateCallback28 = (Function0) stateCallback28;
                boolean stateCallback29Changed = composer.changed(state);
                Object stateCallback29 = composer.rememberedValue();
                if(stateCallback29Changed || stateCallback29 == empty) {
                    stateCallback29 = new StateCallback(state, 29);
                    composer.updateRememberedValue(stateCallback29);
                }
                Function0 onStateCallback29 = (Function0) stateCallback29;
                // Four slots are read in this case, in the order StateCallback 28, StateCallback
                // 29, ActionCallback 0, ActionCallback 1.
                boolean actionCallback0Changed = composer.changed(state);
                Object actionCallback0 = composer.rememberedValue();
                if(actionCallback0Changed || actionCallback0 == empty) {
                    actionCallback0 = new ActionCallback(state, 0);
                    composer.updateRememberedValue(actionCallback0);
                }
                Function0 onActionCallback0 = (Function0) actionCallback0;
                boolean actionCallback1Changed = composer.changed(state);
                Object actionCallback1 = composer.rememberedValue();
                if(actionCallback1Changed || actionCallback1 == empty) {
                    actionCallback1 = new ActionCallback(state, 1);
                    composer.updateRememberedValue(actionCallback1);
                }
                RouteScreens.home(onStateCallback28, onStateCallback29, onActionCallback0, null, ((Function0) actionCallback1), null, composer, 0);
                return unit;
            }
            // Split tunnel screen: one StateCallback, id 13, between two nulls.
            case 4: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback13Changed = composer.changed(state);
                Object stateCallback13 = composer.rememberedValue();
                if(stateCallback13Changed || stateCallback13 == empty) {
                    stateCallback13 = new StateCallback(state, 13);
                    composer.updateRememberedValue(stateCallback13);
                }
                // The callback goes in the second position, both other non-composer arguments are
                // null, and the trailing int is 0.
                RouteScreens.splitTunnel(null, ((Function0) stateCallback13), null, composer, 0);
                return unit;
            }
            // Updates screen, laid out like case 4 but with StateCallback 24.
            case 5: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback24Changed = composer.changed(state);
                Object stateCallback24 = composer.rememberedValue();
                if(stateCallback24Changed || stateCallback24 == empty) {
                    stateCallback24 = new StateCallback(state, 24);
                    composer.updateRememberedValue(stateCallback24);
                }
                RouteScreens.updates(null, ((Function0) stateCallback24), null, composer, 0);
                return unit;
            }
            // Privacy policy screen, laid out like case 4 but with StateCallback 17.
            case 6: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback17Changed = composer.changed(state);
                Object stateCallback17 = composer.rememberedValue();
                if(stateCallback17Changed || stateCallback17 == empty) {
                    stateCallback17 = new StateCallback(state, 17);
                    composer.updateRememberedValue(stateCallback17);
                }
                RouteScreens.privacyPolicy(null, ((Function0) stateCallback17), null, composer, 0);
                return unit;
            }
            // Kill switch screen: StateCallbacks 15 and 16 go first, then two nulls.
            case 7: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback15Changed = composer.changed(state);
                Object stateCallback15 = composer.rememberedValue();
                if(stateCallback15Changed || stateCallback15 == empty) {
                    stateCallback15 = new StateCallback(state, 15);
                    composer.updateRememberedValue(stateCallback15);
                }
                Function0 onStateCallback15 = (Function0) stateCallback15;
                boolean stateCallback16Changed = composer.changed(state);
                Object stateCallback16 = composer.rememberedValue();
                if(stateCallback16Changed || stateCallback16 == empty) {
                    stateCallback16 = new StateCallback(state, 16);
                    composer.updateRememberedValue(stateCallback16);
                }
                RouteScreens.killSwitch(onStateCallback15, ((Function0) stateCallback16), null, null, composer, 0);
                return unit;
            }
            // Profiles screen: ActionCallbacks 19 and 20 as Function0, FunctionCallback 6 as
            // Function1, then two nulls.
            case 8: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean actionCallback19Changed = composer.changed(state);
                Object actionCallback19 = composer.rememberedValue();
                if(actionCallback19Changed || actionCallback19 == empty) {
                    actionCallback19 = new ActionCallback(state, 19);
                    composer.updateRememberedValue(actionCallback19);
                }
                Function0 onActionCallback19 = (Function0) actionCallback19;
                boolean actionCallback20Changed = composer.changed(state);
                Object actionCallback20 = composer.rememberedValue();
                if(actionCallback20Changed || actionCallback20 == empty) {
                    actionCallback20 = new ActionCallback(state, 20);
                    composer.updateRememberedValue(actionCallback20);
                }
                Function0 onActionCallback20 = (Function0) actionCallback20;
                // The only Function1 of the three, cast at the profiles call.
                boolean functionCallback6Changed = composer.changed(state);
                Object functionCallback6 = composer.rememberedValue();
                if(functionCallback6Changed || functionCallback6 == empty) {
                    functionCallback6 = new FunctionCallback(state, 6);
                    composer.updateRememberedValue(functionCallback6);
                }
                RouteScreens.profiles(onActionCallback19, onActionCallback20, ((Function1) functionCallback6), null, null, composer, 0);
                return unit;
            }
            // Exclusions screen. Here the int 0 comes first and the composer third, with two nulls
            // after it. Cases 11, 13, 14, 16, 17, 18, 23 and 25 use this same order, while every
            // other case puts the composer second to last.
            case 9: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback12Changed = composer.changed(state);
                Object stateCallback12 = composer.rememberedValue();
                if(stateCallback12Changed || stateCallback12 == empty) {
                    stateCallback12 = new StateCallback(state, 12);
                    composer.updateRememberedValue(stateCallback12);
                }
                RouteScreens.exclusions(0, ((Function0) stateCallback12), composer, null, null);
                return unit;
            }
            // Profile screen. It reads profileId from the bundle, then needs a ViewModelStoreOwner
            // to fetch a ProfilesViewModel before any callback is remembered.
            case 10: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                BaseBundle bundle = entry.args.getBundle();
                // Stays null when there is no bundle, and BaseBundle.getString gives null for a
                // missing key. Either way the null is passed to profile unchanged.
                String profileId = bundle != null ? bundle.getString("profileId") : null;
                // When current gives null, the else branch runs and nothing is remembered or
                // rendered, so the slot reads below happen only while an owner exists.
                ViewModelStoreOwner owner = LocalOwners.current(composer);
                if(owner != null) {
                    // The factory and extras go with the owner and the ProfilesViewModel Kotlin
                    // class to StringResources.viewModel, whose result is the instance handed to
                    // profile.
                    ViewModelProvider.Factory factory = Screens.factoryFor(owner, composer);
                    // Owners that supply their own extras pass them on. Any other owner gets
                    // CreationExtras.Empty, so the view model lookup always receives non-null
                    // extras.
                    CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                    // The result is cast to ProfilesViewModel without a check, so a provider
                    // returning another type throws ClassCastException here.
                    ProfilesViewModel viewModel = (ProfilesViewModel) StringResources.viewModel(JvmClassMappingKt.getKotlinClass(ProfilesViewModel.class), owner, factory, extras, composer);
                    SearchState currentState = this.state;
                    // FunctionCallbacks 1, 2 and 3 are the Function1 handlers for profile's third
                    // to fifth positions.
                    boolean functionCallback1Changed = composer.changed(currentState);
                    Object functionCallback1 = composer.rememberedValue();
                    if(functionCallback1Changed || functionCallback1 == empty) {
                        // Built from currentState rather than the local state, but both hold the
                        // same reference, so keying and capture match the other cases.
                        functionCallback1 = new FunctionCallback(currentState, 1);
                        composer.updateRememberedValue(functionCallback1);
                    }
                    Function1 onFunctionCallback1 = (Function1) functionCallback1;
                    boolean functionCallback2Changed = composer.changed(currentState);
                    Object functionCallback2 = composer.rememberedValue();
                    if(functionCallback2Changed || functionCallback2 == empty) {
                        functionCallback2 = new FunctionCallback(currentState, 2);
                        composer.updateRememberedValue(functionCallback2);
                    }
                    Function1 onFunctionCallback2 = (Function1) functionCallback2;
                    boolean functionCallback3Changed = composer.changed(currentState);
                    Object functionCallback3 = composer.rememberedValue();
                    if(functionCallback3Changed || functionCallback3 == empty) {
                        functionCallback3 = new FunctionCallback(currentState, 3);
                        composer.updateRememberedValue(functionCallback3);
                    }
                    Function1 onFunctionCallback3 = (Function1) functionCallback3;
                    // StateCallback 14 is the only Function0 given to profile, in its seventh
                    // position.
                    boolean stateCallback14Changed = composer.changed(currentState);
                    Object stateCallback14 = composer.rememberedValue();
                    if(stateCallback14Changed || stateCallback14 == empty) {
                        stateCallback14 = new StateCallback(currentState, 14);
                        composer.updateRememberedValue(stateCallback14);
                    }
                    // The state is passed directly as well as through its callbacks, so profile can
                    // read it.
                    RouteScreens.profile(profileId, viewModel, onFunctionCallback1, onFunctionCallback2, onFunctionCallback3, currentState, ((Function0) stateCallback14), null, composer, 0);
                    // Only set here, so this case returns Unit only when an owner was found.
                    result = unit;
                } else {
                    // result keeps its initial null on this path, and no callback slot is touched.
                    ContentRegistry.report("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                // Returns result rather than unit, so the branch taken above decides between Unit
                // and null.
                return result;
            }
            // Network screen: StateCallback 8, in the int-first order of case 9.
            case 11: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback8Changed = composer.changed(state);
                Object stateCallback8 = composer.rememberedValue();
                if(stateCallback8Changed || stateCallback8 == empty) {
                    stateCallback8 = new StateCallback(state, 8);
                    composer.updateRememberedValue(stateCallback8);
                }
                RouteScreens.network(0, ((Function0) stateCallback8), composer, null, null);
                return unit;
            }
            // Account screen: StateCallback 20 goes first, then two nulls.
            case 12: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback20Changed = composer.changed(state);
                Object stateCallback20 = composer.rememberedValue();
                if(stateCallback20Changed || stateCallback20 == empty) {
                    stateCallback20 = new StateCallback(state, 20);
                    composer.updateRememberedValue(stateCallback20);
                }
                RouteScreens.account(((Function0) stateCallback20), null, null, composer, 0);
                return unit;
            }
            // Passes ActionCallbacks 17 and 18 as the second and third arguments, after the
            // leading int 0, then two nulls.
            case 13: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean actionCallback17Changed = composer.changed(state);
                Object actionCallback17 = composer.rememberedValue();
                if(actionCallback17Changed || actionCallback17 == empty) {
                    actionCallback17 = new ActionCallback(state, 17);
                    composer.updateRememberedValue(actionCallback17);
                }
                Function0 onActionCallback17 = (Function0) actionCallback17;
                boolean actionCallback18Changed = composer.changed(state);
                Object actionCallback18 = composer.rememberedValue();
                if(actionCallback18Changed || actionCallback18 == empty) {
                    actionCallback18 = new ActionCallback(state, 18);
                    composer.updateRememberedValue(actionCallback18);
                }
                RouteScreens.obfuscation(0, onActionCallback17, ((Function0) actionCallback18), composer, null, null);
                return unit;
            }
            // Appearance screen. It is the only single-callback screen here whose handler is an
            // ActionCallback, id 21, rather than a StateCallback.
            case 14: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean actionCallback21Changed = composer.changed(state);
                Object actionCallback21 = composer.rememberedValue();
                if(actionCallback21Changed || actionCallback21 == empty) {
                    actionCallback21 = new ActionCallback(state, 21);
                    composer.updateRememberedValue(actionCallback21);
                }
                RouteScreens.appearance(0, ((Function0) actionCallback21), composer, null, null);
                return unit;
            }
            // Backup screen: StateCallback 9 followed by a single null.
            case 15: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback9Changed = composer.changed(state);
                Object stateCallback9 = composer.rememberedValue();
                if(stateCallback9Changed || stateCallback9 == empty) {
                    stateCallback9 = new StateCallback(state, 9);
                    composer.updateRememberedValue(stateCallback9);
                }
                RouteScreens.backup(((Function0) stateCallback9), null, composer, 0);
                return unit;
            }
            // Connection screen: StateCallback 7, in the int-first order.
            case 16: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback7Changed = composer.changed(state);
                Object stateCallback7 = composer.rememberedValue();
                if(stateCallback7Changed || stateCallback7 == empty) {
                    stateCallback7 = new StateCallback(state, 7);
                    composer.updateRememberedValue(stateCallback7);
                }
                RouteScreens.connection(0, ((Function0) stateCallback7), composer, null, null);
                return unit;
            }
            // Warp screen: StateCallback 25, in the int-first order.
            case 17: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback25Changed = composer.changed(state);
                Object stateCallback25 = composer.rememberedValue();
                if(stateCallback25Changed || stateCallback25 == empty) {
                    stateCallback25 = new StateCallback(state, 25);
                    composer.updateRememberedValue(stateCallback25);
                }
                RouteScreens.warp(0, ((Function0) stateCallback25), composer, null, null);
                return unit;
            }
            // API proxy screen: StateCallback 27, in the int-first order.
            case 18: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback27Changed = composer.changed(state);
                Object stateCallback27 = composer.rememberedValue();
                if(stateCallback27Changed || stateCallback27 == empty) {
                    stateCallback27 = new StateCallback(state, 27);
                    composer.updateRememberedValue(stateCallback27);
                }
                RouteScreens.apiProxy(0, ((Function0) stateCallback27), composer, null, null);
                return unit;
            }
            // Passes StateCallback 26 first, then two nulls, to awg.
            case 19: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback26Changed = composer.changed(state);
                Object stateCallback26 = composer.rememberedValue();
                if(stateCallback26Changed || stateCallback26 == empty) {
                    stateCallback26 = new StateCallback(state, 26);
                    composer.updateRememberedValue(stateCallback26);
                }
                RouteScreens.awg(((Function0) stateCallback26), null, null, composer, 0);
                return unit;
            }
            // Welcome screen: StateCallbacks 21, 22 and 23 in order, then one null, and a trailing
            // 6 where most cases pass 0.
            case 20: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback21Changed = composer.changed(state);
                Object stateCallback21 = composer.rememberedValue();
                if(stateCallback21Changed || stateCallback21 == empty) {
                    stateCallback21 = new StateCallback(state, 21);
                    composer.updateRememberedValue(stateCallback21);
                }
                Function0 onStateCallback21 = (Function0) stateCallback21;
                boolean stateCallback22Changed = composer.changed(state);
                Object stateCallback22 = composer.rememberedValue();
                if(stateCallback22Changed || stateCallback22 == empty) {
                    stateCallback22 = new StateCallback(state, 22);
                    composer.updateRememberedValue(stateCallback22);
                }
                Function0 onStateCallback22 = (Function0) stateCallback22;
                // The three callbacks are read in id order 21, 22, 23, which is also their
                // argument order.
                boolean stateCallback23Changed = composer.changed(state);
                Object stateCallback23 = composer.rememberedValue();
                if(stateCallback23Changed || stateCallback23 == empty) {
                    stateCallback23 = new StateCallback(state, 23);
                    composer.updateRememberedValue(stateCallback23);
                }
                RouteScreens.welcome(onStateCallback21, onStateCallback22, ((Function0) stateCallback23), null, composer, 6);
                return unit;
            }
            // Spoof country screen: StateCallback 18 followed by one null.
            case 21: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback18Changed = composer.changed(state);
                Object stateCallback18 = composer.rememberedValue();
                if(stateCallback18Changed || stateCallback18 == empty) {
                    stateCallback18 = new StateCallback(state, 18);
                    composer.updateRememberedValue(stateCallback18);
                }
                RouteScreens.spoofCountry(((Function0) stateCallback18), null, composer, 0);
                return unit;
            }
            // Notifications screen: StateCallback 6 followed by one null.
            case 22: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback6Changed = composer.changed(state);
                Object stateCallback6 = composer.rememberedValue();
                if(stateCallback6Changed || stateCallback6 == empty) {
                    stateCallback6 = new StateCallback(state, 6);
                    composer.updateRememberedValue(stateCallback6);
                }
                RouteScreens.notifications(((Function0) stateCallback6), null, composer, 0);
                return unit;
            }
            // Update channel screen: StateCallback 11, in the int-first order.
            case 23: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean stateCallback11Changed = composer.changed(state);
                Object stateCallback11 = composer.rememberedValue();
                if(stateCallback11Changed || stateCallback11 == empty) {
                    stateCallback11 = new StateCallback(state, 11);
                    composer.updateRememberedValue(stateCallback11);
                }
                RouteScreens.updateChannel(0, ((Function0) stateCallback11), composer, null, null);
                return unit;
            }
            // Port screen. It reads currentPort and isGlobal from the bundle, needs a
            // ViewModelStoreOwner for its ViewModelState, and builds a ToggleCallback keyed on
            // three inputs.
            case 24: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                // Both bundle reads below go through this args, so it must be non-null here, as in
                // cases 2 and 10.
                Arguments args = entry.args;
                BaseBundle portBundle = args.getBundle();
                // getInt also gives 0 for a missing key. With currentPort stored as 8080, the
                // screen gets 8080.
                int port = portBundle != null ? portBundle.getInt("currentPort") : 0;
                // The bundle is fetched a second time from the same args, and each fetch is
                // null-checked on its own.
                BaseBundle globalBundle = args.getBundle();
                // isGlobal keeps its false start when there is no bundle, and getBoolean returns
                // false for a missing key, so it is true only when the bundle stores true.
                if(globalBundle != null) {
                    isGlobal = globalBundle.getBoolean("isGlobal");
                }
                // Same owner lookup as case 10: the view model and both callbacks exist only when
                // an owner is found.
                ViewModelStoreOwner owner = LocalOwners.current(composer);
                if(owner != null) {
                    ViewModelProvider.Factory factory = Screens.factoryFor(owner, composer);
                    CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                    // Fetched with the same factory and extras steps as case 10, and cast to
                    // ViewModelState without a check.
                    ViewModelState viewModel = (ViewModelState) StringResources.viewModel(JvmClassMappingKt.getKotlinClass(ViewModelState.class), owner, factory, extras, composer);
                    // The bitwise | runs all three changed calls on every pass, where || would
                    // skip the later ones once one reports true. A change in any of isGlobal,
                    // viewModel or state rebuilds the callback.
                    boolean toggleCallbackChanged = composer.changed(isGlobal) | composer.changed(viewModel) | composer.changed(state);
                    Object toggleCallback = composer.rememberedValue();
                    // For example, if isGlobal flips from false to true while state and viewModel
                    // stay the same, changed(isGlobal) alone causes a new ToggleCallback holding
                    // true.
                    if(toggleCallbackChanged || toggleCallback == empty) {
                        toggleCallback = new ToggleCallback(isGlobal, viewModel, state, 1);
                        composer.updateRememberedValue(toggleCallback);
                    }
                    Function1 onToggleCallback = (Function1) toggleCallback;
                    // Keyed on state alone, so a new view model or flag does not rebuild
                    // StateCallback 10.
                    boolean stateCallback10Changed = composer.changed(state);
                    Object stateCallback10 = composer.rememberedValue();
                    if(stateCallback10Changed || stateCallback10 == empty) {
                        stateCallback10 = new StateCallback(state, 10);
                        composer.updateRememberedValue(stateCallback10);
                    }
                    // A missing port reaches port as 0, not as a distinct "no port" value.
                    RouteScreens.port(port, onToggleCallback, ((Function0) stateCallback10), null, composer, 0);
                    // As in case 10, this case returns Unit only when an owner was found.
                    result = unit;
                } else {
                    // result stays null, so invoke returns null, and neither ToggleCallback nor
                    // StateCallback 10 is remembered.
                    ContentRegistry.report("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                return result;
            }
            // Passes ActionCallbacks 15 and 16 after the leading int 0, then two nulls, to
            // byeDpiResults.
            case 25: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                boolean actionCallback15Changed = composer.changed(state);
                Object actionCallback15 = composer.rememberedValue();
                if(actionCallback15Changed || actionCallback15 == empty) {
                    actionCallback15 = new ActionCallback(state, 15);
                    composer.updateRememberedValue(actionCallback15);
                }
                Function0 onActionCallback15 = (Function0) actionCallback15;
                boolean actionCallback16Changed = composer.changed(state);
                Object actionCallback16 = composer.rememberedValue();
                if(actionCallback16Changed || actionCallback16 == empty) {
                    actionCallback16 = new ActionCallback(state, 16);
                    composer.updateRememberedValue(actionCallback16);
                }
                RouteScreens.byeDpiResults(0, onActionCallback15, ((Function0) actionCallback16), composer, null, null);
                return unit;
            }
            // Protocol screen: reads currentProtocol and passes StateCallback 5 and
            // FunctionCallback 0.
            default: {
                Scope scope = (Scope) scopeObject;
                ArgsHolder entry = (ArgsHolder) entryObject;
                Composer composer = (Composer) composerObject;
                ((Integer) flagsObject).getClass();
                scope.getClass();
                entry.getClass();
                // entry.args must be non-null here, but a null bundle is allowed and leads to the
                // fallback.
                BaseBundle bundle = entry.args.getBundle();
                String currentProtocol;
                // Falls back to a fixed protocol name when there is no bundle or no
                // currentProtocol entry, so protocol always gets a non-null string.
                if(bundle == null || (currentProtocol = bundle.getString("currentProtocol")) == null) {
                    // Only null reaches this line. A stored "abc" passes "abc", and a stored empty
                    // string passes as empty instead of falling back.
                    currentProtocol = "AmneziaWG";
                }
                boolean stateCallback5Changed = composer.changed(state);
                Object stateCallback5 = composer.rememberedValue();
                if(stateCallback5Changed || stateCallback5 == empty) {
                    stateCallback5 = new StateCallback(state, 5);
                    composer.updateRememberedValue(stateCallback5);
                }
                Function0 onStateCallback5 = (Function0) stateCallback5;
                // FunctionCallback 0 is the Function1 handler, passed third after the protocol
                // name and StateCallback 5.
                boolean functionCallback0Changed = composer.changed(state);
                Object functionCallback0 = composer.rememberedValue();
                if(functionCallback0Changed || functionCallback0 == empty) {
                    functionCallback0 = new FunctionCallback(state, 0);
                    composer.updateRememberedValue(functionCallback0);
                }
                // Any switchIndex outside 0 to 25 also renders this protocol screen, so an unexpected
                // index never fails and shows this screen instead.
                RouteScreens.protocol(currentProtocol, onStateCallback5, ((Function1) functionCallback0), null, composer, 0);
                return unit;
            }
        }
    }
}
