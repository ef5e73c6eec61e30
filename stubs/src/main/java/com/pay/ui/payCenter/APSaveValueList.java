// Stands in for the maker's payment SDK list of amounts on offer (com.pay.ui.payCenter.APSaveValueList),
// which the SDK's buy-info answer fills. No pay server is here: the list is empty until the buy-info
// answer (setValues) gives one.
package com.pay.ui.payCenter;

public class APSaveValueList {
	private static APSaveValueList instance;
	private String[] saveNumbers = new String[0];
	private String[] saveMoneys = new String[0];

	public static APSaveValueList singleton() {
		if (instance == null) {
			instance = new APSaveValueList();
		}
		return instance;
	}

	/** The amounts on offer, and at the same index what each costs. */
	public void setValues(String[] numbers, String[] moneys) {
		saveNumbers = numbers;
		saveMoneys = moneys;
	}

	public String[] getSaveNumber() {
		return saveNumbers;
	}

	public String[] getSaveMoney() {
		return saveMoneys;
	}
}
