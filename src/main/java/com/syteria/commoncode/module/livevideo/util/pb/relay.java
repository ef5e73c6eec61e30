package com.syteria.commoncode.module.livevideo.util.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;

/**
 * The relay envelope that the live-video channel wraps the AV engine's requests in (all but the
 * quality report) and unwraps its answers from.
 */
public final class relay {
	private relay() {
	}

	public static final class ReqBody extends MessageMicro<ReqBody> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "reqbody" },
				new Object[] { ByteStringMicro.EMPTY }, ReqBody.class);
		public final PBBytesField reqbody = PBField.initBytes(ByteStringMicro.EMPTY);
	}

	public static final class RspBody extends MessageMicro<RspBody> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rspbody" },
				new Object[] { ByteStringMicro.EMPTY }, RspBody.class);
		public final PBBytesField rspbody = PBField.initBytes(ByteStringMicro.EMPTY);
	}
}
