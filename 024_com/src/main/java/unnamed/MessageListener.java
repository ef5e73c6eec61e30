/*
 * Callback that receives a decoded message together with its MessageContext.
 */
package unnamed;

import msf.msgcomm.msg_comm$Msg;

public interface MessageListener
{
	void onMessage(msg_comm$Msg msg, MessageContext state);
}
