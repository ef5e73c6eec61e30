/*
 * Lets a user write one message and send it to several groups at once. Group codes and names come
 * as JSON in the launching intent's "data" extra. onCreateView copies that list into the
 * per-account selected-troops preference, and onResume rebuilds both lists from whatever the
 * preference holds; onDestroy empties it. sendMessage encodes the text as a rich text message body
 * and passes it with the group codes to SuperTroopOwnerProtocol.sendMassMessage, with
 * messageObserver as the callback. Most user actions also send a report whose parameter is the
 * group codes joined by joinGroupCodes.
 */
package com.tencent.mobileqq.troop.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.service.message.MessageProtoCodec;
import com.tencent.mobileqq.service.message.MessageUtils;
import com.tencent.mobileqq.statistics.ReportTask;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.troop.data.SuperTroopOwnerProtocol;
import com.tencent.mobileqq.troop.data.SuperTroopOwnerProtocol$MessageObserver;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tencent.im.msg.im_msg_body$MsgBody;
import tencent.im.msg.im_msg_body$RichText;

import unnamed.SuperTroopOwnerObserver;
import unnamed.PositiveDiscardListener;
import unnamed.NegativeContinueListener;

public class MassMessageFragment extends TroopPublishFragment
  implements View.OnClickListener
{
  /**
   * Kept index-aligned with groupCodes: both lists are filled together from the same groupList
   * entries and cleared together in onResume.
   */
  private List<String> groupNames = new ArrayList();
  private SuperTroopOwnerProtocol$MessageObserver messageObserver = new SuperTroopOwnerObserver(this);
  private TextView troopNamesView;
  private TextView countView;
  private List<Long> groupCodes = new ArrayList();
  /**
   * Created on the first send and reused after that; it is made non-cancelable each time a send
   * starts.
   */
  private QQProgressDialog progressDialog;
  /**
   * Editor text restored from the intent's msg field by parseMessage; stays null when the intent
   * has no data or its JSON fails to parse first.
   */
  private String content;
  
  /**
   * Turns JSON rich text into editor text. Each entry of rich_text.elems is itself a JSON string:
   * its text entry, again a JSON string, adds its str field, and its face entry adds a face chosen
   * by index. Returns an empty string for empty input, a missing rich_text or elems, or malformed
   * JSON, so the result is never null.
   */
  private String parseMessage(String message)
  {
    try
    {
      if (TextUtils.isEmpty(message)) {
        return "";
      }
      JSONObject richText = new JSONObject(message).optJSONObject("rich_text");
      if (richText == null) {
        return "";
      }
      JSONArray elems = richText.optJSONArray("elems");
      if (elems == null) {
        return "";
      }
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < elems.length(); i++)
      {
        // Elements are held as strings, so each one is read with getString and then parsed again.
        String str = elems.getString(i);
        JSONObject elem = new JSONObject(str);
        str = elem.optString("text");
        if (!TextUtils.isEmpty(str)) {
          builder.append(new JSONObject(str).optString("str"));
        }
        str = elem.optString("face");
        if (!TextUtils.isEmpty(str))
        {
          int index = new JSONObject(str).optInt("index");
          // optInt gives 0 when index is missing. Indexes past the end of faceCodes are dropped,
          // and so are entries with a negative code, so unknown faces leave no trace in the text.
          if (index < MessageUtils.faceCodes.length)
          {
            short code = MessageUtils.faceCodes[index];
            if (code >= 0) {
              // a face is written as a marker character followed by its code
              builder.append('\024').append((char)code);
            }
          }
        }
      }
      return builder.toString();
    }
    catch (JSONException e)
    {
      if (QLog.isColorLevel()) {
        QLog.i(".troop.super_troop_owner.MassMessageFragment", 2, "setContent=" + message + "errorInfo=" + e.toString(), e);
      }
    }
    return "";
  }
  
  /**
   * Builds the report parameter by writing each code followed by an underscore. For example, codes
   * 11 and 22 give "11_22_", and an empty list gives an empty string.
   */
  private String joinGroupCodes()
  {
    StringBuilder builder = new StringBuilder();
    Iterator iterator = this.groupCodes.iterator();
    while (iterator.hasNext())
    {
      Long code = (Long)iterator.next();
      builder.append(code);
      builder.append("_");
    }
    return builder.toString();
  }
  
  @Override
  public void onFaceClick()
  {
    super.onFaceClick();
    new ReportTask(((IphoneTitleBarActivity)this.activity).app).setTable("dc00899").setModule("Grp_superAdmin").setAction("send_msg").setSubAction("clk_face").setParams(new String[] { joinGroupCodes() }).report();
  }
  
  @Override
  public String getContent()
  {
    return this.content;
  }
  
  @Override
  public String getTitle()
  {
    return "输入全体消息";
  }
  
  @Override
  public boolean onBackPressed()
  {
    new ReportTask(((IphoneTitleBarActivity)this.activity).app).setTable("dc00899").setModule("Grp_superAdmin").setAction("send_msg").setSubAction("clk_backgrouplist").setParams(new String[] { joinGroupCodes() }).report();
    // Asks for confirmation only when at least one group is selected and the editor holds text.
    // Returning true consumes the back press and leaves the outcome to the dialog; otherwise the
    // parent handles it.
    if ((this.groupCodes.size() > 0) && (this.publishView != null) && (!TextUtils.isEmpty(this.publishView.getText())))
    {
      DialogUtil.createCustomDialog(this.activity, 230, null, "放弃本次编辑？", "继续编辑", "放弃", new NegativeContinueListener(this), new PositiveDiscardListener(this)).show();
      return true;
    }
    return super.onBackPressed();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    // Inflated without a parent, so the root's layout params are not resolved against container.
    View view = inflater.inflate(2130969723, null);
    this.troopNamesView = ((TextView)view.findViewById(2131367500));
    View addTroopView = view.findViewById(2131367499);
    this.countView = ((TextView)view.findViewById(2131367498));
    // The theme with id "1103" uses themed resources, and every other theme uses fixed colors.
    if ("1103".equals(ThemeUtil.getCurrentThemeId()))
    {
      this.countView.setTextColor(getResources().getColor(2131494162));
      addTroopView.setBackgroundResource(2130844360);
    }
    else
    {
      this.countView.setTextColor(-8947849);
      addTroopView.setBackgroundColor(-1);
    }
    this.publishView.setSendText("群发");
    addTroopView.setOnClickListener(this);
    // The extra is a JSON object with an optional groupList array of {groupCode, groupName}
    // strings and an optional msg holding rich text.
    String data = this.activity.getIntent().getStringExtra("data");
    if (!TextUtils.isEmpty(data)) {
      try
      {
        JSONObject dataObject = new JSONObject(data);
        if (dataObject.has("groupList"))
        {
          JSONArray groupList = dataObject.getJSONArray("groupList");
          int count = groupList.length();
          for (int i = 0; i < count; i++)
          {
            String str = groupList.getString(i);
            JSONObject group = new JSONObject(str);
            // optLong gives 0 and optString an empty string for a missing field, so an incomplete
            // entry still adds a pair and the lists stay aligned.
            this.groupCodes.add(Long.valueOf(group.optLong("groupCode")));
            this.groupNames.add(group.optString("groupName"));
          }
          JSONObject selected = new JSONObject();
          selected.put("groupList", groupList);
          // onResume rebuilds both lists from this preference, so it has to hold the intent's
          // selection before the first resume.
          SharedPreUtils.setSelectedTroops(this.activity, this.activity.getCurrentAccountUin(), selected.toString());
        }
        // Reached only if the group list parsed. A failure partway through leaves content null,
        // with the groups read so far still in the lists.
        this.content = parseMessage(dataObject.optString("msg"));
      }
      catch (JSONException e)
      {
        if (QLog.isColorLevel()) {
          QLog.i(".troop.super_troop_owner.MassMessageFragment", 2, "data=" + data + ",error=" + e.toString(), e);
        }
      }
    }
    // Runs even without data, so the hint text and a count of zero are shown.
    updateTroopViews();
    return view;
  }
  
  /**
   * Shows the group names each followed by a semicolon, for example "A;B;" for A and B, or a hint
   * in a separate color when there are none. The count label is filled from a format string with
   * the number of group codes.
   */
  private void updateTroopViews()
  {
    StringBuilder builder = new StringBuilder();
    Iterator iterator = this.groupNames.iterator();
    while (iterator.hasNext())
    {
      String name = (String)iterator.next();
      builder.append(name);
      builder.append(";");
    }
    String names = builder.toString();
    if (TextUtils.isEmpty(names))
    {
      names = "添加要发送的群";
      if ("1103".equals(ThemeUtil.getCurrentThemeId())) {
        this.troopNamesView.setTextColor(getResources().getColor(2131494160));
      } else {
        this.troopNamesView.setTextColor(-3355444);
      }
    }
    else if ("1103".equals(ThemeUtil.getCurrentThemeId()))
    {
      this.troopNamesView.setTextColor(getResources().getColor(2131494105));
    }
    else
    {
      this.troopNamesView.setTextColor(-16777216);
    }
    this.troopNamesView.setText(names);
    this.countView.setText(String.format(getString(2131439241), new Object[] { Integer.valueOf(this.groupCodes.size()) }));
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    // Only the add-group view is given this listener. It opens the group selection web page in a
    // browser activity and reports the click.
    case 2131367499:
      Intent intent = new Intent(this.activity, QQBrowserActivity.class);
      intent.putExtra("url", "https://portal.example/m/supermaster/select.html?_wv=1027&_bid=2674");
      this.activity.startActivity(intent);
      new ReportTask(((IphoneTitleBarActivity)this.activity).app).setTable("dc00899").setModule("Grp_superAdmin").setAction("send_msg").setSubAction("clk_addgroup").setParams(new String[] { joinGroupCodes() }).report();
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onDestroy()
  {
    // Clears the saved selection so that a later instance for the same account does not start with
    // it.
    SharedPreUtils.setSelectedTroops(this.activity, this.activity.getCurrentAccountUin(), "");
    super.onDestroy();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    if (this.publishView != null) {
      this.publishView.refresh();
    }
    String selectedTroops = SharedPreUtils.getSelectedTroops(this.activity, this.activity.getCurrentAccountUin());
    if (QLog.isColorLevel()) {
      QLog.i(".troop.super_troop_owner.MassMessageFragment", 2, selectedTroops);
    }
    // An empty preference leaves the current lists as they are. Otherwise both lists are cleared
    // first, so the preference replaces the selection rather than adding to it. A parse error
    // partway through leaves the lists partly rebuilt and the views not updated.
    if (!TextUtils.isEmpty(selectedTroops)) {
      try
      {
        this.groupCodes.clear();
        this.groupNames.clear();
        JSONArray groupList = new JSONObject(selectedTroops).getJSONArray("groupList");
        int count = groupList.length();
        int i = 0;
        while (i < count)
        {
          String str = groupList.getString(i);
          JSONObject group = new JSONObject(str);
          this.groupCodes.add(Long.valueOf(group.optLong("groupCode")));
          this.groupNames.add(group.optString("groupName"));
          i += 1;
        }
        updateTroopViews();
      }
      catch (JSONException e)
      {
        if (QLog.isColorLevel()) {
          QLog.i(".troop.super_troop_owner.MassMessageFragment", 2, "selectedTroopStr=" + selectedTroops + ",error=" + e.toString(), e);
        }
      }
    }
    new ReportTask(((IphoneTitleBarActivity)this.activity).app).setTable("dc00899").setModule("Grp_superAdmin").setAction("send_msg").setSubAction("exp_sendpage").setParams(new String[] { joinGroupCodes() }).report();
  }
  
  @Override
  public void sendMessage(String message)
  {
    // The checks run in order. Empty text is ignored silently, while no selected group or no
    // network each shows a toast and returns before the progress dialog appears.
    if (TextUtils.isEmpty(message)) {
      return;
    }
    if (this.groupCodes.size() == 0)
    {
      QQToast.makeText(this.activity, 1, "请选择要发送的群", 0).show();
      return;
    }
    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext()))
    {
      QQToast.makeText(this.activity, 1, getString(2131433143), 0).show();
      return;
    }
    if (this.progressDialog == null) {
      this.progressDialog = new QQProgressDialog(this.activity);
    }
    this.progressDialog.setMessage("发送中");
    this.progressDialog.setCancelable(false);
    this.progressDialog.show();
    // The text becomes rich text inside a message body, which is serialized to bytes and sent with
    // the full list of group codes.
    im_msg_body$MsgBody msgBody = new im_msg_body$MsgBody();
    im_msg_body$RichText richText = MessageProtoCodec.buildRichText(message, null);
    msgBody.rich_text.set(richText);
    SuperTroopOwnerProtocol.sendMassMessage(((IphoneTitleBarActivity)this.activity).app, 1, this.messageObserver, msgBody.toByteArray(), this.groupCodes);
    // The send click is reported as soon as the request is issued, not once the result arrives.
    new ReportTask(((IphoneTitleBarActivity)this.activity).app).setTable("dc00899").setModule("Grp_superAdmin").setAction("send_msg").setSubAction("clk_send").setParams(new String[] { joinGroupCodes() }).report();
  }
}
