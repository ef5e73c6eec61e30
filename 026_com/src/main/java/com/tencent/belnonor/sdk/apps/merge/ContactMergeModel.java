/*
 * Finds contacts that look like duplicates and counts how many candidate groups can merge
 * automatically and how many need a manual choice. beginDetect loads all contacts and drops
 * invalid ones. It then runs matching stages in a fixed order: equal display names,
 * DuplicateGrouper's phone groups, shared mobile numbers, then shared emails. Each stage claims
 * ids from one shared id-to-contact map, so later stages see only unmatched contacts. Claimed ids
 * are queried again, built into MergeGroup objects, and refineAutoFlags clears the auto flag of
 * any group holding a pair that compareContacts reports as -1.
 */
package com.tencent.belnonor.sdk.apps.merge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.belnonor.sdk.accesslayer.def.MergeDetectResult;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IContactMergeModel;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.ContactCard;
import com.tencent.belnonor.sdk.object.DataEntry;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDao;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.ContactEntityUtil;
import com.tencent.belnonor.sdk.utils.ValueUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactMergeModel implements IContactMergeModel {

	/**
	 * Created by initDao on the first beginDetect and reused after that; beginDetect casts it to
	 * SYSContactDao, so the factory must return that type.
	 */
	private IDao dao = null;
	private Context context;

	/**
	 * Volatile so the double-checked test in getInstance never sees a half-built object; release
	 * sets it to null, so the next getInstance builds a fresh model with no dao.
	 */
	private static volatile IContactMergeModel instance = null;

	private ContactMergeModel() {

	}

	public static IContactMergeModel getInstance() {
		if (null == instance) {
			synchronized (ContactMergeModel.class) {
				if (null == instance) {
					instance = new ContactMergeModel();
				}
			}
		}
		return instance;
	}

	/**
	 * Each non-empty id list becomes one MergeGroup of the matching entities, all with the given
	 * flag, before refineAutoFlags checks them; an id missing from the map adds a null entity.
	 */
	private ArrayList buildGroups(Map contactIdMap, ArrayList ids,
			boolean automerge) {
		ArrayList groups = new ArrayList();
		for (List group : (ArrayList<List>) ids) {
			MergeGroup groupObj;
			if (null == group || group.size() == 0) {
				continue;
			}
			groupObj = new MergeGroup();
			groupObj.entities = new ArrayList();
			for (String id : (List<String>) group) {
				groupObj.entities.add((IEntity) contactIdMap.get(id));
			}
			groupObj.autoMerge = automerge;
			groups.add(groupObj);
		}
		refineAutoFlags(groups);
		return groups;
	}

	/**
	 * Removes entries from the caller's own list and returns that same list; beginDetect ignores
	 * the return value and relies on this in-place change.
	 */
	private List removeInvalid(List contacts) {
		List clean;
		if (null == contacts) {
			return null;
		} else {
			clean = contacts;
			// Going from the end keeps the indices of unvisited elements stable when remove(i)
			// shifts the tail.
			for (int i = clean.size() - 1; i >= 0; i--) {
				if (isInvalidContact((IEntity) clean.get(i))) {
					clean.remove(i);
				}
			}
			return clean;
		}
	}

	/**
	 * Same as buildGroups, but every group starts with autoMerge false, so these always count as
	 * manual merges.
	 */
	private List buildGroupsNoAuto(Map contactIdMap, Collection ids) {

		List groups = new ArrayList();

		for (List group : (Collection<List>) ids) {
			MergeGroup groupObj;
			if (null == group || group.size() == 0) {
				continue;
			}
			groupObj = new MergeGroup();
			groupObj.entities = new ArrayList();
			for (String id : (List<String>) group) {
				groupObj.entities.add((IEntity) contactIdMap.get(id));
			}
			groupObj.autoMerge = false;
			groups.add(groupObj);
		}
		refineAutoFlags(groups);
		return groups;
	}

	/**
	 * Keys by lower-cased display name, so 'Li' and 'LI' share a group; contacts without a name
	 * share one fallback key. Ids missing from the map are skipped.
	 */
	private Map groupByName(Map contactIdMap, Set ids) {
		List contacts = new ArrayList();
		for (String id : (Set<String>) ids) {
			contacts.add((IEntity) contactIdMap.get(id));
		}
		Map contactsByName = new HashMap();
		for (IEntity ec : (List<IEntity>) contacts) {
			if (null == ec) {
				continue;
			}
			String name = ContactEntityUtil.getDisplayName(ec);
			if (null == name || name.length() == 0)
				name = "d_name_f";
			name = name.toLowerCase();
			MergeGroup group = (MergeGroup) contactsByName.get(name);
			if (null == group) {
				group = new MergeGroup();
				group.entities = new ArrayList();
				group.entities.add(ec);
				group.autoMerge = true;
				contactsByName.put(name, group);
			} else {
				group.entities.add(ec);
			}
		}
		refineAutoFlags(contactsByName.values());
		return contactsByName;
	}

	/**
	 * Tries each pair i < j and clears autoMerge at the first -1, which stops both loops; a group
	 * that already starts false stops after comparing entity 0 with the rest.
	 */
	private void refineAutoFlags(Collection groups) {
		for (Object obj : groups) {
			MergeGroup g = (MergeGroup) obj;
			for (int i = 0; i < g.entities.size(); i++) {
				IEntity c1 = (IEntity) g.entities.get(i);
				for (int j = i + 1; j < g.entities.size(); j++) {
					IEntity c2 = (IEntity) g.entities.get(j);
					int m = this.compareContacts(c1, c2);
					if (m != -1) {
						continue;
					}
					g.autoMerge = false;
					break;
				}
				if (!g.autoMerge) {
					break;
				}
			}
		}
	}

	/**
	 * Any non-empty N or FN entry makes the contact valid at once. Otherwise it is invalid with no
	 * non-empty TEL or EMAIL, or with more than 50 TEL entries: a nameless contact with one email
	 * stays, one with 60 phones is dropped. Null counts as valid.
	 */
	public static boolean isInvalidContact(IEntity contact) {
		int phoneCount = 0, emailCount = 0;
		if (null == contact) {
			return false;
		}

		contact.moveToFirst();

		while (!contact.isAfterLast()) {
			DataEntry entry = contact.getCurrentValue();

			if (null != entry) {
				String normalType = entry.getValue(0);

				if (normalType == null) {
					contact.moveToNext();
					continue;
				}
				String normalValue = entry.getValue(2);
				if (normalType.equals("TEL")
						&& !TextUtils.isEmpty(normalValue)) {
					phoneCount++;
				}
				if (normalType.equals("N")
						&& !TextUtils.isEmpty(normalValue)
						|| normalType.equals("FN")
						&& !TextUtils.isEmpty(normalValue)) {
					return false;
				}
				if (normalType.equals("EMAIL")
						&& !TextUtils.isEmpty(normalValue))
					emailCount++;
			}
			contact.moveToNext();
		}

		if (phoneCount == 0 && emailCount == 0)
			return true;
		return phoneCount > 50;
	}

	/**
	 * Same scheme as DuplicateGrouper.findPhoneGroups, with raw email strings as keys: the first
	 * owner of an address is recorded, and a later sharer starts or joins the group for that
	 * address.
	 */
	private Map groupByEmail(Collection contacts) {
		Map r = new HashMap();
		if (null == contacts || contacts.size() == 0) {
			return r;
		}
		Set leaders = new HashSet();
		Map phones = new HashMap();
		for (IEntity ec : (Collection<IEntity>) contacts) {
			List emails = ContactEntityUtil.getEmails(ec);
			for (String email : (List<String>) emails) {
				if (ValueUtil.isNullOrEmpty(email)) {
					continue;
				}
				String leader = (String) phones.get(email);
				if (leader == null) {
					phones.put(email, ec.getId());
				} else if (!leader.equals(ec.getId())) {
					if (leaders.contains(leader)) {
						List l = (List) r.get(email);
						if (l != null) {
							l.add(ec.getId());
							leaders.add(ec.getId());
						} else {
							// The owner was grouped through another address, so this address
							// starts no group; the contact's next address is tried.
							continue;
						}
					} else {
						List l = new ArrayList();
						l.add(leader);
						l.add(ec.getId());
						r.put(email, l);
						leaders.add(leader);
						leaders.add(ec.getId());
					}
					break;
				}
			}
		}
		return r;
	}

	private void clearInstance() {
		instance = null;
	}

	/**
	 * PhoneBook识别要合并的联系人
	 * 
	 * @param context
	 *            Context
	 * @return MergeDetectResult
	 */
	@Override
	public MergeDetectResult beginDetect(Context context) {
		// The singleton keeps this context, so it stores the long-lived application context
		// instead of the caller's.
		this.context = context.getApplicationContext();
		initDao();

		Log.i("mergedetect", dao.getClass().toString());

		SYSContactDaoV2 w = new SYSContactDaoV2(this.context);
		w.getAllEntityId(null, false);

		List contactIds = dao.getAllEntityId(null, false);

		if (null == contactIds || contactIds.size() == 0) {
			MergeDetectResult result = new MergeDetectResult();
			result.canAutoMergeNum = 0;
			result.canHandMergeNum = 0;
			return result;
		}

		List contacts = ((SYSContactDao) dao).queryBatch(contactIds,
				IEntity.ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP);
		removeInvalid(contacts);

		if (null == contacts || contacts.size() == 0) {
			MergeDetectResult result = new MergeDetectResult();
			result.canAutoMergeNum = 0;
			result.canHandMergeNum = 0;
			return result;
		}

		// Each stage below removes the ids it matched, so a contact belongs to the first stage
		// that matches it.
		Map contactIdMap = new HashMap();
		for (IEntity ec : (List<IEntity>) contacts) {
			contactIdMap.put(ec.getId(), ec);
		}

		Set savedIds = new HashSet();

		// Exact display-name duplicates are claimed before any phone comparison.
		Set nameDuplicates = findNameDuplicates(contacts);
		for (String id : (Set<String>) nameDuplicates) {
			contactIdMap.remove(id);
			savedIds.add(id);
		}

		ArrayList mergableIds0 = new ArrayList();
		ArrayList mergableIds1 = new ArrayList();
		ArrayList mergableIds2 = new ArrayList();
		DuplicateGrouper g = new DuplicateGrouper();
		// The first list receives SAME pairs and the second SUPER_SET pairs; only these two claim
		// ids here.
		g.groupContacts(contactIdMap, mergableIds0, mergableIds1, mergableIds2);

		for (List<String> l : (ArrayList<List<String>>) mergableIds0) {
			for (String id : l) {
				contactIdMap.remove(id);
				savedIds.add(id);
			}
		}

		for (List<String> l : (ArrayList<List<String>>) mergableIds1) {
			for (String id : l) {
				contactIdMap.remove(id);
				savedIds.add(id);
			}
		}

		Map nonMobileMatch = g.findPhoneGroups(contactIdMap.values(), true);
		for (List<String> l : (Collection<List>) nonMobileMatch.values()) {
			for (String id : l) {
				contactIdMap.remove(id);
				savedIds.add(id);
			}
		}

		// Email ids are not removed from the map because it is cleared right after.
		Map emailMatch = groupByEmail(contactIdMap.values());
		for (List<String> l : (Collection<List>) emailMatch.values()) {
			for (String id : l) {
				savedIds.add(id);
			}
		}

		contactIdMap.clear();

		List photosOnlyList = new ArrayList();
		for (String id : (Set<String>) savedIds) {
			photosOnlyList.add(id);
		}
		// Only the claimed ids are loaded again, now with this filter; every group and
		// compareContacts call works on these records.
		List fullContacts = ((SYSContactDao) dao).queryBatch(photosOnlyList,
				IEntity.ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP);

		if (null == fullContacts || fullContacts.size() == 0) {
			MergeDetectResult result = new MergeDetectResult();
			result.canAutoMergeNum = 0;
			result.canHandMergeNum = 0;
			return result;
		}

		for (IEntity ec : (List<IEntity>) fullContacts) {
			contactIdMap.put(ec.getId(), ec);
		}

		Map namedContacts = groupByName(contactIdMap, nameDuplicates);
		ArrayList dupGroups0 = buildGroups(contactIdMap, mergableIds0, true);
		ArrayList dupGroups1 = buildGroups(contactIdMap, mergableIds1, true);
		List semiDupGroups0 = buildGroupsNoAuto(contactIdMap,
				nonMobileMatch.values());
		List semiDupGroups1 = buildGroupsNoAuto(contactIdMap,
				emailMatch.values());
		LinkedList groups = new LinkedList();
		groups.addAll(namedContacts.values());
		groups.addAll(dupGroups0);
		groups.addAll(dupGroups1);
		groups.addAll(semiDupGroups0);
		groups.addAll(semiDupGroups1);

		// Counts groups, not contacts: an auto group {A, B} and a manual group {C, D} give
		// canAutoMergeNum 1, canHandMergeNum 1 and autoMergeIds [A, B].
		MergeDetectResult result = new MergeDetectResult();
		result.canAutoMergeNum = 0;
		result.canHandMergeNum = 0;
		List<String> autoMergeIds = new ArrayList<String>();
		for (Object obj : groups) {
			MergeGroup group = (MergeGroup) obj;
			if (group.autoMerge) {
				if (group.entities != null) {
					for (IEntity entity : (List<IEntity>) group.entities)
						if (!TextUtils.isEmpty(entity.getId()))
							autoMergeIds.add(entity.getId());
				}
				result.canAutoMergeNum++;
			} else {
				result.canHandMergeNum++;
			}
		}
		result.autoMergeIds = autoMergeIds;
		return result;
	}

	@Override
	public void release() {
		clearInstance();
	}

	/**
	 * Both contacts must be ContactCard instances; compareExtended is used when either side is
	 * basic, compareWith otherwise.
	 */
	public int compareContacts(IEntity c1, IEntity c2) {
		VCardMatcher m1 = new VCardMatcher((ContactCard) c1);
		VCardMatcher m2 = new VCardMatcher((ContactCard) c2);
		if (m2.isBasic() || m1.isBasic()) {
			return m1.compareExtended(m2);
		} else {
			return m1.compareWith(m2);
		}
	}

	/**
	 * keyMap keeps the first id seen for each exact, case-sensitive name; each repeat adds that
	 * first id and its own, and the Set drops re-adds, so three contacts named 'Li' give {A, B,
	 * C}.
	 */
	private Set findNameDuplicates(Collection contacts) {
		Set result = new HashSet();
		if (null == contacts || contacts.size() == 0) {
			return result;
		}
		Map keyMap = new HashMap();
		String displayName;
		for (IEntity c : (Collection<IEntity>) contacts) {
			displayName = ContactEntityUtil.getDisplayName(c);
			if (!TextUtils.isEmpty(displayName)) {
				String savedKey = (String) keyMap.get(displayName);
				if (null == savedKey) {
					keyMap.put(displayName, c.getId());
				} else {
					result.add(savedKey);
					result.add(c.getId());
				}
			}
		}
		keyMap.clear();
		return result;
	}

	private void initDao() {
		if (null == dao) {
			dao = DataDaoFactory.getDataDao(1, context);
		}
	}
}
