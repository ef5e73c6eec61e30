/*
 * Migrates each old per-account database file in core.allDB into a new database, then closes the
 * app's database manager, deletes the old files and posts message 3 to core.handler. When not
 * silent, the account number is parsed from each file name. That file's mr_ tables are copied row
 * by row, with SecurityUtile.decode applied to text fields, and its recent-user and custom emotion
 * rows follow in one more transaction. Progress goes to the handler as message 1 and a title
 * string as message 2, and closing the progress dialog stops the loops early. When silent, nothing
 * is copied and the old files are just deleted.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SplashActivityCore;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.data.CustomEmotionData;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.List;

public class DbUpgradeTask implements Runnable 
{
	final SplashActivityCore core;
	/**
	 * When true, run skips all copying and only closes the database manager, deletes the old files
	 * and signals the handler.
	 */
	final boolean silent;
	
	public DbUpgradeTask(SplashActivityCore core, boolean silent) {
		this.core = core;
		this.silent = silent;
	}
	
	@Override
	public void run()
	{
		
		//升级需要提示用户
		long uin;
		if(!silent)
		{
			// A dismissed dialog stops the loop before the next file is started.
			for (File oFile : core.allDB) 
			{
				if(!core.upgradeProgressDilog.isShowing())
				{
					break;
				}
				final String name = oFile.getName();
				QQEntityManagerFactory oldDbFactory = null;
				EntityManagerFactory factory = null;
				EntityManagerFactory oldFactory = null;
				try 
				//文件名中有uin
				{
					// A name such as 12345.old.db gives uin 12345; a non-numeric name throws
					// NumberFormatException, which the catch logs, and that file is still deleted
					// at the end.
					uin = Long.parseLong(name.replace(".old.db", ""));
					core.handler.sendMessage(core.handler.obtainMessage(2, String
							.format(core.hostActivity.getString(R.string.alert_db_upgrade), uin
									+ "")));
					//初始化进度条
					core.handler.sendMessage(core.handler.obtainMessage(1, 0, 0));
					Thread.sleep(100);
					oldDbFactory = new QQEntityManagerFactory(uin
					+ ".old");
					SQLiteDatabase oldDb = oldDbFactory
					.build(uin + ".old").getDatabase();
					// A null table list is treated as empty, so the table loop does nothing.
					String[] tables = oldDb.getTableNames();
					if (tables == null) {
						tables = new String[0];
					}
					factory = new QQEntityManagerFactory(uin + "");
					oldFactory = new QQEntityManagerFactory(uin + ".old");
					EntityManager manager = factory.createEntityManager();
					EntityManager oldManager = oldFactory.createEntityManager();
					EntityTransaction tx = manager.getTransaction();
					//doing upgrade work
					for (int k = 0; k < tables.length; k++) 
					{
						if(!core.upgradeProgressDilog.isShowing())
						{
							break;
						}
						String oneTable = tables[k];
						// Progress percent uses integer division: with 4 tables, k=0 sends 25 and
						// the last table sends 100.
						core.handler.sendMessage(core.handler.obtainMessage(1, (k + 1) * 100
								/ tables.length, 0));
						Thread.sleep(40);
						if (oneTable.startsWith("mr_")) 
						{
							int suffixStart = oneTable
									.lastIndexOf('_')
									+ 1;
							List<MessageRecord> oldMrs = oldManager.query(
									MessageRecord.class, oneTable, false,
									null, null, null, null, null, null);
							if (oldMrs != null) 
							{
								int len = oldMrs.size();
								// One transaction per mr_ table; the finally ends it whether or
								// not commit was reached and drops the old table even when copying
								// threw.
								tx.begin();
								try {
									for (int j = 0; j < len; j++) {
										if(!core.upgradeProgressDilog.isShowing())
										{
											break;
										}
										MessageRecord oldMr = oldMrs.get(j);
										MessageRecord mr = new MessageRecord();
										mr.selfuin = SecurityUtile
												.decode(oldMr.selfuin);
										// Records whose decoded friend uin is 10000 are re-keyed:
										// msgtype 9 and 10 map to 9998, type 10 also gets
										// extraflag 0x8001, and the resulting friend uin is saved
										// as a recent user.
										if (String.valueOf(
												10000L)
												.equals(SecurityUtile
														.decode(oldMr.frienduin))) 
										{
											if (oldMr.msgtype == 9) {
												mr.frienduin = String.valueOf(9998L);
											} 
											else if (oldMr.msgtype == 10) {
												mr.frienduin = String.valueOf(9998L);
												mr.extraflag = 0x8001;
											}
											else {
												mr.frienduin = SecurityUtile
														.decode(oldMr.frienduin);
											}
											FriendManager friendManager = (FriendManager) core.app.getManager("FRIEND_MANAGER");
											RecentUser ru = friendManager.getRecentUser(mr.frienduin, oldMr.istroop);
											ru.uin = mr.frienduin;
											ru.type = oldMr.istroop;
											friendManager.saveRecentUser(ru);
										} 
										else 
										{
											mr.frienduin = SecurityUtile
													.decode(oldMr.frienduin);
										}
										mr.senderuin = SecurityUtile
												.decode(oldMr.senderuin);
										mr.msg = SecurityUtile
												.decode(oldMr.msg);
										mr.time = oldMr.time;
										mr.msgtype = oldMr.msgtype;
										mr.istroop = oldMr.istroop;
										mr.isread = oldMr.isread;
										mr.issend = oldMr.issend;
										mr.msgseq = oldMr.msgseq;
										mr.shmsgseq = oldMr.shmsgseq;
										mr.time = oldMr.time;
										manager.persist(mr);
									}
									tx.commit();
								} 
								finally 
								{
									tx.end();
									//坚决要干掉这个表的值
									oldDb.dropTable(oneTable);
								}
							}
						}
					}
					// These reads run after the table loop, so they still happen when the dialog
					// was closed partway through the tables.
					List<RecentUser> oldRus = oldManager.query(RecentUser.class);
					List<CustomEmotionData> oldEmos = oldManager
							.query(CustomEmotionData.class);
					tx.begin();
					FriendManager friendManager = (FriendManager) core.app.getManager("FRIEND_MANAGER");
					//将recentuser关系保存到新的db里面
					try {
						if (oldRus != null) {
							for (RecentUser ru : oldRus) {
								// Old recent-user uins are decoded before lookup so the new record
								// is keyed by the plain value.
								String myUin = SecurityUtile.decode(ru.uin);
								RecentUser newRu = friendManager.getRecentUser(myUin, ru.type);
								newRu.uin = myUin;
								newRu.type = ru.type;
								friendManager.saveRecentUser(newRu);
							}
						}
						//将老版本customemotiondata表的数据写入新的db中
						if (oldEmos != null) 
						{
							for (CustomEmotionData ce : oldEmos) 
							{
								CustomEmotionData newCe = new CustomEmotionData();
								newCe.uin = SecurityUtile.decode(ce.uin);
								newCe.emoPath = SecurityUtile
										.decode(ce.emoPath);
								newCe.emoId = ce.emoId;
								manager.persist(newCe);
							}
						}
						tx.commit();
					} 
					finally 
					{
						tx.end();
					}
					manager.getTransaction();
					oldManager.getTransaction();
				} 
				catch (Exception e) 
				{
					QLog.w("DB", "execute transfer db " + oFile.getName()
							+ " fail." + e.toString());
				}
				finally
				{
					if (factory != null) {
						factory.close();
					}
					if (oldFactory != null) {
						oldFactory.close();
					}
					if (oldDbFactory != null) {
						oldDbFactory.close();
					}
				}
			}
			//老库一切数据都已经迁移完了
			core.upgradeProgressDilog.dismiss();
		}
		// The app's database manager is closed before deletion in both silent and non-silent runs.
		if (core.app.getDbManager() != null) {
			core.app.getDbManager().close();
		}
		// Every listed file is deleted, including ones whose migration failed or was cut short; a
		// failed delete is only logged.
		for (File oFile : core.allDB) {
			if (!oFile.delete()) {
				QLog.w("DB", "delete old db " + oFile.getName() + " fail");
			}
		}
		// Message 3 is posted last, after all deletions have been attempted.
		core.handler.sendEmptyMessage(3);
	}

}
