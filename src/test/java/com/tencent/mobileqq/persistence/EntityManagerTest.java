/*
 * Drives one account's entity manager against a real SQLite database under Robolectric, checking
 * each storage operation by reading back what was written. The factory and manager are built fresh
 * before each test and closed after it, so every test starts from the same setup. The first test
 * runs its steps in order on the same rows: storing, finding by key and by selection, querying
 * with and without a filter, updating, replacing by key and removing. The second test checks that
 * work inside a transaction survives only when commit is called before end.
 */
package com.tencent.mobileqq.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.QQEntityManagerFactory;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stores, finds, queries, updates and removes Friends rows through the EntityManager of an
 * account's QQEntityManagerFactory, on a real SQLite database.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityManagerTest {
	private QQEntityManagerFactory factory;
	private EntityManager em;

	@Before
	public void setUp() {
		// The anonymous subclass supplies the Robolectric application as the factory's Context, so
		// the database is created in the test sandbox and not through the factory's own way of
		// finding a context.
		factory = new QQEntityManagerFactory("10001") {
			@Override
			protected Context getContext() {
				return RuntimeEnvironment.getApplication();
			}
		};
		// One manager serves the whole test, so later steps see rows stored by earlier ones.
		em = factory.createEntityManager();
	}

	@After
	public void tearDown() {
		// The manager is closed before the factory that created it.
		em.close();
		factory.close();
	}

	/**
	 * Fills every column the test reads back, including a short, a boolean and a long, so a found
	 * row shows whether each type survives the round trip.
	 */
	private static Friends friend(String uin, String name, int groupid) {
		Friends f = new Friends();
		f.uin = uin;
		f.name = name;
		f.groupid = groupid;
		f.faceid = (short) 7;
		f.isMqqOnLine = true;
		f.datetime = 1234567890123L;
		return f;
	}

	@Test
	public void storeFindQueryUpdateRemove() {
		// The table starts with no row for this uin, so the persist below inserts and does not
		// replace.
		assertNull(em.find(Friends.class, "20002"));

		Friends alice = friend("20002", "Alice", 0);
		assertEquals(Entity.NEW, alice.getStatus());
		em.persist(alice);
		assertEquals(Entity.MANAGED, alice.getStatus());
		// After persist, the entity holds the row id given by the database in place of -1.
		assertTrue(alice.getId() != -1L);
		// The groupid of -1 is chosen so that this row fails the "groupid>=?" filter with "0"
		// below, while the unfiltered query still counts it: 1 filtered row against 2 in all.
		em.persist(friend("30003", "Stranger", -1));

		Friends found = (Friends) em.find(Friends.class, "20002");
		assertNotNull(found);
		assertEquals("Alice", found.name);
		assertEquals(0, found.groupid);
		assertEquals((short) 7, found.faceid);
		assertTrue(found.isMqqOnLine);
		assertEquals(1234567890123L, found.datetime);
		assertEquals(alice.getId(), found.getId());
		assertEquals(Entity.MANAGED, found.getStatus());

		List friends = em.query(Friends.class, false, "groupid>=?", new String[] { "0" }, null, null, "name", null);
		assertNotNull(friends);
		assertEquals(1, friends.size());
		assertEquals("20002", ((Friends) friends.get(0)).uin);
		assertEquals(2, em.query(Friends.class).size());
		// A query that matches nothing is expected to return null, not an empty list, so callers
		// must check for null before calling size().
		assertNull(em.query(Friends.class, "groupid>=?", new String[] { "5" }, null));

		found.name = "Alice B";
		found.groupid = 2;
		assertTrue(em.update(found));
		// This find takes a selection and its arguments in place of a key, and returns the first
		// matching row.
		Friends updated = (Friends) em.find(Friends.class, "groupid=?", new String[] { "2" });
		assertNotNull(updated);
		assertEquals("Alice B", updated.name);
		assertEquals("20002", updated.uin);

		// the uin is the key: a second row with it replaces the first
		em.persistOrReplace(friend("20002", "Alice C", 1));
		// The count stays at 2 because the row with uin "20002" is replaced and not added.
		assertEquals(2, em.query(Friends.class).size());
		assertEquals("Alice C", ((Friends) em.find(Friends.class, "20002")).name);

		Friends current = (Friends) em.find(Friends.class, "20002");
		// The row is read again first, so remove acts on the current managed row and not on the
		// replaced one.
		assertTrue(em.remove(current));
		assertEquals(Entity.REMOVED, current.getStatus());
		assertNull(em.find(Friends.class, "20002"));
		// A second remove of an entity already in the REMOVED state returns false and leaves the
		// table as it is.
		assertFalse(em.remove(current));
		assertEquals(1, em.query(Friends.class).size());
	}

	@Test
	public void transactionKeepsOnlyCommittedWork() {
		EntityTransaction tx = em.getTransaction();
		tx.begin();
		try {
			em.persist(friend("40004", "Dropped", 0));
		} finally {
			// end() without a commit() discards the transaction, so the row persisted inside it is
			// not found afterwards.
			tx.end();
		}
		assertNull(em.find(Friends.class, "40004"));

		tx.begin();
		try {
			em.persist(friend("50005", "Kept", 0));
			// commit() marks the work as kept; end() still has to run, which the finally block
			// makes sure of even if persist throws.
			tx.commit();
		} finally {
			tx.end();
		}
		assertEquals("Kept", ((Friends) em.find(Friends.class, "50005")).name);
	}
}
