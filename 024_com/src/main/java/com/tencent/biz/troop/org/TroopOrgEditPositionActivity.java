/*
 * Edits a member's position in a troop organization, offering the troop's existing positions as
 * tappable suggestions under the text field. initData reads the troop and member IDs from the
 * launching intent, then initViews inflates the layout, wires the tips container and a touch
 * listener, and requests the position list with a callback. showPositionTips turns returned
 * PositionInfo entries into word items, shows them and also keeps them in positionWords.
 * setInputText fills the field and sets isFromTip, and putSetType later compares the final text
 * with the kept words to put a set_type value on an intent.
 */
package com.tencent.biz.troop.org;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.biz.lebasearch.SearchProtocol;
import com.tencent.biz.widgets.ActiveSearchTipsContainer;
import com.tencent.biz.widgets.ActiveSearchTipsContainer$OnTipClickListener;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.EditInfoActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.org.data.TroopOrgDataManager;
import com.tencent.mobileqq.troop.org.pb.TroopOrgProtocolManager;
import com.tencent.mobileqq.troop.org.pb.oidb_0x591$PositionInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PositionListCallback;
import unnamed.PositionTouchListener;

public class TroopOrgEditPositionActivity
  extends EditInfoActivity
  implements ActiveSearchTipsContainer$OnTipClickListener
{
  /**
   * Intent extra keys; initData reads the same strings as literals, so both must stay equal.
   */
  public static final String EXTRA_EDIT_UIN = "editUin";
  public static final String EXTRA_TROOP_UIN = "troopUin";
  public InputMethodManager inputMethodManager;
  public TroopOrgProtocolManager protocolManager;
  TroopOrgDataManager dataManager;
  String editUin;
  /**
   * Set by setInputText and never cleared here, so putSetType still checks whether the text was
   * edited afterwards.
   */
  boolean isFromTip = false;
  /**
   * Gathers every WordItem passed to the tips container; putSetType searches it for the final
   * text.
   */
  List positionWords = new ArrayList();
  ActiveSearchTipsContainer tipsContainer;
  String troopUin;

  public TroopOrgEditPositionActivity()
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  /**
   * Static accessors give code outside this class the protected edit field and the private
   * showPositionTips.
   */
  public static EditText getEditText(TroopOrgEditPositionActivity editActivity)
  {
    return editActivity.editText;
  }
  
  public static void showPositionTipsOf(TroopOrgEditPositionActivity editActivity, List positions)
  {
    editActivity.showPositionTips(positions);
  }
  
  @Override
  protected void initData()
  {
    super.initData();
    this.protocolManager = ((TroopOrgProtocolManager)this.app.getManager(136));
    this.dataManager = ((TroopOrgDataManager)this.app.getManager(135));
    Intent launchIntent = getIntent();
    this.troopUin = launchIntent.getStringExtra("troopUin");
    this.editUin = launchIntent.getStringExtra("editUin");
    // Must follow the manager and extra lookups, because initViews passes protocolManager,
    // troopUin and editUin to getPositionList.
    initViews();
    ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_work", "", "function", "exp_title", 0, 0, this.troopUin, "", "", "");
  }
  
  void initViews()
  {
    this.inputMethodManager = ((InputMethodManager)getSystemService("input_method"));
    View contentView = LayoutInflater.from(this).inflate(R.layout.troop_org_edit_position, this.contentContainer);
    this.tipsContainer = ((ActiveSearchTipsContainer)contentView.findViewById(R.id.troop_org_position_tips));
    // No line cap, so all suggested positions wrap onto as many rows as they need.
    this.tipsContainer.setMaxLines(Integer.MAX_VALUE);
    this.tipsContainer.setOnTipsClickListener(this);
    contentView.findViewById(R.id.troop_org_position_root).setOnTouchListener(new PositionTouchListener(this));
    this.protocolManager.getPositionList(this.troopUin, this.editUin, new PositionListCallback(this));
  }
  
  @Override
  public void putSetType(Intent intent)
  {
    // Null text is treated as empty so the equals checks below never see null.
    String inputText = this.editText.getText() == null ? "" : this.editText.getText().toString();
    // a value picked from the suggested positions is reported as type 0
    boolean matched = false;
    if (this.isFromTip)
    {
      Iterator positionIterator = this.positionWords.iterator();
      while (positionIterator.hasNext())
      {
        if (inputText.equals(((SearchProtocol.WordItem)positionIterator.next()).word))
        {
          matched = true;
          break;
        }
      }
    }
    // Example: a tip "Leader" is set, then edited to "Leader2", so there is no match and the type
    // is 2; text typed with no tip gives 1.
    intent.putExtra("set_type", matched ? 0 : this.isFromTip ? 2 : 1);
  }
  
  @Override
  public void setInputText(String text)
  {
    this.editText.setText(text);
    // Puts the cursor after the inserted text.
    this.editText.setSelection(this.editText.getText().length());
    this.isFromTip = true;
  }
  
  private void showPositionTips(List positions)
  {
    if ((positions == null) || (positions.size() == 0))
    {
      // INVISIBLE hides the tips but keeps their space in the layout, unlike GONE.
      this.tipsContainer.setVisibility(View.INVISIBLE);
      return;
    }
    this.tipsContainer.setVisibility(View.VISIBLE);
    ArrayList wordItems = new ArrayList();
    Iterator positionIterator = positions.iterator();
    while (positionIterator.hasNext())
    {
      oidb_0x591$PositionInfo positionInfo = (oidb_0x591$PositionInfo)positionIterator.next();
      SearchProtocol.WordItem wordItem = new SearchProtocol.WordItem();
      // Position names arrive as bytes and are decoded as UTF-8.
      wordItem.word = positionInfo.bytes_position_name.get().toStringUtf8();
      wordItem.textColor = getResources().getColor(R.color.troop_org_position_tip);
      // The spoken description reads as setting the position to this word.
      wordItem.contentDescription = ("把职务设置为" + wordItem.word);
      wordItems.add(wordItem);
      this.positionWords.add(wordItem);
    }
    this.tipsContainer.setTips(wordItems);
  }
}
