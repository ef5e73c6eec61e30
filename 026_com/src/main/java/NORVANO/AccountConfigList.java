/*
 * Carries a list of AccountConfigItem entries and three day counts, encoded as JCE tags 0 to 3 in
 * field order. readFrom decodes the list against a shared static template and then reads the ints.
 * Only the list and timeReminderDays are required, so a stream without tags 2 or 3 still decodes.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountConfigList extends com.qq.taf.jce.JceStruct
{

	public java.util.ArrayList accountConfigList = null;

	public int timeReminderDays = 0;

	public int pushTimeReminderDays = 0;

	public int checkContMdfTimeReminderDays = 0;

	public AccountConfigList()
	{

	}

	public AccountConfigList(java.util.ArrayList accountConfigList, int timeReminderDays, int pushTimeReminderDays, int checkContMdfTimeReminderDays)
	{
		this.accountConfigList = accountConfigList;
		this.timeReminderDays = timeReminderDays;
		this.pushTimeReminderDays = pushTimeReminderDays;
		this.checkContMdfTimeReminderDays = checkContMdfTimeReminderDays;
	}

	public void readFrom(JceInputStream _is)
	{
		// The template list is built once, on the first read, and is then shared by every
		// instance. Its single AccountConfigItem tells the decoder which element type to build for
		// each list entry.
		if (null == cache_accountConfigList)
		{
			cache_accountConfigList = new java.util.ArrayList();
			AccountConfigItem item = new AccountConfigItem();
			cache_accountConfigList.add(item);

		}
		this.accountConfigList = (java.util.ArrayList) _is.read(cache_accountConfigList, 0, true);

		this.timeReminderDays = _is.read(this.timeReminderDays, 1, true);

		// This read is optional. When tag 2 is absent, the value passed in is kept, which is 0 on
		// a freshly made object; the same applies to tag 3 below.
		this.pushTimeReminderDays = _is.read(this.pushTimeReminderDays, 2, false);

		this.checkContMdfTimeReminderDays = _is.read(this.checkContMdfTimeReminderDays, 3, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.accountConfigList, 0);
		_os.write(this.timeReminderDays, 1);
		_os.write(this.pushTimeReminderDays, 2);
		_os.write(this.checkContMdfTimeReminderDays, 3);
	}

	static java.util.ArrayList cache_accountConfigList;
}
