/*
 * Keeps a group's organisation tree and its members in three layers: static in-memory maps, an
 * entity database and per-account SharedPreferences timestamps that record when each list was last
 * refreshed. Server responses enter through syncDepartment, handleMemberListRsp, updateMember and
 * updateMemberLevels, which update the cached TroopOrg and OrgMember objects in place and then
 * persist them. Reads go through getOrg, getMember and getRootOrg, which check the maps first and
 * otherwise load from the database, rebuilding parent, child and member links as they go. Writing
 * a timestamp of 0 marks data as stale so that it is fetched again, and onDestroy flushes entities
 * still waiting in the save queue.
 */
package com.tencent.mobileqq.troop.org.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.troop.org.pb.DataModel;
import com.tencent.mobileqq.troop.org.pb.oidb_0x497;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import mqq.manager.Manager;

import org.json.JSONArray;
import org.json.JSONException;

import tencent.im.oidb.cmd0x787.oidb_0x787;

import unnamed.EntitySaveTask;

public class TroopOrgDataManager implements Manager {


    /**
     * Base name of the SharedPreferences file; the constructor appends the account uin, so each
     * account gets its own file.
     */
    public static final String UPDATE_TIME_PREF_KEY = "troop_org_update_time";
    public static final String DEFAULT_ICON_URL = "http://pub.static.example/pc/misc/files/20151124/ee616e73cd764fdf9d887abbf98e99f0.png";

    SharedPreferences prefs;//组织架构数据更新时间
    /**
     * Supplies the current account uin for preference keys and member names, and the factory for
     * the entity manager.
     */
    QQAppInterface app;
    public EntityManager entityManager;
    /**
     * The maps marked static are shared by every instance of this manager, so data cached under
     * one instance is still seen after a new manager is created.
     */
    public static ConcurrentHashMap orgCache = new ConcurrentHashMap();//uniId-->TroopOrg;
    public static ConcurrentHashMap memberCache = new ConcurrentHashMap();//troopUin&memUin-->OrgMember;
    public static ConcurrentHashMap rootOrgCache = new ConcurrentHashMap(); // troopUin-->TroopOrg;
    public ConcurrentHashMap memberListMap = new ConcurrentHashMap();//troopUin&orgId-->List;
    public static LruCache listCache = new LruCache(10);//key-->List,轻量级的列表缓存;

    //提供异步的SAVE或者UPDATE功能
    ConcurrentLinkedQueue pendingEntities = new ConcurrentLinkedQueue();//在这个集合内的实体，将自动异步保存；

    /**
     * The entity manager and the preference file are both bound to the account that is current at
     * construction; for account 9 the file is "troop_org_update_time_9".
     */
    public TroopOrgDataManager(QQAppInterface app) {
        this.app = app;
        this.entityManager = app.getEntityManagerFactory().createEntityManager();
        prefs = BaseApplicationImpl.sApplication.getSharedPreferences(UPDATE_TIME_PREF_KEY + "_" + app.getCurrentAccountUin(), Context.MODE_PRIVATE);
    }

    /**
     * Keys combine a prefix, the group uin and the account uin, e.g. "orglist_100_9"; commit()
     * writes synchronously before returning.
     */
    public void setOrgListUpdateTime(String troopUin, long timestamp) {
        String key = "orglist_" + troopUin + "_" + app.getCurrentAccountUin();
        prefs.edit().putLong(key, timestamp).commit();
    }

    /**
     * Returns 0 when nothing has been stored, which callers read as never refreshed.
     */
    public long getOrgListUpdateTime(String troopUin) {
        String key = "orglist_" + troopUin + "_" + app.getCurrentAccountUin();
        return prefs.getLong(key, 0);
    }

    /**
     * Shares the "orglist_" prefix with the group-level key but adds the department id, e.g. group
     * 100, department 5, account 9 gives "orglist_100_5_9".
     */
    public void setDepartmentUpdateTime(String troopUin, String depId, long timestamp) {
        String key = "orglist_" + troopUin + "_" + depId + "_" + app.getCurrentAccountUin();
        prefs.edit().putLong(key, timestamp).commit();
    }

