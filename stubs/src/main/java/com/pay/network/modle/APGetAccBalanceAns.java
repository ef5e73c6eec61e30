// Stands in for the maker's payment SDK answer of the balance query (com.pay.network.modle.APGetAccBalanceAns).
package com.pay.network.modle;

import com.pay.http.APBaseHttpAns;
import com.pay.http.APHttpHandle;
import com.pay.http.IAPHttpAnsObserver;

import java.util.HashMap;

public class APGetAccBalanceAns extends APBaseHttpAns {
	public APGetAccBalanceAns(APHttpHandle handle, IAPHttpAnsObserver observer, HashMap<String, String> map, String name) {
		super(handle, observer, map, name);
	}
}
