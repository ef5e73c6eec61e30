/*
 * Keeps card certificate records in one SQLite table and protects each row with a signature. The
 * signature is computed over the map that buildParams builds, which includes the three secret
 * fields in their encrypted form. insertCardCert encrypts and signs the row. getCardCert and
 * getQrcodeShowTime rebuild that map from the stored columns and check the signature before using
 * the row. updateUseTag and updateTimeOffset check the old signature, swap in the new column
 * values and sign again. Each public database method fetches a handle from getDbManager and closes
 * it in its finally block.
 */
package com.tencent.mobileqq.wlx.card;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.model.CardCertInfo;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.storage.sqlite.DbManager;
import com.tencent.mobileqq.wlx.storage.sqlite.SQLiteWrapper;
import com.tencent.mobileqq.wlx.storage.table.DbTable;

/**
 * Implements DbTable, so the database layer asks this class for the table name and for the create
 * and upgrade SQL.
 */
public class CardCertDAO implements DbTable {
    /**
     * Table name that every SQL statement in this class uses.
     */
    private static final String TABLE_NAME = "Card_Cert";
    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static CardCertDAO instance = null;
    /**
     * Encrypts and decrypts the secret columns, and signs and verifies the parameter maps; each
     * DAO instance owns its own helper.
     */
    private CryptoHelper cryptoHelper = null;

    public CardCertDAO() {
        cryptoHelper = new CryptoHelper();
    }

