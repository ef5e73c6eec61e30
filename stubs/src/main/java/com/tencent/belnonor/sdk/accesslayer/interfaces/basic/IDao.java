// Stands in for the contact-sync SDK's data access interface (the maker's sync SDK, not part of this
// build): the members that its callers use to read the ids and the count of a data store's records.
package com.tencent.belnonor.sdk.accesslayer.interfaces.basic;

import java.util.List;

public interface IDao
{
	/** The ids (strings) of the store's records. Every caller passes (null, false). */
	List getAllEntityId(List arg, boolean flag);

	/** How many records the store holds. */
	int queryNumber();
}
