// Stand-in for the App Inventor runtime (the host that loads the extension; no registry serves it).
package com.google.appinventor.components.runtime;

import android.view.View;

/**
 * Unlike App Inventor's class, this stub has no Visible, Width or Height properties.
 */
public abstract class AndroidViewComponent implements Component {
    protected final ComponentContainer container;

    protected AndroidViewComponent(ComponentContainer container) {
        this.container = container;
    }

    public abstract View getView();

    @Override
    public Form getDispatchDelegate() {
        return container.$form();
    }
}
