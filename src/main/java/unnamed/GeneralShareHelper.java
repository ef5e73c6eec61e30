package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.structmsg.GeneralShareMsg;

import mqq.app.AppRuntime;

/**
 * What a tap on a general share card does: it is reported, then a card whose action is "plugin"
 * opens its plug-in ("plugin/class?data" in url), and any other card opens its url.
 */
public class GeneralShareHelper implements View.OnClickListener {
	final GeneralShareMsg msg;

	public GeneralShareHelper(GeneralShareMsg msg) {
		this.msg = msg;
	}

	@Override
	public void onClick(View view) {
		Context context = view.getContext();
		AppRuntime runtime = BaseApplicationImpl.sApplication == null ? null : BaseApplicationImpl.sApplication.getRuntime();
		if (runtime instanceof QQAppInterface) {
			GeneralShareMsg.doReport((QQAppInterface) runtime, msg);
		}
		if (TextUtils.isEmpty(msg.url)) {
			return;
		}
		if ("plugin".equals(msg.action)) {
			GeneralShareMsg.jumpPlugin(runtime == null ? null : runtime.getAccount(), context, msg.url);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
