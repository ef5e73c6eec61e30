/*
 * Edits a group member's phone number or position on top of the generic edit screen, with the mode
 * taken from editType (3 for phone, 4 for position). In position mode, initData calls
 * initTipsView, which asks the protocol manager for position suggestions and shows them as
 * clickable tips. handleBack either finishes unchanged or starts a save: a position goes through
 * TroopOrgProtocolManager.modifyPosition, and a phone number is packed into an OIDB request sent
 * through ProtoServlet. Results come back through helper callbacks and handler messages that hold
 * this activity. putResultExtra reports whether the final text came from a tip.
 */
package com.tencent.biz.troop.org;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.biz.ProtoServlet;
import com.tencent.biz.lebasearch.SearchProtocol;
import com.tencent.biz.widgets.ActiveSearchTipsContainer;
import com.tencent.biz.widgets.ActiveSearchTipsContainer$OnTipClickListener;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.EditInfoActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.org.data.TroopOrgDataManager;
import com.tencent.mobileqq.troop.org.pb.TroopOrgProtocolManager;
import com.tencent.mobileqq.troop.org.pb.oidb_0x591$PositionInfo;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.QQToastNotifier;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mqq.app.NewIntent;

import tencent.im.oidb.cmd0x8fc.Oidb_0x8fc;
import tencent.im.oidb.oidb_sso;

import unnamed.EditInfoHandler;
import unnamed.PhoneUpdateObserver;
import unnamed.PositionListCallback;
import unnamed.PositionUpdateCallback;
import unnamed.SaveLocalRunnable;
import unnamed.TipsTouchListener;

public class TroopOrgEditInfoActivity extends EditInfoActivity implements ActiveSearchTipsContainer$OnTipClickListener
{
  public static final String EDIT_UIN_KEY = "editUin";
  public static final int MODE_EXTRA = 5;
  public static final int MODE_PHONE = 3;
  public static final int MODE_POSITION = 4;
  public static final String SUCCESS_URL = "http://web.example/m/qun/team/success.html?_wv=1027&_bid=2230&from=client&done=1&src=2";
  public static final String TROOP_UIN_KEY = "troopUin";
  /**
   * Member whose data is edited. It is read from the launch intent under EDIT_UIN_KEY and later
   * parsed as a long for the phone request.
   */
  public String editUin;
  /**
   * Receives status messages from this activity. updatePhone posts what 3 with a text obj when the
   * ids cannot be parsed.
   */
  public Handler handler = new EditInfoHandler(this);
  public InputMethodManager inputMethodManager;
  public TroopOrgProtocolManager mManager;
  TroopOrgDataManager mTroopOrgDataManager;
  private QQToastNotifier mUnifiedNotifier;
  public String troopUin;
  ActiveSearchTipsContainer tipsContainer;
  /**
   * Every WordItem shown as a tip. showPositionTips appends to it, and putResultExtra compares the
   * final text against it.
   */
  List tipsItem = new ArrayList();
  /**
   * Set by onTipClick. It lets putResultExtra tell typed text from a tip choice.
   */
  boolean tipsSelected = false;
  