    public long getDepartmentUpdateTime(String troopUin, String depId) {
        String key = "orglist_" + troopUin + "_" + depId + "_" + app.getCurrentAccountUin();
        return prefs.getLong(key, 0);
    }

    /**
     * Member-list times use their own "orgMemList_" prefix, so they are reset separately from the
     * department times.
     */
    public void setOrgMemListUpdateTime(String troopUin, long depId, long timestamp) {
        String key = "orgMemList_" + troopUin + "_" + depId + "_" + app.getCurrentAccountUin();
        prefs.edit().putLong(key, timestamp).commit();
    }

    public long getOrgMemListUpdateTime(String troopUin, long depId) {
        String key = "orgMemList_" + troopUin + "_" + depId + "_" + app.getCurrentAccountUin();
        return prefs.getLong(key, 0);
    }

    //同步组织机构
    public TroopOrg syncDepartment(String troopUin, DataModel.Department dept, TroopOrg parentOrg) {
        if (dept == null)
            return null;
        TroopOrg org;
        String depId = dept.uint64_dep_id.get() + "";
        // Org ids are the group uin and the department id joined with no separator, e.g. group
        // "100" and department "23" give "10023".
        String orgUin = troopUin + depId;
        org = getOrg(orgUin);
        if (org == null) {
            org = new TroopOrg();
            // Cached before its fields are filled; since the map holds the same object, the values
            // set below are visible through the cache.
            orgCache.put(orgUin, org);
        }
        org.uniId = troopUin + depId;
        org.mOrg_id = depId + "";
        org.troopUin = troopUin;
        org.mMemNum = dept.uint64_head_count.get();
        // A manager uin of 0 is stored as an empty string, which the manager-uin walks below skip.
        org.mMgrUin = dept.uint64_manager.get() != 0l ? (dept.uint64_manager.get() + "") : "" ;
        org.mOrgName = dept.bytes_dep_name.get().toStringUtf8();
        // The child map is cleared and rebuilt by the loop at the end, so children the server no
        // longer reports are dropped from it.
        org.mSubOrgList.clear();
        JSONArray subDepIds = new JSONArray();
        List<DataModel.Department> subDeps = dept.rpt_sub_dep.get();
        for (DataModel.Department subDep : subDeps) {
            subDepIds.put(subDep.uint64_dep_id.get() + "");
        }
        // Child ids are also kept as a JSON array of strings so that loadSubOrgs can rebuild the
        // tree from the database.
        org.mSubOrgs = subDepIds.toString();
        // A null parent makes this the root at level 0; each child level is its parent's plus one,
        // so a grandchild is level 2.
        if (parentOrg == null) {
            org.isRoot = 1;
            org.level = 0;
        } else {
            org.isRoot = 0;
            org.mParentId = parentOrg.uniId;
            org.level = parentOrg.level + 1;
        }
        // Status 1000 is treated as not yet stored, so the row is inserted; any other status
        // updates the existing row.
        if (org.getStatus() == 1000) {
            entityManager.persist(org);
        }else {
            entityManager.update(org);
        }
        for (DataModel.Department subDep : subDeps) {
            TroopOrg subOrg = syncDepartment(troopUin, subDep, org);
            subOrg.mParentOrg = org;
            org.mSubOrgList.put(subDep.uint64_dep_id.get() + "", subOrg);
        }
        return org;
    }

    /**
     * Zeroing the stored times forces the next fetch to reload this part of the tree; the root
     * also zeroes the group-level time.
     */
    public void removeOrg(TroopOrg org) {
        if (org == null)
            return;
        setDepartmentUpdateTime(org.troopUin, org.mOrg_id, 0);
        if (org.isRoot == 1) {
            setOrgListUpdateTime(org.troopUin, 0l);
        }
        entityManager.remove(org);
        orgCache.remove(org.uniId);
        if (org.isRoot == 1) {
            rootOrgCache.remove(org.troopUin);
        }
        // Children are removed after their parent, recursing down through the whole subtree.
        List<TroopOrg> subOrgs = TroopOrg.getSubOrgList(org);
        for (TroopOrg subOrg : subOrgs) {
            removeOrg(subOrg);
        }
    }

