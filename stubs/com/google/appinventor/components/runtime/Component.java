// Stand-in for the App Inventor runtime (the host that loads the extension; no registry serves it).
package com.google.appinventor.components.runtime;

/**
 * Returns Form here, not App Inventor's HandlesEventDispatching.
 */
public interface Component {
    // The form that the component's events are dispatched to.
    Form getDispatchDelegate();
}
