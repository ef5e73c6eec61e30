/*
 * Holds one user's profile with flower and like totals. It is built either from a
 * ZALMEFEN.UserInfo or from an InteractiveInfo, and both converters return a default-valued
 * instance for null input.
 */
package com.syteria.commoncode.module.livevideo.model;

import com.syteria.commoncode.module.livevideo.model.base.User;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

// 打赏用户
public class UserInfo implements SmartParcelable{
	@NeedParcel
    public User user;			//基本信息
	@NeedParcel
    public long praiseTotalCnt;	//攒花数
	@NeedParcel
    public long likeTotalCnt;	//点赞数
    @NeedParcel
    public byte isRichMan;       //是否是富豪

	public UserInfo(){

	}

	/**
	 * The int totals widen to long, and isRichMan stays 0.
	 */
	public UserInfo(User user, int praiseTotalCnt, int likeTotalCnt) {
		this.user = user;
		this.praiseTotalCnt = praiseTotalCnt;
		this.likeTotalCnt = likeTotalCnt;
	}

	public static UserInfo UserInfoFromJce(ZALMEFEN.UserInfo jceinfo) {
		UserInfo o = new UserInfo();
		if (jceinfo != null) {
			o.user = User.userFromJce(jceinfo.userInfo);
			o.praiseTotalCnt = jceinfo.praiseTotalCnt;
			o.likeTotalCnt = jceinfo.likeTotalCnt;
			o.isRichMan = jceinfo.isRichMan;
		}
		return o;
	}

	/**
	 * Maps bonus to praiseTotalCnt and likeNum to likeTotalCnt, and shares the same User
	 * reference. isRichMan is not carried over and stays 0.
	 */
	public static UserInfo covertFromInteractiveInfo(InteractiveInfo from) {
		UserInfo userInfo = new UserInfo();
		if (from != null) {
			userInfo.user = from.user;
			userInfo.praiseTotalCnt = from.bonus;
			userInfo.likeTotalCnt = from.likeNum;
		}
		return userInfo;
	}
}
