// Stands in for the maker's payment SDK balance query (com.pay.network.modle.APGetAccBalanceReq). The
// pay server is not here: every query is answered as one that failed.
package com.pay.network.modle;

import com.pay.http.APBaseHttpAns;

public class APGetAccBalanceReq {
	private APBaseHttpAns ans;

	public void setHttpAns(APBaseHttpAns ans) {
		this.ans = ans;
	}

	public void startService(String openId, String openKey, String sessionId, String sessionType,
			String pf, String pfKey, String balanceType, String balanceExtras) {
		ans.fail("no pay server");
	}
}
