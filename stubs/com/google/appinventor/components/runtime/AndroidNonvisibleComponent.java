// Stand-in for the App Inventor runtime (the host that loads the extension; no registry serves it).
package com.google.appinventor.components.runtime;

public abstract class AndroidNonvisibleComponent implements Component {
    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }

    @Override
    public Form getDispatchDelegate() {
        return form;
    }
}
