package com.tencent.biz.qqstory.shareGroup.model;

/** A share group (a shared story circle): its id and whether the user has joined it (1). */
public class ShareGroupItem {
	public String shareGroupId;
	public int isSubscribed;

	public void convertFrom(com.tencent.biz.qqstory.network.pb.qqstory_struct$ShareGroupInfo info) {
		shareGroupId = info.share_group_id.get().toStringUtf8();
	}

	@Override
	public String toString() {
		return "ShareGroupItem{" + shareGroupId + ", subscribed=" + isSubscribed + "}";
	}
}
