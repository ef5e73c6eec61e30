package com.tencent.mobileqq.data;

import java.util.List;

public class EmosmResp {
	public List data;
	public int delEpId;
	public String keySeq;
}
