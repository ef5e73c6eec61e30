/*
 * Opens a membership page in the browser when the VIP widget is tapped, and does nothing if the
 * widget has no context. Non-members are sent to one page and members to another. Both addresses
 * carry the session id in the %s slot and the uin in the %d slot, both taken from LoginData.
 */
package unnamed;

import android.view.View;

import com.syteria.business.datamodel.LoginData;
import com.syteria.ui.cover.QZoneCoverWidgetQzoneVip;
import com.syteria.util.JumpDetailUtil;

public class VipClickListener implements View.OnClickListener
{
	final QZoneCoverWidgetQzoneVip vipWidget;

	public VipClickListener(QZoneCoverWidgetQzoneVip vip)
	{
		vipWidget = vip;
	}

	@Override
	public void onClick(View v)
	{
		if (vipWidget.context != null)
		{
			String url = "";
			if (!vipWidget.isVip)
			{
				// 未开通会员
				url = String.format("https://pay.qq.com/h5/index.shtml?m=buy&c=xxjzgw&aid=jhan-xinxi&sid=%s&u=%d&pf=2103", LoginData.getInstance().getSid(), LoginData.getInstance().getUin());
			}
			else
			{
				// 已开通会员
				url = String.format("https://m.syteria.com/l?g=197&aid=jh&g_f=2000000197&from=ANDinqq&sid=%s&uin=%d", LoginData.getInstance().getSid(), LoginData.getInstance().getUin());
			}
			JumpDetailUtil.toBrowser(url, vipWidget.context, null);
		}
	}
}
