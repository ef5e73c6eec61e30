package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.Context;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BusinessActionListener;
import com.tencent.qphone.base.util.PluginConfigCodec;
import com.tencent.qphone.plugin.config.GetResourceRespInfoV2;
import com.tencent.qphone.plugin.config.GetResourceRespV2;

/**
 * The reply of the config service to ContactActivity's plug-in request: keeps the plug-ins it lists
 * as the "leba_config" setting (one PluginConfigItem each) and redraws the plug-in tab.
 */
public class BusinessCallbackListener extends BusinessActionListener
{
	final ContactActivity activity;

	public BusinessCallbackListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onActionResult(FromServiceMsg msg)
	{
		GetResourceRespV2 resp = PluginConfigCodec.decodePluginConfigResp(msg);
		if (resp == null || resp.vecResRespInfo == null)
			return;
		StringBuilder config = new StringBuilder();
		for (Object o : resp.vecResRespInfo) {
			PluginConfigItem item = PluginConfigItem.from((GetResourceRespInfoV2) o);
			if (config.length() > 0)
				config.append(',');
			config.append(item.encode());
		}
		this.activity.getSharedPreferences("mobileQQ", Context.MODE_PRIVATE).edit()
				.putString("leba_config", config.toString()).commit();
		this.activity.getUiHandler().sendEmptyMessage(ContactActivity.MSG_UPDATE_QZONE);
	}
}