    /**
     * An org flagged with isDelete 1 is removed from the database instead of being saved.
     */
    public void saveOrg(TroopOrg org) {
        if (org.isDelete != 1) {
            if (org.getStatus() == 1000) {
                entityManager.persist(org);
            }else {
                entityManager.update(org);
            }
        } else {
            entityManager.remove(org);
        }
    }
    public void saveMember(OrgMember member) {
        if (member.getStatus() == 1000) {
            entityManager.persist(member);
        }else {
            entityManager.update(member);
        }
    }
    /**
     * Keyed by group uin joined to org id, in the same way as org ids.
     */
    public void putMemberList(String troopUin, String orgId, List list) {
        String key = troopUin + orgId;
        memberListMap.put(key, list);
    }
    public List getMemberList(String troopUin, String orgId) {
        String key = troopUin + orgId;
        return (List) memberListMap.get(key);
    }
    /**
     * Ignored completely when the department is neither cached nor stored; the member list and its
     * update time are only written when the org is found.
     */
    public void handleMemberListRsp(String troopUin, oidb_0x497.ReadMemlistRsp rsp) {
        long depId = rsp.uint64_dep_id.get();
        DataModel.DepartmentMembers depMembersData = rsp.msg_members.get();
        String orgUin = troopUin + depId;
        TroopOrg org = getOrg(orgUin);
        List<Entity> newEntities = new ArrayList<>();
        if (org != null) {
            // The member list is cleared and rebuilt from the response, so it ends up matching the
            // server's list.
            org.mOrgMembers.clear();
            JSONArray empUins = new JSONArray();
            for (long w : depMembersData.rpt_uint64_members.get()) {
                empUins.put(w);
                OrgMember member = getMember(troopUin, w + "");
                if (member == null) {
                    member = new OrgMember();
                    member.constructBasicInfo(app,troopUin, w + "");
                    // New members are cached immediately, but they reach the database only through
                    // the batch saved at the end.
                    memberCache.put(member.mem_id, member);
                    newEntities.add(member);
                }
                if (member != null && !org.mOrgMembers.contains(member)) {
                    org.mOrgMembers.add(member);
                }
            }
            org.mMemUins = empUins.toString();
            // The org is saved in the same background batch as the members first created here.
            newEntities.add(org);
            saveEntitiesAsync(newEntities);
            setOrgMemListUpdateTime(troopUin, depId, rsp.uint64_update_time.get());
        }
    }
    /**
     * The save runs inside an EntitySaveTask handed to ThreadManager, so this call returns before
     * the entities are written.
     */
    public void saveEntitiesAsync(List<Entity> entities) {
        ThreadManager.post(new EntitySaveTask(this, entities), 5, null, true);
    }

    /**
     * Merges the given uins into the org's stored uin list rather than replacing it; the org is
     * updated synchronously.
     */
    public void addMembersToOrg(String troopUin, String orgId, List<Long> memberUins) {
        String orgUin = troopUin + orgId;
        TroopOrg org = getOrg(orgUin);
        if (org == null){
            return ;
        }
        if (org == null)
            return;
        JSONArray orgMemUins;
        if (org.mMemUins != null){
            try {
                orgMemUins = new JSONArray(org.mMemUins);
            }catch (Exception e){
                orgMemUins = new JSONArray();
            }
        }else {
            orgMemUins = new JSONArray();
        }
        for (long memberUin : memberUins){
            // Each stored uin is compared whole, so uin 12 is added even when 123 is already in
            // the list.
            if (!containsUin(orgMemUins, memberUin)){
                orgMemUins.put(memberUin);
            }
            OrgMember member = getMember(troopUin, memberUin + "");
            if (member == null) {
                member = new OrgMember();
                member.constructBasicInfo(app,troopUin, memberUin + "");
                memberCache.put(member.mem_id, member);
                // Here new members are written immediately, unlike handleMemberListRsp, which
                // batches them.
                entityManager.persist(member);
            }
            if (member != null && !org.mOrgMembers.contains(member)) {
                org.mOrgMembers.add(member);
            }
        }

        org.mMemUins = orgMemUins.toString();
        entityManager.update(org);
    }

