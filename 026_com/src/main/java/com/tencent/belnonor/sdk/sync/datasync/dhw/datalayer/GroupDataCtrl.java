/*
 * Keeps the device's contact groups in step with a server, using a stored map of client id to
 * server id, name and checksum as the record of the last agreed state. On upload, getData builds a
 * queue of add, modify and delete operations once per round, by full scan on slow sync or by
 * checksum comparison against that map on fast sync, and hands it out in zipped, encrypted
 * batches. On download, writeBack decrypts server instructions, applies adds, then modifies, then
 * deletes to the local group store, and collects an op result per group that getOpretData later
 * sends back. writeBackOpret takes the server's answers to uploaded operations and merges the
 * assigned ids into the stored map. nextCode, set to POST by init and moved to END when a queue or
 * result list runs dry, is what hasNext reports to the caller driving these steps.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import PRILADOR.DataList;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.tencent.belnonor.sdk.defines.GroupInfo;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.belnonor.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.object.GroupMemberInfo;
import com.tencent.belnonor.sdk.sync.contact.ContactGroupManager;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.GroupObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.PackageModel;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.belnonor.sdk.utils.ZipUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.ValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Registers itself as data controller type 2 and keeps the owner id so that a map controller can
 * be created for that owner when none is supplied.
 */
public class GroupDataCtrl extends DhwDataCtrl {
	/**
	 * Client id to MapGroupObject for each group queued for upload this round; writeBackOpret
	 * reads it to fill the stored map once the server has answered.
	 */
	private Map groupObjectMap = null; // group

	private IDhwDataCtrl.IDHW_NEXT_CODE nextCode; // 用于指示下一个状态

	private PackageModel packageModel = null; // 用于打包和解包
	
	private IMapDataCtrl mapDataCtrl = null;
	
	/**
	 * Pending GroupObjects to upload; built once by catchGroup and drained by getData in batches.
	 */
	private Queue groupQueue = null; // 用于存取本地的数据
	
	/**
	 * OpRetObjects for server operations applied locally, waiting for getOpretData, which sends
	 * and clears them.
	 */
	private List opRetList = null;

	private IDhwDataListener dataListener = null;
	
	/**
	 * Final and set to zero, so getLastError always returns 0.
	 */
	private final int lastError = 0;

	private IGroupDao groupDao = null; 
	
	/**
	 * Group name to the GroupObjects seen with that name, kept across calls until writeBackEnd
	 * resets it.
	 */
	private Map duplicateGroupMap = null;
	
	private String ownerId = null;
	
	public GroupDataCtrl(String mOwnerId) {
		setDataCtrlType(2);
		ownerId = mOwnerId;
	}

	/**
	 * Serializes the list, zips the bytes and encrypts them with the session key from getmKey; a
	 * null list gives null.
	 */
	private byte[] DataList2Bytes(DataList dlist) {
		if (dlist == null) {
			return null;
		}
		byte[] data = dlist.toByteArray();
		if (data != null) {
			data = ZipUtil.zip(data);
		}
		return EncryptTool.encrypt(data, getmKey());
	}

	/**
	 * Upload snapshot of one group; the server id is copied only for MDF and DEL, so an ADD entry
	 * keeps the object's default until the server's answer arrives.
	 */
	private void catchGroupMap(String clientid, int sid, String name, long cs,
			GroupObject.OPTYPE opType) {
		MapGroupObject mapGroup = new MapGroupObject();
		mapGroup.clientId = clientid;
		mapGroup.checkSum = cs;
		mapGroup.name = name;
		if (opType == GroupObject.OPTYPE.MDF || opType == GroupObject.OPTYPE.DEL) {
			mapGroup.serverId = sid;
		}
		if (groupObjectMap == null) {
			groupObjectMap = new HashMap();
		}
		groupObjectMap.put(clientid, mapGroup);
	}

	/**
	 * 根据快/慢同步生成待上传的分组队列groupQueue，队列中放的是GroupObject，
	 * 同时把分组信息整理成MapGroupObject记录到groupObjectMap中
	 */
	private void catchGroup() {
		Plog.i("GroupDataCtrl", "catchGroup()");

		// The queue is built only while it is null, so repeated getData calls in one round page
		// through the same queue instead of rescanning.
		if (groupQueue == null) {
			if (this.ismIsFast()) {
				handleFastSync();
			} else {
				handleSlowSync();
			}
			Plog.w("GroupDataCtrl",
					groupQueue == null ? " mGroupQueue == null" : "group size is " + groupQueue.size());
		}
	}

