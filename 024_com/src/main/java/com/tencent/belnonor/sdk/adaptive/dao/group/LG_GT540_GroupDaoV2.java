/*
 * Extends GroupDaoV1 rather than GroupDaoV2 and tags group values with a raw "_sync_account"
 * column set to "phone".
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV1;

public class LG_GT540_GroupDaoV2 extends GroupDaoV1
{

	public LG_GT540_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}

	@Override
	protected void addGroupDefault(ContentValues cv)
	{
		cv.put("_sync_account", "phone");
	}

}
