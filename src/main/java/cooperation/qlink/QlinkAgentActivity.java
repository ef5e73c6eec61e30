package cooperation.qlink;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/**
 * Does in the host what the nearby-transfer plug-in asks ("what"): 1 opens the file that the
 * plug-in moved under "param.sessionid". The result is RESULT_OK when there was such a file.
 */
public class QlinkAgentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int what = getIntent().getIntExtra("what", 0);
		if (what == 1) {
			String path = QQProxyForQlink.getFilePath(getIntent().getLongExtra("param.sessionid", 0));
			if (path != null) {
				FileManagerUtil.openFile(this, path, 0, false, 0);
				setResult(RESULT_OK);
			}
		}
		finish();
	}
}
