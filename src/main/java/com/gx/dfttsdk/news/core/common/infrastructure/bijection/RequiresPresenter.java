/*
 * The annotation is kept at runtime because PresenterHelper reads it by reflection. It is
 * @Inherited, so subclasses share it.
 */
package com.gx.dfttsdk.news.core.common.infrastructure.bijection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the Presenter class that PresenterHelper creates for an activity or fragment.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {
    Class<? extends Presenter> value();
}
