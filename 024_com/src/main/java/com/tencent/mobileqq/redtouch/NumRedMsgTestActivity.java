/*
 * A list screen for the numbered red-point messages of one app, chosen by the "appid" intent
 * extra. On create it collects the message id of each red-point path from the point manager
 * (manager 63). It asks the message manager (manager 64) to fetch those messages through a
 * callback, and shows them through the adapter. A click on a row marks that message with status 3
 * and sends a JSON report, but only once pathList has been assigned.
 */
package com.tencent.mobileqq.redtouch;

import android.os.Bundle;

import com.tencent.mobileqq.R;
import android.view.View;
import android.widget.ListView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.pb.getnumred.NumRedPoint$NumRedPath;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NumRedMsgTestCallback;
import unnamed.NumRedMsgAdapter;

public class NumRedMsgTestActivity
  extends IphoneTitleBarActivity
  implements View.OnClickListener
{
  int appId;
  long[] msgIds;
  NumRedMsgManager msgManager;
  NumRedPointManager pointManager;
  public List pathList;
  public List redPathList;
  
  public NumRedMsgTestActivity()
  {
    boolean bool = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  public NumRedMsgAdapter adapter;
  private NumRedGetMsgCallback callback = new NumRedMsgTestCallback(this);
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    this.adapter = null;
    this.pathList = null;
    this.redPathList = null;
    // Guards against a destroy that comes before doOnCreate assigned the manager.
    if (this.msgManager != null) {
      this.msgManager.removeCallback(this.callback);
    }
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    setContentView(R.layout.num_red_msg_test);
    ListView listView = (ListView)findViewById(R.id.num_red_msg_list);
    // Falls back to 0 when the intent has no "appid" extra.
    this.appId = getIntent().getIntExtra("appid", 0);
    int i = 0;
    this.pointManager = ((NumRedPointManager)this.app.getManager(63));
    this.msgManager = ((NumRedMsgManager)this.app.getManager(64));
    this.redPathList = this.pointManager.getNumRedPaths(this.appId);
    // When the app has no paths, msgIds stays null and the fetch below is skipped.
    if (this.redPathList != null)
    {
      this.msgIds = new long[this.redPathList.size()];
      while (i < this.redPathList.size())
      {
        this.msgIds[i] = ((NumRedPoint$NumRedPath)this.redPathList.get(i)).uint64_msgid.get();
        i += 1;
      }
    }
    this.adapter = new NumRedMsgAdapter(this, this, this);
    listView.setAdapter(this.adapter);
    if (this.msgIds != null) {
      // Results come back through callback, which doOnDestroy unregisters.
      this.msgManager.getNumRedMsgs(this.msgIds, "NumRedMsgTest", this.callback);
    }
    return true;
  }
  
  @Override
  public void onClick(View view)
  {
    // Each row view's tag must hold a Long message id, or this cast throws.
    long msgId = ((Long)view.getTag()).longValue();
    if (this.pathList != null)
    {
      this.pointManager.updateMsgStatus(this.appId, (int)msgId, 3);
      NumRedPointManager redPointManager = (NumRedPointManager)this.app.getManager(63);
      JSONObject report = new JSONObject();
      try
      {
        report.put("service_type", 0);
        report.put("act_id", 9);
        report.put("obj_id", "");
        report.put("pay_amt", 0);
        report.put("service_id", this.appId);
      }
      catch (JSONException e)
      {
        // A failed put is only logged, and the report is still sent with the fields added so far.
        e.printStackTrace();
      }
      redPointManager.reportMsg(this.appId, msgId, report.toString());
    }
  }
}
