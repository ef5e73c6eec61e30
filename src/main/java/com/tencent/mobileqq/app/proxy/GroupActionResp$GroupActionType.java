package com.tencent.mobileqq.app.proxy;

/**
 * Which friend-group action a GroupActionResp answers, and so which of its response fields is set.
 */
public enum GroupActionResp$GroupActionType {
	EAddGroup,
	ERenameGroup,
	EDeleteGroup,
	EResortGroup
}
