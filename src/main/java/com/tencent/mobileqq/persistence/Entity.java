package com.tencent.mobileqq.persistence;

/**
 * A row of the app's database. Its public instance fields of a stored type (see TableBuilder)
 * are its columns, except those marked notColumn; its table is getTableName(), the simple class
 * name unless a subclass says otherwise. The EntityManager keeps the row id and the status.
 */
public class Entity {
	/** Not stored yet. */
	public static final int NEW = 1000;
	/** Stored, or read from, the database by an open manager. */
	public static final int MANAGED = 1001;
	/** Has a row, but was built apart from a manager. */
	public static final int DETACHED = 1002;
	/** Its row was removed. */
	public static final int REMOVED = 1003;

	long _id = -1L;
	int _status = NEW;

	public long getId() {
		return _id;
	}

	public void setId(long id) {
		_id = id;
	}

	public int getStatus() {
		return _status;
	}

	public void setStatus(int status) {
		_status = status;
	}

	public String getTableName() {
		return getClass().getSimpleName();
	}

	/** Called before the entity's fields are written to its row. */
	protected void prewrite() {
	}

	/** Called after the entity's fields were filled from its row. */
	protected void postRead() {
	}
}
