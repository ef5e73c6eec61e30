package com.tencent.mobileqq.troop.data;

import com.tencent.mobileqq.app.QQAppInterface;

/** Groups a troop's files by who uploaded them: one group an uploader, titled with the name. */
public class TroopFileGroupPolicyUploader extends TroopFileGroupPolicy {
	public final QQAppInterface app;
	public final long troopUin;

	public TroopFileGroupPolicyUploader(QQAppInterface app, long troopUin) {
		this.app = app;
		this.troopUin = troopUin;
	}

	@Override
	public TroopFileGroupInfo getGroupInfo(TroopFileInfo info) {
		return new TroopFileGroupInfo(info.getUploaderName(this.app, this.troopUin), info.getUploaderUinString());
	}
}
