/*
 * Finds contacts that share phone numbers and sorts them into duplicate groups. groupContacts
 * calls findPhoneGroups to bucket contact ids by a shared normalized number. It then looks each id
 * up in the supplied id-to-entity map and passes each bucket to classifyPair. classifyPair uses
 * compareByPhones to judge a pair as holding the same numbers, a superset, or only a weaker
 * overlap. collectGroupIds flattens the three resulting maps into the caller's lists of id lists,
 * and all working maps are local to one call.
 */
package com.tencent.belnonor.sdk.apps.merge;

import android.text.TextUtils;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.utils.ContactEntityUtil;
import com.tencent.belnonor.sdk.utils.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DuplicateGrouper
{
	private static final int DIFF = -1;
	private static final int SAME = 0;
	private static final int SUPER_SET = 1;

	/**
	 * Compares the two contacts' numbers as sets after stripping each country prefix and
	 * formatting. Weak overlaps return DIFF and are also stored in pairs under c1's id: equal sets
	 * with no mobile number and no matching names, or containment where the smaller side has no
	 * mobile. Without any containment nothing is stored.
	 */
	private static int compareByPhones(IEntity c1, IEntity c2, Map pairs)
	{
		List phone1 = ContactEntityUtil.getTelNumbers(c1);
		List phone2 = ContactEntityUtil.getTelNumbers(c2);
		// A contact with no numbers can match nothing.
		if (null == phone1 || phone1.size() == 0 || null == phone2
				|| phone2.size() == 0) {
			return DIFF;
		}
		List names1 = new ArrayList();
		int size1 = phone1.size();
		for (int i = 0; i < size1; i++) {
			names1.add(PhoneNumberFormatter.format(PhoneNumbers.stripCountryPrefix((String) phone1
					.get(i))));
		}
		List names2 = new ArrayList();
		int size2 = phone2.size();
		for (int i = 0; i < size2; i++) {
			names2.add(PhoneNumberFormatter.format(PhoneNumbers.stripCountryPrefix((String) phone2
					.get(i))));
		}
		int ret;
		if (size1 == size2) {
			// containsAll ignores duplicates, so containment is checked both ways to treat the
			// lists as equal sets.
			if (names1.containsAll(names2) && names2.containsAll(names1)) {
				// Equal sets that include a mobile number count as the same person whatever the
				// names.
				if (containsMobile(names1)) {
					return SAME;
				}
				String name1 = ContactEntityUtil.getDisplayName(c1);
				String name2 = ContactEntityUtil.getDisplayName(c2);
				// Landline-only matches also need the display names to agree.
				if (namesMatch(name1, name2)) {
					return SAME;
				}
				List group = new ArrayList();
				group.add(c1);
				group.add(c2);
				pairs.put(c1.getId(), group);
			}
			ret = DIFF;
		} else if (size1 > size2) {
			if (names1.containsAll(names2)) {
				if (containsMobile(names2)) {
					return SUPER_SET;
				}
				List group = new ArrayList();
				group.add(c1);
				group.add(c2);
				pairs.put(c1.getId(), group);
			}
			ret = DIFF;
		} else {
			if (names2.containsAll(names1)) {
				if (containsMobile(names1)) {
					return SUPER_SET;
				}
				List group = new ArrayList();
				group.add(c1);
				group.add(c2);
				pairs.put(c1.getId(), group);
			}
			ret = DIFF;
		}
		return ret;
	}

	/**
	 * Only a group of exactly two entities is classified; groups of any other size reach no map.
	 * SAME and SUPER_SET store one shared list under both ids, while others is filled by
	 * compareByPhones itself.
	 */
	private void classifyPair(List group, Map sames, Map supers, Map others)
	{
		int size = group.size();
		IEntity c1;
		IEntity c2;
		if (size < 2) {
			return;
		}
		if (size == 2) {
			c1 = (IEntity) group.get(0);
			c2 = (IEntity) group.get(1);
			switch (compareByPhones(c1, c2, others)) {
			case SAME:{
				List ex1 = (List) sames.get(c1.getId());
				List ex2 = (List) sames.get(c2.getId());
				// A contact already in sames keeps its first group.
				if (null == ex1 && null == ex2) {
					List g = new ArrayList();
					g.add(c1);
					g.add(c2);
					sames.put(c1.getId(), g);
					sames.put(c2.getId(), g);
				}
				break;
			}
			case SUPER_SET:{
				List ex1 = (List) sames.get(c1.getId());
				List ex2 = (List) sames.get(c2.getId());
				if (null == ex1 && null == ex2) {
					List g = new ArrayList();
					g.add(c1);
					g.add(c2);
					supers.put(c1.getId(), g);
					supers.put(c2.getId(), g);
				}
				break;
			}
			}
			return;
		}
	}

	private static boolean namesMatch(String name1,
			String name2)
	{
		if (null == name1 || null == name2) {
			return false;
		}
		// endsWith already implies contains, so this holds when either name is a suffix of the
		// other, e.g. "Lee" and "Kim Lee".
		return name1.contains(name2) && name1.endsWith(name2)
				|| name2.contains(name1) && name2.endsWith(name1);
	}

	private static boolean containsMobile(List list)
	{
		if (null == list || list.size() <= 0) {
			return false;
		}
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			String s = (String) iterator.next();
			if (PhoneNumbers.isMobileNumber(s)) {
				return true;
			}
		}
		return false;
	}

    /**
     * Maps each shared number to the ids of the contacts holding it, first holder first. Numbers
     * are formatted and then normalized so that different spellings share a key, and with mobile
     * set, non-mobile numbers are skipped. A number seen for only one contact stays out of the
     * result.
     */
    public Map findPhoneGroups(Collection contacts, boolean mobile) {
        Map r = new HashMap();
        if (null == contacts || contacts.size() == 0) {
            return r;
        }
        Set leaders = new HashSet();
        Map phones = new HashMap();
        for (IEntity ec : (Collection<IEntity>) contacts) {
            if (null == ec) {
                continue;
            }
            List mobiles = ContactEntityUtil.getTelNumbers(ec);
            for (String mobile0 : (List<String>) mobiles) {
                if (TextUtils.isEmpty(mobile0)) {
                    continue;
                }
                mobile0 = PhoneNumberFormatter.format(mobile0);
                mobile0 = PhoneNumbers.normalizeNumber(mobile0);
                if (mobile && !PhoneNumbers.isMobileNumber(mobile0)) {
                    continue;
                }

                // phones keeps the first id seen for each number, and a repeat from the same
                // contact is ignored.
                String leader = (String) phones.get(mobile0);
                if (leader == null) {
                    phones.put(mobile0, ec.getId());
                } else if (!leader.equals(ec.getId())) {
                    // If the first holder is already grouped, the newcomer joins only the group
                    // stored under this same number; otherwise its next number is tried.
                    if (leaders.contains(leader)) {
                        List l = (List) r.get(mobile0);
                        if (l != null) {
                            l.add(ec.getId());
                            leaders.add(ec.getId());
                        } else {
                            continue;
                        }
                    } else {
                        List l = new ArrayList();
                        l.add(leader);
                        l.add(ec.getId());
                        r.put(mobile0, l);
                        leaders.add(leader);
                        leaders.add(ec.getId());
                    }
                    // Once a contact joins a group, its remaining numbers are not scanned.
                    break;
                }
            }

        }
        return r;
    }

	/**
	 * Groups pass through a HashSet first because classifyPair stores one list under both member
	 * ids. Lists with equal contents also collapse, since List equality compares elements, and the
	 * output order follows the set.
	 */
	private void collectGroupIds(Map m, ArrayList out)
	{
		Set savedGroups = new HashSet();
		Collection g1 = m.values();
		Iterator groupIterator = g1.iterator();
		do {
			if (!groupIterator.hasNext()) {
				break;
			}
			List group = (List) groupIterator.next();
			savedGroups.add(group);
		} while (true);
		for (Iterator savedIterator = savedGroups.iterator(); savedIterator.hasNext();) {
			List group = (List) savedIterator.next();
			if (null == group || group.size() == 0) {
				continue;
			}
			List ids = new ArrayList();
			for (Iterator entityIterator = group.iterator(); entityIterator.hasNext();) {
				IEntity ec = (IEntity) entityIterator.next();
				ids.add(ec.getId());
			}

			out.add(ids);
		}
	}

	/**
	 * contacts must map each id to its entity, and the results are appended to the three
	 * caller-owned lists.
	 */
	public void groupContacts(Map contacts, ArrayList sameNames, ArrayList superNames,
			ArrayList diffNames)
	{
		Map m1 = new HashMap();
		Map m2 = new HashMap();
		Map m3 = new HashMap();
		// Every number takes part here, not just mobile ones.
		Map r = findPhoneGroups(contacts.values(), false);
		for (Iterator entryIterator = r.entrySet().iterator(); entryIterator.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) entryIterator.next();
			List phones = (List) entry.getValue();
			List matches = new ArrayList();
			for (Iterator idIterator = phones.iterator(); idIterator.hasNext();) {
				String id = (String) idIterator.next();
				matches.add((IEntity) contacts.get(id));
			}

			classifyPair(matches, m1, m2, m3);
		}

		collectGroupIds(m1, sameNames);
		collectGroupIds(m2, superNames);
		collectGroupIds(m3, diffNames);
	}

}
