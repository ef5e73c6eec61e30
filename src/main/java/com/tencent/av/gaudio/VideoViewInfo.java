package com.tencent.av.gaudio;

/** One member's video in a group session: whose it is, its video type and the relation it is shown for. */
public class VideoViewInfo {
	public long uin;
	public int videoType;
	public long relationType;
}
