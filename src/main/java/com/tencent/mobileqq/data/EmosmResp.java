package com.tencent.mobileqq.data;

import java.util.List;

/**
 * EmosmResp: the fields that callers read and write.
 */
public class EmosmResp {
	public List data;
	public int delEpId;
	public String keySeq;
}
