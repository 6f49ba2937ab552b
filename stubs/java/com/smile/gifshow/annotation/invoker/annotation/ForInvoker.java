/* Stand-in for Kuaishou's invoker annotation (com.smile.gifshow): marks a method for the build-time invoker registry, which doesn't run here; the mark has no effect. */
package com.smile.gifshow.annotation.invoker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ForInvoker {
    String[] methodId();
}
