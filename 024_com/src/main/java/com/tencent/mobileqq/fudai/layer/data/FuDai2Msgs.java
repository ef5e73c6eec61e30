/*
 * Keeps a per-conversation table linking a gift-bag id (fdId) from a given hostUin to the uniseq
 * of the messages that carry it. query reads the matching rows through an EntityManager and
 * returns only their uniseq values. insert builds a row and hands it to the ProxyManager fetched
 * with id 17, and delete hands that manager a null entity for the conversation's table. The unique
 * constraint on fdId and uniseq with IGNORE means a repeated pair is dropped instead of raising an
 * error.
 */
package com.tencent.mobileqq.fudai.layer.data;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.proxy.ProxyManager;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.persistence.ConflictClause;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.uniqueConstraints;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import mqq.app.AppRuntime;

import unnamed.FuDaiInsertCallback;
import unnamed.FuDaiDeleteCallback;

/**
 * 本地福袋与消息对应关系表
 *  保存 fdId 和 uniseq
 *
 */
@uniqueConstraints(clause = ConflictClause.IGNORE, columnNames = "fdId,uniseq")
public class FuDai2Msgs extends Entity {
    private static final String TAG = "FuDai2Msgs";

    public String account;//uin
    public String uin;
    public int type;
    public String hostUin = "";
    public String fdId = "";
    public long uniseq;

    @Override
    public String getTableName() {
        // Built from the instance fields, so account, uin and type must be set before the entity
        // is saved. For account "100" the name is "a100_" plus the message table name for uin and
        // type plus "_FuDai2Msgs".
        return getTableName(account, uin, type);
    }

    /**
     * query, insert and delete all build the name here, so they all address the same table as
     * getTableName() on a row.
     */
    private static String getTableName(String account, String uin, int type) {
        return "a" + account + "_" + MessageRecord.getTableName(uin, type) + "_" + FuDai2Msgs.class.getSimpleName();
    }

    /**
     * 从数据库查询指定赠送方福袋对应消息的 uniseq 列表
     *
     * @param app     QQAppInterface
     * @param uin     会话uin
     * @param type    会话type
     * @param hostUin 赠送方hostUin
     * @param fudaiId 福袋fudaiId
     */
    public static List query(QQAppInterface app, String uin, int type, String hostUin, String fudaiId) {
    	if (QLog.isColorLevel()) {
    		QLog.d(TAG, 2, "query() called with: app = [" + app + "], uin = [" + uin + "], type = [" + type
				+ "], hostUin = [" + hostUin + "], fudaiId = [" + fudaiId + "]");
    	}

        // The list holds the uniseq values as boxed Long values and stays empty when no row
        // matches.
        List lis = new ArrayList<>();

        // The factory is chosen by getCurrentAccountUin(), while the table name below uses
        // getAccount().
        EntityManager manager = app.getEntityManagerFactory(app.getCurrentAccountUin()).createEntityManager();

        // hostUin and fudaiId are bound as arguments, not joined into the SQL text. The table
        // name, where clause and arguments are also passed separately.
        List<FuDai2Msgs> rawRes = manager.a(FuDai2Msgs.class, "select * from " + FuDai2Msgs.getTableName(app.getAccount(),
                uin, type) + " where hostUin=? AND fdId=?",
                FuDai2Msgs.getTableName(app.getAccount(), uin, type),
                "hostUin=? AND fdId=?",
                new String[]{hostUin, fudaiId});
        // A null or empty result returns the empty list.
        if (rawRes != null && !rawRes.isEmpty()) {
            for (int i = 0; i < rawRes.size(); i++) {
                FuDai2Msgs msg = rawRes.get(i);
                lis.add(msg.uniseq);
            }
        }
        manager.a_7();
    	if (QLog.isColorLevel()) {
    		QLog.d(TAG, 2, "query() called with: return size=[" + lis.size() + "]");
    	}
        return lis;
    }

    public static void insert(QQAppInterface app, String uin, int type, String hostUin, String fudaiId, long uniseq) {
    	if (QLog.isColorLevel()) {
    		QLog.d(TAG, 2, "insert() called with: app = [" + app + "], uin = [" + uin + "], type = [" + type
			+ "], hostUin = [" + hostUin + "], fudaiId = [" + fudaiId + "], uniseq = [" + uniseq + "]");
    	}
        FuDai2Msgs map = new FuDai2Msgs();
        // This uses the same account source as the static name, so getTableName() on this row
        // matches the table used by query.
        map.account = app.getAccount();
        map.uin = uin;
        map.type = type;
        map.hostUin = hostUin;
        map.fdId = fudaiId;
        map.uniseq = uniseq;

        ProxyManager manager = ((ProxyManager) app.getManager(17));
        // The row is queued with operation code 3 and FuDaiInsertCallback.
        manager.a(uin, type, getTableName(app.getAccount(), uin, type),
                map, 3, new FuDaiInsertCallback());
        manager.d();
    }

    public static void delete(String uin, int type) {
    	if (QLog.isColorLevel()) {
    		QLog.d(TAG, 2, "delete() called with: uin = [" + uin + "], type = [" + type + "]");
    	}
        // The app comes from the global application runtime, not from the caller. When that
        // runtime is not a QQAppInterface, nothing is queued and nothing is logged.
        final BaseApplicationImpl appImpl = BaseApplicationImpl.getApplication();
        final AppRuntime app = appImpl.getRuntime();
        if(app instanceof QQAppInterface) {
            ((ProxyManager) app.getManager(17)).a(uin, type,
                    getTableName(app.getAccount(), uin, type), null,
                    2, new FuDaiDeleteCallback());
        }
    }
}
