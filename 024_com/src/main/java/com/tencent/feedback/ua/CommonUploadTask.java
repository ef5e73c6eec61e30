/*
 * Runnable that logs a buffer step and then triggers UserActionRecord's upload of recent common
 * data.
 */
package com.tencent.feedback.ua;

import com.tencent.feedback.UserActionRecord;
import com.tencent.feedback.common.ELog;

final class CommonUploadTask implements Runnable {
	CommonUploadTask(CommonProcess commonProcess) {
	}

	@Override
	public final void run() {
		ELog.stepBuffer("maxN to up");
		UserActionRecord.doUploadRecentCommonData();
	}
}
