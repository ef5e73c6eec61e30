/*
 * Backs a list of users for the permission-list screen, keeping its own copy of the items and one
 * selected uin. getView inflates a row once, caches its child views in a PermissionItemHolder
 * stored as the row's tag, then bindItem fills it on every call, recycled rows included. The row
 * background depends on the row's place in the list, and the activity's _access$500 flag switches
 * rows between icon mode and click-through mode.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.activities.setting.QZoneBasePermissionListActivity;
import com.syteria.business.datamodel.BusinessSimpleUserData;
import com.syteria.view.AvatarImageView;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.ArrayList;
import java.util.Collection;

public final class PermissionListAdapter extends BaseAdapter
{
  final QZoneBasePermissionListActivity activity;
  /**
   * Owned list; setItems replaces its contents and getItems hands out this same instance.
   */
  private final ArrayList<BusinessSimpleUserData> items = new ArrayList<>();
  /**
   * Starts at 0; a row counts as selected when its uin equals this value.
   */
  private long selectedId;

  public PermissionListAdapter(QZoneBasePermissionListActivity activity)
  {
    this.activity = activity;
  }

  public void setSelectedId(long selectedId)
  {
    this.selectedId = selectedId;
  }

  public Long getSelectedId()
  {
    return Long.valueOf(this.selectedId);
  }

  public void setItems(Collection<BusinessSimpleUserData> collection)
  {
    // Passing in the list from getItems would otherwise be cleared before addAll copied it, so the
    // same instance is left as is; null just empties the list. Either way the view is told to
    // redraw.
    if (this.items != collection)
    {
      this.items.clear();
      if (collection != null)
        this.items.addAll(collection);
    }
    notifyDataSetChanged();
  }

  public ArrayList<BusinessSimpleUserData> getItems()
  {
    return items;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public BusinessSimpleUserData getItem(int position)
  {
    // Positions at or past the end give null, and bindItem then leaves the row unbound.
    if (position < this.items.size())
      return this.items.get(position);
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    // The position doubles as the id, so ids follow positions rather than users across setItems
    // calls.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    PermissionItemHolder holder;
    // Only a fresh row pays for inflating and findViewById; recycled rows reuse the holder from
    // their tag.
    if (convertView == null)
    {
      convertView = QZoneBasePermissionListActivity._access$800(this.activity).inflate(2130903540, null);
      holder = new PermissionItemHolder(this);
      holder.itemContainer = ((RelativeLayout)convertView.findViewById(2131296378));
      holder.leftIcon = ((ImageView)convertView.findViewById(2131296380));
      holder.rightIcon = ((ImageView)convertView.findViewById(2131296379));
      holder.nameText = ((TextView)convertView.findViewById(2131296381));
      holder.avatarView = ((AvatarImageView)convertView.findViewById(2131296347));
      holder.avatarView.setRoundCornerRadius(2.0F);
      holder.avatarView.setEnabled(false);
      holder.animLayout = ((ShaderAnimLayout)convertView.findViewById(2131296361));
      holder.actionButton = ((Button)convertView.findViewById(2131296362));
      convertView.setTag(holder);
    }
    else
    {
      holder = (PermissionItemHolder)convertView.getTag();
    }
    bindItem(holder, getItem(position), position);
    // Example: with three items, rows 0, 1 and 2 get the first, middle and last backgrounds, and a
    // single item gets its own; bgResId records the matching second resource for that row.
    if (getCount() == 1)
    {
      convertView.setBackgroundResource(2130840287);
      holder.bgResId = 2130840286;
    }
    else if (position == 0)
    {
      convertView.setBackgroundResource(2130840294);
      holder.bgResId = 2130840293;
    }
    else if (position == getCount() - 1)
    {
      convertView.setBackgroundResource(2130840289);
      holder.bgResId = 2130840288;
    }
    else
    {
      convertView.setBackgroundResource(2130840292);
      holder.bgResId = 2130840291;
    }
    convertView.setOnTouchListener(QZoneBasePermissionListActivity._access$900(this.activity));
    return convertView;
  }

  private void bindItem(PermissionItemHolder holder, BusinessSimpleUserData item, int position)
  {
    if (item != null)
    {
      holder.avatarView.loadAvatar(item.uin);
      holder.nameText.setText(item.nickname);
      // Example: selectedId 12345 matching the item tags the layout "shader_12345" and wires the
      // action button; other rows hide it and drop the tag and listener, so a recycled row keeps
      // no trace of an earlier selection.
      if (this.selectedId == item.uin)
      {
        holder.animLayout.show();
        holder.animLayout.setTag("shader_" + this.selectedId);
        holder.leftIcon.setImageResource(2130840124);
        holder.actionButton.setOnClickListener(QZoneBasePermissionListActivity._access$1000(this.activity));
      }
      else
      {
        holder.animLayout.hide();
        holder.animLayout.setTag(null);
        holder.leftIcon.setImageResource(2130840123);
        holder.actionButton.setOnClickListener(null);
      }
      holder.actionButton.setTag(Integer.valueOf(position));
      // With _access$500 true both icons are VISIBLE (0) and the container ignores clicks;
      // otherwise the icons are GONE (8) and the container forwards clicks to the activity's
      // listener.
      if (QZoneBasePermissionListActivity._access$500(this.activity))
      {
        holder.leftIcon.setVisibility(0);
        holder.rightIcon.setVisibility(0);
        holder.itemContainer.setClickable(false);
        holder.itemContainer.setOnClickListener(null);
      }
      else
      {
        holder.leftIcon.setVisibility(8);
        holder.rightIcon.setVisibility(8);
        holder.itemContainer.setClickable(true);
        holder.itemContainer.setOnClickListener(QZoneBasePermissionListActivity._access$1100(this.activity));
      }
      // The left icon carries the uin, so the one listener from _access$1200 shared by all rows
      // can tell them apart.
      holder.leftIcon.setTag(Long.valueOf(item.uin));
      holder.leftIcon.setOnClickListener(QZoneBasePermissionListActivity._access$1200(this.activity));
      // Clears animations a recycled row might still be running from its previous item.
      holder.leftIcon.clearAnimation();
      holder.rightIcon.clearAnimation();
      holder.avatarView.clearAnimation();
      holder.nameText.clearAnimation();
    }
  }
}