  @Override
  protected void initData()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHOqS/5ef0hCw0JTVVjXP1dMdy7RtlNsbAJlJWotIrvHMyreyNGJFUeuTL+bQck2gG9IDlJ0hz8uM6oLHvdlnzQnivA/P4xVL0=");
    super.initData();
    // The numeric keys select the managers returned by app.getManager, and the results are cast to
    // the protocol and data manager types.
    mManager = ((TroopOrgProtocolManager)app.getManager(136));
    mTroopOrgDataManager = ((TroopOrgDataManager)app.getManager(135));
    Intent launchIntent = getIntent();
    troopUin = launchIntent.getStringExtra("troopUin");
    editUin = launchIntent.getStringExtra("editUin");
    // Position tips are built only in MODE_POSITION; phone mode keeps the plain editor.
    if (editType == 4) {
      initTipsView();
    }
    ReportController.reportClickEvent(app, "P_CliOper", "Grp_work", "", "function", "exp_title", 0, 0, troopUin, "", "", "");
  }
  
  void initTipsView()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHOqS/5ef0hCw0JTVVjXP1dMdy7RtlNsbAJlJWotIrvHMyreyNGJFUeuTL+bQck2gFm5JU9nnt4Bop1GYr8qdmfzFGxyq7KRQ0=");
    inputMethodManager = ((InputMethodManager)getSystemService("input_method"));
    // Inflates straight into contentContainer, so the tips layout sits inside the inherited editor
    // area.
    View contentView = LayoutInflater.from(this).inflate(R.layout.troop_org_edit_position, contentContainer);
    tipsContainer = ((ActiveSearchTipsContainer)contentView.findViewById(R.id.troop_org_position_tips));
    // Lifts the line limit so every returned position stays visible, however many there are.
    tipsContainer.setMaxLines(Integer.MAX_VALUE);
    tipsContainer.setOnTipsClickListener(this);
    contentView.findViewById(R.id.troop_org_position_root).setOnTouchListener(new TipsTouchListener(this));
    // Requests the positions for this group and member asynchronously; the callback object
    // receives the activity.
    mManager.getPositionList(troopUin, editUin, new PositionListCallback(this));
  }
  
  public void showPositionTips(List positions)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHOqS/5ef0hCw0JTVVjXP1dMdy7RtlNsbAJlJWotIrvHMyreyNGJFUeuTL+bQck2gFlLD9pioiEmpErwkPmAbbqP6ssYUsZQnA=");
    // A null or empty list hides the container with INVISIBLE, which keeps its layout space,
    // rather than GONE.
    if ((positions != null) && (positions.size() != 0))
    {
      tipsContainer.setVisibility(View.VISIBLE);
      ArrayList wordItems = new ArrayList();
      Iterator positionIterator = positions.iterator();
      while (positionIterator.hasNext())
      {
        oidb_0x591$PositionInfo positionInfo = (oidb_0x591$PositionInfo)positionIterator.next();
        SearchProtocol.WordItem wordItem = new SearchProtocol.WordItem();
        wordItem.word = positionInfo.bytes_position_name.get().toStringUtf8();
        wordItem.textColor = getResources().getColor(R.color.troop_org_position_tip);
        // Accessibility text made from a fixed prefix plus the position name.
        wordItem.contentDescription = ("把职务设置为" + wordItem.word);
        wordItems.add(wordItem);
        // Kept separately from wordItems so the comparison in putResultExtra still has the words
        // after setTips.
        tipsItem.add(wordItem);
      }
      tipsContainer.setTips(wordItems);
      return;
    }
    tipsContainer.setVisibility(View.INVISIBLE);
  }
  
  @Override
  public void handleBack()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHOqS/5ef0hCw0JTVVjXP1dMdy7RtlNsbAJlJWotIrvHMyreyNGJFUeuTL+bQck2gH7nLBMtb2Tq54rwPz+MVS9");
    String str = editText.getText().toString();
    hideSoftInput();
    // A back press saves only when the text really changed: both empty, or equal to originalText,
    // just finishes. The soft keyboard is hidden first in every case.
    if ((TextUtils.isEmpty(originalText)) && (TextUtils.isEmpty(str))) {
      super.finish();
    } else if (str.equals(originalText)) {
      super.finish();
    } else if (editType == 4) {
      // The waiting dialog shown here stays up until the async save reports back. Only the
      // invalid-phone path of updatePhone hides it directly.
      super.showWaitingDialog(R.string.troop_org_saving_position);
      updatePosition(str);
    } else if (editType == 3) {
      super.showWaitingDialog(R.string.troop_org_saving_phone);
      updatePhone(str);
    }
  }
  
  @Override
  public void onTipClick(String tip)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHOqS/5ef0hCw0JTVVjXP1dMdy7RtlNsbAJlJWotIrvHMyreyNGJFUeuTL+bQck2gHvYCzBmsT6mIwI3BEEfSuus0ZcQO5+cBs=");
    editText.setText(tip);
    // Moves the cursor to the end of the inserted tip so the user can keep typing after it.
    editText.setSelection(editText.getText().length());
    tipsSelected = true;
  }
  
  @Override
  public void putResultExtra(Intent resultIntent)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHOqS/5ef0hCw0JTVVjXP1dMdy7RtlNsbAJlJWotIrvHMyreyNGJFUeuTL+bQck2gH+2AEketqpvkjIeHYRThzuAIdwIaFnn7U=");
    // A null editor text is treated as an empty string, so the equals check below cannot throw.
    String str = editText.getText() == null ? "" : editText.getText().toString();
    boolean matched = false;
    if (tipsSelected)
    {
      Iterator tipIterator = tipsItem.iterator();
      while (tipIterator.hasNext())
      {
        if (str.equals(((SearchProtocol.WordItem)tipIterator.next()).word))
        {
          matched = true;
          break;
        }
      }
    }
    // 0 when the text equals one of the offered tips
    int i = matched ? 0 : (tipsSelected ? 2 : 1);
    // Otherwise the value is 2 when a tip was picked but the text was then changed, and 1 when no
    // tip was picked at all. For example, tapping a tip and then adding a character gives 2.
    resultIntent.putExtra("set_type", i);
  }
  
  protected void updatePhone(String phone)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHOqS/5ef0hCw0JTVVjXP1dMdy7RtlNsbAJlJWotIrvHMyreyNGJFUeuTL+bQck2gFlBYzG/hRdeGt7kcztSQubIAL6jODMV9YuwhqtYI6VRw==");
    // Normalizes a null input to an empty string before validation, so a cleared field is sent as
    // an empty phone.
    if ((TextUtils.isEmpty(phone)) || (phone.length() < 1)) {
      phone = "";
    }
    if (isInvalidInput(phone))
    {
      QQToast.makeText(this, R.string.troop_org_phone_invalid, 0).show(getTitleBarHeight());
      super.hideWaitingDialog();
      return;
    }
    Oidb_0x8fc.ReqBody reqBody = new Oidb_0x8fc.ReqBody();
    Oidb_0x8fc.MemberInfo memberInfo = new Oidb_0x8fc.MemberInfo();
    try
    {
      // Long.parseLong throws NumberFormatException for a null or non-numeric id, so a missing
      // troopUin or editUin ends in the catch below.
      reqBody.uint64_group_code.set(Long.parseLong(troopUin));
      memberInfo.uint64_uin.set(Long.parseLong(editUin));
      memberInfo.bytes_phone.set(ByteStringMicro.copyFromUtf8(phone));
      reqBody.rpt_mem_level_info.add(memberInfo);
    }
    catch (NumberFormatException ex)
    {
      if (QLog.isColorLevel()) {
        QLog.i("IphoneTitleBarActivity", 2, "修改群名片包发送失败" + ex.toString());
      }
      // Reports the failure through the handler instead of the servlet observer.
      Message msg = handler.obtainMessage(3);
      msg.obj = "编辑电话失败，请稍后再试!";
      handler.sendMessage(msg);
      return;
    }
    oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
    // The command and service type are paired with the "OidbSvc.0x8fc_3" command string set on the
    // intent below.
    pkg.uint32_command.set(2300);
    pkg.uint32_service_type.set(3);
    // The member request is serialized as the body buffer of the outer SSO package.
    pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));
    NewIntent servletIntent = new NewIntent(app.getApplication(), ProtoServlet.class);
    servletIntent.putExtra("cmd", "OidbSvc.0x8fc_3");
    servletIntent.putExtra("data", pkg.toByteArray());
    // The observer keeps the submitted phone so it can act on the value once the response arrives.
    servletIntent.setObserver(new PhoneUpdateObserver(this, phone));
    app.startServlet(servletIntent);
  }
  
  public void showToast(String message, int paramInt)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHOqS/5ef0hCw0JTVVjXP1dMdy7RtlNsbAJlJWotIrvHMyreyNGJFUeuTL+bQck2gEPIgED1MtAbSq4pCTofnc/vJth7b+E7Xg=");
    // Empty messages are ignored; the notifier is created lazily on the first real message and
    // reused after that.
    if (!TextUtils.isEmpty(message))
    {
      if (mUnifiedNotifier == null) {
        mUnifiedNotifier = new QQToastNotifier(this);
      }
      mUnifiedNotifier.postToast(message, 0, getTitleBarHeight(), paramInt);
    }
  }
  
  protected void updatePosition(String position)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHOqS/5ef0hCw0JTVVjXP1dMdy7RtlNsbAJlJWotIrvHMyreyNGJFUeuTL+bQck2gHVkpbOoh6Hp3i2qHNg6ltRL3pfoDAyXo0=");
    TroopOrgProtocolManager protocolManager = (TroopOrgProtocolManager)app.getManager(136);
    // Looks the protocol manager up again instead of using mManager. Null is passed for the
    // argument between the member id and the new position.
    protocolManager.modifyPosition(troopUin, editUin, null, position, new PositionUpdateCallback(this, protocolManager, position));
  }
  
  public void saveToLocal(String value)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHOqS/5ef0hCw0JTVVjXP1dMdy7RtlNsbAJlJWotIrvHMyreyNGJFUeuTL+bQck2gEHiQb8yPM1VricpfepdZ1YL3pfoDAyXo0=");
    try
    {
      // The write runs on a ThreadManager worker, not on the UI thread. Only an exception thrown
      // while posting is caught here, and it is just logged at color level.
      ThreadManager.post(new SaveLocalRunnable(this, value), 8, null, false);
      return;
    }
    catch (Exception ex)
    {
      if (QLog.isColorLevel()) {
        QLog.i("IphoneTitleBarActivity", 2, "修改成功 保存数据到本地 败" + ex.toString());
      }
    }
  }
}
