// Stands in for the maker's payment SDK store of monthly-service data (com.pay.tool.APMonthDataInterface),
// which the SDK's server fills. No server is here: the service is not opened yet and no automatic
// renewal is chosen until the user ticks it.
package com.pay.tool;

public class APMonthDataInterface {
	private static APMonthDataInterface instance;
	private boolean isOpened = false;
	private boolean autoPay = false;
	/** "1" when the user chose to upgrade an opened service; the server offers upgrades. */
	private String toUpGrade = "0";
	private String upGradeMaxNum = "0";

	public static APMonthDataInterface singleton() {
		if (instance == null) {
			instance = new APMonthDataInterface();
		}
		return instance;
	}

	/** Whether the user has the monthly service already (then the page offers to continue it). */
	public boolean getIsOpened() {
		return isOpened;
	}

	public String getToUpGrade() {
		return toUpGrade;
	}

	public String getUpGradeMaxNum() {
		return upGradeMaxNum;
	}

	public void setAutoPay(boolean autoPay) {
		this.autoPay = autoPay;
	}
}
