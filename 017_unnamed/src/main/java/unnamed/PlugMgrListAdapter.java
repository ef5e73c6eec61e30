/*
 * Feeds the plug manager ListView from the activity's viewDataList, whose entries pair a view type
 * with data: a String for title and empty rows, a Plug for plug rows. getView inflates one of four
 * layouts or reuses the recycled row, and binds it through the holder kept in the view tag. For
 * plug rows it also picks a grouped background from the types of the neighbouring rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PlugMgrActivity;
import com.tencent.mobileqq.activity.PlugMgrActivity$ViewDataType;
import com.tencent.mobileqq.data.Plug;

/**
 * Adapter over activity.viewDataList with four row layouts: title, empty note, local plug and server
 * plug.
 */
public class PlugMgrListAdapter extends BaseAdapter {

	final PlugMgrActivity activity;
	Context context;
	LayoutInflater inflater;

	public PlugMgrListAdapter(PlugMgrActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return activity.viewDataList.size();
	}

	@Override
	public int getItemViewType(int position) {
		unnamed.PlugMgrListItem item = (unnamed.PlugMgrListItem) activity.viewDataList
				.get(position);
		// toViewTypeIndex has to return 0 to 3, because ListView needs view type indexes below
		// getViewTypeCount to decide which recycled rows to hand back.
		return this.activity.toViewTypeIndex(item.viewType);
	}

	public int getViewTypeCount() {
		return 4;
	}

