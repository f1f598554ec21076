/*
 * Hilt-injected main screen that draws edge to edge and hosts its UI in Jetpack Compose. The
 * component manager is created lazily under a lock and supplies the saved-state holder, which
 * onCreate primes and onDestroy clears. onCreate first runs the injected setup, then picks an
 * edge-to-edge implementation by SDK level and adds a hidden marker view so a later pass can
 * detect the earlier setup. It then applies the bar styles and finally sets the Compose content.
 * An activity-result launcher is registered during construction.
 */
package ru.cydetro.next;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import androidx.compose.ui.platform.ComposeView;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import unnamed.ActivityLauncher;
import unnamed.BarStyle;
import unnamed.BaseActivity;
import unnamed.ComponentHolder;
import unnamed.ComposableLambda;
import unnamed.ComposeContentFactory;
import unnamed.ContentRegistry;
import unnamed.ContextAvailableListener;
import unnamed.EdgeSetup;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeConfig;
import unnamed.EdgeToEdgeImpl;
import unnamed.LayoutDefaults;
import unnamed.LifecycleState;
import unnamed.PreDrawView;
import unnamed.ScrimColor;
import unnamed.SwitchControl;
import unnamed.TextFieldCore;
import unnamed.ViewModelFactory;
import unnamed.ViewTreeLifecycleOwnerHelper;
import unnamed.ViewTreeSavedStateHelper;

public final class MainActivity extends BaseActivity implements ComponentHolder {
    {
        // This runs during construction, so the listener is registered before any context becomes
        // available.
        ContextAvailableListener contextAvailableListener = new ContextAvailableListener(this);
        addOnContextAvailableListener(contextAvailableListener);
    }

    /**
     * volatile so that the unlocked null check in componentManager sees a fully built instance.
     */
    public volatile ActivityComponentManager componentManagerInstance;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Must run first in onCreate: it calls the superclass onCreate and, when the holder is
     * invalid, gives it the default creation extras.
     */
    public final void onCreateWithSavedState(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SavedStateHandleHolder holder = this.componentManager().getSavedStateHandleHolder();
        if (holder.isInvalid()) {
            holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: concurrent first calls take the lock, and only the first to
        // enter creates the manager.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory is wrapped around the superclass default factory.
        return new ViewModelFactory(DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        this.onCreateWithSavedState(savedInstanceState);

        // The status bar uses 0 for both scrims, while the navigation bar takes its light and dark
        // scrims from EdgeToEdgeConfig.
        BarStyle statusBarStyle = new BarStyle(0, 0, new ScrimColor(2));
        int lightScrim = EdgeToEdgeConfig.LIGHT_SCRIM;
        int darkScrim = EdgeToEdgeConfig.DARK_SCRIM;
        BarStyle navigationBarStyle = new BarStyle(lightScrim, darkScrim, new ScrimColor(2));
        View view = this.getWindow().getDecorView();
        view.getClass();

        // The implementation is chosen once per process and cached in a static field: one version
        // for SDK 35 and up, one for 30 to 34, and the base version below 30.
        EdgeToEdgeBase edgeToEdgeImpl = EdgeToEdgeConfig.impl;
        if (edgeToEdgeImpl == null) {
            if (Build.VERSION.SDK_INT >= 35) {
                edgeToEdgeImpl = new EdgeToEdgeApi35();
            } else if (Build.VERSION.SDK_INT >= 30) {
                edgeToEdgeImpl = new EdgeToEdgeApi30();
            } else {
                edgeToEdgeImpl = new EdgeToEdgeBase();
            }
            EdgeToEdgeConfig.impl = edgeToEdgeImpl;
        }
        EdgeToEdgeImpl edgeToEdgeImpl2 = edgeToEdgeImpl;
        EdgeSetup edgeSetup = new EdgeSetup(edgeToEdgeImpl2, statusBarStyle, navigationBarStyle, this, view, 1);

        // Add a hidden marker view once so the edge-to-edge setup is not repeated
        ViewGroup decorView = (ViewGroup) view;
        // Stops at the first child whose tag is an EdgeToEdgeImpl; a null child within
        // getChildCount throws IndexOutOfBoundsException.
        boolean applied = false;
        int index = 0;
        while (true) {
            if (index >= decorView.getChildCount()) break;
            int next = index + 1;
            View child = decorView.getChildAt(index);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (child.getTag() instanceof EdgeToEdgeImpl) {
                applied = true;
                break;
            }
            index = next;
        }
        if (!applied) {
            Context context = decorView.getContext();

            // The marker is tagged with the implementation so the scan above can find it. It is
            // set to visibility 8, which is View.GONE, and is marked as not drawing, so it takes
            // no space and draws nothing.
            PreDrawView preDrawView = new PreDrawView(edgeSetup, context);

            preDrawView.setTag(edgeToEdgeImpl2);
            preDrawView.setVisibility(8);
            preDrawView.setWillNotDraw(true);
            decorView.addView(preDrawView);
        }

        // The setup also runs now, whether or not a marker was already present.
        edgeSetup.run();

        Window window = this.getWindow();
        window.getClass();
        edgeToEdgeImpl2.apply(window);

        ComposeContentFactory composeContentFactory = new ComposeContentFactory(13, this);
        ComposableLambda composableLambda = new ComposableLambda(709519784, true, composeContentFactory);

        View composeView = null;

        Window window2 = this.getWindow();
        View decorView2 = window2.getDecorView();
        // The first child of the content frame is reused when it is already a ComposeView;
        // otherwise a new one is created.
        View childAt = ((ViewGroup) decorView2.findViewById(android.R.id.content)).getChildAt(0);

        if (childAt instanceof ComposeView) {
            composeView = childAt;
        }
        ComposeView composeView2 = (ComposeView) composeView;

        if (composeView2 != null) {
            composeView2.setParentCompositionContext(null);
            composeView2.setContent(composableLambda);
        } else {
            ComposeView newComposeView = new ComposeView(this);
            newComposeView.setParentCompositionContext(null);
            newComposeView.setContent(composableLambda);

            View decorView3 = getWindow().getDecorView();

            // Each owner tag is set on the decor view only when its lookup finds none, so any
            // owner already in the view tree is kept.
            if (ViewTreeLifecycleOwnerHelper.getLifecycleOwner(decorView3) == null) {
                decorView3.setTag(2131296812, this);
            }
            if (TextFieldCore.getViewModelStoreOwner(decorView3) == null) {
                decorView3.setTag(2131296816, this);
            }
            if (ViewTreeSavedStateHelper.getSavedStateOwner(decorView3) == null) {
                decorView3.setTag(2131296815, this);
            }
            ViewGroup.LayoutParams params2 = LayoutDefaults.MATCH_PARENT_PARAMS;
            // The new ComposeView fills the content area.
            setContentView(newComposeView, params2);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The saved-state holder is cleared after the superclass teardown.
        this.componentManager().getSavedStateHandleHolder().clear();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Key events with code 5 are consumed here and never reach the default dispatch.
        if (event.getKeyCode() == 5) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public final ActivityLauncher launcher;

    public MainActivity() {
        SwitchControl contract = new SwitchControl(2);
        ContentRegistry callback = new ContentRegistry(26);
        // Registration happens in the constructor, since AndroidX requires it before the activity
        // is started.
        this.launcher = new ActivityLauncher(registerForActivityResult(contract, callback));
    }
}
