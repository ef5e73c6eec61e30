/*
 * Flat adapter over a list of troop members, used for search results or other plain lists, with
 * avatars supplied through FacePreloadBaseAdapter. A null list counts as empty, and getItem
 * returns null for out-of-range positions. getView reuses rows through a ViewHolder kept in the
 * view's tag and fills each row with the member's title, uin and avatar. getFaceInfo turns a
 * position into the uin and face key that the base class needs to preload faces.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;
import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;
import com.tencent.mobileqq.troop.activity.ViewHolder;

import java.util.List;

public class MemberListAdapter
  extends FacePreloadBaseAdapter
{
  final OpenTroopMemberListActivity activity;
  /**
   * Kept by reference as passed, so changes to the caller's list show up after
   * notifyDataSetChanged.
   */
  private List<TroopMemberEntry> members;
  
  public MemberListAdapter(OpenTroopMemberListActivity paramOpenTroopMemberListActivity, List<TroopMemberEntry> paramList)
  {
    super(paramOpenTroopMemberListActivity, paramOpenTroopMemberListActivity.app, paramOpenTroopMemberListActivity.faceManager);
    this.activity = paramOpenTroopMemberListActivity;
    this.members = paramList;
  }
  
  @Override
  public int getCount()
  {
    if (this.members == null) {
      return 0;
    }
    return this.members.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= this.members.size())) {
      return null;
    }
    return this.members.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // The position serves as the item id, so ids are stable only while the list order is
    // unchanged.
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    // The first time a row is inflated, its child views are looked up once and cached in a
    // ViewHolder stored as the view's tag; recycled views read it back.
    if (paramView == null)
    {
      paramView = this.activity.getLayoutInflater().inflate(2130903813, paramViewGroup, false);
      localViewHolder = new ViewHolder();
      localViewHolder.avatar = ((ImageView)paramView.findViewById(2131297032));
      localViewHolder.title = ((TextView)paramView.findViewById(2131296876));
      localViewHolder.subtitle = ((TextView)paramView.findViewById(2131299340));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    TroopMemberEntry localTroopMemberEntry = this.members.get(paramInt);
    // The alias is appended only when it is non-empty and differs from the display name, e.g.
    // "Ann" with alias "Annie" shows "Ann(Annie)", while alias "Ann" shows just "Ann".
    if ((localTroopMemberEntry.alias != null) && (localTroopMemberEntry.alias.length() > 0) && (!localTroopMemberEntry.alias.equals(localTroopMemberEntry.displayName))) {
      localViewHolder.title.setText(localTroopMemberEntry.displayName + "(" + localTroopMemberEntry.alias + ")");
    } else {
      localViewHolder.title.setText(localTroopMemberEntry.displayName);
    }
    // Storing the uin on the holder lets later code tell which member a recycled row is showing.
    localViewHolder.uin = localTroopMemberEntry.uin;
    localViewHolder.avatar.setImageBitmap(getFaceBitmap(1, localTroopMemberEntry.uin, localTroopMemberEntry.faceKey));
    return paramView;
  }
  
  protected Object getFaceInfo(int paramInt)
  {
    // Unlike getView, this goes through getItem's bounds check, so an invalid position returns an
    // empty FaceInfo instead of throwing.
    TroopMemberEntry localTroopMemberEntry = (TroopMemberEntry)getItem(paramInt);
    FacePreloadBaseAdapter.FaceInfo localFaceInfo = new FacePreloadBaseAdapter.FaceInfo(this);
    if (localTroopMemberEntry != null)
    {
      localFaceInfo.uin = localTroopMemberEntry.uin;
      localFaceInfo.faceKey = localTroopMemberEntry.faceKey;
    }
    return localFaceInfo;
  }
}
