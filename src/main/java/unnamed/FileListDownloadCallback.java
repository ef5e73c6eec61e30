package unnamed;

import com.welveno.mpfile.LiteMpFileFileListActivity;
import com.welveno.mpfile.MpFileDataReportCenter;
import com.welveno.mpfile.MpfileDataCenter;
import com.welveno.mpfile.MpfileDataReportInfo;
import com.welveno.mpfile.MpfileFileListDownloader;
import com.welveno.util.DBNetworkUtil;

/**
 * A page of the computer's file list came back: the screen reads it (and asks for the next page);
 * a failed fetch is reported and shows the screen's error.
 */
public class FileListDownloadCallback implements MpfileFileListDownloader.Callback {
	private final LiteMpFileFileListActivity activity;

	public FileListDownloadCallback(LiteMpFileFileListActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(int requestId, String response) {
		LiteMpFileFileListActivity.setReportTime(activity, System.currentTimeMillis());
		LiteMpFileFileListActivity.callParseResponse(activity, response);
	}

	public void onFailure(int requestId, int errorCode) {
		LiteMpFileFileListActivity.setReportTime(activity, System.currentTimeMillis());
		MpfileDataReportInfo reportInfo = new MpfileDataReportInfo();
		reportInfo.resultCode = MpfileDataCenter.ERR_SERVER_UNREACHABLE;
		reportInfo.workType = MpFileDataReportCenter.MPFWorkType.fileList.ordinal();
		reportInfo.serverHost = MpfileDataCenter.serverHost;
		reportInfo.serverPort = MpfileDataCenter.serverPort;
		reportInfo.clientIp = DBNetworkUtil.getClientIp();
		reportInfo.startTime = LiteMpFileFileListActivity.getRequestStartTime(activity);
		reportInfo.finishTime = LiteMpFileFileListActivity.getReportTime(activity);
		MpFileDataReportCenter.report(activity.app, reportInfo);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.showError(MpfileDataCenter.ERR_SERVER_UNREACHABLE);
			}
		});
	}
}
