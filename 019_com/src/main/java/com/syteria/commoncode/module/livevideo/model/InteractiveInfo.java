/*
 * Holds per-user interaction data for a live room: the user, like count, bonus, relationship
 * flags, mic permission and an optional rank summary. Three overloads of interactiveInfoFromJce
 * build it from EVBEBEX.InteractiveInfo. One takes a single item, one takes a single item plus an
 * EVBEBEX.SimpleRankInfo, and one takes a list and applies the single-item form to each element.
 * None of them returns null.
 */
package com.syteria.commoncode.module.livevideo.model;

import com.syteria.commoncode.module.livevideo.model.base.SimpleRankInfo;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class InteractiveInfo implements SmartParcelable {

	@NeedParcel
	public User user;

	@NeedParcel
	public int likeNum;//赞的次数

	@NeedParcel
	public int bonus;

	@NeedParcel
	public boolean isForbidden = false;

	@NeedParcel
	public boolean isGifter = false;

	@NeedParcel
	public boolean is_friend = false;

	@NeedParcel
	public boolean is_special_care = false;

	@NeedParcel
	public SimpleRankInfo rankInfo;

	@NeedParcel
	public int uRank = 0;

	@NeedParcel
	public boolean isEnableMic = false;

	public InteractiveInfo(){
	}

	/**
	 * Leaves rankInfo null and uRank and isEnableMic at their defaults.
	 */
	public InteractiveInfo(User user, int likeNum, int bonus, boolean isForbidden, boolean isGifter, boolean is_friend, boolean is_special_care){
		this.user = user;
		this.likeNum = likeNum;
		this.bonus = bonus;
		this.isForbidden = isForbidden;
		this.isGifter = isGifter;
		this.is_friend = is_friend;
		this.is_special_care = is_special_care;
	}

	/**
	 * A null jceData gives an instance with a null user, counts of 0 and all flags false. The
	 * EVBEBEX fields is_forbidden, is_gifter and is_enable_mic map onto isForbidden, isGifter and
	 * isEnableMic.
	 */
	public static InteractiveInfo interactiveInfoFromJce(EVBEBEX.InteractiveInfo jceData) {
		InteractiveInfo instance = new InteractiveInfo();
		if(jceData != null){
			instance.bonus = jceData.bonus;
			instance.likeNum = jceData.likeNum;
			instance.user = User.userFromJce(jceData.user);
			instance.isForbidden = jceData.is_forbidden;
			instance.isGifter = jceData.is_gifter;
			instance.is_friend = jceData.is_friend;
			instance.is_special_care = jceData.is_special_care;
			instance.isEnableMic = jceData.is_enable_mic;
		}
		return instance;
	}

	/**
	 * rankInfo is attached whenever simpleRankInfo is non-null, even when jceData is null, so the
	 * result may carry a rank but no user.
	 */
	public static InteractiveInfo interactiveInfoFromJce(EVBEBEX.InteractiveInfo jceData, EVBEBEX.SimpleRankInfo simpleRankInfo) {
		InteractiveInfo instance = new InteractiveInfo();
		if(jceData != null){
			instance.bonus = jceData.bonus;
			instance.likeNum = jceData.likeNum;
			instance.user = User.userFromJce(jceData.user);
			instance.isForbidden = jceData.is_forbidden;
			instance.isGifter = jceData.is_gifter;
			instance.is_friend = jceData.is_friend;
			instance.is_special_care = jceData.is_special_care;
			instance.isEnableMic = jceData.is_enable_mic;
		}

		if(simpleRankInfo != null){
			instance.rankInfo = SimpleRankInfo.fromJce(simpleRankInfo);
		}
		return instance;
	}

	public static ArrayList<InteractiveInfo> interactiveInfoFromJce(ArrayList<EVBEBEX.InteractiveInfo> jceDataList) {
		ArrayList<InteractiveInfo> instance = new ArrayList<InteractiveInfo>();
		if(jceDataList != null){
			// Calls the one-argument overload, so no rankInfo is set. Null elements become default
			// instances, and the output length equals the input length.
			for(int i=0; i<jceDataList.size(); i++){
				instance.add(interactiveInfoFromJce(jceDataList.get(i)));
			}
		}
		return instance;
	}
}
