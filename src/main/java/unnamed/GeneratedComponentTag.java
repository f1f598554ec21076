package unnamed;

import dagger.hilt.internal.GeneratedComponent;

/** Marks the app's components, so Hilt's EntryPoints take them as components. */
public interface GeneratedComponentTag extends GeneratedComponent {
}
