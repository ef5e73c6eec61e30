package com.tencent.mobileqq.data;

import java.io.Serializable;

/**
 * MarkFaceMessage: the fields that callers read and write. A market face message names the
 * package (epId) and the emoticon in it (eId) that it shows; it is kept as the bytes of the
 * message's data.
 */
public class MarkFaceMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	public String epId;
	public String eId;
}
