package tencent.im.oidb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The envelope of the numbered OIDB commands.
 */
public final class oidb_sso
{
	private oidb_sso()
	{
	}

	/**
	 * One OIDB command or its answer: the command and service numbers, the result (0 is success)
	 * and the command's own encoded body.
	 */
	public static final class OIDBSSOPkg extends MessageMicro<OIDBSSOPkg>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34 }, new String[] { "uint32_command", "uint32_service_type", "uint32_result", "bytes_bodybuffer" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY }, OIDBSSOPkg.class);
		public final PBUInt32Field uint32_command = PBField.initUInt32(0);
		public final PBUInt32Field uint32_service_type = PBField.initUInt32(0);
		public final PBUInt32Field uint32_result = PBField.initUInt32(0);
		public final PBBytesField bytes_bodybuffer = PBField.initBytes(ByteStringMicro.EMPTY);
	}
}
