package unnamed;

import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

/** Merged helpers: the view-model store owner a view tree carries, as androidx.lifecycle finds it. */
public final class TextFieldCore {
    private TextFieldCore() {}

    public static ViewModelStoreOwner getViewModelStoreOwner(View view) {
        return ViewTreeViewModelStoreOwner.get(view);
    }
}
