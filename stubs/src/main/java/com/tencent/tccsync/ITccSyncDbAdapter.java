// Stands in for the TCC sync library's database adapter interface (the maker's native sync
// library, not part of this build): only the kinds of data store that the sync SDK's callers name.
package com.tencent.tccsync;

public interface ITccSyncDbAdapter
{
	enum DbAdapterType
	{
		CONTACT, EVENT, SMS, MMS, CALLLOG, TODO, NOTE, TNOTE, SECSMS, BWLIST;

		/** The number under which the library knows this kind of store. */
		public int toInt()
		{
			return ordinal();
		}

		public boolean isEqual(DbAdapterType other)
		{
			return this == other;
		}
	}
}
