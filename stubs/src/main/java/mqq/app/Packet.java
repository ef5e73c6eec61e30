// Stands in for the messaging platform's outgoing packet (part of its SDK, not of this build).
package mqq.app;

import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.Map;

/** What a servlet fills in onSend: the command, the body and how long to wait for the answer. */
public class Packet {
	private final ToServiceMsg msg;
	private boolean noResponse;

	public Packet(String uin) {
		msg = new ToServiceMsg("mobileqq.service", uin, null);
	}

	public void setSSOCommand(String cmd) {
		msg.serviceCmd = cmd;
	}

	public String getSSOCommand() {
		return msg.serviceCmd;
	}

	public void setServantName(String name) {
		msg.serviceName = name;
	}

	public void setUin(String uin) {
		msg.uin = uin;
	}

	public void putSendData(byte[] data) {
		msg.putWupBuffer(data);
	}

	public void setTimeout(long timeout) {
		msg.setTimeout(timeout);
	}

	public void setNoResponse() {
		noResponse = true;
		msg.setNeedCallback(false);
	}

	public boolean isNoResponse() {
		return noResponse;
	}

	public void setAttributes(Map<String, Object> attributes) {
		if (attributes != null)
			msg.attributes.putAll(attributes);
	}

	public void addAttribute(String key, Object value) {
		msg.addAttribute(key, value);
	}

	public ToServiceMsg toMsg() {
		return msg;
	}
}
