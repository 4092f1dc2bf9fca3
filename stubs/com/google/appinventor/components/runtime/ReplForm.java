// Stand-in for the App Inventor runtime (the host that loads the extension; no registry serves it).
package com.google.appinventor.components.runtime;

// The screen of the companion app, which runs a project while it is built.
public class ReplForm extends Form {
}
