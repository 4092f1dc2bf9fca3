// Stand-in for the App Inventor runtime (the host that loads the extension; no registry serves it).
package com.google.appinventor.components.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SimpleProperty {
    String description() default "";
    boolean userVisible() default true;
}
