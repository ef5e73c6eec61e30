/*
 * Click handler for a plugin entry on the about screen. It builds a query with version, app id,
 * QUA and session id, and adds an adtag for the com.tx.abouthelp package. It then opens the plugin
 * url plus that query in QQBrowserActivity. Afterwards it hides the given image view and, on the
 * first click only, marks the plugin as no longer new and saves the config.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.syteria.util.QUA;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.AboutActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.config.AboutConfig;
import com.tencent.mobileqq.data.ResourcePluginInfo;

public class PluginClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;
  final ResourcePluginInfo info;
  final String url;
  final ImageView view;
  final AboutConfig config;

  public PluginClickListener(AboutActivity activity, ResourcePluginInfo info, String url, ImageView imageView, AboutConfig config)
  {
    this.activity = activity;
    this.info = info;
    this.url = url;
    this.view = imageView;
    this.config = config;
  }

  public void onClick(View v)
  {
    // The query begins with '&' and is appended unchanged, so it only extends an existing query on
    // url.
    String query = "&version=" + "4.2.1.1575" + "&appid=" + AppSetting.APP_ID + "&QUA=" + QUA.getQUA3() + "&sid=" + AboutActivity._access$100(this.activity).getSid();
    if (this.info.strPkgName.equals("com.tx.abouthelp"))
      query = query + "&adtag=" + "1575";
    Intent intent = new Intent(this.activity, QQBrowserActivity.class);
    intent.putExtra("portraitOnly", true);
    intent.putExtra("url", this.url + query).putExtra("bFormatUrl", false);
    intent.putExtra("uin", AboutActivity._access$200(this.activity).getAccount());
    if (this.info.strPkgName.equals("com.tx.abouthelp"))
      intent.putExtra("reportMsfLog", true);
    // A SecurityException from the launch is swallowed; the view is still hidden and the plugin
    // still marked.
    try
    {
      this.activity.startActivity(intent);
    }
    catch (SecurityException e)
    {
    }
    this.view.setVisibility(8);
    // isNew changes from 0 to 1 and is saved once, so later clicks skip the save.
    if (this.info.isNew == 0)
    {
      this.info.isNew = 1;
      this.config.updatePluginInfo(this.info);
      this.config.save();
    }
  }
}