    //构造参数
    private ArrayMap<String, String> buildParams(String strYktId, CardCertInfo item, String cc_data, String mac_key, String trans_key) {
        // The keys and the String.valueOf formatting must stay the same for insert, read and
        // re-sign, because a stored sign is checked only by rebuilding this exact map. The _id and
        // sign columns are left out. The three secret values go in exactly as passed, and every
        // caller passes the encrypted strings.
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("cc_no", item.getCcNo());
        params.put("cc_type", String.valueOf(item.getCcType()));
        params.put("ykt_id", strYktId);
        params.put("cc_data", cc_data);
        params.put("cc_pay_type", String.valueOf(item.getPayType()));
        params.put("cc_use_limit", String.valueOf(item.getUseLimit()));
        params.put("cc_use_count", String.valueOf(item.getUseCount()));
        params.put("cc_valid_begin_time", String.valueOf(item.getValidBeginTime()));
        params.put("cc_valid_end_time", String.valueOf(item.getValidEndTime()));
        params.put("cc_preupdate_time", String.valueOf(item.getPreupdateTime()));
        params.put("cc_preupdate_count", String.valueOf(item.getPreupdateCount()));
        params.put("alg_id", String.valueOf(item.getAlgId()));
        params.put("cc_mac_key", mac_key);
        params.put("cc_trans_key", trans_key);
        params.put("time_offset", String.valueOf(item.getTimeOffset()));
        params.put("max_deviation_time", String.valueOf(item.getMaxDeviationTime()));
        params.put("qrcode_show_time", String.valueOf(item.getQrcodeShowTime()));
        return params;
    }

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static CardCertDAO getInstance() {
        if (instance == null) {
            instance = new CardCertDAO();
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getCreateSql() {
        // The cc_trans_key and sign columns are NOT NULL, so an insert fails unless the encrypted
        // transfer key and the signature are both present. The cc_data, cc_mac_key and
        // cc_trans_key columns hold encrypted text.
        return "CREATE TABLE if not exists Card_Cert("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "cc_no TEXT NOT NULL,"
                + "cc_type INTEGER NOT NULL,"
                + "ykt_id TEXT NOT NULL,"
                + "cc_data TEXT NOT NULL,"
                + "cc_pay_type INTEGER,"
                + "cc_use_limit INTEGER NOT NULL,"
                + "cc_use_count INTEGER NOT NULL,"
                + "cc_valid_begin_time INTEGER NOT NULL,"
                + "cc_valid_end_time INTEGER NOT NULL,"
                + "cc_preupdate_time INTEGER NOT NULL,"
                + "cc_preupdate_count INTEGER NOT NULL,"
                + "alg_id INTEGER,"
                + "cc_mac_key TEXT,"
                + "cc_trans_key TEXT NOT NULL,"
                + "time_offset INTEGER,"
                + "sign TEXT NOT NULL,"
                + "max_deviation_time INTEGER,"
                + "qrcode_show_time INTEGER"
                + ")";
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        // Returns the same two ALTER statements for any oldVersion below newVersion, whatever the
        // gap between the versions.
        if (oldVersion < newVersion) {
            return new String[]{
                    "alter table Card_Cert add column max_deviation_time INTEGER;",
                    "alter table Card_Cert add column qrcode_show_time INTEGER;"};
        } else {
            // Returns null when the versions are equal or the version goes down, meaning there is
            // nothing to run for this table.
            return null;
        }
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override
    public void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db) {

    }

    public DbManager getDbManager() {
        // Looks up the database manager for the current application on each call, instead of
        // caching it in a field.
        return WlxDatabase.getInstance(WlxAppInterface.getInstance().getApplication());
    }

    /**
     * 更新使用标志
     *
     * @param paySts       服务器时间（秒），大于0时据此更新时差
     * @param strYktId     校验用的卡标识
     * @param certInfo     证书对象
     * @param bValidCardId 是否验证卡号等参数
     * @return 更新的行数；-1：参数校验失败；-2：未查到数据或出错
     */
    public synchronized int updateUseTag(long paySts, String strYktId, CardCertInfo certInfo, boolean bValidCardId) {
        // Stays 0 when the stored signature fails to verify, because in that case no update runs.
        int ret = 0;

        // The id on certInfo selects the row and keys the update. The strYktId parameter is only
        // compared against the check key further down.
        if (TextUtils.isEmpty(certInfo.getYktId())) {
            return -1;  //校验参数
        }

        SQLiteWrapper db = getDbManager().getDatabase();
        // The cursor is opened before the try block, so the finally block closes it on every path,
        // including the early returns.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE ykt_id = ? ", new String[]{certInfo.getYktId()});

        boolean bUpdateUseLimit = false;
        boolean bUpdateTimeOffset = false;
        boolean bUpdatePreupdateTime = false;
        boolean bUpdatePreupdateCount = false;
        long timeOffset = 0;
        if (paySts > 0) {
            bUpdateTimeOffset = true;
            // Server seconds minus device seconds. For example, paySts 1000 with a device clock of
            // 995000 ms gives 1000 - 995 = 5.
            timeOffset = paySts - System.currentTimeMillis() / 1000;
        }
        // A negative limit, refresh time or refresh count on certInfo means that column keeps its
        // stored value. Zero still counts as a value to write.
        if (certInfo.getUseLimit() >= 0) {
            bUpdateUseLimit = true;
        }

        if (certInfo.getPreupdateTime() >= 0) {
            bUpdatePreupdateTime = true;
        }

        if (certInfo.getPreupdateCount() >= 0) {
            bUpdatePreupdateCount = true;
        }

        try {
            // 如果没查到数据，直接退出
            if (cursor == null || !cursor.moveToFirst()) {
                // Returns -2 when no row has this id. Only the first matching row is checked and
                // used to build the new signature.
                return -2;
            }

            //验证卡号等参数
            if (bValidCardId) {
                // Each value from the caller is paired with its stored or configured counterpart:
                // the id and cc_no with the row, the city code with settings, the type with the
                // row, and the check key with strYktId.
                String strPassedYktId = certInfo.getYktId();
                String strPassedPassword = certInfo.getCityCode();
                int iPassedCertType = certInfo.getCcType();
                String strPassedKey = certInfo.getCheckKey();
                String strPassedCcNo = certInfo.getCcNo();

                // 原客户端传入的卡ID
                String strOrgYktId = cursor.getString(cursor.getColumnIndex("ykt_id"));
                // The city code is read from the settings store, not from the row.
                String strPassword = (String) SettingsManager.getInstance().get("city_code");
                int iCertType = cursor.getInt(cursor.getColumnIndex("cc_type"));
                String strOrgCcNo = cursor.getString(cursor.getColumnIndex("cc_no"));
                // Any empty passed value, or any single mismatch, rejects the update with -1
                // before anything is written.
                if (TextUtils.isEmpty(strPassedYktId) ||
                        !strPassedYktId.equals(strOrgYktId) ||
                        TextUtils.isEmpty(strPassedPassword) ||
                        !strPassedPassword.equals(strPassword) ||
                        iCertType != iPassedCertType ||
                        TextUtils.isEmpty(strPassedKey) ||
                        !strPassedKey.equals(strYktId) ||
                        TextUtils.isEmpty(strPassedCcNo) ||
                        !strPassedCcNo.equals(strOrgCcNo)) {
                    return -1;
                }
            }

            // Verifies the row's current signature first, then signs the row again with only the
            // flagged columns replaced. This keeps the new sign consistent with the values written
            // below.
            String sign = buildSignedData(cursor, certInfo.getUseLimit(), timeOffset, certInfo.getPreupdateTime(), certInfo.getPreupdateCount(), bUpdateUseLimit, bUpdateTimeOffset, bUpdatePreupdateTime, bUpdatePreupdateCount, certInfo.getYktId());
            // An empty result means the stored signature did not verify. In that case the row is
            // left untouched and the method returns 0.
            if (!TextUtils.isEmpty(sign)) {
                ContentValues values = new ContentValues();
                if (bUpdateUseLimit) {
                    values.put("cc_use_limit", certInfo.getUseLimit()); //次数
                }
                if (bUpdateTimeOffset) {
                    values.put("time_offset", timeOffset); //时差
                }
                if (bUpdatePreupdateTime) {
                    values.put("cc_preupdate_time", certInfo.getPreupdateTime()); //刷新时间
                }
                if (bUpdatePreupdateCount) {
                    values.put("cc_preupdate_count", certInfo.getPreupdateCount()); //刷新次数
                }
                // The sign column is written on every update, so that the next read can verify the
                // changed columns.
                values.put("sign", sign);
                // Updates every row with this id and returns the number of rows changed. The
                // signature was built from the first matching row only.
                ret = db.update(TABLE_NAME, values, "ykt_id = ? ", new String[]{certInfo.getYktId()});
            }


        } catch (Throwable e) {
            // Any exception, including failures while reading columns, is reported and turned into
            // -2.
            ret = -2;
            ReportManager2.getInstance().reportException(e, "wlx CardCertDAO.updateUseTag failed;", null);
        } finally {
            cursor.close();
            db.close();
        }
        return ret;
    }

    public synchronized void updateTimeOffset(long timeOffset) {
        // Recomputes the signature of every stored card for a new time offset.
        SQLiteWrapper db = getDbManager().getDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);

        try {
            // An empty table leaves the loop body unrun, so nothing is written.
            if (cursor!=null && cursor.moveToFirst()) {
                do {
                    String strYktId = cursor.getString(cursor.getColumnIndex("ykt_id"));
                    // Returns null when the row's current signature fails. That row then keeps its
                    // old time_offset and sign.
                    String sign = resignCard(cursor, timeOffset);
                    if (!TextUtils.isEmpty(sign)) {
                        ContentValues values = new ContentValues();
                        values.put("time_offset", timeOffset);
                        values.put("sign", sign);
                        // Each row is updated by its own id read from the cursor, so all cards
                        // receive the same offset.
                        db.update(TABLE_NAME, values, "ykt_id = ?", new String[]{strYktId});
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            ReportManager2.getInstance().reportException(e, "wlx CardCertDAO.updateTimeOffset failed;", null);
        } finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * 插入数据操作
     *
     * @param certInfo 卡的信息
     * @param strYktId 卡号
     * @return false或者true
     */
    public synchronized boolean insertCardCert(CardCertInfo certInfo, String strYktId) {
        // Returns false for a null certInfo, when the insert does not produce a positive row id,
        // and on any exception.
        boolean ret = false;
        if (certInfo == null) {
            return ret;
        }

        // 删除已经存在的卡片。
        deleteCardCert(strYktId);

        // The earlier delete by strYktId removes older rows with the same id, so a lookup normally
        // meets one row. An empty strYktId skips the delete.
        SQLiteWrapper db = getDbManager().getDatabase();
        try {
            // The three secrets are encrypted before signing, so the signature covers the exact
            // ciphertext stored in the row.
            String encryptString = cryptoHelper.encryptString(certInfo.getCcData());
            String encryptString1 = cryptoHelper.encryptString(certInfo.getMacKey());
            String encryptString2 = cryptoHelper.encryptString(certInfo.getTransKey());
            // The signature is built with the strYktId argument, not certInfo's own id, and the
            // same argument is stored in ykt_id.
            String sign = cryptoHelper.signParams(buildParams(strYktId, certInfo, encryptString, encryptString1, encryptString2));

            ContentValues values = new ContentValues();
            values.put("cc_no", certInfo.getCcNo());
            values.put("cc_type", certInfo.getCcType());
            values.put("cc_data", encryptString);
            values.put("cc_pay_type", certInfo.getPayType());
            values.put("ykt_id", strYktId);
            values.put("cc_use_limit", certInfo.getUseLimit());
            values.put("cc_use_count", certInfo.getUseCount());
            values.put("cc_valid_begin_time", certInfo.getValidBeginTime());
            values.put("cc_valid_end_time", certInfo.getValidEndTime());
            values.put("cc_preupdate_time", certInfo.getPreupdateTime());
            values.put("cc_preupdate_count", certInfo.getPreupdateCount());
            values.put("alg_id", certInfo.getAlgId());
            values.put("cc_mac_key", encryptString1);
            values.put("cc_trans_key", encryptString2);
            values.put("time_offset", certInfo.getTimeOffset());
            values.put("max_deviation_time", certInfo.getMaxDeviationTime());
            values.put("qrcode_show_time", certInfo.getQrcodeShowTime());
            values.put("sign", sign);

            // Counts only a positive row id as success.
            ret = db.insert(TABLE_NAME, null, values) > 0;
            // Returning from inside the try block still runs the finally block, so the handle is
            // closed.
            return ret;
        } catch (Throwable e) {
            ReportManager2.getInstance().reportException(e, "wlx CardCertDAO.insertCardCert failed;", null);
        } finally {
            db.close();
        }
        return ret;
    }

    /**
     * 删除
     * @param strYktId 卡号
     * @return 是否删除了记录
     */
    public synchronized boolean deleteCardCert(String strYktId) {
        boolean ret = false;

        // An empty id returns false without opening the database.
        if (TextUtils.isEmpty(strYktId)) {
            return ret;
        }

        SQLiteWrapper db = getDbManager().getDatabase();
        try {
            // Removes every row carrying this id. The result is true when at least one row was
            // removed.
            int count = db.delete(TABLE_NAME, "ykt_id = ? ", new String[]{strYktId});
            ret = (count > 0);
        } catch (Throwable e) {
            ReportManager2.getInstance().reportException(e, "wlx CardCertDAO.deleteCardCert failed;", null);
        } finally {
            db.close();
        }
        return ret;
    }

    /**
     * 查询
     *
     * @return 证书信息，签名校验失败或出错时为null
     */
    public synchronized CardCertInfo getCardCert(String strYktId) {
        // Stays null for an empty id, when there is no row, when every row fails verification, or
        // on an exception.
        CardCertInfo info = null;

        if (TextUtils.isEmpty(strYktId)) {
            return info;
        }

        SQLiteWrapper db = getDbManager().getDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE ykt_id = ? ", new String[]{strYktId});

        try {
            // Walks the matching rows until the first one whose signature verifies.
            if (cursor!=null && cursor.moveToFirst()) {
                do {
                    // 读取数据库
                    String cc_data_en = cursor.getString(cursor.getColumnIndex("cc_data"));
                    String cc_mac_key_en = cursor.getString(cursor.getColumnIndex("cc_mac_key"));
                    String cc_trans_key_en = cursor.getString(cursor.getColumnIndex("cc_trans_key"));
                    String signInDB = cursor.getString(cursor.getColumnIndex("sign"));
                    // Rebuilds the object with the same values buildParams saw at insert time, so
                    // that the signature check can compare like with like.
                    info = new CardCertInfo();

                    info.setYktId(cursor.getString(cursor.getColumnIndex("ykt_id"))); //卡标识
                    info.setCcType(cursor.getInt(cursor.getColumnIndex("cc_type"))); //卡类型
                    info.setCcNo(cursor.getString(cursor.getColumnIndex("cc_no"))); //卡号
                    info.setPayType(cursor.getInt(cursor.getColumnIndex("cc_pay_type"))); //支付方式
                    info.setUseLimit(cursor.getInt(cursor.getColumnIndex("cc_use_limit"))); //使用次数上限
                    int iUseCount = cursor.getInt(cursor.getColumnIndex("cc_use_count"));
                    info.setUseCount(iUseCount); //卡使用次数
                    info.setValidBeginTime(cursor.getLong(cursor.getColumnIndex("cc_valid_begin_time"))); //有效期开始时间
                    info.setValidEndTime(cursor.getLong(cursor.getColumnIndex("cc_valid_end_time"))); //有效期结束时间
                    info.setPreupdateTime(cursor.getLong(cursor.getColumnIndex("cc_preupdate_time"))); //刷新时间
                    info.setPreupdateCount(cursor.getInt(cursor.getColumnIndex("cc_preupdate_count"))); //刷新次数
                    info.setTimeOffset(cursor.getLong(cursor.getColumnIndex("time_offset"))); //客户端与服务端的时间差
                    info.setAlgId(cursor.getInt(cursor.getColumnIndex("alg_id")));
                    info.setMaxDeviationTime(cursor.getInt(cursor.getColumnIndex("max_deviation_time"))); //最大偏差时间
                    info.setQrcodeShowTime(cursor.getInt(cursor.getColumnIndex("qrcode_show_time"))); //二维码显示时长


                    // Builds the map with the queried id, which equals the row's ykt_id because of
                    // the WHERE clause.
                    ArrayMap<String, String> params = buildParams(strYktId, info, cc_data_en,
                            cc_mac_key_en, cc_trans_key_en);
                    if (!cryptoHelper.verifySign(params, signInDB)) {
                        info = null;
                        // On a failed signature, info is cleared and the next row with the same id
                        // is tried.
                        continue;
                    }

                    // The secrets are decrypted only after the row has verified.
                    String cc_data = cryptoHelper.decryptString(cc_data_en);
                    info.setCcData(cc_data);

                    String cc_mac_key = cryptoHelper.decryptString(cc_mac_key_en);
                    info.setMacKey(cc_mac_key);

                    String cc_trans_key = cryptoHelper.decryptString(cc_trans_key_en);
                    info.setTransKey(cc_trans_key);

                    // 已达使用次数上限时不再计数
                    int iUseLimit = info.getUseLimit();
                    // The count stops at the limit. With limit 3: a stored count of 2 becomes 3
                    // and is saved, and on the next call 3 >= 3 returns the card without writing
                    // anything.
                    if (iUseCount >= iUseLimit) {
                        break;
                    }

                    // The returned info already carries the incremented count.
                    iUseCount = iUseCount + 1;
                    info.setUseCount(iUseCount); //卡使用次数
                    // Signs again with the new count so the next read still verifies. The
                    // ciphertext is reused unchanged.
                    String sign = cryptoHelper.signParams(buildParams(strYktId, info, cc_data_en,
                            cc_mac_key_en, cc_trans_key_en));
                    ContentValues values = new ContentValues();
                    values.put("cc_use_count", iUseCount);
                    values.put("sign", sign);
                    // Writes the new count and sign to every row with this id.
                    db.update(TABLE_NAME, values, "ykt_id = ?", new String[]{strYktId});
                    // Stops after the first verified row, whether or not it was counted.
                    break;
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            // On an exception, any partly filled object is discarded so the caller sees only null.
            info = null;
            ReportManager2.getInstance().reportException(e, "wlx CardCertDAO.getCardCert failed;", null);
        } finally {
            cursor.close();
            db.close();
        }

        return info;
    }

    public synchronized boolean deleteAll() {
        boolean ret = false;

        SQLiteWrapper db = getDbManager().getDatabase();
        try {
            // Deletes all cards. Returns true only if at least one row was removed.
            int count = db.delete(TABLE_NAME, null, null);
            ret = (count > 0);
        } catch (Throwable e) {
            ReportManager2.getInstance().reportException(e, "wlx CardCertDAO.deleteAll failed;", null);
        } finally {
            db.close();
        }
        return ret;
    }

    /**
     * Verifies the current row under the signature, then returns a new signature with each flagged
     * column replaced by the matching argument. Returns null if verification fails. The use count
     * is always taken from the row.
     */
    private String buildSignedData(Cursor cursor, int cc_use_limit, long time_offset, long preupdate_time, int preupdate_count,
                                   boolean is_update_use_limit, boolean is_update_time_offset,
                                   boolean is_update_preupdate_time, boolean is_update_preupdate_count,
                                   String ykt_id) {

        // Reads the stored secrets as ciphertext, matching how insertCardCert signed them.
        String cc_data_en = cursor.getString(cursor.getColumnIndex("cc_data"));
        String cc_mac_key_en = cursor.getString(cursor.getColumnIndex("cc_mac_key"));
        String cc_trans_key_en = cursor.getString(cursor.getColumnIndex("cc_trans_key"));
        String signInDB = cursor.getString(cursor.getColumnIndex("sign"));

        String newSignedData = null;

        // The id is not set on this object because buildParams takes ykt_id as a separate
        // argument.
        CardCertInfo certInfo = new CardCertInfo();

        certInfo.setCcType(cursor.getInt(cursor.getColumnIndex("cc_type"))); //卡类型
        certInfo.setCcNo(cursor.getString(cursor.getColumnIndex("cc_no"))); //卡号
        certInfo.setPayType(cursor.getInt(cursor.getColumnIndex("cc_pay_type"))); //支付方式
        certInfo.setUseLimit(cursor.getInt(cursor.getColumnIndex("cc_use_limit"))); //使用次数上限
        certInfo.setUseCount(cursor.getInt(cursor.getColumnIndex("cc_use_count"))); //卡使用次数
        certInfo.setValidBeginTime(cursor.getLong(cursor.getColumnIndex("cc_valid_begin_time"))); //有效期开始时间
        certInfo.setValidEndTime(cursor.getLong(cursor.getColumnIndex("cc_valid_end_time"))); //有效期结束时间
        certInfo.setPreupdateTime(cursor.getLong(cursor.getColumnIndex("cc_preupdate_time"))); //刷新时间
        certInfo.setPreupdateCount(cursor.getInt(cursor.getColumnIndex("cc_preupdate_count"))); //刷新次数
        certInfo.setTimeOffset(cursor.getLong(cursor.getColumnIndex("time_offset"))); //客户端与服务端的时间差
        certInfo.setAlgId(cursor.getInt(cursor.getColumnIndex("alg_id")));
        certInfo.setMaxDeviationTime(cursor.getInt(cursor.getColumnIndex("max_deviation_time"))); //最大偏差时间
        certInfo.setQrcodeShowTime(cursor.getInt(cursor.getColumnIndex("qrcode_show_time"))); //二维码显示时长

        //验证签名
        ArrayMap<String, String> params = buildParams(ykt_id, certInfo, cc_data_en,
                cc_mac_key_en, cc_trans_key_en);
        // Re-signing depends on this check: a row whose current signature does not match never
        // receives a new valid one.
        boolean isSignValid = cryptoHelper.verifySign(params, signInDB);
        if (!isSignValid) {
            // 如果签名不正确，直接返回null
            return newSignedData;
        }

        // 重新生成签名
        if (is_update_use_limit) {
            certInfo.setUseLimit(cc_use_limit);
        }
        if (is_update_time_offset) {
            certInfo.setTimeOffset(time_offset);
        }
        if (is_update_preupdate_time) {
            certInfo.setPreupdateTime(preupdate_time);
        }
        if (is_update_preupdate_count) {
            certInfo.setPreupdateCount(preupdate_count);
        }
        // Signs the updated object with the same ciphertext and id, so only the substituted
        // columns differ from the old signed map.
        newSignedData = cryptoHelper.signParams(buildParams(ykt_id, certInfo, cc_data_en,
                cc_mac_key_en, cc_trans_key_en));

        return newSignedData;
    }


    /**
     * Does the same as buildSignedData but replaces only the time offset. It takes the id from the
     * row itself, so it can be used while walking the whole table.
     */
    private String resignCard(Cursor cursor, long timeOffset) {
        String cc_data_en = cursor.getString(cursor.getColumnIndex("cc_data"));
        String cc_mac_key_en = cursor.getString(cursor.getColumnIndex("cc_mac_key"));
        String cc_trans_key_en = cursor.getString(cursor.getColumnIndex("cc_trans_key"));
        String signInDB = cursor.getString(cursor.getColumnIndex("sign"));

        String newSignedData = null;

        CardCertInfo certInfo = new CardCertInfo();

        certInfo.setCcType(cursor.getInt(cursor.getColumnIndex("cc_type"))); //卡类型
        certInfo.setCcNo(cursor.getString(cursor.getColumnIndex("cc_no"))); //卡号
        certInfo.setPayType(cursor.getInt(cursor.getColumnIndex("cc_pay_type"))); //支付方式
        certInfo.setUseLimit(cursor.getInt(cursor.getColumnIndex("cc_use_limit"))); //使用次数上限
        certInfo.setUseCount(cursor.getInt(cursor.getColumnIndex("cc_use_count"))); //卡使用次数
        certInfo.setValidBeginTime(cursor.getLong(cursor.getColumnIndex("cc_valid_begin_time"))); //有效期开始时间
        certInfo.setValidEndTime(cursor.getLong(cursor.getColumnIndex("cc_valid_end_time"))); //有效期结束时间
        certInfo.setPreupdateTime(cursor.getLong(cursor.getColumnIndex("cc_preupdate_time"))); //刷新时间
        certInfo.setPreupdateCount(cursor.getInt(cursor.getColumnIndex("cc_preupdate_count"))); //刷新次数
        certInfo.setTimeOffset(cursor.getLong(cursor.getColumnIndex("time_offset"))); //客户端与服务端的时间差
        certInfo.setAlgId(cursor.getInt(cursor.getColumnIndex("alg_id")));
        certInfo.setMaxDeviationTime(cursor.getInt(cursor.getColumnIndex("max_deviation_time"))); //最大偏差时间
        certInfo.setQrcodeShowTime(cursor.getInt(cursor.getColumnIndex("qrcode_show_time"))); //二维码显示时长
        // The id is read from the row because updateTimeOffset passes no id.
        String ykt_id = cursor.getString(cursor.getColumnIndex("ykt_id"));

        //验证签名
        ArrayMap<String, String> params = buildParams(ykt_id, certInfo, cc_data_en,
                cc_mac_key_en, cc_trans_key_en);
        boolean isSignValid = cryptoHelper.verifySign(params, signInDB);
        if (!isSignValid) {
            // 如果签名不正确，直接返回null
            return newSignedData;
        }

        // 重新生成签名
        certInfo.setTimeOffset(timeOffset);
        // The returned signature matches the row after updateTimeOffset writes the new
        // time_offset.
        newSignedData = cryptoHelper.signParams(buildParams(ykt_id, certInfo, cc_data_en,
                cc_mac_key_en, cc_trans_key_en));

        return newSignedData;
    }

    /**
     * Returns the stored QR code display time of the first matching row that verifies, without
     * decrypting anything or changing the use count. Returns -1 for an empty id, when there is no
     * row, when no row verifies, or on an exception.
     */
    public int getQrcodeShowTime(String strYktId) {
        int qrcode_show_time = -1;
        if (TextUtils.isEmpty(strYktId)) {
            return qrcode_show_time;
        }

        SQLiteWrapper db = getDbManager().getDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE ykt_id = ? ", new String[]{strYktId});

        String cc_data_en = null;
        String cc_mac_key_en = null;
        String cc_trans_key_en = null;
        String signInDB = null;
        CardCertInfo certInfo = null;

        try {
            // Checks each matching row in turn and uses the first one whose signature holds.
            if (cursor!=null && cursor.moveToFirst()) {
                do {
                    cc_data_en = cursor.getString(cursor.getColumnIndex("cc_data"));
                    cc_mac_key_en = cursor.getString(cursor.getColumnIndex("cc_mac_key"));
                    cc_trans_key_en = cursor.getString(cursor.getColumnIndex("cc_trans_key"));
                    signInDB = cursor.getString(cursor.getColumnIndex("sign"));
                    certInfo = new CardCertInfo();

                    certInfo.setYktId(cursor.getString(cursor.getColumnIndex("ykt_id"))); //卡标识
                    certInfo.setCcType(cursor.getInt(cursor.getColumnIndex("cc_type"))); //卡类型
                    certInfo.setCcNo(cursor.getString(cursor.getColumnIndex("cc_no"))); //卡号
                    certInfo.setPayType(cursor.getInt(cursor.getColumnIndex("cc_pay_type"))); //支付方式
                    certInfo.setUseLimit(cursor.getInt(cursor.getColumnIndex("cc_use_limit"))); //使用次数上限
                    certInfo.setUseCount(cursor.getInt(cursor.getColumnIndex("cc_use_count"))); //卡使用次数
                    certInfo.setValidBeginTime(cursor.getLong(cursor.getColumnIndex("cc_valid_begin_time"))); //有效期开始时间
                    certInfo.setValidEndTime(cursor.getLong(cursor.getColumnIndex("cc_valid_end_time"))); //有效期结束时间
                    certInfo.setPreupdateTime(cursor.getLong(cursor.getColumnIndex("cc_preupdate_time"))); //刷新时间
                    certInfo.setPreupdateCount(cursor.getInt(cursor.getColumnIndex("cc_preupdate_count"))); //刷新次数
                    certInfo.setTimeOffset(cursor.getLong(cursor.getColumnIndex("time_offset"))); //客户端与服务端的时间差
                    certInfo.setAlgId(cursor.getInt(cursor.getColumnIndex("alg_id")));
                    certInfo.setMaxDeviationTime(cursor.getInt(cursor.getColumnIndex("max_deviation_time"))); //最大偏差时间
                    certInfo.setQrcodeShowTime(cursor.getInt(cursor.getColumnIndex("qrcode_show_time"))); //二维码显示时长

                    // Uses the queried id in the map, which matches the row's ykt_id because of
                    // the WHERE clause.
                    ArrayMap<String, String> params = buildParams(strYktId, certInfo, cc_data_en,
                            cc_mac_key_en, cc_trans_key_en);
                    if (!cryptoHelper.verifySign(params, signInDB)) {
                        // A row that fails verification is skipped, and the value stays -1 unless
                        // a later row passes.
                        continue;
                    }

                    // Takes the value only from a verified row.
                    qrcode_show_time = certInfo.getQrcodeShowTime();

                    break;
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            // Resets to -1 so that a value read before the failure is not returned.
            qrcode_show_time = -1;
            ReportManager2.getInstance().reportException(e, "wlx CardCertDAO.getCardCert failed;", null);
        } finally {
            cursor.close();
            db.close();
        }

        return qrcode_show_time;
    }

}
