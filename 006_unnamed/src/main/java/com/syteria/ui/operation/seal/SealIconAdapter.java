/*
 * Adapter that turns each seal of a group into a framed icon cell. It reuses or inflates the cell
 * and copies the seal's flags and picture URL into an IconInfo for the SealIcon. It then sets a
 * corner marker from the group's and the seal's flags and shows or hides the title. All cells
 * share one click listener built around this adapter, and setGroup must be called before views are
 * built for the marker rule to see the group.
 */
package com.syteria.ui.operation.seal;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.model.signin.SealGroup;
import com.syteria.model.signin.SealInfo;
import com.syteria.widget.MarkFrameLayout;
import com.syteria.widget.SafeAdapter;
import com.tencent.qphone.base.util.BaseApplication;

import unnamed.SealIconClickListener;
import unnamed.SealIconHolder;

public class SealIconAdapter extends SafeAdapter<SealInfo> {

	private boolean showLabel;
	private SealGroup group;

	/**
	 * One instance serves every cell and is given this adapter.
	 */
	private View.OnClickListener itemClickListener = new SealIconClickListener(this);
	public OnSealIconClickListener clickListener;

	private int itemWidth;
	private int currentWidth;

	public SealIconAdapter(OnSealIconClickListener listener) {
		this(true, listener);
	}

	public SealIconAdapter(boolean showLabel, OnSealIconClickListener listener) {
		this.showLabel = showLabel;
		Resources res = BaseApplication.getContext().getResources();
		// 17 × 4 = 68 base units; with a 2-pixel base this gives 136 pixels.
		this.itemWidth = 17 * res.getDimensionPixelSize(R.dimen.qb_px_1) * 4;
		// Starts equal to itemWidth and is used as the icon height, so icons are square.
		this.currentWidth = itemWidth;

		clickListener = listener;
	}

	public void setGroup(SealGroup group) {
		this.group = group;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SealIconHolder holder;
		MarkFrameLayout container;

		// A new cell stores its holder in its tag and gets the shared listener; a recycled cell
		// skips this and reads the holder back from the tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(BaseApplication
					.getContext());
			container = (MarkFrameLayout) inflater.inflate(R.layout.seal_item,
					null);
			holder = new SealIconHolder();
			SealIconHolder.setSealIcon(holder, (SealIcon) container.findViewById(R.id.iconImage));
			SealIconHolder.setTitleView(holder, (TextView) container.findViewById(R.id.iconTitle));
			container.setTag(holder);
			container.setOnClickListener(itemClickListener);
			// The same marker position, 3, is set once when the cell is created.
			container.setMarkerPosition(3);
		} else {
			container = (MarkFrameLayout) convertView;
			holder = (SealIconHolder) container.getTag();
		}

		SealInfo sealInfo = getItem(position);
		// A null item skips all binding and returns the cell as it is.
		if (sealInfo != null) {
			SealIcon$IconInfo info = new SealIcon$IconInfo();
			// Locked comes from isDynamic and signed from isSelected. SealIcon skips the picture
			// for a dynamic, unselected seal, and the title is hidden below by the same test.
			info.setLocked(sealInfo.isDynamic());
			info.setSigned(sealInfo.isSelected());
			info.setNewBadge(sealInfo.isQzoneVip());
			info.setVipOnly(sealInfo.isSuperQzoneVip());
			PictureItem pic = sealInfo.getImage();
			// With no picture or URL, size and URL stay unset, and SealIcon is handed a null URL
			// unless the seal is locked.
			if(pic != null){
				PictureUrl url = pic.imageUrl;
				if(url != null){
					info.setHeight(currentWidth);
					info.setWidth(itemWidth);
					info.setImageUrl(url.url);
				}
			}
			SealIconHolder.setSealInfo(holder, sealInfo);
			SealIconHolder.getSealIcon(holder).setSignInfo(info);
			
			// A group flagged as either VIP kind shows no per-seal marker. Otherwise a seal
			// flagged super or plain VIP gets the same large marker drawable, with super checked
			// first.
			if(group != null && (group.isQzoneVip() || group.isSuperQzoneVip()) ){
				container.setMarkerVisible(false);
			}else if(sealInfo.isSuperQzoneVip()){
				container.setMarker(R.drawable.disk_sticker_marker_vip_big);
				container.setMarkerVisible(true);
			}else if(sealInfo.isQzoneVip()){
				container.setMarker(R.drawable.disk_sticker_marker_vip_big);
				container.setMarkerVisible(true);
			}else{
				container.setMarkerVisible(false);
			}
			
			// The title is hidden when labels are off or the seal is dynamic and not selected,
			// e.g. showLabel true, dynamic true and selected false hides it.
			if(!showLabel || (sealInfo.isDynamic() && !sealInfo.isSelected())){
				SealIconHolder.getTitleView(holder).setVisibility(View.GONE);	
			}else{
				SealIconHolder.getTitleView(holder).setVisibility(View.VISIBLE);
				SealIconHolder.getTitleView(holder).setText(sealInfo.getTitle());	
			}
		}
		
		return container;
	}

	public void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

}
