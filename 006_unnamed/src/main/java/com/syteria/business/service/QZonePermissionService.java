/*
 * Keeps each owner's exclude list and block list in sync between the server and a local database
 * cache, and also sends space-right and authorization requests. Each request method builds a
 * protocol request and wraps it in a QZoneTask that carries a type number and this service as
 * listener. It then queues the task on the shared task manager, and onTaskResponse later routes
 * the task by that type to its handler. The handler builds a QZoneResult, fills it from the
 * response, mirrors list changes into the cache and returns the result through notifyResult. The
 * owner uin and the affected user or users travel with the task in extraData under "uin", "user"
 * and "users". The two UserListCache holders are the shared state: each cache access locks its
 * holder and calls bindCache first.
 */
package com.syteria.business.service;

import NS_MOBILE_MAIN_PAGE.mobile_sub_black_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_sub_concern_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_sub_getspaceright_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_sub_setspaceright_req;
import NS_MOBILE_MAIN_PAGE.mobile_sub_setspaceright_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_sub_setuncare_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_sub_uncare_rsp;
import NS_MOBILE_MAIN_PAGE.s_user;

import android.os.Bundle;
import android.os.Handler;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessSimpleUserData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.protocol.request.QZoneAutherRequest;
import com.syteria.protocol.request.QZoneGetBlockRequest;
import com.syteria.protocol.request.QZoneGetExcludeRequest;
import com.syteria.protocol.request.QZoneGetSpaceRightRequest;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.protocol.request.QZoneSetBlockRequest;
import com.syteria.protocol.request.QZoneSetExcludeRequest;
import com.syteria.protocol.request.QZoneSetSpaceRightRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import unnamed.UserListCache;

/**
 * Serves as its own task listener, so every task it queues comes back to onTaskResponse on this
 * same instance and reaches the same two cache holders.
 */
