package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * The VIP business: the account's VIP type and the chat bubble it chose, which outgoing messages
 * carry. The bubble is kept in the account's preferences; the VIP type comes from the server.
 */
public class SVIPHandler extends BusinessHandler {
	private static final String KEY_BUBBLE = "svip_bubble_id";
	private static final String KEY_VIP_TYPE = "svip_vip_type";

	public SVIPHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return SVIPObserver.class;
	}

	public void requestVipInfo() {
		request("VipCustom.ReqGetVipInfo", -1);
	}

	/** The account's VIP type as last told by the server (0: none). */
	public int getVipType() {
		return app == null ? 0 : app.getPreferences().getInt(KEY_VIP_TYPE, 0);
	}

	/** The page that tells about (or opens) the VIP service. */
	public String getVipUrl(boolean open, boolean fromBubble) {
		return "https://mc.vip.qq.com/" + (open ? "open" : "index") + (fromBubble ? "?from=bubble" : "");
	}

	/** The bubble the account chose (0: the plain one). */
	public int getBubbleId() {
		return app == null ? 0 : app.getPreferences().getInt(KEY_BUBBLE, 0);
	}

	public void setBubbleId(int id) {
		if (app == null)
			return;
		app.getPreferences().edit().putInt(KEY_BUBBLE, id).commit();
		notifyUI(SVIPObserver.TYPE_SELECTED_BUBBLE_CHANGED_1, true, Integer.valueOf(id));
	}

	/**
	 * Told the outcome of a bubble order: result 0 when the bubble is set, else an error code; the
	 * codes 96 to 100 may come with a notice (title, content, and a button with its link).
	 */
	public interface OrderListener {
		void onOrderResult(int result, int bubbleId, String title, String content, String btnText, String btnLink);
	}

	private static final String KEY_ORDER_LISTENER = "svip_order_listener";

	/** Asks the server to set the account's bubble; once it agrees the bubble is kept and the listener told. */
	public void changeBubble(int bubbleId, OrderListener listener) {
		ToServiceMsg msg = createToServiceMsg("VipCustom.ReqSetBubble");
		msg.attributes.put(KEY_ARGS, new Object[] { Integer.valueOf(bubbleId) });
		msg.attributes.put(KEY_ORDER_LISTENER, listener);
		send(msg);
	}

	@Override
	public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data) {
		Object listener = req == null ? null : req.attributes.get(KEY_ORDER_LISTENER);
		if (!(listener instanceof OrderListener)) {
			super.onReceive(req, res, data);
			return;
		}
		int bubbleId = ((Integer) ((Object[]) req.attributes.get(KEY_ARGS))[0]).intValue();
		if (res != null && res.isSuccess()) {
			setBubbleId(bubbleId);
			((OrderListener) listener).onOrderResult(0, bubbleId, null, null, null, null);
		} else {
			((OrderListener) listener).onOrderResult(1, bubbleId, null, null, null, null);
		}
	}

	/** Marks an outgoing message with the account's bubble. */
	public void fillVipInfo(MessageRecord record) {
		if (record != null)
			record.vipBubbleID = getBubbleId();
	}

	public void prepareMessage(MessageRecord record) {
		fillVipInfo(record);
	}

	public void updateMessageRecord(MessageRecord record) {
		fillVipInfo(record);
	}
}