	/**
	 * Applies server-side group additions to the local store and records an op result of type 1
	 * for each one handled; the listener is told of progress at the end.
	 */
	private void exeAdd(List groupAddList) {
		if(groupAddList == null || groupAddList.size() == 0){
			return;
		}
		
		Plog.i("GroupDataCtrl", "exeAdd() mGroupAddList size = "
				+ groupAddList.size()); 

		if (this.ismIsFast()) {

			Map map = mapDataCtrl.getGroupMap();
			if (map != null){
				Plog.i("GroupDataCtrl", "exeAdd() map size = "
						+ map.size());
			int len = groupAddList.size();
			List opRet = new ArrayList();
			// Walks backwards so that removing the current entry does not shift entries not yet
			// visited.
			for (int i = len - 1; i >= 0; i--) {
				GroupObject go = (GroupObject) groupAddList.get(i);
				// The fast-sync map is keyed by client id, which a server add does not carry yet,
				// so its entries are searched by group name.
				MapGroupObject mapGroup = null;
				for (Object o : map.values()) {
					if (go.name != null && go.name.equals(((MapGroupObject) o).name))
						mapGroup = (MapGroupObject) o;
				}
					// A map entry with the same name and checksum means the group is already here;
					// it is reported as a success without touching the store.
					if (mapGroup != null && mapGroup.checkSum == go.getCheckSum()) {
						opRet.add((GroupObject) groupAddList.get(i));
						groupAddList.remove(i);
					}
				}
			handleOpret(opRet, true, 1);

			}

		}
		
		if (groupAddList.size() > 0) {
			initDao();

			List groupInfo = new ArrayList();
			int len = groupAddList.size();
			List groupNames = new ArrayList();
			// Inserting at the front while walking backwards keeps names in list order; for [A,
			// null, B] the null entry is removed and names becomes [A, B], matching the list index
			// for index.
			for (int i = len - 1; i >= 0; i--) {
				GroupObject go = (GroupObject) groupAddList.get(i);
				if (go != null&& go.name != null) {
					groupNames.add(0, go.name);
				}else{
					groupAddList.remove(i);
			}
			}

			List groupIds = new ArrayList();
			// The DAO fills groupIds with the new local ids, which are paired with groupNames by
			// position below.
			if (groupDao.addGroupNameBatch(groupNames, groupIds) == false) {
				Plog.i("GroupDataCtrl",
						"exeAdd() " + false);
				handleOpret(groupAddList, false, 1);
				if (dataListener != null)
					dataListener.dataOperateProcess(2, 4, 0, 1, null);
				return;
			}

			// Ids are paired with list entries by position, so a count mismatch makes the pairing
			// unusable. The adds are then reported as failed before returning.
			if (groupNames.size() != groupIds.size()) {
				handleOpret(groupAddList, false, 1);
				if (dataListener != null)
					dataListener.dataOperateProcess(2, 4, 0, 1, null);
				return;
			}

			// Each entry gets its new local id as client id so the map update and the op result
			// both refer to the local group.
			for (int i = 0, size = groupNames.size(); i < size; i++) {
				GroupObject go = (GroupObject) groupAddList.get(i);
				if (go != null && go.name != null && groupIds.get(i) != null) {
					go.clientId = (String) groupIds.get(i);
					GroupInfo info = new GroupInfo();
					info.setGroupId(go.clientId);
					info.setGroupName(go.name);
					info.setMembers(go.members);
					groupInfo.add(info);
				}

			}

			if (groupInfo != null && groupInfo.size() != 0) {
				// The member batch result becomes the status of every remaining add, and the map
				// entries are rebuilt from what the store now holds.
				handleUpdateOpret(groupAddList,groupDao.addContactsToGroup(groupInfo), 1);
			}

		}
		
		// Progress is reported once the adds are done, including when every add was matched on the
		// fast path.
		if (dataListener != null)
			dataListener.dataOperateProcess(2, 4, 0, 1, null);
		
	}