	public Object getItem(int position) {
		return this.activity.viewDataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public Object getItemData(int position) {
		return  ((unnamed.PlugMgrListItem) this.activity.viewDataList.get(position)).data;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		PlugMgrActivity$ViewDataType type = this.activity
				.toViewDataType(getItemViewType(position));
		Object data = getItemData(position);
		switch (type) {
		case TITLE:
			TitleViewHolder titleViewHolder = null;
			// ListView only passes back a convertView built for the same view type, so the tag
			// cast in the else branch matches the holder created here.
			if (convertView == null) {
				v = this.inflater.inflate(R.layout.ipci_title, parent, false);
				titleViewHolder = new TitleViewHolder(this.activity);
				titleViewHolder.titleView = (TextView) v
						.findViewById(R.id.ipci_title);
				v.setTag(titleViewHolder);
			} else {
				v = convertView;
				titleViewHolder = (TitleViewHolder) v.getTag();
			}
			titleViewHolder = (TitleViewHolder) v.getTag();
			titleViewHolder.titleView.setText(String.valueOf(data));
			titleViewHolder.titleView.getPaint().setFakeBoldText(true);
			break;
		case NONE:
			NoneViewHolder noneViewHolder = null;
			if (convertView == null) {
				v = this.inflater.inflate(R.layout.ipci_none, parent, false);
				noneViewHolder = new NoneViewHolder(this.activity);
				noneViewHolder.titleView = ((TextView) v
						.findViewById(R.id.ipci_title));
				v.setTag(noneViewHolder);
			} else {
				v = convertView;
				noneViewHolder = (NoneViewHolder) v.getTag();
			}
			noneViewHolder = (NoneViewHolder) v.getTag();
			noneViewHolder.titleView.setText(String.valueOf(data));
			break;
		case LOCAL_PLUG:
			LocalPlugViewHolder localPlugViewHolder = null;
			if (convertView == null) {
				v = this.inflater.inflate(R.layout.ipci_localplug, parent,
						false);
				localPlugViewHolder = new LocalPlugViewHolder(this.activity);
				localPlugViewHolder.nameView = ((TextView) v
						.findViewById(R.id.ipci_title));
				localPlugViewHolder.dividerView = v
						.findViewById(R.id.ipci_divider);
				localPlugViewHolder.backgroundView = v.findViewById(R.id.ipci_bg);
				localPlugViewHolder.iconView = ((ImageView) v
						.findViewById(R.id.ipci_leftIcon));
				v.setTag(localPlugViewHolder);
			} else {
				v = convertView;
				localPlugViewHolder = (LocalPlugViewHolder) v.getTag();
			}
			localPlugViewHolder = (LocalPlugViewHolder) v.getTag();
			Plug plug = (Plug) data;
			if (plug != null) {
				localPlugViewHolder.nameView.setText(plug.name);
				updateDividerState(position, type, localPlugViewHolder.dividerView, localPlugViewHolder.backgroundView);
				// A local plug's iconUrl is treated as the name of a drawable in this package;
				// getIdentifier returns 0 when no drawable has that name.
				int resource = this.activity.getResources().getIdentifier(
						plug.iconUrl, "drawable",
						this.activity.getPackageName());
				localPlugViewHolder.iconView.setImageResource(resource);
			}
			break;
		case SERVER_PLUG:
			ServerPlugViewHolder serverPlugViewHolder = null;
			if (convertView == null) {
				v = this.inflater.inflate(R.layout.ipci_serverplug, parent,
						false);
				serverPlugViewHolder = new ServerPlugViewHolder(this.activity);
				serverPlugViewHolder.nameView = ((TextView) v
						.findViewById(R.id.ipci_title));
				serverPlugViewHolder.dividerView = v
						.findViewById(R.id.ipci_divider);
				serverPlugViewHolder.backgroundView = v.findViewById(R.id.ipci_bg);
				serverPlugViewHolder.iconView = ((ImageView) v
						.findViewById(R.id.ipci_leftIcon));
				serverPlugViewHolder.newBadge = ((ImageView) v
						.findViewById(R.id.ipci_rightIcon));
				v.setTag(serverPlugViewHolder);
			} else {
				v = convertView;
				serverPlugViewHolder = (ServerPlugViewHolder) v.getTag();
			}
			serverPlugViewHolder = (ServerPlugViewHolder) v.getTag();
			Plug p = (Plug) data;
			if (p != null) {
				serverPlugViewHolder.nameView.setText(p.name);
				updateDividerState(position, type, serverPlugViewHolder.dividerView, serverPlugViewHolder.backgroundView);
				// The icon is looked for in three places in turn: the memory cache by plug id,
				// then activity.loadIcon, then a download.
				Bitmap bmp = (Bitmap) this.activity.iconCache.get(p.id);
				if (bmp != null) {
					serverPlugViewHolder.iconView.setImageBitmap(bmp);
				} else {
					bmp = this.activity.loadIcon(p);
                    if(bmp != null){
                        serverPlugViewHolder.iconView.setImageBitmap(bmp);
                    }else{
                        // Clearing the image stops a recycled row from showing another plug's icon
                        // while the download runs. PlugIconDownloadListener fills the cache and
                        // refreshes the list when the download finishes.
                        serverPlugViewHolder.iconView.setImageBitmap(null);
                        this.activity.downloadPlug(p);
                    }

				}
				// A plug counts as new while it is neither open nor read. Both branches set
				// visibility because a recycled row keeps the badge state it had before.
				if ((!p.isOpen()) && (!p.isReaded())) {
					serverPlugViewHolder.newBadge.setVisibility(View.VISIBLE);
				}else{
                    serverPlugViewHolder.newBadge.setVisibility(View.GONE);
                }
			}
			break;
		default:
			v = convertView;
			break;
		}

		return v;
	}

	// Picks the row background and divider from whether the neighbouring rows are plugs too.
	private void updateDividerState(int position, PlugMgrActivity$ViewDataType type, View dividerView, View backgroundView){
		// Only plug rows after position 0 are styled, which keeps position - 1 in range; all other
		// rows are left untouched.
		if ((position != ListView.INVALID_POSITION) && (this.activity.isPlugType(type)) && (position != 0) ) {

			PlugMgrActivity$ViewDataType prevType = this.activity
					.toViewDataType(getItemViewType(position - 1));

			// The last row has no next neighbour, so only the previous row decides between the
			// bottom and single backgrounds.
			if(position == getCount()-1){
				if((this.activity.isPlugType(prevType))){
					backgroundView.setBackgroundResource(R.drawable.bg_item_bottom);
					dividerView.setVisibility(View.GONE);
				}else{
					backgroundView.setBackgroundResource(R.drawable.bg_item_single);
					dividerView.setVisibility(View.GONE);
				}
			}else{
				PlugMgrActivity$ViewDataType nextType = this.activity
						.toViewDataType(getItemViewType(position + 1));
				// Example, where only the plug rows pass isPlugType: for rows TITLE, SERVER_PLUG,
				// SERVER_PLUG, TITLE, LOCAL_PLUG, position 1 gets top with a divider, position 2
				// gets bottom without one, and the last row, which follows a title, gets single.
				if ((this.activity.isPlugType(prevType))
						&& (this.activity.isPlugType(nextType))) {
					backgroundView.setBackgroundResource(R.drawable.bg_item_mid);
					dividerView.setVisibility(View.VISIBLE);
				} else if ((this.activity.isPlugType(prevType))
						&& (!this.activity
								.isPlugType(nextType))) {
					backgroundView.setBackgroundResource(R.drawable.bg_item_bottom);
					dividerView.setVisibility(View.GONE);
				} else if ((!this.activity
						.isPlugType(prevType))
						&& (this.activity.isPlugType(nextType))) {
					backgroundView.setBackgroundResource(R.drawable.bg_item_top);
					dividerView.setVisibility(View.VISIBLE);
				} else if ((!this.activity
						.isPlugType(prevType))
						&& (!this.activity
								.isPlugType(nextType))) {
					backgroundView.setBackgroundResource(R.drawable.bg_item_single);
					dividerView.setVisibility(View.GONE);
				}
			}
		}
	}
}
