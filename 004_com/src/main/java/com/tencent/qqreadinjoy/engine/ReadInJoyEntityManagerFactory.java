/*
 * Builds and maintains the per-account SQLite database for article, channel and feed entities.
 * build opens the helper once with schema version 30. verifyAuthentication checks a stored marker
 * row against this factory's name and drops all tables when the marker belongs elsewhere.
 * createDatabase and upgradeDatabase are the schema hooks. An upgrade ends with rebuildTables,
 * which compares each existing table that maps to an entity class with that class and runs the
 * resulting statements in one transaction.
 */
package com.tencent.qqreadinjoy.engine;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.qqreadinjoy.struct.ArticleReadInfo;
import com.tencent.qqreadinjoy.struct.ChannelInfo;
import com.tencent.qqreadinjoy.struct.ChannelTopCookie;
import com.tencent.mobileqq.app.SQLiteOpenHelper;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.OGEntityManager;
import com.tencent.mobileqq.persistence.TableBuilder;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ReadInJoyVerifyEntity;

public class ReadInJoyEntityManagerFactory extends QQEntityManagerFactory
{
  /**
   * build passes the literal 30, the same value as this constant, so raising the schema version
   * means changing both.
   */
  private static final int DB_VERSION = 30;
  private static final String VERIFY_ENTITY_FLAG = "readinjoy_verify_entity";

  public ReadInJoyEntityManagerFactory(String dbName)
  {
    super(dbName);
    this.TAG = "ReadInJoy.EntityManagerFactory";
  }

  @Override
  public SQLiteOpenHelper build(String dbName)
  {
    // Only the first call builds the helpers; later calls return the cached helper even with a
    // different dbName. The file name gets a prefix and a suffix: dbName "10001" gives
    // "readinjoy_10001.db".
    if (this.dbHelper == null)
    {
      this.mInnerDbHelper = new QQEntityManagerFactory.SQLiteOpenHelperImpl(this, "readinjoy_" + dbName + ".db", null, 30);
      this.dbHelper = new SQLiteOpenHelper(this.mInnerDbHelper);
    }
    return this.dbHelper;
  }

  @Override
  public boolean verifyAuthentication()
  {
    // The pattern allows zero digits, so "readinjoy_123" and "readinjoy_" both match. Any other
    // name skips the check and returns true.
    if (this.name.matches("^readinjoy_[0-9]*$"))
    {
      EntityManager localEntityManager = createEntityManager();
      ReadInJoyVerifyEntity localReadInJoyVerifyEntity = (ReadInJoyVerifyEntity)localEntityManager.find(ReadInJoyVerifyEntity.class, "flags=?", new String[] { "readinjoy_verify_entity" });
      // No marker means first use: one is written with this name and the database is accepted.
      if (localReadInJoyVerifyEntity == null)
      {
        localReadInJoyVerifyEntity = new ReadInJoyVerifyEntity(null);
        localReadInJoyVerifyEntity.verifyCode = this.name;
        localEntityManager.persist(localReadInJoyVerifyEntity);
        return true;
      }
      // The stored entity belongs to another database: drop everything and mark it as ours
      if ((!localReadInJoyVerifyEntity.tableName.equals("readinjoy_verify_entity")) || (!localReadInJoyVerifyEntity.verifyCode.equals(this.name)))
      {
        this.mInnerDbHelper.dropAllTable();
        ReadInJoyVerifyEntity localNewVerifyEntity = new ReadInJoyVerifyEntity(null);
        localNewVerifyEntity.verifyCode = this.name;
        localEntityManager.persist(localNewVerifyEntity);
        // False tells the caller the database was reset. The new marker is written after the drop,
        // so a later check finds a marker carrying this name.
        return false;
      }
    }
    return true;
  }

  protected void createDatabase(SQLiteDatabase db)
  {
    // Only the ArticleInfo table is created here; rebuildTables is reached from upgradeDatabase,
    // not from this method.
    db.execSQL(TableBuilder.createTableSql(new ArticleInfo()));
  }

