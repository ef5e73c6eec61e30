/*
 * Clickable text span drawn as an underlined link in a fixed colour. A tap opens QQBrowserActivity
 * with the stored url, and the account from AboutActivity._access$300 is passed as the uin extra.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.mobileqq.activity.AboutActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;

public class LinkSpan extends ClickableSpan
{
    final AboutActivity activity;
    String url;

    public LinkSpan(AboutActivity activity,String url)
    {
    	this.activity = activity;
    	this.url = url;
    }

    public void updateDrawState(TextPaint ds)
    {
      ds.setColor(-16754769);
      ds.setUnderlineText(true);
    }

    public void onClick(View widget)
    {
      Intent intent = new Intent(this.activity, QQBrowserActivity.class);
      intent.putExtra("uin", AboutActivity._access$300(this.activity).getAccount());
      this.activity.startActivity(intent.putExtra("url", this.url));
    }
}
