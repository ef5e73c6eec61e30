/*
 * Shows in a list the permission items that a JSON result marks as new. loadPermissions parses the
 * result, keeps only the new items in the permissions array and refreshes the adapter. bindView
 * fills one row from that array, and getSelectedApiList joins the API lists of items whose flag is
 * positive. The more and less buttons swap visibility, set expanded and change the list's bottom
 * margin. They get click listeners only after loadPermissions has seen more than three new items.
 */
package com.tencent.open.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PermissionAdapter;
import unnamed.PermissionViewHolder;

public class PermissionView extends FrameLayout implements View.OnClickListener {
	public static final class Permission {
		public boolean isNew = false;
		public int permissionId;
		public String title;
		public int defaultFlag;
		public String apiList;

		/**
		 * Reads default_flag, title, api_list, id and is_new. A missing or mistyped key throws
		 * JSONException, which makes loadPermissions return false. An is_new above zero marks the
		 * item new, and id 1001 gets a fixed suffix on its title.
		 */
		public Permission(JSONObject jo) throws JSONException {
			defaultFlag = jo.getInt("default_flag");
			title = jo.getString("title");
			apiList = jo.getString("api_list");
			permissionId = jo.getInt("id");
			isNew = jo.getInt("is_new") > 0 ? true : false;
			boolean isDefault = permissionId == 1001;
			if (isDefault) {
				title += " (默认)";
			}
		}
	}
	
	public Context context;
	private LayoutInflater inflater;
	private RelativeLayout moreButton;
	private RelativeLayout lessButton;
	private TextView moreText;
	private ListView listView;
	private PermissionAdapter adapter;
	public Permission[] permissions;
	private RelativeLayout.LayoutParams listLayoutParams;
	/**
	 * Set by onClick: true after the more button is clicked, false after the less button.
	 */
	public boolean expanded=false;
	/**
	 * Screen density, used to turn the 37 dp margin in onClick into pixels.
	 */
	private float density;
	
	private void initViews(){
		density=getResources().getDisplayMetrics().density;
		listView=(ListView)findViewById(R.id.authorized_form_list);
		adapter=new PermissionAdapter(this);
		moreButton=(RelativeLayout)findViewById(R.id.moreLayout);
		moreText=(TextView)findViewById(R.id.more_txt);
		lessButton=(RelativeLayout)findViewById(R.id.lessLayout);
		listView.setAdapter(adapter);
		listLayoutParams=(RelativeLayout.LayoutParams)listView.getLayoutParams();
	}
	
	public PermissionView(Context context){
		super(context);
		this.context=context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated layout to this frame, so the findViewById calls below can find its
		// children.
		inflater.inflate(R.layout.permissions_view,this,true);
		density=getResources().getDisplayMetrics().density;
		listView=(ListView)findViewById(R.id.authorized_form_list);
		adapter=new PermissionAdapter(this);
		moreButton=(RelativeLayout)findViewById(R.id.moreLayout);
		moreText=(TextView)findViewById(R.id.more_txt);
		lessButton=(RelativeLayout)findViewById(R.id.lessLayout);
		listView.setAdapter(adapter);
		listLayoutParams=(RelativeLayout.LayoutParams)listView.getLayoutParams();
	}
	
