package com.tencent.biz.qqstory.storyHome.memories;

import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.network.handler.GetUserInfoHandler$UpdateUserInfoEvent;
import com.tribe.async.dispatch.QQUIEventReceiver;

/** When the memories' owner's details arrive: whether a VIP, whether followed, the union id. */
public class ProfileUpdateObserver extends QQUIEventReceiver<QQStoryMemoriesActivity, GetUserInfoHandler$UpdateUserInfoEvent> {

	public ProfileUpdateObserver(QQStoryMemoriesActivity activity) {
		super(activity);
	}

	@Override
	public Class acceptEventClass() {
		return GetUserInfoHandler$UpdateUserInfoEvent.class;
	}

	@Override
	public void onEvent(QQStoryMemoriesActivity activity, GetUserInfoHandler$UpdateUserInfoEvent event) {
		for (Object o : event.userUIItems) {
			QQUserUIItem user = (QQUserUIItem) o;
			if (String.valueOf(activity.uin).equals(user.qq)) {
				QQStoryMemoriesActivity.setVipState(activity, user.isVip ? 1 : 0);
				QQStoryMemoriesActivity.setSubscribeState(activity, user.isSubscribe);
				QQStoryMemoriesActivity.setUnionId(activity, user.uid);
				QQStoryMemoriesActivity.callRefreshMoreButton(activity);
			}
		}
	}
}