    /**
     * Compares the string forms, so a uin stored either as a JSON number or as a string matches.
     */
    private static boolean containsUin(JSONArray uins, long uin) {
        String target = uin + "";
        for (int i = 0; i < uins.length(); i++) {
            if (target.equals(uins.optString(i))) {
                return true;
            }
        }
        return false;
    }
    /**
     * Caches a new member right away, but its changes are only queued, so they reach the database
     * once the queue fills or onDestroy runs.
     */
    public OrgMember updateMember(String troopUin, String memberUin, DataModel.MemberData memResult, long timestamp) {
        String memUin = troopUin + memberUin;
        OrgMember member = getMember(troopUin, memberUin);
        if (member == null) {
            member = new OrgMember();
            member.constructBasicInfo(app,troopUin, memberUin + "");
            memberCache.put(memUin, member);
        }
        // Always overwritten; a reporter uin of 0 becomes the string "0".
        member.derectLeaderUin = memResult.uint64_direct_reporter.get() + "";
        // Department membership is rebuilt only when the timestamp differs from the member's last
        // one, so a repeated response is cheap.
        if (member.timeStamp != timestamp) {
            JSONArray orgs = new JSONArray();
            List<Long> newDepList = memResult.rpt_uint64_departments.get();
            for (Long w : newDepList) {
                orgs.put(w);
                String orgUin = troopUin + w;
                TroopOrg org = getOrg(orgUin);
                // Only departments that can be loaded get the member; ids for unknown departments
                // stay in mOrgs without a link.
                if (org != null && !org.mOrgMembers.contains(member)) {
                    org.mOrgMembers.add(member);
                }
            }
            member.mOrgs = orgs.toString();
        }
        // Phone and position are overwritten only when present, so fields left out keep their
        // earlier values.
        if (memResult.bytes_phone.has()) {
            member.phoneNum = memResult.bytes_phone.get().toStringUtf8();
        }
        if (memResult.bytes_position.has()){
            member.position = memResult.bytes_position.get().toStringUtf8();
        }
        member.timeStamp = timestamp;
        queueEntity(member);
        return member;
    }

    /**
     * A member is queued only when it was just created or its phone changed, which avoids saving
     * entries that did not change.
     */
    public void updateMemberLevels(String troopUin, List<oidb_0x787.MemberLevelInfo> levelInfos) {
        for (oidb_0x787.MemberLevelInfo info : levelInfos) {
            String memberUin = info.uint64_uin.get() + "";
            boolean isChanged = false;
            OrgMember member = getMember(troopUin, memberUin);
            if (member == null) {
                isChanged = true;
                member = new OrgMember();
                member.constructBasicInfo(app,troopUin, memberUin + "");
                memberCache.put(member.mem_id, member);
            }
            if (info.bytes_phone.has()) {
                isChanged = true;
                member.phoneNum = info.bytes_phone.get().toStringUtf8();
            }
            if (isChanged) {
                queueEntity(member);
            }
        }

    }

    /**
     * The member is removed from the cache and the database before it is unlinked from the
     * department; a member that is not in memberCache makes the call return without touching
     * anything.
     */
    public void removeMemberFromOrg(String troopUin, String memUin, String depId) {
        OrgMember member = removeMember(troopUin, memUin);
        if (member == null)
            return;
        TroopOrg org = getOrg(troopUin + depId);
        if (org != null && org.mOrgMembers.contains(member))
            org.mOrgMembers.remove(member);
        entityManager.update(org);
    }