	/**
	 * Applies server-side deletions and records op results of type 3.
	 */
	private void exeDel(List groupDelList) {
		if(groupDelList == null || groupDelList.size() == 0){
			return;
		}
	
		Plog.i("GroupDataCtrl", "exeDel size" + groupDelList.size());

		if (this.ismIsFast()) {

			Map map = mapDataCtrl.getGroupMap();

			if (map != null) { 
				int len = groupDelList.size();
				List opRet = new ArrayList();
				// A group absent from the fast-sync map has nothing to delete locally, so it is
				// reported as a success and dropped from the list.
				for (int i = len - 1; i >= 0; i--) { 
					GroupObject go = (GroupObject) groupDelList.get(i);
				if (map.get(go.clientId) == null) {
						opRet.add((GroupObject) groupDelList.get(i));
						groupDelList.remove(i);
					}
			}
			handleOpret(opRet, true, 3);
		}

		}
		
		// Nothing is left after the fast path, so the store is not opened.
		if(groupDelList.size() == 0){
			return;
		}

		initDao();

		Plog.i("GroupDataCtrl", "exeDel() mGroupDelList size = "
				+ groupDelList.size());
		
		List groupIds = new ArrayList();
		List groupInfo = new ArrayList();
		// Entries without a client id are removed so the list and the ids sent to removeGroup stay
		// in step.
		for (int i = groupDelList.size() - 1; i >= 0; i--) {
			GroupObject go = (GroupObject) groupDelList.get(i);
			if (go != null && ValueUtil.isNullOrEmpty(go.clientId) == false) {
				groupIds.add(go.clientId);
				GroupInfo info = new GroupInfo();
				info.setGroupId(go.clientId);
				info.setMembers(go.members);
				groupInfo.add(info);
			} else {
				groupDelList.remove(i);
			}
		}

		if (groupInfo != null && groupInfo.size() != 0) {
			// With opType 3 the following map update removes each deleted group's entry.
			handleUpdateOpret(groupDelList,groupDao.removeGroup(groupIds), 3);
		}

	}

	/**
	 * Applies server-side changes to existing groups: renames and member additions or removals,
	 * found by comparing with the local members.
	 */
	private void exeMdf(List groupMdfList) {
		if(groupMdfList == null || groupMdfList.size() == 0){
			return;
		}
		
		Plog.i("GroupDataCtrl", "exeMdf() mGroupMdfList size = "
				+ groupMdfList.size());

		initDao(); 
		// Loads all groups before the per-group name lookups below.
		groupDao.readAllGroups(); 

		// 得到本地group的List和GroupMember的List
		Map mGroupInfoMap = getLocalGroup();

		// With no local groups the method returns without recording any op result for these
		// changes.
		if (mGroupInfoMap == null || mGroupInfoMap.size() == 0)
			return;

		List groupIDList = null;
		List newName = null;
		List memberAddList = null;
		List memberDelList = null;
		for (int i = groupMdfList.size() - 1; i >= 0; i--) {
			GroupObject go = (GroupObject) groupMdfList.get(i);
			if (go != null && ValueUtil.isNullOrEmpty(go.clientId) == false) {
				// The client id is parsed as a decimal integer here, so it must be numeric text.
				String gname = groupDao.getGroupNameByGroupId(Integer
						.valueOf(go.clientId));
				if (gname != null && !gname.equals(go.name)) {
					if (groupIDList == null) {
						groupIDList = new ArrayList();
					}
					groupIDList.add(go.clientId); 

					if (newName == null)
						newName = new ArrayList(); 
					newName.add(go.name); 

				}

				List ga = new ArrayList();
				List gd = new ArrayList();
				List contactList = (List) mGroupInfoMap.get(go.clientId);
				// Example: server members [a, b] and local [b, c] give ga = [a] to add and gd =
				// [c] to remove.
				compareGroup(go.members, contactList, ga, gd); 

				if (ga != null && ga.size() != 0) {
					GroupInfo gb = new GroupInfo();
					gb.setGroupId(go.clientId);
					gb.setMembers(ga); 

					if (memberAddList == null) {
						memberAddList = new ArrayList<GroupInfo>();
					}
					memberAddList.add(gb); 
				}

				if (gd != null && gd.size() != 0) {
					GroupInfo gb = new GroupInfo();
					gb.setGroupId(go.clientId);
					gb.setMembers(gd);
					if (memberDelList == null) {
						memberDelList = new ArrayList();
					}
					memberDelList.add(gb);
				}

			} else {
				groupMdfList.remove(i);
			}
		}

		// Steps run in order: renames, then member additions, then member removals. A failed
		// rename or addition records a failed op result for every group and returns. The outcome of the removal
		// step becomes the status of every modified group.
		boolean result = true;
		if (groupIDList != null && groupIDList.size() != 0) {
			result = groupDao.mdfGroupNameBatch(groupIDList, newName);
			if (result == false) {
				handleOpret(groupMdfList, false, 2);
				return;
			}
		}
 
		if (memberAddList != null && memberAddList.size() != 0) {
			result = groupDao.addContactsToGroup(memberAddList);
			if (result == false) {
				handleOpret(groupMdfList, false, 2);
				return;
			}
		}

		if (memberDelList != null && memberDelList.size() != 0) {
			result = groupDao.deleteGroupMember(memberDelList);
		}

		// The removal step's result, or true when no rename, addition or removal was needed, is
		// recorded for every group in the list.
		handleUpdateOpret(groupMdfList, result, 2);
		
	}

