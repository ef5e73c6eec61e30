/*
 * Shows each message-box feed entry as one list row with a swipe-out delete menu. The owning
 * activity hands it a list of MsgBoxFeedActivity$MsgBoxFeedItem through setItems. getView then
 * inflates or reuses a row and fills the avatar, texts, colors and icon from that item. It binds
 * the avatar and the swipe menu to FeedItemClickListener instances that carry the row position.
 * One SwipRightMenuBuilder is created lazily and shared by every row, and each row caches its
 * views in a MsgBoxFeedActivity$ViewHolder stored as the row's tag.
 */
package com.tencent.mobileqq.dating;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.SwipRightMenuBuilder;

import java.text.SimpleDateFormat;
import java.util.List;

import unnamed.FeedMenuBuilder;

//列表适配器
public class MsgBoxFeedActivity$FeedListAdapter extends BaseAdapter
{
	/**
	 * Avatar request and decode size: 70 dp converted to pixels once, using the application
	 * context, when the class loads.
	 */
	public static final int avatarSize = DisplayUtil.dip2px(BaseApplicationImpl.getContext(), 70);
	
	/**
	 * Held by reference rather than copied, so later edits to the caller's list show up after
	 * notifyDataSetChanged.
	 */
	protected List items;
	
	protected SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
	
