/*
 * Activity whose whole screen is an ODToolView built in onCreate with this activity and the string
 * "Od".
 */
package com.tencent.intervideo.nowproxy.xtool;

import android.app.Activity;
import android.os.Bundle;

public class NowxtoolActivity
  extends Activity
{
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    ODToolView odToolView = new ODToolView(this, "Od");
    setContentView(odToolView);
  }
}
