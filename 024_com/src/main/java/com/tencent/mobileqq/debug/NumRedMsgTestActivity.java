/*
 * A debug screen that lists numbered red-point messages for the appid passed in the launching
 * intent. doOnCreate gets the red-path list for that appid and copies each path's message id into
 * msgIds. It then fills a ListView through NumRedMsgAdapter and requests those messages through
 * NumRedMsgManager with msgCallback. Clicking a row marks its message with status 3 and sends a
 * JSON report. doOnDestroy drops the list references and unregisters the callback.
 */
package com.tencent.mobileqq.debug;

import android.os.Bundle;

import com.tencent.mobileqq.R;
import android.view.View;
import android.widget.ListView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.redtouch.NumRedGetMsgCallback;
import com.tencent.mobileqq.redtouch.NumRedMsgManager;
import com.tencent.mobileqq.redtouch.NumRedPointManager;
import com.tencent.pb.getnumred.NumRedPoint$NumRedPath;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NumRedMsgCallback;
import unnamed.NumRedMsgAdapter;

public class NumRedMsgTestActivity
  extends IphoneTitleBarActivity
  implements View.OnClickListener
{
  public NumRedMsgAdapter adapter;
  int appId;
  long[] msgIds;
  NumRedMsgManager msgManager;
  private NumRedGetMsgCallback msgCallback = new NumRedMsgCallback(this);
  public List pathList;
  NumRedPointManager pointManager;
  public List redPathList;
  
  @Override
  protected void doOnDestroy()
  {
    // The callback removed here is the same msgCallback instance passed to getNumRedMsgs in
    // doOnCreate.
    super.doOnDestroy();
    this.adapter = null;
    this.pathList = null;
    this.redPathList = null;
    if (this.msgManager != null) {
      this.msgManager.removeCallback(this.msgCallback);
    }
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    setContentView(R.layout.num_red_msg_test);
    ListView listView = (ListView)findViewById(R.id.num_red_msg_list);
    // A missing "appid" extra defaults to 0.
    this.appId = getIntent().getIntExtra("appid", 0);
    this.pointManager = ((NumRedPointManager)this.app.getManager(63));
    this.msgManager = ((NumRedMsgManager)this.app.getManager(64));
    this.redPathList = this.pointManager.getNumRedPaths(this.appId);
    // When no paths come back, msgIds stays null and no message request is made, although the
    // adapter is still attached.
    if (this.redPathList != null)
    {
      this.msgIds = new long[this.redPathList.size()];
      for (int i = 0; i < this.redPathList.size(); i++) {
        // Entry i of msgIds holds the id from entry i of redPathList, so both arrays share the
        // same order.
        this.msgIds[i] = ((NumRedPoint$NumRedPath)this.redPathList.get(i)).uint64_msgid.get();
      }
    }
    this.adapter = new NumRedMsgAdapter(this, this, this);
    listView.setAdapter(this.adapter);
    if (this.msgIds != null) {
      this.msgManager.getNumRedMsgs(this.msgIds, "NumRedMsgTest", this.msgCallback);
    }
    return true;
  }
  
  @Override
  public void onClick(View view)
  {
    // Each clickable view must carry a Long tag holding its message id, or the cast throws.
    long msgId = ((Long)view.getTag()).longValue();
    // Clicks do nothing while pathList is null. This class only ever clears it.
    if (this.pathList != null)
    {
      // The id is narrowed to int for the status update, while reportMsg below still receives the
      // full long.
      this.pointManager.updateMsgStatus(this.appId, (int)msgId, 3);
      NumRedPointManager numRedPointManager = (NumRedPointManager)this.app.getManager(63);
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
        e.printStackTrace();
      }
      numRedPointManager.reportMsg(this.appId, msgId, report.toString());
    }
  }
}
