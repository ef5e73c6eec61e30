/*
 * Abstract base for group access whose static factory returns the IGroupDao stored in
 * AdaptiveCore. On first use it logs the device model and picks GroupDaoV1 when isSDKVersionBelow2
 * is true, GroupDaoV2 otherwise. It then stores that choice so that later calls reuse it.
 */
package com.tencent.belnonor.sdk.sync.contact;

import android.content.Context;
import android.os.Build;

import com.tencent.belnonor.sdk.adaptive.core.AdaptiveCore;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 操作分组接口<br>
 * 子类实现兼容性：
 * GroupDaoV1 (android 1.x系统ContactGroups)
 * GroupDaoV2 (android 2.x系统ContactGroups)
 * <br>
 */
public abstract class GroupDao implements IGroupDao {

	public GroupDao() {

	}

	/**
	 * 获取IGroupDao
	 * 
	 * @param c
	 * @return IGroupDao
	 * @see GroupDaoV1 GroupDaoV2
	 */
	public static IGroupDao getInstance(Context c) {
		IGroupDao iGroup = AdaptiveCore.getInstance(c).getGroupDao();
		if (iGroup == null) {
			Plog.w("", " IGroupDao is null model is" + Build.MODEL);
			if (BelnoNorUtils.isSDKVersionBelow2()) {
				iGroup = new GroupDaoV1(c);
			} else {
				iGroup = new GroupDaoV2(c);
			}
			AdaptiveCore.getInstance(c).setGroupDao(iGroup);
		}
		return iGroup;
	}
}
