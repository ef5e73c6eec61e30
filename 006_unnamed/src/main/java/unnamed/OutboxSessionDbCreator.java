package unnamed;

import android.database.Cursor;
import android.os.Parcel;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.cache.database.DbCacheData$Structure;
import com.syteria.component.outbox.Outbox;
import com.syteria.component.outbox.Session;
import com.syteria.protocol.request.outbox.QzoneRequestSession;

/**
 * Outbox Session 数据库创建器
 * 用于从数据库游标创建 Session 对象
 */
public final class OutboxSessionDbCreator implements DbCacheData$DbCreator<Session> {
	/**
	 * 获取数据库版本号
	 *
	 * @return 版本号（0）
	 */
	@Override
	public int getVersion() {
		// The schema version is fixed at 0.
		return 0;
	}

	/**
	 * 获取表结构定义
	 * 包含 sessionId、data、taskData 三个字段
	 *
	 * @return 表结构数组
	 */
	@Override
	public DbCacheData$Structure[] getStructure() {
		// sessionId is UNIQUE, so the table holds at most one row per session id.
		return new DbCacheData$Structure[]{new DbCacheData$Structure("sessionId", "INTEGER UNIQUE"), new DbCacheData$Structure("data", "BLOB"), new DbCacheData$Structure("taskData", "BLOB")};
	}

	/**
	 * 获取表名
	 *
	 * @return null
	 */
	@Override
	public String getTableName() {
		return null;
	}

	/**
	 * 从数据库游标创建 Session 对象
	 * 反序列化 QzoneRequestSession 和 QZoneTask
	 *
	 * @param cursor 数据库游标
	 * @return 创建的 Session 对象
	 */
	@Override
	public Session createFromCursor(Cursor cursor) {
		// 1. 获取任务数据（序列化的 QZoneTask）
		byte[] taskData = cursor.getBlob(cursor.getColumnIndex("taskData"));

		// 2. 获取 Session 数据（序列化的 QzoneRequestSession）
		byte[] data = cursor.getBlob(cursor.getColumnIndex("data"));
		QzoneRequestSession session;
		// A row without a data blob yields null, and its taskData is never read.
		if (data == null) {
			session = null;
		} else {
			// 3. 读取 Session ID（结果未使用）
			cursor.getInt(cursor.getColumnIndex("sessionId"));
			QZoneTask task;

			// 4. 反序列化 QZoneTask
			Parcel tmp = Parcel.obtain();
			// taskData must be non-null whenever data is, or reading its length throws.
			tmp.unmarshall(taskData, 0, taskData.length);
			// unmarshall leaves the position at the end of the data, so it must be rewound before
			// reading.
			tmp.setDataPosition(0);
			task = (QZoneTask) tmp.readParcelable(QZoneTask.class.getClassLoader());
			tmp.recycle();

			// 5. 反序列化 QzoneRequestSession
			tmp = Parcel.obtain();
			tmp.unmarshall(data, 0, data.length);
			tmp.setDataPosition(0);

			// 6. 选择 Service 监听器
			IQZoneServiceListener listener = QZoneBusinessService.getInstance().getWriteOperationService();
			// Only the setCover command goes to the cover service. Any other command, or a task or
			// request that is null, uses the write-operation service.
			if (task != null && task.request != null && task.request.getCommand() != null && task.request.getCommand().equals("setCover")) {
				listener = QZoneBusinessService.getInstance().getCoverService();
			}

			// 7. 创建 QzoneRequestSession 对象
			session = new QzoneRequestSession(tmp, listener, task);
			session.setOutbox(Outbox.get());
			// Recycled only after the constructor has read from the parcel.
			tmp.recycle();
		}
		return session;
	}
}
