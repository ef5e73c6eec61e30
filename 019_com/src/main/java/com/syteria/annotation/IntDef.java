/*
 * Meta-annotation for annotation types, with a long array and a boolean flag; CLASS retention
 * keeps it in class files but not at runtime.
 */
package com.syteria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.ANNOTATION_TYPE})
public @interface IntDef {
	boolean flag() default false;

	long[] value() default {};
}
