/*
 * Renders one row of a group's document list and decides which actions each row offers.
 * getItemView recycles a row view through a holder, then fills in the icon, highlighted title,
 * creator line, last-activity line and pinned background from the PadInfo. getActionsFor always
 * gives group documents the first action, and gives the second only to the document's creator or a
 * group admin. resolveDisplayName is shared by every name shown, so the current user and known
 * contacts are labelled the same way everywhere.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.teamwork.PadInfo;
import com.tencent.mobileqq.teamworkforgroup.GPadInfo;
import com.tencent.mobileqq.teamworkforgroup.GroupTeamWorkListActivity;
import com.tencent.mobileqq.troop.widget.SingleLineHotwordTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupPadListItemBuilder
  extends PadListItemBuilder
{
  /**
   * Kept separately from the base class context so getActionsFor can check whether the host is a
   * GroupTeamWorkListActivity and read its troopUin.
   */
  private Context ownerContext;
  
  public GroupPadListItemBuilder(QQAppInterface app, Context context, BaseAdapter adapter, int mode)
  {
    super(app, context, adapter, mode);
    this.ownerContext = context;
  }
  
  /**
   * Picks the name to show for a uin: the current account always gets a fixed app string.
   * Otherwise a looked-up display name replaces nick when it is non-null and differs from the bare
   * uin, or when nick is empty. Example: nick "Amy" with a lookup that returns the uin itself
   * keeps "Amy". An empty nick takes the lookup result even if that is the uin or null.
   */
  private String resolveDisplayName(String uin, String nick)
  {
    if (this.app.getCurrentAccountUin().equals(uin))
    {
      nick = AppStrings.get(2131715150);
    }
    else
    {
      String displayName = FriendTypeUtils.getDisplayName(this.app, uin, true);
      if (((displayName != null) && (!displayName.equals(uin))) || (TextUtils.isEmpty(nick))) {
        nick = displayName;
      }
    }
    return nick;
  }
  
  @Override
  public List<ActionEntry> getActions()
  {
    // Offers both actions with no per-item check, unlike getActionsFor.
    ArrayList actions = new ArrayList();
    actions.add(this.firstAction);
    actions.add(this.secondAction);
    return actions;
  }
  
  @Override
  public List<ActionEntry> getActionsFor(PadItem padItem)
  {
    ArrayList actions = new ArrayList();
    // Items that are not GPadInfo get an empty list.
    if ((padItem instanceof GPadInfo))
    {
      GPadInfo padInfo = (GPadInfo)padItem;
      boolean isAdmin;
      boolean isCreator;
      // Admin status can only be resolved when the host activity supplies the group uin. Any other
      // context treats the user as neither creator nor admin, leaving just the first action.
      if ((this.ownerContext != null) && (this.ownerContext instanceof GroupTeamWorkListActivity))
      {
        isAdmin = TroopRoleUtils.isAdmin(this.app, ((GroupTeamWorkListActivity)this.ownerContext).troopUin, this.app.getCurrentAccountUin());
        // Compares as longs, so no string conversion of the uin is needed here.
        isCreator = padInfo.creatorUin == this.app.getLongAccountUin();
      }
      else
      {
        isCreator = false;
        isAdmin = false;
      }
      // the limit setting flag is read, but it does not change the actions
      if ((isCreator) && (BaseApplicationImpl.getApplication().getSharedPreferences("mobileQQ", 4).getBoolean("TIMDocLimitSettingFlag", false))) {}
      actions.add(this.firstAction);
      if ((isCreator) || (isAdmin)) {
        actions.add(this.secondAction);
      }
    }
    return actions;
  }
  
  @Override
  public View getItemView(int position, PadItem padItem, View convertView, ViewGroup parent, boolean flag1, boolean flag2, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, boolean flag3, int extra)
  {
    PadViewHolder holder;
    // Standard holder recycling: views are looked up once at inflation and reused from the tag
    // afterwards.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(2131562699, parent, false);
      holder = new PadViewHolder(this);
      holder.iconView = ((ImageView)convertView.findViewById(2131364354));
      holder.titleView = ((SingleLineHotwordTextView)convertView.findViewById(2131364356));
      holder.creatorView = ((TextView)convertView.findViewById(2131364357));
      holder.editInfoView = ((TextView)convertView.findViewById(2131364373));
      holder.editTimeView = ((TextView)convertView.findViewById(2131364374));
      holder.editInfoLayout = convertView.findViewById(2131364358);
      convertView.setTag(holder);
    }
    else
    {
      holder = (PadViewHolder)convertView.getTag();
    }
    PadInfo padInfo = (PadInfo)padItem;
    // type 1 and type 3 have dedicated icons. Every other type falls back to a shared default.
    if (padInfo.type == 1) {
      holder.iconView.setImageResource(2130849863);
    } else if (padInfo.type == 3) {
      holder.iconView.setImageResource(2130849864);
    } else {
      holder.iconView.setImageResource(2130849871);
    }
    if ((padInfo instanceof GPadInfo) && (((GPadInfo)padInfo).searchKeyWordList.size() > 0))
    {
      ArrayList<String> searchKeyWordList = (ArrayList)((GPadInfo)padInfo).searchKeyWordList;
      holder.titleView.setHotwords(searchKeyWordList);
    }
    else
    {
      // An empty list is set explicitly so a recycled row does not keep highlighting from the item
      // it showed before.
      holder.titleView.setHotwords(new ArrayList<String>());
    }
    holder.titleView.setText(padInfo.title);
    int typeList = padInfo.type_list;
    String creatorText;
    // List type 1, or a document created by the current user, shows a fixed label instead of a
    // creator name. The long creatorUin is turned into a string by the "" + concatenation so it
    // can be compared with the account uin.
    if ((typeList != 1) && (!this.app.getCurrentAccountUin().equals("" + padInfo.creatorUin)))
    {
      // List type 3 formats with the shared-by nick. Other types format with the creator nick.
      if (typeList == 3)
      {
        String name = resolveDisplayName("" + padInfo.creatorUin, padInfo.shardNick);
        creatorText = String.format(this.context.getResources().getString(2131720692), name);
      }
      else
      {
        String name = resolveDisplayName("" + padInfo.creatorUin, padInfo.creatorNick);
        creatorText = String.format(this.context.getResources().getString(2131720690), name);
      }
    }
    else
    {
      creatorText = this.context.getResources().getString(2131720648);
    }
    holder.creatorView.setText(creatorText);
    long lastEditTime;
    // Group documents show only the edit time. Other documents show whichever is later of edit and
    // own-browse time. Example: edit 100, browse 200 gives 200.
    if (padInfo instanceof GPadInfo) {
      lastEditTime = padInfo.lastEditTime;
    } else {
      lastEditTime = Math.max(padInfo.lastEditTime, padInfo.currentUserBrowseTime);
    }
    String editText = null;
    if (lastEditTime > 0L)
    {
      // When edit and browse times are equal, the edit branch wins, so the editor's name is shown.
      // Example: edit 100, browse 200 yields 200, which fails this test and reaches the browse
      // branch below.
      if (lastEditTime == padInfo.lastEditTime)
      {
        String name = resolveDisplayName("" + padInfo.lastEditorUin, padInfo.lastEditorNick);
        editText = String.format(this.context.getResources().getString(2131720691), name);
      }
      else if (lastEditTime == 0L)
      {
        String name = AppStrings.get(2131715155);
        editText = String.format(this.context.getResources().getString(2131720689), name);
      }
      else if (lastEditTime == padInfo.currentUserBrowseTime)
      {
        String name = AppStrings.get(2131715134);
        editText = String.format(this.context.getResources().getString(2131720693), name);
      }
    }
    // Without an activity line the whole edit-info block is hidden (8 is GONE) and its texts are
    // cleared so recycled rows show nothing stale.
    if (editText != null)
    {
      holder.editInfoLayout.setVisibility(0);
      holder.editInfoView.setText(editText);
      String timeText = PadTimeUtils.formatTime(lastEditTime);
      holder.editTimeView.setText(timeText);
    }
    else
    {
      holder.editInfoLayout.setVisibility(8);
      holder.editInfoView.setText("");
      holder.editTimeView.setText("");
    }
    // Only mode 1 shows a pinned background. For list type 4 the pinned state comes from
    // pinInAllList, otherwise from pinedFlag. Every other mode uses the plain background.
    if (this.mode == 1)
    {
      if (padInfo.type_list == 4)
      {
        if (padInfo.pinInAllList) {
          convertView.setBackgroundResource(2130839324);
        } else {
          convertView.setBackgroundResource(2130839323);
        }
      }
      else if (padInfo.pinedFlag) {
        convertView.setBackgroundResource(2130839324);
      } else {
        convertView.setBackgroundResource(2130839323);
      }
    }
    else
    {
      convertView.setBackgroundResource(2130839323);
    }
    convertView.setOnClickListener(clickListener);
    convertView.setOnLongClickListener(longClickListener);
    // The holder keeps the bound item and the view keeps its position under key -1, so click
    // handlers can recover both from the view.
    holder.item = padItem;
    convertView.setTag(-1, Integer.valueOf(position));
    return convertView;
  }
}
