package com.tencent.apkupdate;

import java.util.ArrayList;

/** Stands in for the maker's app-update SDK's listener (com.tencent.apkupdate): told the result of an update check. */
public interface ApkUpdateListener {
	void onCheckUpdateFailed(String error);

	/** A list of ApkUpdateDetail, one for each package that has an update. */
	void onCheckUpdateSucceed(ArrayList updateDetails);
}
