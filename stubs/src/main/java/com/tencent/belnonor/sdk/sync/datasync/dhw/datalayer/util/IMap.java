// Stands in for the contact-sync SDK's interface of an account's sync maps (the maker's sync SDK,
// not part of this build): the members its one implementation, MapModel, gives.
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util;

import java.util.HashMap;
import java.util.Map;

public interface IMap
{
	boolean clearMap();

	String getSyncKey();

	HashMap readContactMapFromFile();

	Map readGroupMapFromFile();

	void updateContactMap(Map map);

	void updateGroupMap(Map map);

	void updateSyncKey(String name);
}
