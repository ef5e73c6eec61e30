/*
 * A browser activity subclass that reports it shows a page and, on a new intent, passes that
 * intent to the inherited sprite hook rather than to the superclass handler.
 */
package com.tencent.mobileqq.vas;

import android.content.Intent;

import com.tencent.mobileqq.activity.QQBrowserActivity;

import java.util.HashMap;
import java.util.Map;

public class AvatarPendantMarketActivity extends QQBrowserActivity
{
  public static final String keyUpdateFlag = "key_update_flag";
  public static final String keyPageOpenTime = "key_page_open_time";

  // The market is the page that the "url" extra names.
  @Override
  protected boolean showsPage()
  {
    return true;
  }

  //onNewIntent对应的小精灵钩子
  @Override
  protected void doOnNewIntent(Intent paramIntent)
  {
    // The hook receives the intent in a map under the key "intent", with 20 as the code passed to
    // invoke.
    Object localObject = new HashMap();
    ((Map)localObject).put("intent", paramIntent);
    spriteHook.invoke(hookContext, 20, (Map)localObject);
  }
}
