/*
 * Stores one user certificate in the User_Cert table. Each text column is encrypted by the
 * CertCache held in cache, and a signature covers the three stored columns. insertUserCert deletes
 * any existing rows, encrypts the name and alias, encrypts the key bytes and Base64-encodes them,
 * signs those three stored strings and inserts the row. getUserCertInfo reads the rows back,
 * checks each with verifySign, and decrypts the first row whose signature matches. The three data
 * methods are synchronized on the instance, and each opens and closes its own SafeDatabase from
 * the shared WlxDatabase helper.
 */
package com.tencent.mobileqq.wlx.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.card.CertInfo;
import com.tencent.mobileqq.wlx.database.dao.TableDao;
import com.tencent.mobileqq.wlx.database.sqlite.SafeDatabase;
import com.tencent.mobileqq.wlx.database.sqlite.SqliteHelper;
import com.tencent.mobileqq.wlx.report.ReportManager2;

public class AccountManager2
  implements TableDao
{
  /**
   * Shared instance, created on the first getInstance call.
   */
  private static AccountManager2 getInstance = null;
  /**
   * Does the encryption, decryption, signing and signature checks for every column this class
   * writes or reads.
   */
  private CertCache cache = null;
  
  public AccountManager2()
  {
    this.cache = new CertCache();
  }
  
  public static synchronized AccountManager2 getInstance()
  {
    if (getInstance == null) {
      getInstance = new AccountManager2();
    }
    return getInstance;
  }
  
  /**
   * Rebuilds the same three-key map that insertUserCert signed, from the stored, still encrypted
   * column values, and asks cache to check sign against it. Any empty argument gives false. Any
   * Throwable from the check also gives false and is reported.
   */
  private boolean verifySign(String certNo, String cert, String key, String sign)
  {
    boolean verified = false;
    if ((!TextUtils.isEmpty(certNo)) && (!TextUtils.isEmpty(cert)) && (!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(sign))) {
      try
      {
        ArrayMap fields = new ArrayMap();
        fields.put("user_cert_no", certNo);
        fields.put("user_cer", cert);
        fields.put("user_key", key);
        verified = this.cache.checkSign(fields, sign);
      }
      catch (Throwable throwable)
      {
        ReportManager2.getInstance().reportOther(throwable, "wlx UserCertDAO.verifySign failed;", null);
      }
    }
    return verified;
  }
  
  @Override
  public String getCreateSql()
  {
    return "CREATE TABLE if not exists User_Cert(_id INTEGER PRIMARY KEY AUTOINCREMENT,user_cert_no TEXT NOT NULL,user_cer TEXT NOT NULL,user_key TEXT NOT NULL,sign TEXT NOT NULL)";
  }
  
  /**
   * Each call goes through WlxDatabase.getInstance with the application context, so every method
   * shares one helper.
   */
  public SqliteHelper getDatabase()
  {
    return WlxDatabase.getInstance(WlxAppInterface.getInstance().getApplication());
  }
  
  @Override
  public String[] getUpgradeSqls(int oldVersion, int newVersion)
  {
    return null;
  }
  
  public synchronized CertInfo getUserCertInfo()
  {
    SafeDatabase database = getDatabase().getReadableDb();
    Cursor cursor = database.query("User_Cert", null, null, null, null, null, null);
    // SafeDatabase.query returns null when the query throws, so this branch must still close the
    // database itself.
    if (cursor == null)
    {
      database.close();
      return null;
    }
    try
    {
      if (cursor.moveToFirst()) {
        do
        {
          String certNo = cursor.getString(cursor.getColumnIndex("user_cert_no"));
          String cert = cursor.getString(cursor.getColumnIndex("user_cer"));
          String key = cursor.getString(cursor.getColumnIndex("user_key"));
          String sign = cursor.getString(cursor.getColumnIndex("sign"));
          // rows whose signature does not match are skipped
          if (!verifySign(certNo, cert, key, sign)) {
            continue;
          }
          // The first row that passes verifySign is decrypted and returned, and the finally block
          // still closes the cursor and the database on that return.
          CertInfo certInfo = new CertInfo();
          certInfo.setUserName(this.cache.decrypt(certNo));
          certInfo.setCertAlias(this.cache.decrypt(cert));
          // The key column holds Base64 text of encrypted bytes, so it is decoded before
          // decryptBytes. A failure in any decryption here is reported below, and the method
          // returns null without trying later rows.
          certInfo.setCertData(this.cache.decryptBytes(Base64.decode(key, 0)));
          return certInfo;
        } while (cursor.moveToNext());
      }
    }
    catch (Throwable throwable)
    {
      ReportManager2.getInstance().reportOther(throwable, "wlx UserCertDAO.getUserCertInfo failed;", null);
    }
    finally
    {
      cursor.close();
      database.close();
    }
    // Reached when the table is empty, when no row verifies, or when decryption threw.
    return null;
  }
  
  public synchronized boolean insertUserCert(String certNo, String cert, byte[] key)
  {
    boolean inserted = false;
    // An empty name or alias, or a null key, returns false with nothing deleted.
    if ((!TextUtils.isEmpty(certNo)) && (!TextUtils.isEmpty(cert)) && (key != null))
    {
      // only one certificate is stored at a time
      deleteUserCert();
      // The old rows are already gone at this point, so if the insert below fails the table holds
      // no certificate. deleteUserCert locks the same instance, and Java's lock is reentrant.
      SafeDatabase database = getDatabase().getWritableDb();
      long rowId;
      try
      {
        String encryptedCertNo = this.cache.encrypt(certNo);
        String encryptedCert = this.cache.encrypt(cert);
        String encodedKey = Base64.encodeToString(this.cache.encryptBytes(key), 0);
        ContentValues values = new ContentValues();
        values.put("user_cert_no", encryptedCertNo);
        values.put("user_cer", encryptedCert);
        values.put("user_key", encodedKey);
        // The signed map uses the same keys and the same encrypted strings that go into the row,
        // which is exactly what verifySign rebuilds on read.
        ArrayMap fields = new ArrayMap();
        fields.put("user_cert_no", encryptedCertNo);
        fields.put("user_cer", encryptedCert);
        fields.put("user_key", encodedKey);
        values.put("sign", this.cache.sign(fields));
        rowId = database.insert("User_Cert", null, values);
      }
      catch (Throwable throwable)
      {
        ReportManager2.getInstance().reportOther(throwable, "wlx UserCertDAO.insertUserCert db failed;", null);
        rowId = 0L;
      }
      finally
      {
        database.close();
      }
      // SafeDatabase.insert gives -1 on its own failures and this method uses 0 after a Throwable,
      // so only a positive row id counts as inserted.
      if (rowId > 0L) {
        inserted = true;
      }
    }
    return inserted;
  }
  
  @Override
  public void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase database) {}
  
  @Override
  public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase database) {}
  
  /**
   * Removes every row and returns true only if at least one was deleted, so an empty table gives
   * false. SafeDatabase.delete returns 0 when it throws, which also gives false.
   */
  public synchronized boolean deleteUserCert()
  {
    boolean deleted = false;
    SafeDatabase database = getDatabase().getWritableDb();
    try
    {
      int count = database.delete("User_Cert", null, null);
      if (count > 0) {
        deleted = true;
      }
    }
    catch (Throwable throwable)
    {
      ReportManager2.getInstance().reportOther(throwable, "wlx UserCertDAO.deleteUserCert db failed;", null);
    }
    finally
    {
      database.close();
    }
    return deleted;
  }
  
  @Override
  public String getTableName()
  {
    return "User_Cert";
  }
}
