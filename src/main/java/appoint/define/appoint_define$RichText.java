package appoint.define;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

/**
 * A dating/fresh-news rich text: its pieces in order. The code gives no field numbers, so this
 * message has no wire fields: it works in memory.
 */
public final class appoint_define$RichText extends MessageMicro<appoint_define$RichText>
{
	public final PBRepeatMessageField<appoint_define$Elem> rpt_msg_elems = PBField.initRepeatMessage(appoint_define$Elem.class);
}