	public void setItems(List items)
	{
		// Replacing the list and notifying together keeps getCount and getView reading the same
		// list.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list view can be shown before any data arrives.
		return (items == null ? 0 : items.size());
	}
	
	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		// Row ids are just positions, so an id changes whenever rows above it are removed.
		return position;
	}
	
	/**
	 * Built on the first inflate and then reused for every later row.
	 */
	protected SwipRightMenuBuilder menuBuilder;
	
	//浮动弹出菜单
	private static final int[] menuTextIds = new int[] {
			  R.string.msgbox_delete_button
			};
	
	/**
	 * This array and the two beside it run in parallel: entry i of each describes the same menu
	 * button, here the single delete button.
	 */
	private static final int[] menuIconIds = new int[]{
			R.drawable.msgbox_delete_icon
			};
	
	private static final int[] menuItemIds = new int[]{
			R.id.msgbox_feed_delete
	};
	
	protected SwipRightMenuBuilder createMenuBuilder(Context context)
	{
		int[] padding = new int[2];  
		// Horizontal and vertical padding for the menu button, read from dimension resources in
		// pixels.
		padding[0] = context.getResources().getDimensionPixelSize(R.dimen.msgbox_feed_menu_padding_h);
		padding[1] = context.getResources().getDimensionPixelSize(R.dimen.msgbox_feed_menu_padding_v);
        return new FeedMenuBuilder(this, 1, 2, padding, -1, menuItemIds, menuTextIds, menuIconIds);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		MsgBoxFeedActivity$MsgBoxFeedItem item = (MsgBoxFeedActivity$MsgBoxFeedItem) items.get(position);
		Context context = parent.getContext();
		
		MsgBoxFeedActivity$ViewHolder holder;
		
		if (convertView == null)
		{
			// Inflated without a parent; the menu builder wraps it next.
			convertView = LayoutInflater.from(context).inflate(R.layout.msgbox_feed_list_item, null);
			
			if (null == menuBuilder)
			{
				menuBuilder = createMenuBuilder(context);
			}
			
			holder = new MsgBoxFeedActivity$ViewHolder(convertView);
			// The returned view is the wrapped swipe row, so the holder tag must go on this view
			// and not on the inflated one.
			convertView = menuBuilder.createView(context, convertView, holder, -1);
			
			convertView.setTag(holder);
		}
		else
		{
			// A recycled row already carries the holder set when it was first built.
			holder = (MsgBoxFeedActivity$ViewHolder) convertView.getTag();
		}

		final int state = item.state;

		holder.nickView.setText(item.nickName);
		
		String avatarUrl = item.headUrl;
		// Only strings starting with "http" (http or https) go to URLDrawable; empty or other
		// values fall back to the default face bitmap.
		if (!TextUtils.isEmpty(avatarUrl) && avatarUrl.startsWith("http"))
		{
			final URLDrawable.URLDrawableOptions avatarOptions = URLDrawable.URLDrawableOptions.obtain();

			// The default face is shown while loading and also if the load fails.
			avatarOptions.mFailedDrawable = ImageUtil.getDefaultFaceDrawable();
			avatarOptions.mLoadingDrawable = ImageUtil.getDefaultFaceDrawable();
			avatarOptions.mRequestWidth = avatarSize;
			avatarOptions.mRequestHeight = avatarSize;

			final URLDrawable drawable = URLDrawable.getDrawable(avatarUrl, avatarOptions);

			// The size tag and the face decoder together make the decoded bitmap avatarSize by
			// avatarSize.
			drawable.setTag(URLDrawableDecodeHandler.createSizeTag(avatarSize, avatarSize));
			drawable.setDecodeHandler(URLDrawableDecodeHandler.faceDecodeHandler);

			holder.avatar.setImageDrawable(drawable);
		}
		else
		{
			//-- 使用缺省的头像
			holder.avatar.setImageBitmap(ImageUtil.getDefaultFaceBitmap());
		}
		
		holder.timeView.setText(item.timeText);
		
		holder.subContentView.setText(item.subText);
		holder.contentView.setText(item.contentText);

		// 3 dp of padding, applied only around text that has a background color.
		int padding = DisplayUtil.dip2px(context, 3);
		
		// Rows are recycled, so the else branch must reset background, padding and text color, or
		// a colored row would leak its style into a plain one. A non-empty backColor2 must be a
		// string Color.parseColor accepts, or it throws.
		if (!TextUtils.isEmpty(item.backColor2))
		{
			holder.contentView.setBackgroundColor(Color.parseColor(item.backColor2));
			holder.contentView.setPadding(padding, padding, padding, padding);
			holder.contentView.setTextColor(context.getResources().getColor(R.color.msgbox_feed_content_on_color));
		}
		else
		{
			holder.contentView.setBackgroundColor(Color.TRANSPARENT);
			holder.contentView.setPadding(0, 0, 0, 0);
			holder.contentView.setTextColor(context.getResources().getColor(R.color.msgbox_feed_content));
		}
		
		if (!TextUtils.isEmpty(item.backColor3))
		{
			holder.subContentView.setBackgroundColor(Color.parseColor(item.backColor3));
			holder.subContentView.setPadding(padding, padding, padding, padding);
		}
		else
		{
			holder.subContentView.setBackgroundColor(Color.TRANSPARENT);
			holder.subContentView.setPadding(0, 0, 0, 0);
		}
		
		String iconUrl = item.iconUrl;
		// With no usable icon URL the icon takes no space (GONE), instead of keeping a blank gap.
		if (!TextUtils.isEmpty(iconUrl) && iconUrl.startsWith("http"))
		{
			holder.iconView.setVisibility(View.VISIBLE);
			URLDrawable drawable = URLDrawable.getDrawable(iconUrl, URLDrawable.URLDrawableOptions.obtain());
			holder.iconView.setImageDrawable(drawable);
		}
		else
		{
			holder.iconView.setVisibility(View.GONE);
		}
		
		// The adapter depends on being hosted in MsgBoxFeedActivity; any other context fails this
		// cast.
		MsgBoxFeedActivity activity = (MsgBoxFeedActivity)context;
		
		//右侧菜单回调
		menuBuilder.bindMenu(context, convertView, position, item, holder, new FeedItemClickListener(this, activity, position));
		
		//点击头像
		holder.avatar.setOnClickListener(new FeedItemClickListener(this, activity, position));
		
		return convertView;
	}
}
