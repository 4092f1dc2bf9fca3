// Stand-in for the App Inventor runtime (the host that loads the extension; no registry serves it).
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DesignerComponent {
    int version();
    boolean nonVisible() default false;
    String description() default "";
    String iconName() default "";
    ComponentCategory category();
}
