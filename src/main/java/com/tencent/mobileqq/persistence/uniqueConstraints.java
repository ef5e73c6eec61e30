package com.tencent.mobileqq.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A table-level UNIQUE constraint over several columns, given as one comma-separated string
 * ("fdId,uniseq"), with the conflict clause that applies when a row repeats them.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface uniqueConstraints {
	String columnNames();

	ConflictClause clause() default ConflictClause.ABORT;
}
