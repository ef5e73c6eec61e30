// Stands in for the renderer's data of a magic face with several endings (see MagicFaceDataEntity).
package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;

/** A magic face whose ending the renderer picks among several. */
public class MagicFaceDataEntityMultiResult extends MagicFaceDataEntity {
	public MagicFaceDataEntityMultiResult(NearbyVideoAppInterface app, String id, int kind, String configPath, boolean isSender, int senderType) {
		super(app, id, kind, configPath, isSender, senderType);
	}
}