	/**
	 * Returns true only when parsing succeeds and at least one item is new. On a JSON error it
	 * returns false at once, leaving permissions and the buttons as they were.
	 */
	public final boolean loadPermissions(JSONObject result){
		//有新的授权项让用户选择
		ArrayList<Permission> newPermissionList = new ArrayList<Permission>();
		try {
			final JSONArray arr = result.getJSONArray("authorized_form_list");
			final int length = arr.length();
			Permission[] items = new Permission[length];
			for (int i = 0; i < length; i++) {
				items[i] = new Permission(arr.getJSONObject(i));
			}
			// Filtering runs only after every item has parsed, so one bad entry discards the whole
			// result instead of leaving a partial list.
			for (int i = 0; i < length; i++) {
				final boolean isNew = items[i].isNew;
				if (isNew) {
					newPermissionList.add(items[i]);
				}
			}
			permissions = new Permission[newPermissionList.size()];
			for (int i = 0; i < newPermissionList.size(); i++) {
				permissions[i] = newPermissionList.get(i);
			}

		} catch (JSONException e) {
			return false;
		}
		//是否有新权限
		boolean hasNew = false;
		if (null != permissions) {
			hasNew = permissions.length > 0;
		}
		if(permissions!=null){
			// With three or fewer new items, the more button is hidden and this call sets no
			// listeners. With more items, each "N" in the label is replaced by the count, e.g. 5
			// items put "5" there.
			if (permissions.length <= 3) {
				moreButton.setVisibility(View.GONE);
			}else{
				moreButton.setOnClickListener(this);
				lessButton.setOnClickListener(this);
				String showMoreText = getResources().getString(R.string.permission_show_more).replace("N", permissions.length + "");
				moreText.setText(showMoreText);
			}
		}
		// Runs in both branches, so the rows always follow the newly assigned permissions array.
		adapter.notifyDataSetChanged();
		return hasNew;
	}
	
	private void refreshList(){
		adapter.notifyDataSetChanged();
	}

	/**
	 * Joins the apiList of every item with defaultFlag above zero, separated by "_", in array
	 * order. E.g. flags 1, 0, 2 with lists a, b, c give "a_c", and no such items give an empty
	 * string. Needs permissions set by a successful loadPermissions, since a null array throws.
	 */
	public final String getSelectedApiList() {
		StringBuilder apiBuf = new StringBuilder();
		boolean first = true;
		for (int i = 0; i < permissions.length; i++) {
			if (permissions[i].defaultFlag > 0) {
				if (first) {
					apiBuf.append(permissions[i].apiList);
					first = false;
				} else {
					apiBuf.append("_").append(permissions[i].apiList);
				}
			}
		}
		return apiBuf.toString();
	}
	
	/**
	 * Picks the row's icon frame from defaultFlag: 1 gets fixed_id, any other positive flag gets
	 * selected_id, and zero or below gets no_selected_id. E.g. flag 2 shows selected_id.
	 */
	public final void bindView(PermissionViewHolder holder, int position) {
		Permission permissionItemDescription = permissions[position];
		holder.titleView.setText(permissionItemDescription.title);
		// Stored before the flag checks below, which read the item back through holder.position.
		holder.position = position;
		int no_selected_id = R.drawable.permission_item_use_frame;
		int selected_id = R.drawable.permission_item_frame;
		int fixed_id = R.drawable.permission_item_frame_fixed;
		if (permissions[holder.position].defaultFlag == 1) {
			holder.iconView.setBackgroundResource(fixed_id);
		} else {

			holder.iconView.setBackgroundResource((permissions[holder.position].defaultFlag> 0) ? selected_id
					: no_selected_id);
		}
	}

	@Override
	public void onClick(View v) {
		// Expanding sets a bottom margin of 37 dp, e.g. 74 pixels at density 2.0, and collapsing
		// sets it back to zero. The params are set on the list again so the new margin takes
		// effect, and then the adapter is notified.
		if (v == moreButton) {
			expanded=true;
			moreButton.setVisibility(View.GONE);
			lessButton.setVisibility(View.VISIBLE);
			listLayoutParams.setMargins(0, 0, 0, (int)(37*density));
			listView.setLayoutParams(listLayoutParams);
			refreshList();
		} else if (v == lessButton) {
			expanded=false;
			moreButton.setVisibility(View.VISIBLE);
			lessButton.setVisibility(View.GONE);
			listLayoutParams.setMargins(0, 0, 0, 0);
			listView.setLayoutParams(listLayoutParams);
			refreshList();
		}
	}
	
}
