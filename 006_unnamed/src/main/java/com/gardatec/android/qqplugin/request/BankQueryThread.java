/*
 * Builds a query URL for the request type on a background thread, sends it with an HttpRequestTask
 * and hands the raw Bundle reply to the owning QueryLogic. Type 0 looks up a card bin, 1 queries
 * all bank cards, 2 queries payment cards and 3 fetches the time seed. The skey and the
 * ResponseChecker request header are appended whatever the type.
 */
package com.gardatec.android.qqplugin.request;

import android.content.Context;
import android.os.Bundle;

import com.gardatec.android.qqplugin.network.HttpRequestTask;

import org.json.JSONObject;

class BankQueryThread extends RequestThread {

	final QueryLogic owner;

	private final int type;

	private final JSONObject params;

	private final Context context;

	BankQueryThread(QueryLogic owner, int type, JSONObject params,
			Context context) {
		this.owner = owner;
		this.type = type;
		this.params = params;
		this.context = context;
	}

	@Override
	public void run() {
		StringBuilder url = new StringBuilder();
		StringBuffer temp = new StringBuffer();
		switch (type) {
		case 0: // 卡bin查询
			url.append(temp
					.append(
							"https://payments.example/cgi-bin/clappv1.0/cl_query_cardbin.cgi?ver=2.0&chv=3&")
					.append("bank_card_id=").append(params.optString("bank_id"))
					.append("&pay_type=FP").toString());

			break;
		case 1: // 全部银行卡查询
			url
					.append(temp
							.append(
									"https://payments.example/cgi-bin/clientv1.0/wal_bank_query.cgi?ver=2.0&chv=3&")
							.append("query_type=ALL&card_type=ALL&unbind_flag=1")
							.toString());

			break;
		case 2: // 支付银行卡查询
			url
					.append(temp
							.append(
									"https://payments.example/cgi-bin/clientv1.0/wal_bank_query.cgi?ver=2.0&chv=3&pay_type=YDT|FASTPAY&")
							.append("query_type=PAY").append("&token_id=").append(
									params.optString("token_id")).append(
									"&unbind_flag=1").toString());
			break;
		case 3: // 时间种子

			url.append(temp
					.append(
							"https://payments.example/cgi-bin/clientv1.0/timeseed?ver=2.0&chv=3")
					.toString());
			break;

		default:
			break;
		}
		// Each URL already carries a query string, so skey joins with '&'; type 0 with bank_id
		// 6222 gives
		// ...cl_query_cardbin.cgi?ver=2.0&chv=3&bank_card_id=6222&pay_type=FP&skey=...&header.
		url.append("&skey=");

		if (params != null) {
			url.append(params.optString("skey"));
		}

		url.append("&").append(ResponseChecker.getRequestHeader(context));

		// Stored in the inherited client field so RequestThread.cancel can abort this request.
		client = new HttpRequestTask(ResponseChecker
				.getHttpParams(context));

		Bundle response = client.execute(url.toString());

		// 此时得到的应答数据，尚未解密，也未进行合法性校验.
		owner.handleResponse(context, type, response, false, 0);
	}
}
