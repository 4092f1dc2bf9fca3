// Stand-in for the App Inventor runtime (the host that loads the extension; no registry serves it).
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

// A horizontal or vertical arrangement: a LinearLayout that holds the views of the components added to it.
public class HVArrangement extends AndroidViewComponent implements ComponentContainer {
    private final LinearLayout layout;

    /**
     * Takes no scrollable flag, unlike App Inventor's HVArrangement constructor.
     */
    public HVArrangement(ComponentContainer container, int orientation) {
        super(container);
        layout = new LinearLayout(container.$context());
        layout.setOrientation(orientation);
        container.$add(this);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public Activity $context() {
        return container.$context();
    }

    @Override
    public Form $form() {
        return container.$form();
    }

    @Override
    public void $add(AndroidViewComponent component) {
        layout.addView(component.getView());
    }
}