	/**
	 * Merges the server's answers into the stored map: adds take their snapshot from the upload
	 * map with the returned ids, modifies copy the uploaded name and checksum onto an existing
	 * entry, and deletes drop the entry; returns null when there were no answers.
	 */
	private Map generalGroupMap(Map map, Map localOpret) {
		
		if(localOpret == null || localOpret.size() == 0){
			return null;
		}
		
		Map newGroupMap = mapDataCtrl.getGroupMap();
		
		if(newGroupMap == null){
			newGroupMap = new HashMap();
		}

		Iterator iter = localOpret.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String cid = (String) entry.getKey();
			LocalOpRetObj lor = (LocalOpRetObj) entry.getValue();
			if (lor.opType == LocalOpRetObj.LocalOpRetObjOpType.ADD) {
				if (map != null) {
					MapGroupObject mapObject = (MapGroupObject) map.get(cid);
					if (mapObject != null) {
						mapObject.clientId = lor.clientId;
						mapObject.serverId = lor.serverId;
						newGroupMap.put(cid, mapObject);
					}
				}
			} else if (lor.opType == LocalOpRetObj.LocalOpRetObjOpType.MDF) {
				if (map != null) {
					MapGroupObject mapObject = (MapGroupObject) map.get(cid);
					if (mapObject != null) {
						long cs = mapObject.checkSum;
						String n = mapObject.name;
						MapGroupObject obj = (MapGroupObject) newGroupMap.get(cid);
						if (obj != null) {
							obj.checkSum = cs;
							obj.name = n;
						}
					}
				}
			} else if (lor.opType == LocalOpRetObj.LocalOpRetObjOpType.DEL) {
				newGroupMap.remove(cid);
			}
		}
		return newGroupMap;
	}

	/**
	 * Reverses DataList2Bytes: decrypt with the session key, unzip, then parse; null input or any
	 * Throwable along the way gives null.
	 */
	private DataList getDataList(byte[] array) {
		DataList dl = null;
		try {
			if (array != null) {
				array = EncryptTool.decrypt(array, getmKey());
				if (array != null) {
					array = ZipUtil.unzip(array);
					if (array != null) {
					JceInputStream jceInputStream = new JceInputStream(array);
						dl = new DataList();
						dl.readFrom(jceInputStream);
				}
			}
		} 
		} catch (Throwable t) {
			Plog.e("GroupDataCtrl", "getDataList() error = " + t.toString());
			return null;
		}
		return dl;
	}

	/**
	 * Reads current name and members for each listed group that has a client id, keyed by group
	 * id; returns null when nothing is read.
	 */
	private Map getGroupEntityMap(List list){
		List groupMemberList = new ArrayList();
		for(int i = 0, size = list.size(); i<size; i++){ 
			GroupObject go = (GroupObject)(list.get(i));
			if(ValueUtil.isNullOrEmpty(go.clientId) == false){
				GroupMemberInfo iter = new GroupMemberInfo();
				iter.setGroupId(Integer.valueOf(go.clientId).intValue());
				iter.setGroupName(go.name);
				groupMemberList.add(iter);
			}
		}
		
		initDao();
		List result = groupDao.readGroupMemberBatch(groupMemberList);
		
		if(result == null || result.size() ==0)
			return null;
		
		Map groupMap = new HashMap();
		for(int i=0, len = result.size(); i<len; i++){
			GroupInfo info = (GroupInfo)result.get(i);
			groupMap.put(info.getGroupId(), info);
		}
		
		return groupMap;
	}

	/**
	 * Local group id to member list for every group the DAO reports; expects initDao to have run
	 * and returns null when there are no groups.
	 */
	private Map getLocalGroup() {
	   List groupId = groupDao.getGroupDetails();
	   List groupInfo = groupDao.readGroupMemberBatch(groupId);

		if (groupInfo != null && groupInfo.size() != 0) {

			Map mapInfo = new HashMap();

			Iterator i = groupInfo.iterator();

			while (i.hasNext()) {

				GroupInfo g = (GroupInfo) i.next();

				mapInfo.put(g.getGroupId(), g.getMembers());

			}
 
			return mapInfo;

		}

		return null;
	}

	/**
	 * Nothing to report ends the exchange: nextCode becomes END and null is returned, which
	 * DataList2Bytes passes through.
	 */
	private DataList getOpretDataList() {
		if (opRetList == null || opRetList.size() == 0) { 
			nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
 
		if (packageModel == null) {
			packageModel = new PackageModel();
		}

 
		DataList dlist = packageModel.packageOpret(opRetList);
 
		// Clearing after packaging means each result is sent only once.
		opRetList.clear();

		return dlist;
	}

	/**
	 * Creates the package model on first use so upload works before any download step.
	 */
	private DataList getUploadData(ArrayList uploadList) {
		if (packageModel == null) {
			packageModel = new PackageModel();
		}

		DataList dlist = packageModel.packageGroup(uploadList);

		return dlist;
	}

	/**
	 * Members of oldData missing from newData go to addlist, and members of newData missing from
	 * oldData go to dellist; with an empty or null newData nothing is put in dellist.
	 */
	private void compareGroup(List oldData, List newData, List addlist, List dellist) {

		Set s = new HashSet();

		if (newData == null || newData.size() == 0) {
			// Do Nothing
		} else {
			for (String o : (List<String>) newData) { 
				s.add(o);
			}
		}
		
		if (oldData != null && oldData.size() != 0) {
		   for (String o : (List<String>)oldData){
			   if (s.add(o)) {
					addlist.add(o);
				}
			   s.remove(o);
		   }
		}
		
		if (newData != null && newData.size() != 0) {
			for(String o : (Set<String>) s){
				dellist.add(o);
			}
		}

	}

	/**
	 * map 中有而本地已没有的分组生成删除指令
	 *
	 * @param diffGroup
	 * @param mapInfo
	 */
	private void handleDel(Map diffGroup, Map mapInfo) {
		// Every map entry whose client id is not marked in diffGroup becomes a DEL carrying the
		// map's stored ids; the caller must have created groupQueue.
		Iterator iter = mapInfo.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String cid = (String) entry.getKey(); 
			MapGroupObject mapObject = (MapGroupObject) entry.getValue();
			if (diffGroup != null) { // 本地仍存在的分组跳过
				if (diffGroup.get(cid) != null) {
					continue;
				}
			}

			GroupObject groupObject = new GroupObject();
			groupObject.opType = GroupObject.OPTYPE.DEL;
			groupObject.clientId = mapObject.clientId;
			groupObject.serverId = mapObject.serverId;
			groupObject.name = mapObject.name;
			groupQueue.offer(groupObject);

		}
	}

	/**
	 * Compares each local group's checksum with the stored map: unknown groups become ADD, changed
	 * ones MDF, and map entries with no local group DEL; an empty map falls back to a slow sync.
	 */
	private void handleFastSync() {
		// map 为空时改为慢同步

		Map mapInfo = mapDataCtrl.getGroupMap(); // map 表中的分组信息
		if (mapInfo == null || mapInfo.size() == 0) {
		    Plog.i("GroupDataCtrl", "handleFastSync() map size = null or 0");
			handleSlowSync();
			return; 
		} else {
			Plog.i("GroupDataCtrl", "handleFastSync() map size = " + mapInfo.size());
		}

		initDao();
		if (groupQueue == null) {
			groupQueue = new LinkedList();
		}
		// 得到本地的 分组 信息
		Map diffGroup = new HashMap();
		List localGroupId = groupDao.getGroupDetails(); 
		List groupInfo = groupDao.readGroupMemberBatch(localGroupId);

		if (groupInfo != null && groupInfo.size() != 0) {
			Plog.i("GroupDataCtrl",
					"handleFastSync() group size = " + groupInfo.size());
			for(GroupInfo iter : (List<GroupInfo>)groupInfo){ 
				// 记录本地存在的分组
				diffGroup.put(iter.getGroupId(), true);
				
				// diffGroup was marked for this id before this check, so a group skipped here for
				// a missing name is still treated as present and not deleted.
				String cid = iter.getGroupId();
				String name = iter.getGroupName();
				List addressList = iter.getMembers();
				if(cid == null || name == null)
					continue;
				
				GroupObject groupObject = new GroupObject();
				groupObject.clientId = cid;
				groupObject.name = name;
				if(addressList != null)
					groupObject.members = (ArrayList)addressList; 
				// map 和 group 进行比较，在组成groupqueue使用
				MapGroupObject mapObject = (MapGroupObject) mapInfo.get(groupObject.clientId);
				// Stored with server id 0, since the server has not assigned one yet.
				if (mapObject == null) {//  group 有  map 无 , 代表为 add
					groupObject.opType = GroupObject.OPTYPE.ADD;
				groupQueue.offer(groupObject);
					// 初始化groupObjectMap
					// 记录下 group 的checksum
				catchGroupMap(groupObject.clientId, 0, groupObject.name, groupObject.getCheckSum(), groupObject.opType);
					continue;
				}
				// group 和 map 的checksum 不匹配  说明有变更  变更就是 mdf指令
				if (mapObject.checkSum != groupObject.getCheckSum()) {
					// Equal checksums mean no change, so no operation is queued for that group.
					groupObject.serverId = mapObject.serverId; // mapobject sid
					groupObject.opType = GroupObject.OPTYPE.MDF;
					// mdf 放入
					groupQueue.offer(groupObject);
					// 更新groupObjectMap
					catchGroupMap(groupObject.clientId, mapObject.serverId, groupObject.name, groupObject.getCheckSum(), groupObject.opType);
				}
				
			}
			// 使用diffGroup 和 mapInfo 比较，得到删除的指令
			handleDel(diffGroup, mapInfo);
		} else {
			// 这里相当于group 为空，map  不为空，需要删除指令
			handleDel(diffGroup, mapInfo);
		}

	}

	/**
	 * Unpacks the server's answers and writes the merged map back; any exception is logged, the
	 * map is left as is, and the return value stays UNPACKAGE_ERROR unless unpacking itself
	 * returned a code first.
	 */
	private int handleOpRet(DataList dlist) {
		int ret = IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		try {
			ret = packageModel.unpackOpret(dlist);
			Map lm = packageModel.getLocalOpretCidSid();
			Map newMap = generalGroupMap(groupObjectMap, lm);
			mapDataCtrl.updateGroupMap(newMap);
		} catch (Exception e) {
			Plog.e("GroupDataCtrl", "handleOpRet(DataList dlist)" + e.toString());
		}

		return ret;
	}

	/**
	 * Appends one op result per group, with status 1 for success and 2 for failure; opType is 1
	 * for add, 2 for modify and 3 for delete as the callers pass it.
	 */
	private void handleOpret(List goList, boolean result, int opType){
		
		if(opRetList == null){
			opRetList = new ArrayList();
		}
		
		for (GroupObject iter : (List<GroupObject>)goList) { 
			    OpRetObject opRetObject = new OpRetObject();
				opRetObject.setClentId(iter.clientId);
				opRetObject.setServerId(iter.serverId);
				if(result){
				    opRetObject.setStatus(1);
				}else{
					opRetObject.setStatus(2);
				}
				opRetObject.setOpType(opType);
				opRetList.add(opRetObject);
		
		}
	
	}

	/**
	 * Queues every local group that has both an id and a name as an ADD and records its snapshot,
	 * regardless of the stored map.
	 */
	private void handleSlowSync() {
		// slow sync: push all local group info to server
		initDao();
		List localGroupId = groupDao.getGroupDetails(); // localGroupId本地分组信息
		List groupInfo = groupDao.readGroupMemberBatch(localGroupId); // groupinfo
																		// 本地分组成员信息

		if (groupInfo != null && groupInfo.size() != 0) {
			// Created only when there is something to queue, so with no local groups the queue
			// stays null and catchGroup will try again on the next getData.
			if (groupQueue == null) {
				groupQueue = new LinkedList();
			}
			for(GroupInfo iter : (List<GroupInfo>)groupInfo){
				String cid = iter.getGroupId();
				String name = iter.getGroupName();
				ArrayList addressList = (ArrayList) iter.getMembers();

				if (cid == null || name == null)
					continue;

				GroupObject groupObject = new GroupObject();
				groupObject.opType = GroupObject.OPTYPE.ADD;
				groupObject.clientId = cid;
				groupObject.name = name;
				groupObject.members = addressList;
				groupQueue.offer(groupObject);
				catchGroupMap(groupObject.clientId, 0, groupObject.name,
						groupObject.getCheckSum(), groupObject.opType);
			}
		} else {
			// No local groups means there is nothing to upload this round.
			nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
		}

	}

	/**
	 * Unpacks server instructions, then runs adds, modifies and deletes in that order; an
	 * unpacking failure or exception returns UNPACKAGE_ERROR and applies nothing.
	 */
	private int handleUpdateList(DataList dl) {
		if (packageModel == null) {
			packageModel = new PackageModel();
		}

		int ret = IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		try {
			ret = packageModel.unpackGroup(dl);
		} catch (Exception e) {
			Plog.i("GroupDataCtrl", "generateUpdateList() e = " + e.toString());
		} 

		// 执行编辑指令
		if (ret == IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt()) {
			// execute the operation receive from server like add , mdf,del

			exeAdd(packageModel.getmGroupAddList());

			exeMdf(packageModel.getmGroupMdfList());

			exeDel(packageModel.getmGroupDelList());

			ret = IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
		}

		return ret;
	}

	/**
	 * Rewrites the stored map for the given groups: deletes drop the entry, other types store a
	 * checksum computed from the name and members just read from the local store, with the server
	 * id from the operation.
	 */
	private void handleUpdateMap(List goList, boolean result, int opType) {
		
		initDao();
		Map resultMap = getGroupEntityMap(goList);
		Map newMap = null;
		
		if(mapDataCtrl == null){
			mapDataCtrl = new MapDataCtrl(ownerId);
		}
		
		newMap = mapDataCtrl.getGroupMap(); 
		
		if(newMap == null ){
			newMap = new HashMap();
		 }

		for (GroupObject iter : (List<GroupObject>)goList) { 
			String clientid = iter.clientId;
			int serverid = iter.serverId;
			// Deletes are handled before the member lookup because the groups no longer exist
			// locally.
			if(opType == 3){
				newMap.remove(clientid);
			}else{
				if(resultMap == null || resultMap.size() == 0)
					continue;
				
				GroupInfo info = (GroupInfo) resultMap.get(iter.clientId);
					if (info != null) {
						// The checksum comes from what the store holds after the change, so the
						// next fast sync sees the group as unchanged.
						long cs = GroupObject.countCheckSum(info.getGroupName(), info.getMembers());
						MapGroupObject mapObject = (MapGroupObject) newMap.get(clientid);
					if (mapObject == null) {
						mapObject = new MapGroupObject();
						mapObject.clientId = clientid;
						mapObject.serverId = serverid;
						mapObject.name = info.getGroupName();
						mapObject.checkSum = cs;

						newMap.put(clientid, mapObject);

				} else {
					mapObject.clientId = clientid;
					mapObject.serverId = serverid;
					mapObject.name = info.getGroupName();
					mapObject.checkSum = cs;
				}
			}
		}

		}
		mapDataCtrl.updateGroupMap(newMap);
	}

	/**
	 * Skips empty lists; otherwise records op results first and then refreshes the map for the
	 * same groups.
	 */
	private void handleUpdateOpret(List goList, boolean result, int opType){
		if(goList == null || goList.size() == 0){
			return;
		}
		
		handleOpret(goList, result , opType);
		handleUpdateMap(goList, result , opType);
		
	}
	
	/**
	 * Fetches the group store only once; clear drops it, so it is fetched again afterwards.
	 */
	private void initDao(){
	   if(groupDao == null){
		   groupDao = ContactGroupManager.getInstance(BelnoNorUtils.APPLICATION_CONTEXT);
	   }
	}
	
	/**
	 * True when both member lists are null, both empty, or equal element by element in order; one
	 * null and one non-null gives false, as does [a, b] against [b, a].
	 */
	private boolean isSameGroup(GroupObject oldGroup, GroupObject newGroup){
		
		boolean b = false;
		if(oldGroup.members != null || newGroup.members != null){
			if (oldGroup.members != null && newGroup.members != null){
				if(oldGroup.members.size() == newGroup.members.size()){
					   if(oldGroup.members.size() != 0){
						   if(oldGroup.members.equals(newGroup.members))
							   b = true;
					   }else{
						   b = true;
					   }
				       
				}
			}
		}else{
			b = true;
		}
		return b;
	}
	
	/**
	 * Drops entries without a name and entries whose name and members match a group already
	 * recorded under that name, recording the rest in duplicateGroupMap.
	 */
	private List removeDuplicatGroup(List groupMdfList){
		
		if(groupMdfList == null || groupMdfList.size() == 0)
			return null;
		
		if(duplicateGroupMap == null){
			duplicateGroupMap = new HashMap();
		}
		
		// The loop runs from the last index down to 1, so the entry at index 0 is kept without
		// being checked or recorded.
		for(int i = groupMdfList.size() - 1; i != 0; i--){
			
			GroupObject go = (GroupObject)(groupMdfList.get(i));
			if(go != null && go.name != null){
			    List sameName = (List)duplicateGroupMap.get(go.name);
			    
			    if(sameName != null){
			    	boolean isDup = false;
			    	for(GroupObject iter : (List<GroupObject>)sameName){
			    		if(isSameGroup(iter, go)){
			    			isDup = true;
			    			break;
						}
					}
			    	
			    	if(isDup == true){
			    		groupMdfList.remove(i);	
			    	}else {
			    		sameName.add(go);
			        }
			    	
			     }else{
			    	 sameName = new ArrayList();
			    	 sameName.add(go);
			    	 duplicateGroupMap.put(go.name, sameName);
			     }
				
			}else{
				groupMdfList.remove(i);
			}
		}
		
		return groupMdfList ;
	}
	/**
	 * Drops per-round state; the map controller, owner id and nextCode are kept.
	 */
	@Override
	public void clear() {
		this.groupObjectMap = null;
		this.packageModel = null;
		this.groupQueue = null;
		this.opRetList = null;
		this.dataListener = null;
		this.groupDao = null;
		this.duplicateGroupMap = null;
	}

	/**
	 * True only when the store reports a positive count of deleted groups.
	 */
	@Override
	public boolean delAll(){
		initDao();
		return groupDao.delAll() > 0;
	}
	
	/**
	 * Example: with five queued groups and size 2, calls return 2, 2 and then 1 groups, and only
	 * the third sets END; an empty or missing queue sets END and returns null.
	 */
	@Override
	public byte[] getData(int size) {// 取本地数据并打包上传

		catchGroup();

		if (groupQueue == null || groupQueue.size() == 0) {
			nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}

		ArrayList uploadList = new ArrayList();
		GroupObject ro = null;
		// Stops early when the queue runs out before size items.
		for (int i = 0; i < size; i++) {
			if (groupQueue.peek() == null) 
				break;
			
			ro = (GroupObject) groupQueue.poll();
			uploadList.add(ro);
			ro = null;
		}

		// END is set as soon as the queue is drained, even when this batch used it up exactly.
		if (groupQueue.peek() == null) {
			nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
		}

		Plog.w("GroupDataCtrl",
                uploadList == null ? "upload gruop data is null" : "upload gruop size is " + uploadList.size());
 
		return DataList2Bytes(getUploadData(uploadList));
	}

	@Override
	public int getLastError() {
		return lastError;
	}

	@Override
	public byte[] getOpretData() {
		return DataList2Bytes(getOpretDataList());
	}

	/**
	 * Reports POST after init and END once a queue or the op result list has been used up.
	 */
	@Override
	public IDhwDataCtrl.IDHW_NEXT_CODE hasNext() {
		return nextCode;
	}

	/**
	 * Each session starts in POST so the caller uploads before expecting END.
	 */
	@Override
	public void init(int stype, int sessionId, byte[] key, Context context) {
		super.init(stype, sessionId, key, context);
		nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST;

	}

	@Override
	public void registerListener(IDhwDataListener dl) {
		dataListener = dl;
	}

	/**
	 * A null argument gets a map controller for this owner, so later map reads always have a
	 * controller.
	 */
	@Override
	public void setMapDataCtrl(IMapDataCtrl mdc) {
		if (mdc == null)
			this.mapDataCtrl = new MapDataCtrl(ownerId);
		else
			this.mapDataCtrl = mdc;
	}

	/**
	 * Decrypts and applies a batch of server instructions to the local groups.
	 */
	@Override
	public int writeBack(byte[] array) {

		Plog.i("GroupDataCtrl", "writeBack()");
		DataList dl = getDataList(array);
	// A payload that decrypts or parses to nothing is answered with SUCC, the same as an empty
	// one.
	if (dl == null) { // 没有获得更新指令
			return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
		}
        
		// execute all the operation to local contact records
		return handleUpdateList(dl);
	}

	/**
	 * Resets the name grouping so the next round starts without recorded duplicates; always
	 * returns 0.
	 */
	@Override
	public int writeBackEnd() {
		Plog.i("GroupDataCtrl", "writeBackEnd()");
		duplicateGroupMap = null;
		return 0;
	}

	@Override
	public int writeBackOpret(byte[] array) {

		// Only a null payload is rejected here; one that fails to decrypt reaches handleOpRet as a
		// null list.
		if (array == null) {
			return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		}

		// get data list
		DataList dl = getDataList(array);
		// generate opret list;
		return handleOpRet(dl);

	}

}
