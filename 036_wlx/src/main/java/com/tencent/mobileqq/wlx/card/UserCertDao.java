/*
 * Stores one user certificate, its number, its key bytes and its signature algorithm in the
 * User_Cert table, with each value encrypted through CryptoHelper. The sign column holds a
 * signature over the stored ciphertexts. insertUserCert clears the table, encrypts, signs and
 * inserts. getUserCertInfo walks the rows, recomputes the signature from each row's ciphertexts
 * and decrypts the first matching row into a CodeSession. These two methods and deleteUserCert are
 * synchronized on the shared instance, and each opens and closes its own database wrapper.
 */
package com.tencent.mobileqq.wlx.card;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.model.CodeSession;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.storage.table.DbTable;
import com.tencent.mobileqq.wlx.storage.sqlite.DbManager;
import com.tencent.mobileqq.wlx.storage.sqlite.SQLiteWrapper;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class UserCertDao
  implements DbTable
{
  private static UserCertDao instance = null;
  private CryptoHelper crypto = null;

  public UserCertDao()
  {
    this.crypto = new CryptoHelper();
  }

  public static synchronized UserCertDao getInstance()
  {
    if (instance == null)
      instance = new UserCertDao();
    return instance;
  }

  /**
   * Parses the UTF-8 bytes of userCert as an X.509 certificate to read its signature algorithm; an
   * empty input or any parse failure leaves the default SHA1WithRSA, and the failure is reported.
   */
  private String getSignAlgName(String userCert)
  {
    String signAlgName = "SHA1WithRSA";
    if (!TextUtils.isEmpty(userCert)) {
      try
      {
        CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
        X509Certificate x509cert = (X509Certificate)certificatefactory.generateCertificate(new ByteArrayInputStream(userCert.getBytes("UTF-8")));
        signAlgName = x509cert.getSigAlgName();
      }
      catch (Throwable e)
      {
        ReportManager2.getInstance().reportException(e, "UserCertDAO, getSignAlgName", null);
      }
    }
    return signAlgName;
  }

  /**
   * Rebuilds the same four-entry map that insertUserCert signed, using the still-encrypted column
   * values, and checks clientSign against it; any empty argument other than signAlgName, or any
   * exception, yields false.
   */
  private boolean verifyCertSign(String userCertNo, String userCert, String userKey, String signAlgName, String clientSign)
  {
    boolean verifySuc = false;
    if ((!TextUtils.isEmpty(userCertNo)) && (!TextUtils.isEmpty(userCert)) && (!TextUtils.isEmpty(userKey)) && (!TextUtils.isEmpty(clientSign))) {
      try
      {
        ArrayMap params = new ArrayMap();
        params.put("user_cert_no", userCertNo);
        params.put("user_cer", userCert);
        params.put("user_key", userKey);
        params.put("sign_alg_name", signAlgName);
        verifySuc = this.crypto.verifySign(params, clientSign);
      }
      catch (Throwable e)
      {
        ReportManager2.getInstance().reportException(e, "wlx UserCertDAO.verifySign failed;", null);
      }
    }
    return verifySuc;
  }

  @Override
  public void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db)
  {
  }

  public synchronized boolean insertUserCert(String userCertNo, String userCert, byte[] userKey)
  {
    boolean isInsert = false;
    // Returns false without touching the table when an argument is missing. An empty key array
    // passes this check, but encryptBytes then returns null, so encoding it throws and the catch
    // reports it.
    if ((TextUtils.isEmpty(userCertNo)) || (TextUtils.isEmpty(userCert)) || (userKey == null)) {
      return isInsert;
    }
    // Clearing first means this method leaves at most one row, and a later failure leaves the
    // table empty.
    deleteUserCert();
    SQLiteWrapper db = getDatabase().getWritableWrapper();
    long result = 0L;
    try
    {
      String signAlgName = getSignAlgName(userCert);
      if (TextUtils.isEmpty(signAlgName)) {
        signAlgName = "SHA1WithRSA";
      }
      signAlgName = this.crypto.encryptString(signAlgName);
      String userCertNoCipher = this.crypto.encryptString(userCertNo);
      String userCertCipher = this.crypto.encryptString(userCert);
      byte[] userKeyByte = this.crypto.encryptBytes(userKey);
      String userKeyCipher = Base64.encodeToString(userKeyByte, 0);

      ContentValues cv = new ContentValues();
      cv.put("user_cert_no", userCertNoCipher);
      cv.put("user_cer", userCertCipher);
      cv.put("user_key", userKeyCipher);
      cv.put("sign_alg_name", signAlgName);

      // The signature covers the ciphertexts exactly as they are written to the row, so
      // getUserCertInfo can verify a row before decrypting anything.
      ArrayMap signMap = new ArrayMap();
      signMap.put("user_cert_no", userCertNoCipher);
      signMap.put("user_cer", userCertCipher);
      signMap.put("user_key", userKeyCipher);
      signMap.put("sign_alg_name", signAlgName);

      String sign = this.crypto.signParams(signMap);
      cv.put("sign", sign);
      result = db.insert("User_Cert", null, cv);
    }
    catch (Throwable e)
    {
      ReportManager2.getInstance().reportException(e, "wlx UserCertDAO.insertUserCert db failed;", null);
    }
    finally
    {
      db.close();
    }
    // result stays 0 when an exception stops the insert, and the wrapper returns -1 on a failed
    // insert, so only a positive row id counts as success.
    if (result > 0L) {
      isInsert = true;
    }
    return isInsert;
  }

  @Override
  public String[] getUpgradeSql(int oldVersion, int newVersion)
  {
    // Only the step from version 1 to 2 adds a column; every other version pair returns null.
    if ((oldVersion == 1) && (newVersion == 2)) {
      return new String[] { "alter table User_Cert add column sign_alg_name TEXT;" };
    }
    return null;
  }

  @Override
  public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db)
  {
  }

  public synchronized boolean deleteUserCert()
  {
    boolean isDelete = false;
    SQLiteWrapper db = getDatabase().getWritableWrapper();
    try
    {
      int count = db.delete("User_Cert", null, null);
      if (count > 0) {
        isDelete = true;
      }
    }
    catch (Throwable e)
    {
      ReportManager2.getInstance().reportException(e, "wlx UserCertDAO.deleteUserCert db failed;", null);
    }
    finally
    {
      db.close();
    }
    return isDelete;
  }

  @Override
  public String getTableName()
  {
    return "User_Cert";
  }

  @Override
  public String getCreateSql()
  {
    return "CREATE TABLE if not exists User_Cert(_id INTEGER PRIMARY KEY AUTOINCREMENT,user_cert_no TEXT NOT NULL,user_cer TEXT NOT NULL,user_key TEXT NOT NULL,sign TEXT NOT NULL,sign_alg_name TEXT NOT NULL)";
  }

  /**
   * Returns null when the query fails, the table is empty, no row verifies or anything throws; the
   * first verified row wins.
   */
  public synchronized CodeSession getUserCertInfo()
  {
    CodeSession codeSession = null;
    SQLiteWrapper db = getDatabase().getReadableWrapper();
    Cursor cursor = db.query("User_Cert", null, null, null, null, null, null);
    if (cursor != null) {
      try
      {
        if (cursor.moveToFirst()) {
          while (true)
          {
            String userCertNo = cursor.getString(cursor.getColumnIndex("user_cert_no"));
            String userCert = cursor.getString(cursor.getColumnIndex("user_cer"));
            String userKeyStr = cursor.getString(cursor.getColumnIndex("user_key"));
            String signAlgName = cursor.getString(cursor.getColumnIndex("sign_alg_name"));
            String clientSign = cursor.getString(cursor.getColumnIndex("sign"));
            boolean verifySuc = verifyCertSign(userCertNo, userCert, userKeyStr, signAlgName, clientSign);
            if (verifySuc)
            {
              codeSession = new CodeSession();
              codeSession.setUserCertNo(this.crypto.decryptString(userCertNo));
              codeSession.setUserCert(this.crypto.decryptString(userCert));
              codeSession.setSignAlgName(this.crypto.decryptString(signAlgName));
              // The key column was Base64-encoded by insertUserCert rather than by encryptString,
              // so it is decoded here and decrypted as raw bytes instead of through a String.
              byte[] clearByte = this.crypto.decryptBytes(Base64.decode(userKeyStr, 0));
              codeSession.setUserKey(clearByte);
              break;
            }
            if (!cursor.moveToNext()) {
              break;
            }
          }
        }
      }
      catch (Throwable e)
      {
        ReportManager2.getInstance().reportException(e, "wlx UserCertDAO.getUserCertInfo failed;", null);
        codeSession = null;
      }
      finally
      {
        cursor.close();
        db.close();
      }
    } else {
      // A null cursor means the wrapper swallowed a query error; the database is still closed.
      db.close();
    }
    return codeSession;
  }

  /**
   * Each call resolves the shared WlxDatabase through the application context.
   */
  public com.tencent.mobileqq.wlx.storage.sqlite.DbManager getDatabase()
  {
    return WlxDatabase.getInstance(WlxAppInterface.getInstance().getApplication());
  }
}
