// Stand-in for ActiveAndroid (com.activeandroid): the @Column annotation that stores a model field.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field as a table column. The column is named after the field unless
 * {@link #name()} is given; {@link #unique()} adds a UNIQUE constraint and {@link #index()} an
 * index.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name() default "";

    boolean unique() default false;

    boolean index() default false;
}