    /**
     * 获取内存里面的缓存中的实体
     *
     * @param uniId
     * @return 返回是orgCache的引用， 不要手动删除
     */
    public TroopOrg getOrg(String uniId) {
        TroopOrg org =
                (TroopOrg) orgCache.get(uniId);
        if (org == null) {
            org = (TroopOrg) entityManager.find(TroopOrg.class, uniId);
            if (org !=null) {
                loadOrgMembers(org);
                loadSubOrgs(org);
                orgCache.put(uniId, org);
            }
        }
        return org;
    }

    /**
     * The display name and its two spelling forms are recomputed from the contact data on every
     * call, even on a cache hit, so they follow renames.
     */
    public OrgMember getMember(String troopUin, String memUin) {
        String mem_id = troopUin + memUin;
        OrgMember member =
                (OrgMember) memberCache.get(mem_id);
        if (member == null) {
            member = (OrgMember) entityManager.find(OrgMember.class, mem_id);
            if (member != null) {
                memberCache.put(mem_id, member);
            }
        }
        if (member != null){
            member.mName = ContactUtils.getTroopMemberName(app,troopUin,memUin);
            if (member.mName != null){
                member.mPinying = ChnToSpell.getSpelling(member.mName,1);
                member.mJianPing = ChnToSpell.getSpelling(member.mName,2);
            }
        }
        return member;
    }

    /**
     * Only memberCache is checked, so a member that is stored but not cached is neither found nor
     * removed.
     */
    public OrgMember removeMember(String troopUin, String memUin) {
        String memUniId = troopUin + memUin;
        OrgMember member =
                (OrgMember) memberCache.remove(memUniId);
        if (member != null) {
            entityManager.remove(member);
        }
        return member;
    }