  protected void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    QLog.i(this.TAG, 1, "[DB]|upgrade. oldver=" + oldVersion + ",newver=" + newVersion);
    // Each step tests oldVersion on its own, so steps accumulate. A database at version 21 runs
    // the <22, <23, <24, <25 and <26 blocks, dropping and recreating Feed three times. Dropped
    // tables lose their rows.
    if (oldVersion < 16)
    {
      db.execSQL(TableBuilder.dropTableSql(ArticleInfo.class.getSimpleName()));
      db.execSQL(TableBuilder.createTableSql(new ArticleInfo()));
    }
    if (oldVersion < 22)
    {
      db.execSQL(TableBuilder.dropTableSql(FeedComment.class.getSimpleName()));
      db.execSQL(TableBuilder.createTableSql(new FeedComment()));
      db.execSQL(TableBuilder.dropTableSql(Feed.class.getSimpleName()));
      db.execSQL(TableBuilder.createTableSql(new Feed()));
    }
    if (oldVersion < 23)
    {
      db.execSQL(TableBuilder.dropTableSql(Feed.class.getSimpleName()));
      db.execSQL(TableBuilder.createTableSql(new Feed()));
    }
    if (oldVersion < 24)
    {
      db.execSQL(TableBuilder.dropTableSql(ArticleInfo.class.getSimpleName()));
      db.execSQL(TableBuilder.createTableSql(new ArticleInfo()));
    }
    if (oldVersion < 25)
    {
      db.execSQL(TableBuilder.dropTableSql(Feed.class.getSimpleName()));
      db.execSQL(TableBuilder.createTableSql(new Feed()));
      db.execSQL(TableBuilder.dropTableSql(ChannelInfo.class.getSimpleName()));
      db.execSQL(TableBuilder.createTableSql(new ChannelInfo()));
    }
    if (oldVersion < 26)
    {
      db.execSQL(TableBuilder.dropTableSql(ChannelInfo.class.getSimpleName()));
      db.execSQL(TableBuilder.createTableSql(new ChannelInfo()));
      db.execSQL(TableBuilder.dropTableSql(ArticleInfo.class.getSimpleName()));
      db.execSQL(TableBuilder.createTableSql(new ArticleInfo()));
    }
    // After the version steps, rebuildTables aligns the tables that remain with their entity
    // classes.
    rebuildTables(getPackageName(), db);
  }

  protected String getPackageName()
  {
    return "com.tencent.qqreadinjoy.struct";
  }

  public static void rebuildTables(String packageName, SQLiteDatabase db)
  {
    // SQLite matches table names case-insensitively, so this spelling reads the same schema table
    // as the lowercase query below.
    Cursor tableCursor = db.rawQuery("select distinct tbl_name from Sqlite_master", null);
    List tableSqls = new ArrayList();
    if (tableCursor != null)
    {
      while (tableCursor.moveToNext())
      {
        String str2 = tableCursor.getString(0);
        // Each name goes through SecurityUtile.decode, and the decoded form is what is looked up
        // and compared with the entity table names.
        str2 = SecurityUtile.decode(str2);
        Cursor sqlCursor = db.rawQuery("select sql from sqlite_master where type=? and name=?", new String[] { "table", str2 });
        if (sqlCursor != null)
        {
          try
          {
            Class entityClass;
            // Known tables map straight to their classes. Any other name is looked up as a class
            // in packageName, and a name with no such class falls into the catch and is skipped.
            if (str2.equals(ArticleInfo.TABLE_NAME)) {
              entityClass = ArticleInfo.class;
            } else if (str2.equals(ArticleReadInfo.TABLE_NAME)) {
              entityClass = ArticleReadInfo.class;
            } else if (str2.equals(ChannelInfo.TABLE_NAME)) {
              entityClass = ChannelInfo.class;
            } else if (str2.equals(ChannelTopCookie.TABLE_NAME)) {
              entityClass = ChannelTopCookie.class;
            } else if (str2.equals(Feed.TABLE_NAME)) {
              entityClass = Feed.class;
            } else if (str2.equals(FeedComment.TABLE_NAME)) {
              entityClass = FeedComment.class;
            } else {
              entityClass = Class.forName(packageName + "." + str2);
            }
            // Appends statements for this table to tableSqls from its stored CREATE sql and the
            // entity class. Nothing runs until every table has been scanned.
            OGEntityManager.collectUpgradeStatements(tableSqls, str2, sqlCursor, entityClass);
          }
          catch (ClassNotFoundException ex)
          {
            // tables without an entity class are skipped
          }
          sqlCursor.close();
        }
      }
      tableCursor.close();
    }
    // The host hooks bracket the transaction, and the finally block makes afterTransaction run
    // even if a statement throws. If any statement fails, setTransactionSuccessful is skipped and
    // endTransaction rolls all of them back, so the changes apply together or not at all.
    com.tencent.mobileqq.app.SQLiteDatabase.beforeTransaction();
    db.beginTransaction();
    try
    {
      Iterator sqlIterator = tableSqls.iterator();
      while (sqlIterator.hasNext())
      {
        String str1 = (String)sqlIterator.next();
        db.execSQL(str1);
      }
      db.setTransactionSuccessful();
    }
    finally
    {
      db.endTransaction();
      com.tencent.mobileqq.app.SQLiteDatabase.afterTransaction();
    }
  }
}
