package com.cyrifen.show.mana.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a presenter that a screen receives through its component.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PresenterBinding {
}