    /**
     * Rebuilds mOrgList from the stored department ids; ids whose org cannot be loaded are
     * skipped, and a parse error leaves the list as far as it got.
     */
    public OrgMember loadMemberOrgs(String troopUin, String memUin) {
        OrgMember member = getMember(troopUin, memUin);
        if (member != null && !TextUtils.isEmpty(member.mOrgs))
            try {
                member.mOrgList.clear();
                JSONArray orgDepIds = new JSONArray(member.mOrgs);
                for (int i = 0; i < orgDepIds.length(); i++) {
                    String depId = orgDepIds.getString(i);
                    TroopOrg org = getOrg(troopUin + depId);
                    if (org != null) {
                        member.mOrgList.add(org);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        return member;
    }

    //取得部门管理员的uin集合
    public List<String> getMemberManagerUins(String troopUin, String memUin) {
        List<String> uinList = new ArrayList<>();
        OrgMember member = loadMemberOrgs(troopUin, memUin);
        if (member == null)
            return uinList;
        for (TroopOrg org : (List<TroopOrg>) member.mOrgList) {
            if (!TextUtils.isEmpty(org.mMgrUin))
                uinList.add(org.mMgrUin);
            while (org.mParentOrg != null) {
                org = org.mParentOrg;
                if (!TextUtils.isEmpty(org.mMgrUin))
                    uinList.add(org.mMgrUin);
            }
        }
        return uinList;
    }
    /**
     * Same upward walk for a single org, which must not be null; it follows mParentOrg links, so
     * the result depends on those links being loaded.
     */
    public List getOrgManagerUins(TroopOrg org) {
        List uinList = new ArrayList<>();
        if (!TextUtils.isEmpty(org.mMgrUin)) {
            uinList.add(org.mMgrUin);
        }
        while (org.mParentOrg != null) {
            org = org.mParentOrg;
            if (!TextUtils.isEmpty(org.mMgrUin)) {
                uinList.add(org.mMgrUin);
            }
        }
        return uinList;
    }

    /**
     * The root is the first stored org for this group flagged isRoot=1.
     */
    public TroopOrg getRootOrg(String troopUin) {
        TroopOrg rootOrg = (TroopOrg) rootOrgCache.get(troopUin);
        if (rootOrg == null) {
            String rootSelection = "troopUin=? and isRoot=1";
            String[] rootArgs = new String[1];
            rootArgs[0] = troopUin;
            List list = entityManager.query(TroopOrg.class, TroopOrg.class.getSimpleName(), false, rootSelection, rootArgs, null, null, null, null, null);
            if (list != null && list.size() > 0) {
                rootOrg = (TroopOrg) list.get(0);
            }
        }

        // Children and members are reloaded on every call, even when the root came from the cache.
        if (rootOrg != null) {
            orgCache.put(rootOrg.uniId, rootOrg);
            rootOrgCache.put(troopUin, rootOrg);
            loadSubOrgs(rootOrg);
            loadOrgMembers(rootOrg);
        }
        if (rootOrg == null || rootOrg.mSubOrgList.size() == 0) {
            //reset the update time to force fresh data
            setOrgListUpdateTime(troopUin, 0l);
        }

        return rootOrg;
    }

    /**
     * A null member-uin string leaves the current member list untouched; otherwise the list is
     * cleared and rebuilt, creating cache-only members for uins not yet known.
     */
    public void loadOrgMembers(TroopOrg org) {
        if (org.mMemUins != null) {
            try {
                JSONArray uins = new JSONArray(org.mMemUins);
                org.mOrgMembers.clear();
                for (int i = 0; i < uins.length(); i++) {
                    String memUin = uins.getString(i);
                    OrgMember member = getMember(org.troopUin, memUin);
                    if (member == null) {
                        member = new OrgMember();
                        member.constructBasicInfo(app,org.troopUin, memUin + "");
                        memberCache.put(member.mem_id, member);
                    }
                    if (member != null && !org.mOrgMembers.contains(member)) {
                        org.mOrgMembers.add(member);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result is used only when exactly one row matches; zero or several matches return null.
     * Unlike getRootOrg, it never reads or writes rootOrgCache.
     */
    public TroopOrg getMyOrg(String troopUin, String myUin) {
        TroopOrg rootOrg = null;
        List list = entityManager.query(TroopOrg.class, TroopOrg.class.getSimpleName(), false, "troopUin=? and isMyOrg=1 and mMyUin=?", new String[]{troopUin, myUin}, null, null, null, null, null);
        if (list != null) {
            if (list.size() == 1) {
                rootOrg = (TroopOrg) list.get(0);
                orgCache.put(rootOrg.uniId, rootOrg);
                loadSubOrgs(rootOrg);
                loadOrgMembers(rootOrg);
            }
        }
        return rootOrg;
    }

    /**
     * Recomputes the name fields, puts the member back in the cache under its id and queues it for
     * saving.
     */
    public void refreshMember(OrgMember member) {
        if (member == null)
            return;
        member.mName = ContactUtils.getTroopMemberName(app,member.troopUin,member.memUin);
        if (member.mName != null){
            member.mPinying = ChnToSpell.getSpelling(member.mName,1);
            member.mJianPing = ChnToSpell.getSpelling(member.mName,2);
        }
        memberCache.put(member.mem_id,member);
        queueEntity(member);
    }

    /**
     * Recursively attaches children from the stored id list and loads their members; if any child
     * cannot be found, the stored times are zeroed so the tree is fetched again.
     */
    public TroopOrg loadSubOrgs(TroopOrg org) {
        boolean isNeedUpdate = false;
        try {
            JSONArray orgs = new JSONArray(org.mSubOrgs);
            for (int i = 0; i < orgs.length(); i++) {
                String subOrgId = orgs.getString(i);
                TroopOrg subOrg = getOrg(org.troopUin + subOrgId);
                if (subOrg != null) {
                    org.mSubOrgList.put(subOrgId + "", subOrg);
                    loadSubOrgs(subOrg);
                    subOrg.mParentOrg = org;
                    loadOrgMembers(subOrg);
                }else {
                    isNeedUpdate = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isNeedUpdate){
            if (org.isRoot == 1) {
                setOrgListUpdateTime(org.troopUin, 0);
            }
            setDepartmentUpdateTime(org.troopUin, org.mOrg_id, 0);
        }
        return org;
    }
    /**
     * Puts the org's own name first and then the ancestor path; e.g. C under B under root A gives
     * "C-A-B".
     */
    public String getOrgFullName(TroopOrg org){
        if (org == null){
            return "";
        }
        StringBuffer nameBuffer = new StringBuffer();
        nameBuffer.append(org.mOrgName) ;
        String parentPath = getParentOrgPath(org);
        if (!TextUtils.isEmpty(parentPath)){
            nameBuffer.append("-").append(parentPath);
        }
        return nameBuffer.toString();
    }
    /**
     * Walks up through mParentId by id lookup rather than through mParentOrg; the stack reverses
     * the order, so for C the pushes are "B" then "A" and the pops give "A-B". An ancestor that
     * cannot be loaded ends the path there.
     */
    public String getParentOrgPath(TroopOrg org){
        if (org != null){
            StringBuffer stringBuffer = new StringBuffer();
            Stack<String> deptStack = new Stack<>();
            String parentOrgID = org.mParentId;
            while (!TextUtils.isEmpty(parentOrgID)){
                TroopOrg parentOrg = getOrg(parentOrgID);
                if (parentOrg == null){
                    break;
                }
                deptStack.push(parentOrg.mOrgName);
                parentOrgID = parentOrg.mParentId ;
            }
            while (!deptStack.isEmpty()){
                String deptName = deptStack.pop();
                stringBuffer.append(deptName);
                if (!deptStack.isEmpty()){
                    stringBuffer.append("-");
                }
            }
            return stringBuffer.toString();
        }else {
            return "";
        }
    }

    @Override
    public void onDestroy() {
        // Any pending entities are saved here, before the entity manager is closed below.
        if (!pendingEntities.isEmpty()) {
            List<Entity> newEntities = new ArrayList<>();
            for (Object obj : pendingEntities){
                newEntities.add((Entity) obj);
            }
            // Runs on the calling thread, so the save is done before the manager is closed.
            new EntitySaveTask(this, newEntities).run();
            pendingEntities.clear();
        }
        if (entityManager != null)
            entityManager.close();
        // orgCache and listCache are not cleared here.
        memberListMap.clear();
        memberCache.clear();
        rootOrgCache.clear();
    }

    //whether destOrg is targetOrg itself or one of its descendants
    public boolean isDescendantOrg(TroopOrg targetOrg, TroopOrg destOrg) {
        // Compares references, so an equal but distinct TroopOrg object does not match.
        if (targetOrg == destOrg) {
            return true;
        }
        List<TroopOrg> subOrgList = TroopOrg.getSubOrgList(targetOrg);
        if (TroopOrg.getSubOrgList(targetOrg).contains(destOrg)) {
            return true;
        } else {
            // Depth-first search through every subtree until a match is found.
            for (TroopOrg subOrg : subOrgList) {
                if (isDescendantOrg(subOrg, destOrg)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The LRU cache holds 10 lists; adding an eleventh evicts the least recently used one.
     */
    public List getCachedList(String key) {
        return (List) listCache.get(key);
    }

    /**
     * The group uin is used as the key, so it is the value to pass to getCachedList.
     */
    public void putCachedList(String troopUin, List list) {
        listCache.put(troopUin, list);
    }

    /**
     * Synchronized so two callers cannot both flush the same batch; at 10 entries a copy goes to a
     * background save and the queue is cleared.
     */
    public synchronized void queueEntity(Entity entity) {
        pendingEntities.add(entity);
        if (pendingEntities.size() >= 10) {
            List<Entity> newEntities = new ArrayList<>();
            for (Object obj : pendingEntities){
                newEntities.add((Entity) obj);
            }
            saveEntitiesAsync(newEntities);
            pendingEntities.clear();
        }
    }
}
