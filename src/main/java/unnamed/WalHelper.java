package unnamed;

import com.tencent.mobileqq.app.proxy.BaseQueueItem;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The write-ahead log of the message search index: ProxyManager tells it of every message row it
 * inserts, updates or deletes, and it keeps them in order until the index takes them (drain).
 */
public class WalHelper {
	/** One logged change: its kind ("insert", "update" or "delete"), table and row. */
	public static class Change {
		public final String kind;
		public final String tableName;
		public final Entity entity;
		public final String whereClause;
		public final String[] whereArgs;

		Change(String kind, String tableName, Entity entity, String whereClause, String[] whereArgs) {
			this.kind = kind;
			this.tableName = tableName;
			this.entity = entity;
			this.whereClause = whereClause;
			this.whereArgs = whereArgs;
		}
	}

	private final List<Change> changes = new ArrayList<Change>();
	private boolean prepared;

	/** Starts the log; changes told before it are not kept. */
	public synchronized void prepare() {
		this.prepared = true;
	}

	/** Told before a message row is inserted; the row is logged once it is stored (afterInsert). */
	public void beforeInsert(Entity entity) {
	}

	public synchronized void afterInsert(Entity entity, EntityManager entityManager) {
		if (this.prepared)
			this.changes.add(new Change("insert", entity == null ? null : entity.getTableName(), entity, null, null));
	}

	public synchronized void onUpdate(BaseQueueItem item, EntityManager entityManager) {
		if (this.prepared)
			this.changes.add(new Change("update", item.tableName, item.entity, item.whereClause, item.whereArgs));
	}

	public synchronized void onDelete(BaseQueueItem item, EntityManager entityManager) {
		if (this.prepared)
			this.changes.add(new Change("delete", item.tableName, item.entity, item.whereClause, item.whereArgs));
	}

	/** The logged changes, oldest first; the log is empty afterwards. */
	public synchronized List<Change> drain() {
		List<Change> out = new ArrayList<Change>(this.changes);
		this.changes.clear();
		return out;
	}
}
