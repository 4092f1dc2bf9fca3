// Stand-in for the App Inventor runtime (the host that loads the extension; no registry serves it).
package com.google.appinventor.components.runtime;

import android.app.Activity;

/**
 * This stub lacks App Inventor's setChildWidth and setChildHeight.
 */
public interface ComponentContainer {
    Activity $context();

    Form $form();

    // Adds a visible component's view to this container.
    void $add(AndroidViewComponent component);
}
