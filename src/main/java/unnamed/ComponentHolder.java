package unnamed;

import dagger.hilt.internal.GeneratedComponentManager;

/** What holds a component (the app and its activity): Hilt reaches their components through it. */
public interface ComponentHolder extends GeneratedComponentManager<Object> {
}
