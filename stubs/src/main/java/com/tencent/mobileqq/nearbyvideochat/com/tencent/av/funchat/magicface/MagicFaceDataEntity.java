// Stands in for the magic face data of the renderer (MagicfaceViewControllerForAV's stand-in):
// what to play, for whom, from which config.
package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager;

/** One magic face to play. */
public class MagicFaceDataEntity {
	public final String id;
	public final int kind;
	public final String configPath;
	public final boolean isSender;
	public final int senderType;

	public MagicFaceDataEntity(NearbyVideoAppInterface app, String id, int kind, String configPath, boolean isSender, int senderType) {
		this.id = id;
		this.kind = kind;
		this.configPath = configPath;
		this.isSender = isSender;
		this.senderType = senderType;
	}

	/** The pendant (face sticker) template of this magic face: the template named after it. */
	public PtvTemplateManager.PtvTemplateInfo getPendantInfo() {
		PtvTemplateManager.PtvTemplateInfo info = new PtvTemplateManager.PtvTemplateInfo();
		info.id = id;
		info.name = id;
		return info;
	}
}
