/*
 * Shows a list of FriendDetail objects given at construction, one row each, with the name, the
 * alias or uin, and an avatar. The list is held by reference, not copied. Rows reuse recycled
 * views, and their child views are kept in a holder stored in the view's tag. Avatars come from
 * the activity's app field.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SearchLocalFriendActivity;
import com.tencent.mobileqq.data.FriendDetail;

import java.util.List;

public class SearchLocalFriendAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FriendDetail> friends;
    final SearchLocalFriendActivity activity;
    
    public SearchLocalFriendAdapter(SearchLocalFriendActivity searchlocalfriendactivity,Context context, List list) {   
       super();
       activity = searchlocalfriendactivity;
       inflater = LayoutInflater.from(context);
       friends = list;
       
    };
	@Override
	public int getCount() {
		// The list passed to the constructor must not be null.
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
	    // On a recycled view this new holder is replaced by the one in the tag.
	    SearchLocalFriendViewHolder holder = new SearchLocalFriendViewHolder(activity);
		if (view == null) {
			view = inflater.inflate(R.layout.search_local_friend_item, viewgroup, false);
			holder.nameText = (TextView) view.findViewById(0x7f090a63);		
			holder.aliasText = (TextView) view.findViewById(0x7f090a64);
			holder.avatar = (ImageView) view.findViewById(0x7f090a62);
			view.setTag(holder);	
		}else{			
		    holder = (SearchLocalFriendViewHolder) view.getTag();
		}
		FriendDetail friend = friends.get(position);
		holder.nameText.setText(friend.getName());
		// An empty alias shows the uin instead; a null alias is not equal to "" and is passed on
		// unchanged.
		holder.aliasText.setText(("".equals(friend.getAlias())) ? friend.getUin() : friend.getAlias());
	    
		byte status = friend.getStatus();
		// The third argument is false only when status is 10.
		Drawable avatar = activity.app.getFaceDrawable(friend.getFaceid(), friend.getUin(), status != 10);
		holder.avatar.setImageDrawable(avatar);
		return view;
	}

}
