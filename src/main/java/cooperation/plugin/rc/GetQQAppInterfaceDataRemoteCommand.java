package cooperation.plugin.rc;

import android.os.Bundle;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteCommand;
import com.tencent.mobileqq.utils.ContactUtils;

/**
 * The host's answer to a plug-in's "common.get_qq_app_interface_data" call: for data type 1
 * ("param_data_type"), the nickname of "param_uin" in "result_key".
 */
public class GetQQAppInterfaceDataRemoteCommand extends RemoteCommand {
	public static final String CMD = "common.get_qq_app_interface_data";
	private final QQAppInterface app;

	public GetQQAppInterfaceDataRemoteCommand(QQAppInterface app) {
		super(CMD);
		this.app = app;
	}

	@Override
	public Bundle invoke(Bundle data, OnInvokeFinishLinstener listener) {
		Bundle result = new Bundle();
		if (data.getInt("param_data_type") == 1 && app != null) {
			result.putString("result_key", ContactUtils.getNickName(app, data.getString("param_uin")));
		}
		return result;
	}
}
