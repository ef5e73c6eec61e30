/*
 * Event names that PayContext.reportEvent accepts, each mapped to itself, grouped by the screen or
 * flow named in the comments above each group.
 */
package com.gardatec.android.qqplugin.util;

import java.util.HashMap;

/**
 * HashMap is Serializable; the annotation silences the warning about the missing serialVersionUID.
 */
@SuppressWarnings("serial")
class PayEventMap extends HashMap<String, String> {
	/**
	 * Filled once at construction; an event name not put here reaches the report line as "null",
	 * so each new event needs its own entry. The map stays mutable even though PayContext holds it
	 * in a final field.
	 */
	PayEventMap(){
//		订单确认界面
		put("order_pv", "order_pv");
		put("order_cancel", "order_cancel");
		put("order_next", "order_next");
//		支付成功界面
		put("success_pv", "success_pv");
//		新用户绑定流程
		put("new_num_pv", "new_num_pv");
		put("new_num_return", "new_num_return");
		put("new_num_next", "new_num_next");
		put("new_card_return", "new_card_return");
		put("new_card_type", "new_card_type");
		put("new_card_next", "new_card_next");
		put("new_sms_return", "new_sms_return");
		put("new_sms_next", "new_sms_next");
		put("new_key_return", "new_key_return");
//		键盘收起和弹出
		put("key_pv", "key_pv");
		put("key_return", "key_return");
		put("key_next", "key_next");
		put("key_choose", "key_choose");
		put("key_ask", "key_ask");
//		银行下行动态密码界面
		put("ye_sms_pv", "ye_sms_pv");
		put("ye_sms_return", "ye_sms_return");
		put("kj_sms_pv", "kj_sms_pv");
		put("kj_sms_return", "kj_sms_return");
		put("ydt_sms_pv", "ydt_sms_pv");
		put("ydt_sms_return", "ydt_sms_return");
//		绑定卡列表界面
		put("choose_pv", "choose_pv");
		put("choose_return", "choose_return");
		put("choose_add", "choose_add");
//		已有用户绑定流程
		put("bind_key_pv", "bind_key_pv");
		put("bind_key_return", "bind_key_return");
		put("bind_key_next", "bind_key_next");
		put("bind_key_ask", "bind_key_ask");
		put("bind_num_return", "bind_num_return");
		put("bind_num_next", "bind_num_next");
		put("bind_card_return", "bind_card_return");
		put("bind_card_type", "bind_card_type");
		put("bind_card_next", "bind_card_next");
		put("bind_sms_return", "bind_sms_return");
//		手Q中的绑卡流程
		put("pv", "pv");
		put("card_pv", "card_pv");
		put("card_add", "card_add");
		put("new_num_cancel", "new_num_cancel");
		put("new_sms_resend", "new_sms_resend");
		put("new_key_add", "new_key_add");
//		补全用户的绑卡流程
		put("old_key_pv", "old_key_pv");
		// The old_ flow does not mirror the bind_ keys exactly: it has old_key_cancel where bind_
		// has bind_key_return, and it adds old_sms_add, which bind_ lacks.
		put("old_key_cancel", "old_key_cancel");
		put("old_key_next", "old_key_next");
		put("old_key_ask", "old_key_ask");
		put("old_num_return", "old_num_return");
		put("old_num_next", "old_num_next");
		put("old_card_return", "old_card_return");
		put("old_card_type", "old_card_type");
		put("old_card_next", "old_card_next");
		put("old_sms_return", "old_sms_return");
		put("old_sms_add", "old_sms_add");
		//删除已经绑定的银行卡流程
		put("card_unbind_pv", "card_unbind_pv");		
		put("card_unbind_del", "card_unbind_del");
		//签到
		put("qbqd_pv", "qbqd_pv");
		//我的钱包账单记录
		put("record_pv", "record_pv");		
	}
}