public class QZonePermissionService
        implements IQZoneServiceListener {
    /**
     * Access level values for a space. The value 2, ACCESS_PERMISSION_GROUP, is the one
     * onSetSpaceRight treats differently.
     */
    public static final int ACCESS_PERMISSION_FRIEND = 1;
    public static final int ACCESS_PERMISSION_GROUP = 2;
    public static final int ACCESS_PERMISSION_PASSWORD = 4;
    public static final int ACCESS_PERMISSION_PUBLIC = 0;
    public static final int ACCESS_PERMISSION_SELF = 5;
    public static final int ACCESS_PERMISSION_SOMEONE = 3;
    /**
     * Bundle key under which the add and remove exclude handlers report the server's carestatus;
     * those handlers write the same text as a literal.
     */
    public static final String CARE_STATUS = "care_status";
    public static final String EXCLUDE_RESULT = "exclude_result";
    /**
     * These values match the literal type numbers given to each QZoneTask and the cases in
     * onTaskResponse. Changing one side without the other sends responses to the wrong handler.
     */
    private static final int FLAG_ADD_BLOCK_LIST = 10;
    private static final int FLAG_ADD_EXCLUDE_LIST = 6;
    private static final int FLAG_DEAL_AUTHER = 11;
    private static final int FLAG_GET_ACCESS_PERMISSION = 1;
    private static final int FLAG_GET_BLOCK_LIST = 7;
    private static final int FLAG_GET_EXCLUDE_LIST = 3;
    private static final int FLAG_REMOVE_BLOCK_LIST = 9;
    private static final int FLAG_REMOVE_EXCLUDE_LIST = 5;
    private static final int FLAG_SET_ACCESS_PERMISSION = 2;
    private static final int FLAG_SET_BLOCK_LIST = 8;
    private static final int FLAG_SET_EXCLUDE_LIST = 4;
    private static final String GROUP_TABLE = "groupright";
    /**
     * Keys for extraData; the request methods and handlers spell the same strings as literals, so
     * all of them must change together.
     */
    private static final String PENETRATE_UIN = "uin";
    private static final String PENETRATE_USER = "user";
    private static final String PENETRATE_USERS = "users";
    /**
     * Table names handed to UserListCache; bindCache passes them to the database cache service to
     * pick the table for an owner.
     */
    private static final String BLOCK_TABLE = "block";
    private static final String EXCLUDE_TABLE = "exclude";
    /**
     * Each holder remembers which owner uin its open cache belongs to. Each holder is also the
     * lock for that list's cache operations.
     */
    private final UserListCache excludeCache = new UserListCache(EXCLUDE_TABLE);
    private final UserListCache blockCache = new UserListCache(BLOCK_TABLE);


    /**
     * Reads the exclude list for the owner from the local cache only, with no network call. It
     * returns null, not an empty collection, when there is no cache or the table has no rows.
     */
    public Collection<BusinessSimpleUserData> getExcludeList(long paramLong) {

        // Holding the lock keeps another thread from rebinding the holder to a different owner
        // between bindCache and the read.
        synchronized (this.excludeCache) {
            bindCache(this.excludeCache, paramLong);
            return loadUsers(this.excludeCache.cache);
        }
    }


    /**
     * Cache-only read of the owner's block list. Like getExcludeList, it gives null for an absent
     * or empty table.
     */
    public Collection<BusinessSimpleUserData> getBlockList(long paramLong) {

        synchronized (this.blockCache) {
            bindCache(this.blockCache, paramLong);
            return loadUsers(this.blockCache.cache);
        }
    }

    /**
     * Copies rows 0 through count minus one into a list sized to the row count. Null rows are
     * skipped, so with a count of 3 and row 1 null, two users come back. A null manager or a count
     * of zero yields null.
     */
    private Collection<BusinessSimpleUserData> loadUsers(DbCacheManager paramDbCacheManager) {

        ArrayList localArrayList = null;
        if (paramDbCacheManager != null) {
            int i = paramDbCacheManager.getCount();
            if (i > 0) {
                localArrayList = new ArrayList(i);
                for (int j = 0; j < i; j++) {
                    BusinessSimpleUserData localBusinessSimpleUserData = (BusinessSimpleUserData) paramDbCacheManager.getData(j);
                    if (localBusinessSimpleUserData == null)
                        continue;
                    localArrayList.add(localBusinessSimpleUserData);
                }
            }
        }

        return localArrayList;
    }

    /**
     * Writes the given users as the owner's whole exclude list using writeUsers. Callers use it
     * after a fetch or a set succeeds.
     */
    private void setExcludeUsers(long paramLong, Collection<BusinessSimpleUserData> paramCollection) {

        synchronized (this.excludeCache) {
            bindCache(this.excludeCache, paramLong);
            writeUsers(this.excludeCache.cache, paramCollection);
        }
    }

    /**
     * Block list counterpart of setExcludeUsers, run under the block cache lock.
     */
    private void setBlockUsers(long paramLong, Collection<BusinessSimpleUserData> paramCollection) {

        synchronized (this.blockCache) {
            bindCache(this.blockCache, paramLong);
            writeUsers(this.blockCache.cache, paramCollection);
        }
    }

    /**
     * Passes 2 as the saveData mode, while appendUsers passes 1; that mode is the only difference
     * between the replace and append paths. A null manager makes the call do nothing.
     */
    private void writeUsers(DbCacheManager paramDbCacheManager, Collection<BusinessSimpleUserData> paramCollection) {

        if (paramDbCacheManager != null)
            paramDbCacheManager.saveData(paramCollection, 2);
    }

    /**
     * Removes the given users from the owner's cached exclude list, matching rows by uin.
     */
    private void removeExcludeUsers(long paramLong, Collection<BusinessSimpleUserData> paramCollection) {

        synchronized (this.excludeCache) {
            bindCache(this.excludeCache, paramLong);
            deleteUsers(this.excludeCache.cache, paramCollection);
        }
    }

    /**
     * Block list counterpart of removeExcludeUsers.
     */
    private void removeBlockUsers(long paramLong, Collection<BusinessSimpleUserData> paramCollection) {

        synchronized (this.blockCache) {
            bindCache(this.blockCache, paramLong);
            deleteUsers(this.blockCache.cache, paramCollection);
        }
    }

    /**
     * Deletes rows one user at a time with a where clause built from the uin, so a user with uin
     * 12345 produces uin='12345'. Null entries are skipped. The collection itself must not be
     * null, because iterator() is called on it directly; both callers check for null first.
     */
    private void deleteUsers(DbCacheManager paramDbCacheManager, Collection<BusinessSimpleUserData> paramCollection) {
        if (paramDbCacheManager != null) {
            Iterator localIterator = paramCollection.iterator();
            while (localIterator.hasNext()) {
                BusinessSimpleUserData localBusinessSimpleUserData = (BusinessSimpleUserData) localIterator.next();
                if (localBusinessSimpleUserData == null)
                    continue;
                paramDbCacheManager.delete("uin='" + localBusinessSimpleUserData.uin + "'");
            }
        }
    }

    /**
     * Single-user removal path. The remove handler wraps the one user from extraData in a
     * one-element array and passes it here.
     */
    private void deleteExcludeUsers(long paramLong, BusinessSimpleUserData[] arrayOfBusinessSimpleUserData) {

        synchronized (this.excludeCache) {
            bindCache(this.excludeCache, paramLong);
            deleteUsersByUin(this.excludeCache.cache, arrayOfBusinessSimpleUserData);
        }
    }

    /**
     * Block list counterpart of deleteExcludeUsers.
     */
    private void deleteBlockUsers(long paramLong, BusinessSimpleUserData[] arrayOfBusinessSimpleUserData) {

        synchronized (this.blockCache) {
            bindCache(this.blockCache, paramLong);
            deleteUsersByUin(this.blockCache.cache, arrayOfBusinessSimpleUserData);
        }
    }

    /**
     * Does the same per-uin delete as deleteUsers but walks an array. Null slots are skipped, and
     * a null array would throw at length.
     */
    private void deleteUsersByUin(DbCacheManager paramDbCacheManager, BusinessSimpleUserData[] arrayOfBusinessSimpleUserData) {
        if (paramDbCacheManager != null) {
            int i = arrayOfBusinessSimpleUserData.length;
            for (int j = 0; j < i; j++) {
                BusinessSimpleUserData localBusinessSimpleUserData = arrayOfBusinessSimpleUserData[j];
                if (localBusinessSimpleUserData == null)
                    continue;
                paramDbCacheManager.delete("uin='" + localBusinessSimpleUserData.uin + "'");
            }
        }
    }

    /**
     * Appends a collection of users to the owner's cached exclude list without clearing existing
     * rows.
     */
    private void addExcludeUsers(long paramLong, Collection<BusinessSimpleUserData> paramCollection) {

        synchronized (this.excludeCache) {
            bindCache(this.excludeCache, paramLong);
            appendUsers(this.excludeCache.cache, paramCollection);
        }
    }

    /**
     * Block list counterpart of addExcludeUsers.
     */
    private void addBlockUsers(long paramLong, Collection<BusinessSimpleUserData> paramCollection) {

        synchronized (this.blockCache) {
            bindCache(this.blockCache, paramLong);
            appendUsers(this.blockCache.cache, paramCollection);
        }
    }

    /**
     * Uses saveData mode 1, the append mode that the add paths rely on. A null manager does
     * nothing.
     */
    private void appendUsers(DbCacheManager paramDbCacheManager, Collection<BusinessSimpleUserData> paramCollection) {
        if (paramDbCacheManager != null)
            paramDbCacheManager.saveData(paramCollection, 1);
    }

    /**
     * Array-based append used for the single-user add. It wraps the user in a one-element array
     * and writes it through saveArray.
     */
    private void addExcludeUserList(long paramLong, BusinessSimpleUserData[] paramArrayOfBusinessSimpleUserData) {

        synchronized (this.excludeCache) {
            bindCache(this.excludeCache, paramLong);
            appendUserList(this.excludeCache.cache, paramArrayOfBusinessSimpleUserData);
        }
    }

    /**
     * Block list counterpart of addExcludeUserList.
     */
    private void addBlockUserList(long paramLong, BusinessSimpleUserData[] paramArrayOfBusinessSimpleUserData) {

        synchronized (this.blockCache) {
            bindCache(this.blockCache, paramLong);
            appendUserList(this.blockCache.cache, paramArrayOfBusinessSimpleUserData);
        }
    }

    /**
     * Array version of appendUsers, passing the same mode 1 to saveArray.
     */
    private void appendUserList(DbCacheManager paramDbCacheManager, BusinessSimpleUserData[] paramArrayOfBusinessSimpleUserData) {
        if (paramDbCacheManager != null)
            paramDbCacheManager.saveArray(paramArrayOfBusinessSimpleUserData, 1);
    }

    // Reopens the holder's cache when the owner uin changes or the cache is missing or closed.
    private void bindCache(UserListCache paramUserListCache, long paramLong) {
        // For example, a holder bound to uin 100 and then asked for uin 200 gets uin 200 and a
        // fresh manager for its table. The same uin with an open cache keeps the existing manager.
        // A null holder is left untouched.
        if ((paramUserListCache != null) && (
            (paramLong != paramUserListCache.uin) || (paramUserListCache.cache == null) || (paramUserListCache.cache.isClosed()))) {
            // The uin is recorded before the new manager is fetched. Both assignments happen
            // inside the caller's lock, so readers never see a uin paired with another owner's
            // cache.
            paramUserListCache.uin = paramLong;

            paramUserListCache.cache = CacheManager
                    .getDbCacheService()
                    .getCacheManager(BusinessSimpleUserData.class, paramLong,
                            paramUserListCache.tableName);
        }
    }

    /**
     * Turns server user entries into BusinessSimpleUserData, keeping uin and nickname only. A null
     * input gives null, an empty input gives an empty list, and null entries are dropped.
     */
    private Collection<BusinessSimpleUserData> toSimpleUsers(Collection<s_user> paramCollection) {
        ArrayList localArrayList;
        if (paramCollection == null) {
            localArrayList = null;
        } else {

            localArrayList = new ArrayList();
            Iterator localIterator = paramCollection.iterator();
            // Runs as an ordinary loop over the iterator, leaving at the first hasNext that is
            // false.
            while (true)
                if (!localIterator.hasNext())
                    break;
                else {
                    s_user local_user = (s_user) localIterator.next();
                    if (local_user == null)
                        continue;

                    localArrayList.add(new BusinessSimpleUserData(
                            local_user.uin, local_user.nickname));
                }
        }
        return localArrayList;
    }

    /**
     * Collects the uins sent in the set requests. A null or empty collection gives null rather
     * than an empty list. Null entries are skipped, so users with uins 7 and 9 around a null entry
     * give [7, 9].
     */
    public static ArrayList<Long> convertToUin(Collection<BusinessSimpleUserData> paramCollection) {
        ArrayList localArrayList;
        if ((paramCollection == null) || (paramCollection.size() == 0)) {
            localArrayList = null;
            return localArrayList;
        }

        localArrayList = new ArrayList();
        Iterator localIterator = paramCollection.iterator();
        while (true)
            if (!localIterator.hasNext())
                break;
            else {
                BusinessSimpleUserData localBusinessSimpleUserData = (BusinessSimpleUserData) localIterator.next();
                if (localBusinessSimpleUserData == null)
                    continue;

                localArrayList.add(Long.valueOf(localBusinessSimpleUserData.uin));
            }

        return localArrayList;
    }


    /**
     * Queues a request for the owner's space right; the second request argument is fixed at false
     * here.
     */
    public void getSpaceRight(long paramLong, Handler paramHandler) {
        QZoneGetSpaceRightRequest localQZoneGetSpaceRightRequest = new QZoneGetSpaceRightRequest(paramLong,
                false);
        // Type 1 sends the response to onGetSpaceRight.
        QZoneTask localQZoneTask = new QZoneTask(localQZoneGetSpaceRightRequest,
                paramHandler, this, 1);

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }

    /**
     * Attaches the raw response object as the result data. When there is no response, the result
     * is marked failed and carries no data.
     */
    private void onGetSpaceRight(QZoneTask paramQZoneTask) {
        QZoneResult localQZoneResult = paramQZoneTask
                .createResult(999979);
        mobile_sub_getspaceright_rsp localmobile_sub_getspaceright_rsp = (mobile_sub_getspaceright_rsp) ((QZoneRequest) paramQZoneTask.request).response;

        if (localmobile_sub_getspaceright_rsp != null)
            localQZoneResult.setData(localmobile_sub_getspaceright_rsp);
        else
            localQZoneResult.setSucceed(false);
        paramQZoneTask.notifyResult(localQZoneResult);
    }


    /**
     * Queues a request to set the owner's space right to the given value, using type 2.
     */
    public void setSpaceRight(long paramLong1, int paramInt, Handler paramHandler) {
        QZoneSetSpaceRightRequest localQZoneSetSpaceRightRequest = new QZoneSetSpaceRightRequest(
                paramLong1, paramInt);
        QZoneTask localQZoneTask = new QZoneTask(localQZoneSetSpaceRightRequest,
                paramHandler, this, 2);

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }

    /**
     * Reads the right value back from the outgoing request. Any value other than 2 returns that
     * Integer as data without looking at the response, so rightval 0 yields data 0 and keeps the
     * success state createResult gave. Only for 2 is a response needed, and its absence marks
     * failure.
     */
    private void onSetSpaceRight(QZoneTask paramQZoneTask) {
        QZoneResult localQZoneResult = paramQZoneTask
                .createResult(999980);
        mobile_sub_setspaceright_req localmobile_sub_setspaceright_req = (mobile_sub_setspaceright_req) paramQZoneTask.request.request;
        if (localmobile_sub_setspaceright_req.rightval != 2) {
            localQZoneResult
                    .setData(Integer.valueOf(localmobile_sub_setspaceright_req.rightval));
        } else {
            mobile_sub_setspaceright_rsp localmobile_sub_setspaceright_rsp = (mobile_sub_setspaceright_rsp) ((QZoneRequest) paramQZoneTask.request).response;
            if (localmobile_sub_setspaceright_rsp != null)
                localQZoneResult.setData(localmobile_sub_setspaceright_rsp);
            else {
                localQZoneResult.setSucceed(false);
            }
        }
        paramQZoneTask.notifyResult(localQZoneResult);
    }


    /**
     * The owner uin is stored in extraData because the handler sees only the task and needs the
     * uin to pick the cache to refresh.
     */
    public void fetchExcludeList(long paramLong, Handler paramHandler) {
        QZoneGetExcludeRequest localQZoneGetExcludeRequest = new QZoneGetExcludeRequest(
                paramLong);
        QZoneTask localQZoneTask = new QZoneTask(localQZoneGetExcludeRequest,
                paramHandler, this, 3);
        localQZoneTask.extraData.put("uin", Long.valueOf(paramLong));

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }

    /**
     * Converts the server's uncare datalist into users and returns them. The data can be null when
     * the response carries no uncare block or list.
     */
    private void onFetchExcludeList(QZoneTask paramQZoneTask) {
        QZoneResult localQZoneResult = paramQZoneTask
                .createResult(999981);
        mobile_sub_uncare_rsp localmobile_sub_uncare_rsp = (mobile_sub_uncare_rsp) ((QZoneRequest) paramQZoneTask.request).response;

        Collection localCollection = null;
        if (localmobile_sub_uncare_rsp != null) {
            localCollection = toSimpleUsers(localmobile_sub_uncare_rsp.uncare == null ? null
                    : localmobile_sub_uncare_rsp.uncare.datalist);
            localQZoneResult.setData(localCollection);
        } else {
            localQZoneResult.setSucceed(false);
        }
        // The result goes to the caller before the cache is written, so the returned data does not
        // depend on the local write.
        paramQZoneTask.notifyResult(localQZoneResult);

        Object localObject = paramQZoneTask.extraData
                .get("uin");
        // A missing or non-Long uin becomes 0, and 0 means no owner, which skips the cache write.
        long l = (localObject == null) || (!(localObject instanceof Long)) ? 0L
                : ((Long) localObject).longValue();

        // On success the cached list is replaced with the server's list. That list may be null
        // when the server sent no entries.
        if ((localQZoneResult.isSucceed()) && (l != 0L))
            setExcludeUsers(l, localCollection);
    }


    /**
     * Operation code 2 goes with the full replacement; remove uses 0 and add uses 1. The user uins
     * come from convertToUin and are null for an empty collection. The original collection is kept
     * in extraData so the cache can be rewritten with full user data.
     */
    public void setExcludeList(long paramLong, Collection<BusinessSimpleUserData> paramCollection, Handler paramHandler) {
        QZoneSetExcludeRequest localQZoneSetExcludeRequest = new QZoneSetExcludeRequest(
                2, paramLong, convertToUin(paramCollection));
        QZoneTask localQZoneTask = new QZoneTask(localQZoneSetExcludeRequest,
                paramHandler, this, 4);
        localQZoneTask.extraData.put("uin", Long.valueOf(paramLong));
        localQZoneTask.extraData.put("users", paramCollection);

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }

    /**
     * Checks no response body; success is whatever createResult reports. On success, the cache is
     * replaced with the submitted users before the caller is notified.
     */
    private void onSetExcludeList(QZoneTask paramQZoneTask) {
        QZoneResult localQZoneResult = paramQZoneTask
                .createResult(999982);

        if (localQZoneResult.isSucceed()) {
            Object localObject = paramQZoneTask.extraData
                    .get("uin");
            long l = (localObject == null) || (!(localObject instanceof Long)) ? 0L
                    : ((Long) localObject).longValue();
            localObject = paramQZoneTask.extraData.get("users");
            Collection localCollection = (localObject == null) || (!(localObject instanceof Collection)) ? null
                    : (Collection) localObject;

            // Both the owner and the submitted users are required, so a set without a usable
            // "users" entry leaves the cache as it was.
            if ((l != 0L) && (localCollection != null))
                setExcludeUsers(l, localCollection);
        }
        paramQZoneTask.notifyResult(localQZoneResult);
    }


    /**
     * Operation code 0 removes a single uin. The user must be non-null because its uin is read
     * here.
     */
    public void removeExcludeUser(long paramLong, BusinessSimpleUserData paramBusinessSimpleUserData, Handler paramHandler) {
        QZoneSetExcludeRequest localQZoneSetExcludeRequest = new QZoneSetExcludeRequest(
                0, paramLong,
                new long[]{paramBusinessSimpleUserData.uin});
        QZoneTask localQZoneTask = new QZoneTask(localQZoneSetExcludeRequest,
                paramHandler, this, 5);
        localQZoneTask.extraData.put("uin", Long.valueOf(paramLong));
        localQZoneTask.extraData.put("user", paramBusinessSimpleUserData);

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }

    /**
     * Requires both a successful result and a response body. It updates the cache from whichever
     * of "user" or "users" is present and returns the server carestatus in a Bundle.
     */
    private void onRemoveExcludeUser(QZoneTask paramQZoneTask) {
        QZoneResult localQZoneResult = paramQZoneTask
                .createResult(999983);
        mobile_sub_setuncare_rsp localmobile_sub_setuncare_rsp = (mobile_sub_setuncare_rsp) ((QZoneRequest) paramQZoneTask.request).response;
        if ((localQZoneResult.isSucceed()) && (localmobile_sub_setuncare_rsp != null)) {
            Object localObject1 = paramQZoneTask.extraData
                    .get("uin");
            long l = (localObject1 == null) || (!(localObject1 instanceof Long)) ? 0L
                    : ((Long) localObject1).longValue();
            localObject1 = paramQZoneTask.extraData.get("user");
            BusinessSimpleUserData localBusinessSimpleUserData = (localObject1 == null) || (!(localObject1 instanceof BusinessSimpleUserData)) ? null
                    : (BusinessSimpleUserData) localObject1;
            Object localObject2 = paramQZoneTask.extraData
                    .get("users");
            Collection localCollection = (localObject2 == null) || (!(localObject2 instanceof Collection)) ? null
                    : (Collection) localObject2;
            // A single user goes through the array-based delete, matched by uin.
            if ((l != 0L) && (localBusinessSimpleUserData != null))
                deleteExcludeUsers(l,
                        new BusinessSimpleUserData[]{localBusinessSimpleUserData});
            // A "users" collection, if present, is removed through the collection-based delete.
            if ((l != 0L) && (localCollection != null))
                removeExcludeUsers(l, localCollection);
            // The Bundle replaces any earlier data and carries only carestatus under the
            // care_status key.
            Bundle localBundle = new Bundle();
            localBundle.putInt("care_status", localmobile_sub_setuncare_rsp.carestatus);
            localQZoneResult.setData(localBundle);
        } else {
            // A missing response counts as failure even if createResult reported success.
            localQZoneResult.setSucceed(false);
        }
        paramQZoneTask.notifyResult(localQZoneResult);
    }


    /**
     * Uses operation code 1 with type 6, the same type as addExcludeUser. Both are handled by
     * onAddExcludeUser, which accepts either a "users" collection or a single "user".
     */
    public void addExcludeList(long paramLong, Collection<BusinessSimpleUserData> paramCollection, Handler paramHandler) {
        QZoneSetExcludeRequest localQZoneSetExcludeRequest = new QZoneSetExcludeRequest(
                1, paramLong, convertToUin(paramCollection));
        QZoneTask localQZoneTask = new QZoneTask(localQZoneSetExcludeRequest,
                paramHandler, this, 6);
        localQZoneTask.extraData.put("uin", Long.valueOf(paramLong));
        localQZoneTask.extraData.put("users", paramCollection);

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }


    /**
     * Single-user add. It stores "user" rather than "users", so the handler takes the array-based
     * append path.
     */
    public void addExcludeUser(long paramLong, BusinessSimpleUserData paramBusinessSimpleUserData, Handler paramHandler) {
        QZoneSetExcludeRequest localQZoneSetExcludeRequest = new QZoneSetExcludeRequest(
                1, paramLong,
                new long[]{paramBusinessSimpleUserData.uin});
        QZoneTask localQZoneTask = new QZoneTask(localQZoneSetExcludeRequest,
                paramHandler, this, 6);
        localQZoneTask.extraData.put("uin", Long.valueOf(paramLong));
        localQZoneTask.extraData.put("user", paramBusinessSimpleUserData);

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }

    /**
     * Mirrors onRemoveExcludeUser. It needs a success state and a response, appends the single
     * user or the collection to the cached exclude list, and returns carestatus in a Bundle.
     */
    private void onAddExcludeUser(QZoneTask paramQZoneTask) {
        QZoneResult localQZoneResult = paramQZoneTask
                .createResult(999984);
        mobile_sub_setuncare_rsp localmobile_sub_setuncare_rsp = (mobile_sub_setuncare_rsp) ((QZoneRequest) paramQZoneTask.request).response;
        if ((localQZoneResult.isSucceed()) && (localmobile_sub_setuncare_rsp != null)) {
            Object localObject1 = paramQZoneTask.extraData
                    .get("uin");
            long l = (localObject1 == null) || (!(localObject1 instanceof Long)) ? 0L
                    : ((Long) localObject1).longValue();
            localObject1 = paramQZoneTask.extraData.get("user");
            BusinessSimpleUserData localBusinessSimpleUserData = (localObject1 == null) || (!(localObject1 instanceof BusinessSimpleUserData)) ? null
                    : (BusinessSimpleUserData) localObject1;
            Object localObject2 = paramQZoneTask.extraData
                    .get("users");
            Collection localCollection = (localObject2 == null) || (!(localObject2 instanceof Collection)) ? null
                    : (Collection) localObject2;
            // The single user is wrapped in an array for saveArray.
            if ((l != 0L) && (localBusinessSimpleUserData != null))
                addExcludeUserList(l,
                        new BusinessSimpleUserData[]{localBusinessSimpleUserData});
            // The collection from addExcludeList is appended through saveData.
            if ((l != 0L) && (localCollection != null))
                addExcludeUsers(l, localCollection);
            Bundle localBundle = new Bundle();
            localBundle.putInt("care_status", localmobile_sub_setuncare_rsp.carestatus);
            localQZoneResult.setData(localBundle);
        } else {
            localQZoneResult.setSucceed(false);
        }
        paramQZoneTask.notifyResult(localQZoneResult);
    }


    /**
     * Queues a block list fetch with type 7 and keeps the owner uin for the cache refresh.
     */
    public void fetchBlockList(long paramLong, Handler paramHandler) {
        QZoneGetBlockRequest localQZoneGetBlockRequest = new QZoneGetBlockRequest(
                paramLong);
        QZoneTask localQZoneTask = new QZoneTask(localQZoneGetBlockRequest,
                paramHandler, this, 7);
        localQZoneTask.extraData.put("uin", Long.valueOf(paramLong));

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }

    /**
     * Same flow as onFetchExcludeList, using the response's black datalist. The result is
     * delivered first, and the block cache is replaced afterward when the owner is known.
     */
    private void onFetchBlockList(QZoneTask paramQZoneTask) {
        QZoneResult localQZoneResult = paramQZoneTask
                .createResult(999985);
        mobile_sub_black_rsp localmobile_sub_black_rsp = (mobile_sub_black_rsp) ((QZoneRequest) paramQZoneTask.request).response;

        Collection localCollection = null;
        if (localmobile_sub_black_rsp != null) {
            localCollection = toSimpleUsers(localmobile_sub_black_rsp.black == null ? null
                    : localmobile_sub_black_rsp.black.datalist);
            localQZoneResult.setData(localCollection);
        } else {
            localQZoneResult.setSucceed(false);
        }
        paramQZoneTask.notifyResult(localQZoneResult);

        Object localObject = paramQZoneTask.extraData
                .get("uin");
        long l = (localObject == null) || (!(localObject instanceof Long)) ? 0L
                : ((Long) localObject).longValue();

        // The server list, possibly null, overwrites the owner's cached block list.
        if ((localQZoneResult.isSucceed()) && (l != 0L))
            setBlockUsers(l, localCollection);
    }


    /**
     * Operation code 2 with type 8 replaces the server block list with the given uins. The users
     * are kept for the local rewrite.
     */
    public void setBlockList(long paramLong, Collection<BusinessSimpleUserData> paramCollection, Handler paramHandler) {
        QZoneSetBlockRequest localQZoneSetBlockRequest = new QZoneSetBlockRequest(
                2, paramLong, convertToUin(paramCollection));
        QZoneTask localQZoneTask = new QZoneTask(localQZoneSetBlockRequest,
                paramHandler, this, 8);
        localQZoneTask.extraData.put("uin", Long.valueOf(paramLong));
        localQZoneTask.extraData.put("users", paramCollection);

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }

    /**
     * Success depends only on createResult, since no response body is read. On success the cached
     * block list is replaced before the caller is notified.
     */
    private void onSetBlockList(QZoneTask paramQZoneTask) {
        QZoneResult localQZoneResult = paramQZoneTask
                .createResult(999986);

        if (localQZoneResult.isSucceed()) {
            Object localObject = paramQZoneTask.extraData
                    .get("uin");
            long l = (localObject == null) || (!(localObject instanceof Long)) ? 0L
                    : ((Long) localObject).longValue();
            localObject = paramQZoneTask.extraData.get("users");
            Collection localCollection = (localObject == null) || (!(localObject instanceof Collection)) ? null
                    : (Collection) localObject;

            if ((l != 0L) && (localCollection != null))
                setBlockUsers(l, localCollection);
        }
        paramQZoneTask.notifyResult(localQZoneResult);
    }


    /**
     * Operation code 0 with type 9 removes one uin from the block list. The user must be non-null.
     */
    public void removeBlockUser(long paramLong, BusinessSimpleUserData paramBusinessSimpleUserData, Handler paramHandler) {
        QZoneSetBlockRequest localQZoneSetBlockRequest = new QZoneSetBlockRequest(
                0, paramLong, new long[]{paramBusinessSimpleUserData.uin});
        QZoneTask localQZoneTask = new QZoneTask(localQZoneSetBlockRequest,
                paramHandler, this, 9);
        localQZoneTask.extraData.put("uin", Long.valueOf(paramLong));
        localQZoneTask.extraData.put("user", paramBusinessSimpleUserData);

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }

    /**
     * Unlike the exclude remove handler, this one does not read a response or attach data. A
     * successful result alone is enough to delete the user, or the users, from the cache.
     */
    private void onRemoveBlockUser(QZoneTask paramQZoneTask) {
        QZoneResult localQZoneResult = paramQZoneTask
                .createResult(999987);

        if (localQZoneResult.isSucceed()) {
            Object localObject1 = paramQZoneTask.extraData
                    .get("uin");
            long l = (localObject1 == null) || (!(localObject1 instanceof Long)) ? 0L
                    : ((Long) localObject1).longValue();
            localObject1 = paramQZoneTask.extraData.get("user");
            BusinessSimpleUserData localBusinessSimpleUserData = (localObject1 == null) || (!(localObject1 instanceof BusinessSimpleUserData)) ? null
                    : (BusinessSimpleUserData) localObject1;
            Object localObject2 = paramQZoneTask.extraData
                    .get("users");
            Collection localCollection = (localObject2 == null) || (!(localObject2 instanceof Collection)) ? null
                    : (Collection) localObject2;
            if ((l != 0L) && (localBusinessSimpleUserData != null))
                deleteBlockUsers(l,
                        new BusinessSimpleUserData[]{localBusinessSimpleUserData});
            if ((l != 0L) && (localCollection != null))
                removeBlockUsers(l, localCollection);
        }
        paramQZoneTask.notifyResult(localQZoneResult);
    }


    /**
     * Operation code 1 with type 10, the same type addBlockUser uses. onAddBlockUser appends
     * whichever of "users" or "user" is present.
     */
    public void addBlockList(long paramLong, Collection<BusinessSimpleUserData> paramCollection, Handler paramHandler) {
        QZoneSetBlockRequest localQZoneSetBlockRequest = new QZoneSetBlockRequest(
                1, paramLong, convertToUin(paramCollection));
        QZoneTask localQZoneTask = new QZoneTask(localQZoneSetBlockRequest,
                paramHandler, this, 10);
        localQZoneTask.extraData.put("uin", Long.valueOf(paramLong));
        localQZoneTask.extraData.put("users", paramCollection);

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }


    /**
     * Single-user block add, stored under "user" for the array-based append.
     */
    public void addBlockUser(long paramLong, BusinessSimpleUserData paramBusinessSimpleUserData, Handler paramHandler) {
        QZoneSetBlockRequest localQZoneSetBlockRequest = new QZoneSetBlockRequest(
                1, paramLong, new long[]{paramBusinessSimpleUserData.uin});
        QZoneTask localQZoneTask = new QZoneTask(localQZoneSetBlockRequest,
                paramHandler, this, 10);
        localQZoneTask.extraData.put("uin", Long.valueOf(paramLong));
        localQZoneTask.extraData.put("user", paramBusinessSimpleUserData);

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }

    /**
     * Appends to the cached block list when createResult reports success, with no response check.
     * The result carries no data of its own here.
     */
    private void onAddBlockUser(QZoneTask paramQZoneTask) {
        QZoneResult localQZoneResult = paramQZoneTask
                .createResult(999988);

        if (localQZoneResult.isSucceed()) {
            Object localObject1 = paramQZoneTask.extraData
                    .get("uin");
            long l = (localObject1 == null) || (!(localObject1 instanceof Long)) ? 0L
                    : ((Long) localObject1).longValue();
            localObject1 = paramQZoneTask.extraData.get("user");
            BusinessSimpleUserData localBusinessSimpleUserData = (localObject1 == null) || (!(localObject1 instanceof BusinessSimpleUserData)) ? null
                    : (BusinessSimpleUserData) localObject1;
            Object localObject2 = paramQZoneTask.extraData
                    .get("users");
            Collection localCollection = (localObject2 == null) || (!(localObject2 instanceof Collection)) ? null
                    : (Collection) localObject2;
            if ((l != 0L) && (localBusinessSimpleUserData != null))
                addBlockUserList(l,
                        new BusinessSimpleUserData[]{localBusinessSimpleUserData});
            if ((l != 0L) && (localCollection != null))
                addBlockUsers(l, localCollection);
        }
        paramQZoneTask.notifyResult(localQZoneResult);
    }


    /**
     * Shorthand for authorizeWithFlag with the second flag set to false.
     */
    public void authorize(long paramLong, String paramString, boolean paramBoolean, Handler paramHandler) {
        authorizeWithFlag(paramLong, paramString, paramBoolean, false, paramHandler);
    }


    /**
     * The first flag is sent to the server as 1 or 0 together with the uin, and the task uses type
     * 11.
     */
    public void authorizeWithFlag(long paramLong, String paramString, boolean paramBoolean1, boolean paramBoolean2, Handler paramHandler) {
        int i = paramBoolean1 ? 1 : 0;
        QZoneAutherRequest localQZoneAutherRequest = new QZoneAutherRequest(
                paramLong, i);
        QZoneTask localQZoneTask = new QZoneTask(localQZoneAutherRequest,
                paramHandler, this, 11);

        QZoneBusinessService
                .getInstance().getTaskManager().addTask(localQZoneTask);
    }

    /**
     * Clears success only when no response came back. No data is attached, so the caller learns
     * only the success state.
     */
    private void onAuthorize(QZoneTask paramQZoneTask) {
        QZoneResult localQZoneResult = paramQZoneTask
                .createResult(1000001);
        mobile_sub_concern_rsp localmobile_sub_concern_rsp = (mobile_sub_concern_rsp) ((QZoneRequest) paramQZoneTask.request).response;
        if (localmobile_sub_concern_rsp == null)
            localQZoneResult.setSucceed(false);
        paramQZoneTask.notifyResult(localQZoneResult);
    }


    /**
     * Dispatches on the type number each request method gave its task. An unknown type falls to
     * default, where no handler runs and no result is sent from here.
     */
    @Override
    public void onTaskResponse(QZoneTask paramQZoneTask) {
        switch (paramQZoneTask.type) {
            case 1:
                onGetSpaceRight(paramQZoneTask);
                break;
            case 2:
                onSetSpaceRight(paramQZoneTask);
                break;
            case 3:
                onFetchExcludeList(paramQZoneTask);
                break;
            case 4:
                onSetExcludeList(paramQZoneTask);
                break;
            case 5:
                onRemoveExcludeUser(paramQZoneTask);
                break;
            case 6:
                onAddExcludeUser(paramQZoneTask);
                break;
            case 7:
                onFetchBlockList(paramQZoneTask);
                break;
            case 8:
                onSetBlockList(paramQZoneTask);
                break;
            case 9:
                onRemoveBlockUser(paramQZoneTask);
                break;
            case 10:
                onAddBlockUser(paramQZoneTask);
                break;
            case 11:
                onAuthorize(paramQZoneTask);
                break;
            default:
                break;
        }
    }
}
