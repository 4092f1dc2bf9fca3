// Stand-in for the App Inventor runtime (the host that loads the extension; no registry serves it).
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

// A screen: an Activity whose vertical layout holds its components, and which tells the components that
// registered for them of its own pause, resume and destroy.
public class Form extends Activity implements ComponentContainer {
    private final List<OnPauseListener> onPauseListeners = new ArrayList<>();
    private final List<OnResumeListener> onResumeListeners = new ArrayList<>();
    private final List<OnDestroyListener> onDestroyListeners = new ArrayList<>();
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
    }

    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    @Override
    public void $add(AndroidViewComponent component) {
        layout.addView(component.getView());
    }

    // Receives the events of the screen's components; an app's blocks handle them here.
    public boolean dispatchEvent(Component component, String eventName, Object[] args) {
        // Returns false for every event in this stub, so events go nowhere unless a subclass
        // overrides it, as Screen does.
        return false;
    }

    public void registerForOnPause(OnPauseListener listener) {
        onPauseListeners.add(listener);
    }

    public void registerForOnResume(OnResumeListener listener) {
        onResumeListeners.add(listener);
    }

    public void registerForOnDestroy(OnDestroyListener listener) {
        onDestroyListeners.add(listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (OnPauseListener listener : onPauseListeners) listener.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (OnResumeListener listener : onResumeListeners) listener.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (OnDestroyListener listener : onDestroyListeners) listener.onDestroy();
    }
}
