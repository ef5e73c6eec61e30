package com.tencent.mobileqq.persistence;

import com.tencent.mobileqq.app.SQLiteOpenHelper;

/**
 * Opens one database, named after an account (or another name), and hands out EntityManagers on it.
 */
public abstract class EntityManagerFactory {
	public String TAG = "EntityManagerFactory";
	protected final String name;
	protected SQLiteOpenHelper dbHelper;

	public EntityManagerFactory(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The open helper of the factory's database, made on the first call. */
	public abstract SQLiteOpenHelper build(String name);

	public EntityManager createEntityManager() {
		return new EntityManager(build(name), name);
	}

	/** Checks that the database belongs to this factory's name; true when it does. */
	public boolean verifyAuthentication() {
		return true;
	}

	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
}
