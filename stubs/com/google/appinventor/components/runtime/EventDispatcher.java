// Stand-in for the App Inventor runtime (the host that loads the extension; no registry serves it).
package com.google.appinventor.components.runtime;

public class EventDispatcher {
    // Hands the event to the form of the component that raised it.
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        // Skips App Inventor's handler registry and always calls the form.
        return component.getDispatchDelegate().dispatchEvent(component, eventName, args);
    }
}
