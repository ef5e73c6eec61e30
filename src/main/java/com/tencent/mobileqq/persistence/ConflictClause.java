package com.tencent.mobileqq.persistence;

/**
 * What SQLite does when a row breaks a uniqueConstraints constraint.
 */
public enum ConflictClause {
	ROLLBACK,
	ABORT,
	FAIL,
	IGNORE,
	REPLACE
}
