/*
 * Feeds troop-member search results into the activity's searchListView, rendering each
 * ATroopMember as a row with a face bitmap, a name, and either delete-mode controls or a role
 * label and remove view. Rows reuse a SearchViewHolder kept in the view's tag. Row state is read
 * from the activity (isDeleteMode, troopInfo, troopOwnerUin, adminUins, canRemoveMember,
 * expandedMemberUin), and getView writes expandedDeleteIcon back to it. Clicks go to
 * SearchAddClickListener and SearchRemoveClickListener, built for each member on every bind.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.List;

public class SearchResultAdapter extends FacePreloadBaseAdapter
{
	final TroopMemberListActivity activity;
	
  /**
   * Stores the list passed to the constructor; it may be null, in which case getCount reports no
   * rows.
   */
  private List members;
  
  public SearchResultAdapter(TroopMemberListActivity activity,List paramList)
  {
	// The superclass gets the activity's searchListView and face type 1, the same type later
	// passed to loadFace.
	super(activity, activity.app, activity.searchListView,1, true);
	this.activity = activity;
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
    // Positions outside the list return null rather than throwing; getFaceKey relies on this.
    if ((paramInt < 0) || (paramInt >= this.members.size())){
      return null;
    }
    return this.members.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView;
    TroopMemberListActivity.SearchViewHolder localSearchViewHolder;
    
    // Views are inflated and looked up only when no recycled view is given; a recycled view
    // already carries its holder in its tag.
    if (paramView == null) {
      localView = this.activity.inflater.inflate(2130904176, paramViewGroup, false);
      localSearchViewHolder = new TroopMemberListActivity.SearchViewHolder();
      localSearchViewHolder.contentLayout = ((RelativeLayout)localView.findViewById(2131298509));
      localSearchViewHolder.sectionTitle = ((TextView)localView.findViewById(2131297359));
      localSearchViewHolder.faceView = ((ImageView)localView.findViewById(2131297361));
      localSearchViewHolder.nameView = ((TextView)localView.findViewById(2131297176));
      localSearchViewHolder.roleView = ((TextView)localView.findViewById(2131300485));
      localSearchViewHolder.removeView = ((TextView)localView.findViewById(2131300486));
      localSearchViewHolder.deleteIcon = ((ImageView)localView.findViewById(2131300483));
      localSearchViewHolder.deleteButton = ((Button)localView.findViewById(2131300487));
      localSearchViewHolder.deleteLayout = ((RelativeLayout)localView.findViewById(2131300482));
      localSearchViewHolder.shaderAnimLayout = ((ShaderAnimLayout)localView.findViewById(2131296425));
      localView.setTag(localSearchViewHolder);
    }else {
      localSearchViewHolder = (TroopMemberListActivity.SearchViewHolder)paramView.getTag();
      localView = paramView;
    }
    TroopMemberListActivity.ATroopMember localATroopMember = (TroopMemberListActivity.ATroopMember)this.members.get(paramInt);
    // Search rows always show their content and never a section title.
    localSearchViewHolder.contentLayout.setVisibility(0);
    localSearchViewHolder.sectionTitle.setVisibility(8);
    Bitmap localBitmap = loadFace(1, localATroopMember.uin);
    localSearchViewHolder.faceView.setImageBitmap(localBitmap);
    localSearchViewHolder.nameView.setText(localATroopMember.displayName);
    localSearchViewHolder.uin = localATroopMember.uin;
    // The role text is cleared so that a recycled row does not keep an earlier member's owner
    // label.
    localSearchViewHolder.roleView.setText("");
    if (this.activity.isDeleteMode){
      localSearchViewHolder.nameView.setContentDescription(this.activity.getString(2131496098) + localSearchViewHolder.nameView.getText().toString());
      // Both delete controls carry the uin in their tag; the icon shares the activity-wide
      // deleteIconClickListener, while the button gets its own listener for this member.
      localSearchViewHolder.deleteButton.setTag(localATroopMember.uin);
      localSearchViewHolder.deleteIcon.setTag(localATroopMember.uin);
      Button localButton = localSearchViewHolder.deleteButton;
      SearchAddClickListener localc = new SearchAddClickListener(this, localATroopMember);
      localButton.setOnClickListener(localc);
      // The delete layout is hidden for the troop owner's row, and for every row while troopInfo
      // is null.
      if ((this.activity.troopInfo == null) || (localATroopMember.uin.equals(this.activity.troopInfo.ownerUin)))
        localSearchViewHolder.deleteLayout.setVisibility(8);
      else {
        localSearchViewHolder.deleteLayout.setVisibility(0);
      }
      localSearchViewHolder.deleteIcon.setContentDescription(this.activity.getString(2131496095));
      localSearchViewHolder.deleteButton.setContentDescription(this.activity.getString(2131496096));
      localSearchViewHolder.deleteIcon.setOnClickListener(this.activity.deleteIconClickListener);
      // Only the row whose uin matches expandedMemberUin is drawn expanded, and 0 means none is.
      // With expandedMemberUin 12345 and a row uin "12345", parseLong gives 12345, so that row's
      // shader layout shows and its icon becomes expandedDeleteIcon.
      if ((this.activity.expandedMemberUin != 0L) && (this.activity.expandedMemberUin == Long.parseLong(localATroopMember.uin))) {
        localSearchViewHolder.shaderAnimLayout.show();
        localSearchViewHolder.deleteIcon.setImageResource(2130840694);
        this.activity.expandedDeleteIcon = localSearchViewHolder.deleteIcon;
      } else {
        // The icon is cleared only when nothing is expanded, so a non-matching row cannot wipe out
        // the icon recorded for the expanded row.
        if (this.activity.expandedMemberUin == 0L) {
          this.activity.expandedDeleteIcon = null;
        }
        localSearchViewHolder.shaderAnimLayout.hide();
        localSearchViewHolder.deleteIcon.setImageResource(2130840693);
      }
    }
    else
    {
      String str;
      // The owner's row gets the owner label, and its remove view is hidden.
      if (localATroopMember.uin.equals(this.activity.troopOwnerUin)) {
        str = this.activity.getString(2131495381);
        localSearchViewHolder.roleView.setText(str);
        localSearchViewHolder.removeView.setVisibility(8);
      }
      if (this.activity.canRemoveMember){
        // The remove view is hidden for the owner, and for admins when the current account is not
        // the owner and troopOwnerUin is known. For example, an admin viewing another admin sees
        // no remove view, while the owner viewing that admin does. Any running animation is
        // cleared before the view is hidden.
        if ((localATroopMember.uin.equals(this.activity.troopOwnerUin)) || ((!this.activity.app.getCurrentAccountUin().equals(this.activity.troopOwnerUin)) && (this.activity.troopOwnerUin != null) && (this.activity.adminUins.contains(localATroopMember.uin)))) {
          localSearchViewHolder.removeView.clearAnimation();
          localSearchViewHolder.removeView.setVisibility(8);
        } else {
          localSearchViewHolder.removeView.setVisibility(0);
        }
      }
      else localSearchViewHolder.removeView.setVisibility(8);
      // A new SearchRemoveClickListener is attached on every bind, so a recycled row never keeps
      // its previous member's listener.
      localSearchViewHolder.removeView.setTag(localATroopMember.uin);
      TextView localTextView = localSearchViewHolder.removeView;
      SearchRemoveClickListener localc = new SearchRemoveClickListener(this, localATroopMember);
      localTextView.setOnClickListener(localc);
    }
    return localView;
  }

  @Override
  protected Object getFaceKey(int paramInt)
  {
    // getItem returns null for positions outside the list; the FaceInfo is then returned without a
    // uin.
    TroopMemberListActivity.ATroopMember localATroopMember = (TroopMemberListActivity.ATroopMember)getItem(paramInt);
    FacePreloadBaseAdapter.FaceInfo localFaceInfo = new FacePreloadBaseAdapter.FaceInfo(this);
    if (localATroopMember != null)
      localFaceInfo.uin = localATroopMember.uin;
    return localFaceInfo;
  }
}
