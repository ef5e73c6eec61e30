package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface;

/**
 * One magic face or pendant that InteractivePlayManager plays: its id, its data (an EmotionInfo or
 * a pendant template), its state (0 short face, 1 face, 2 face with pendant, 3 pendant only) and
 * the flags of who sent it.
 */
public class PlayItem {
	public final String id;
	public final Object data;
	public int state;
	public int type;
	public MagicFaceDataEntity entity;

	public PlayItem(String id, Object data, int state, int type) {
		this.id = id;
		this.data = data;
		this.state = state;
		this.type = type;
	}

	/** Sets (add 1) or clears (add 0) sender flags. */
	public void addFlags(int flags, int add) {
		if (add == 1)
			type |= flags;
		else
			type &= ~flags;
	}

	public void setEntity(MagicFaceDataEntity entity) {
		this.entity = entity;
	}
}
