package com.tencent.belnonor.sdk.interfaces;

import com.tencent.belnonor.sdk.defines.GroupMember;

import java.util.List;
import java.util.Map;

/**
 * Access to contact groups and group membership. Most writes reload the groups, so cached maps
 * must be fetched again afterwards.
 */
public interface IGroupDao {
	/**
	 * For the in-memory group, the group name to group ID, group ID to name the name 2 map, batch
	 * read loaded read no
	 */
	public void readAllGroups();


	/**
	 * In general, the need to ensure that read in time to reflect the latest data group, the
	 * following operation on the memory group
	 */
	public Map getGroupNameGroupIdMap();


	/**
	 * In general, the need to ensure that read out, hot load, the use of a separate list of temporary
	 * to use, do not appear and refreshed out of sync case.
	 * 
	 * @param strMember, a telephone number, e-mail address and the like, one of two
	 * @return To return the member and the grouping relationship, if not the group to return a null
	 */
	public GroupMember readGroupMember(String strMember);


	/**
	 * batch query, avoid circulation single or multiple batch query instead, each batch recommended
	 * within 100
	 * 
	 * @param listMember ArrayList<String> Query condition parameters
	 * @return ArrayList<GroupMember> query results, the group had null, len = listMember.Size
	 */
	public List readGroupMemberBatch(List listMember);


	/**
	 * get all the groups of information, without loading the group name name GroupID Map which, in
	 * order to minimize memory overhead, to meet the needs of the four operations, the export will 2
	 * a list
	 * 
	 * @return List<String> all pouping
	 */
	public List getGroupDetails();


	/**
	 * Once the group name to group ID, group ID to group name name, can be used for some basic group
	 * operation
	 * 
	 * @param gid, group references personid
	 * @return the group name
	 */
	public String getGroupNameByGroupId(int gid);


	/**
	 * Add new group, there is call readAllGroups in this function
	 * 
	 * @param strGroup
	 * @return new group references personid
	 */
	public long addGroup(String strGroup);


	/**
	 * Enter the new group name is not empty and do not exist, how many groups can not enter, there is
	 * call readAllGroups
	 * 
	 * @param strGroupList, a set of names to add the group name
	 * @return true
	 */
	public boolean addGroupNameBatch(List strGroupList, List oldGroupList);


	/**
	 * Delete group existing groups, there call readAllGroups
	 * 
	 * @param iGroupList, the input should delete the group IDs
	 * @return true, including iGroupList empty
	 */
	public boolean removeGroup(List iGroupList);


	/**
	 * Modify group name, 1 memory optimization does not change, the input parameter for oList and
	 * nList a one-to-one relationship, i.e., oList [0] oList [0] is a memory rename. With sid is not
	 * null, view this group does not collapse set, called readAllGroups
	 * 
	 * @param nList, old group names
	 * @param oList, a new group names
	 * @return true
	 */
	public boolean mdfGroupNameBatch(List nList, List oList);


	/**
	 * Group to add members, call readAllGroups
	 * 
	 * @param objList List<GroupMember> the group references to add members need
	 * 
	 * @return true, including objList empty
	 */
	public boolean addContactsToGroup(List objList);


	/**
	 * delete member group, there is call readAllGroups
	 * 
	 * @param iMember, the entity to delete the group information
	 * @return true
	 */
	public boolean deleteGroupMember(List iMember);


	/**
	 * Deletes all groups.
	 */
	public int delAll();


	/**
	 * 
	 * @return group number
	 */
	public int getGroupCount();


}
