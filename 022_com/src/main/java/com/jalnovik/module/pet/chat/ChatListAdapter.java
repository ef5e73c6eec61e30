/*
 * Binds a list of ChatBean messages to chat rows built entirely in code, with the user's messages
 * on the left and the pet's on the right. Each row is a FrameLayout holding both sides.
 * createItemView builds a new row through createLeftItemView, createRightItemView and initUILogic.
 * A recycled row is rebound by fillHolderWithData, which only toggles, refills and resizes the
 * views it already has. A ViewHolder tag links each row to its views and current bean, and the
 * animation methods read that tag to pick the user or pet entrance effect. Tapping an image or GIF
 * gathers all media beans and opens QzonePetImageFloatViewActivity.
 */
package com.jalnovik.module.pet.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.CalbeVelHelper;
import com.syteria.petsdk.R;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.syteria.widget.CellTextView;
import com.jalnovik.module.pet.chat.ui.QzonePetImageFloatViewActivity;
import com.jalnovik.module.pet.chat.ui.WAChatImageView;
import com.jalnovik.module.pet.service.WAManager;
import com.jalnovik.module.pet.utils.PetUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChatListAdapter extends BaseAdapter {
	private static final int MODE_QZ_PET_CHAT = 10;
	private static final String TAG = "ChatListAdapter";
	private LayoutInflater layoutInflater;
	/**
	 * This is the caller's list itself, not a copy: getCount and getView read it live, so the
	 * caller must call notifyDataSetChanged after changing it.
	 */
	private ArrayList<ChatBean> chatDataList;
	private Context mContext;
	private boolean keyboadOut = true;   // 为false时，最后一条用户消息会播放入场动画
	/**
	 * These hold the row heights from the latest initUILogic run for each side. createItemView
	 * reads the one for the visible side right after building both sides, so they are scratch
	 * values, not per-row state.
	 */
	private int leftHeight;
	private int rightHeight;

	private final int BUBBLE_MAX_WIDTH;  //聊天背景的最大宽度

	private final int IMAGE_SZIE;

	private final int displayH;
	private final int displayW;

	/**
	 * Rows queued for a later entrance animation; playPendingAnimation plays them and empties the
	 * list.
	 */
	private ArrayList<View> pendingAnimItemViewList;

	/**
	 * Held weakly so the adapter does not keep the activity reachable; gotoImageFloatViewActivity
	 * only launches while it is still reachable.
	 */
	private WeakReference<Activity> mActivity;

	public ChatListAdapter(Context context, ArrayList<ChatBean> data, Activity activity) {
		mActivity = new WeakReference(activity);
		mContext = context;
		chatDataList = data;
		this.layoutInflater = LayoutInflater.from(context);
		this.pendingAnimItemViewList = new ArrayList();

		displayH = context.getResources().getDisplayMetrics().heightPixels;
		displayW = context.getResources().getDisplayMetrics().widthPixels;

		// The bubble may use the screen width minus two 40dp avatar widths and a further 77dp. For
		// example, on a 1080px-wide screen where dip2px(40) is 120 and dip2px(77) is 231, this
		// gives 1080 - 240 - 231 = 609px.
		BUBBLE_MAX_WIDTH = displayW - PetUtil.dip2px(40) * 2 - PetUtil.dip2px(77);

		IMAGE_SZIE = PetUtil.dip2px(70);
	}

	public void setKeyboadState(boolean isKeyboadOut) {
		keyboadOut = isKeyboadOut;
	}

	@Override
	public int getCount() {
		return chatDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return chatDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, matching the id getView stamps into each bean.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QZLog.d(TAG, "getView, position = " + position);

		ChatBean chatBean = (ChatBean) chatDataList.get(position);

		// 以当前位置作为chatBean的ID
		chatBean.id = position;

		// Resets focus on every bind; gotoImageFloatViewActivity raises it only for the tapped
		// bean.
		chatBean.isFocus = false;

		View item;
		// A fresh row is built with both sides. A recycled row keeps its views and is only rebound
		// and re-measured.
		if (convertView == null) {
			item = createItemView(chatBean);
		}
		else {
			item = (View) convertView;
			fillHolderWithData(item, chatBean);
		}

		if (item == null) {
			item = createItemView(chatBean);
		}

		// The entrance animation runs only when the keyboard is hidden, only for the last row,
		// only once per bean, and only for user messages. A pet message in last place keeps
		// animPlayed false.
		if (!keyboadOut && position == chatDataList.size() - 1 && !chatBean.animPlayed) {
			// 最后一条用户消息，播放动画。
			if (!chatBean.fromPet) {
				// Marked before animating so that later rebinds of the same bean, such as on
				// scroll, do not replay it.
				chatBean.animPlayed = true;
				// Hidden until the end callback in playUserBubbleAnimation shows it, so the row
				// does not appear at full size during the 100ms start offset.
				item.setVisibility(View.INVISIBLE);
				playEnterAnimation(item);
			}
		}

		return item;
	}

	private View createItemView(ChatBean chatBean) {
		FrameLayout itemView = new FrameLayout(mContext);

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.chatBean = chatBean;

		// Both sides are built for every row so a recycled row can switch between user and pet
		// without rebuilding. Right is built first, then left, and each build stores its measured
		// height in rightHeight or leftHeight.
		View rightItemView = createRightItemView(chatBean, viewHolder);
		View leftItemView = createLeftItemView(chatBean, viewHolder);

		if (chatBean.fromPet) {
			leftItemView.setVisibility(View.GONE);
			rightItemView.setVisibility(View.VISIBLE);
		}
		else {
			leftItemView.setVisibility(View.VISIBLE);
			rightItemView.setVisibility(View.GONE);
		}

		viewHolder.leftItemView = leftItemView;
		viewHolder.rightItemView = rightItemView;

		itemView.addView(rightItemView);
		itemView.addView(leftItemView);

		itemView.setTag(viewHolder);

		// Uses the height measured for the visible side during the two builds above.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, chatBean.fromPet ? rightHeight : leftHeight);
		itemView.setLayoutParams(lp);

		return itemView;
	}

	/**
	 * Rebinds a recycled row to a new bean. Image beans (type 5) and GIF beans drop the bubble
	 * background and show the image; every other bean shows the text in the bubble. The side is then re-measured
	 * so row and child heights match the new content, with a minimum of 60dp.
	 */
	private void fillHolderWithData(View targetView, ChatBean chatBean) {
		View childView = null;
		CellTextView textView = null;
		WAChatImageView imageView = null;
		LinearLayout contentView = null;
		ImageView iconImage = null;

		int totalHeight = PetUtil.dip2px(60);

		if (targetView instanceof FrameLayout) {
			ViewHolder viewHolder = (ViewHolder) targetView.getTag();

			if (viewHolder != null) {
				if (chatBean.fromPet) {
					childView = viewHolder.rightItemView;
					textView = viewHolder.rightTextView;
					imageView = viewHolder.rightImageView;
					contentView = viewHolder.rightContentView;
					iconImage = viewHolder.rightIconImageView;
				}
				else {
					childView = viewHolder.leftItemView;
					textView = viewHolder.leftTextView;
					imageView = viewHolder.leftImageView;
					contentView = viewHolder.leftContentView;
					iconImage = viewHolder.leftIconImageView;
				}

				viewHolder.chatBean = chatBean;  //此处复用holder，所以需要重新设置一下chatBean

				if (chatBean.fromPet) {
					viewHolder.leftItemView.setVisibility(View.GONE);
					viewHolder.rightItemView.setVisibility(View.VISIBLE);
				}
				else {
					viewHolder.leftItemView.setVisibility(View.VISIBLE);
					viewHolder.rightItemView.setVisibility(View.GONE);
				}
			}

			// Type 5 and GIF beans are shown as a bare image: no bubble background or padding, and
			// a 10dp bottom margin in place of the bubble's own spacing.
			if (chatBean.iContentType == 5 || chatBean.hasGif()) {
				if (contentView != null) {
					contentView.setBackground(null);
					contentView.setPadding(0, 0, 0, 0);
					RelativeLayout.LayoutParams contentParams =
							(RelativeLayout.LayoutParams) contentView.getLayoutParams();
					contentParams.bottomMargin = PetUtil.dip2px(10);
					contentView.setLayoutParams(contentParams);
				}
				if (imageView != null) {
					// Captures this bean's position id so the replacement click listener opens the
					// viewer on the new bean, not the one the row was built for.
					final long focusId = chatBean.id;
					imageView.setVisibility(View.VISIBLE);
					if (chatBean.hasImage()) {
						// Calls recycled() on the view before reloading, since the view may still
						// show the previous bean's picture.
						imageView.recycled();
						// The size comes from the image's own width and height within PetUtil's
						// constraint. A result flagged as scaled is drawn with setBubble, an
						// unscaled one with setRect.
						PetUtil.ImageSize finalSize = PetUtil.getChatImageSizeInConstraint(chatBean.chatImage.iWidth, chatBean.chatImage.iHeight);
						LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(finalSize.width, finalSize.height);
						imageParam.gravity = Gravity.BOTTOM;

						imageView.setLayoutParams(imageParam);
						imageView.setImageSize(finalSize.width, finalSize.height);

						if (finalSize.isScaled) {
							imageView.setBubble();
						} else {
							imageView.setRect();
						}
						imageView.loadAvatarByUrl(chatBean.chatImage.strUrl);
					}
					else if (chatBean.hasGif()) {
						LinearLayout.LayoutParams imageParam = chatBean.getLayoutParams(imageView);
						if (imageParam != null) {
							imageView.setLayoutParams(imageParam);
							imageView.setImageSize(imageParam.width, imageParam.height);
						}
						imageView.setRect();
						imageView.setAsynGifImage(chatBean.getMediaUrl());
					}

					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gotoImageFloatViewActivity(focusId);
						}
					});
				}
				if (textView != null) {
					textView.setVisibility(View.GONE);
				}
				if (iconImage != null) {
					iconImage.setVisibility(View.GONE);
				}
			}
			else {
				// Restores the bubble background and a zero bottom margin, because a recycled row
				// may have had them removed for an image bean.
				if (contentView != null) {
					if (chatBean.fromPet) {
						contentView.setBackgroundResource(R.drawable.qz_bubble_normal_bottom);
					}
					else {
						contentView.setBackgroundResource(R.drawable.qz_bubble_me_normal);
					}

					RelativeLayout.LayoutParams contentParams =
							(RelativeLayout.LayoutParams) contentView.getLayoutParams();
					contentParams.bottomMargin = 0;
					contentView.setLayoutParams(contentParams);
				}
				if (imageView != null) {
					imageView.setVisibility(View.GONE);
				}
				if (textView != null) {
					textView.setVisibility(View.VISIBLE);
					textView.setRichText(chatBean.chatContent);

					// Type 3 beans show a link icon, and tapping the text passes strUrl to
					// CalbeVelHelper.toBrower. Other beans hide the icon and drop any listener
					// left by a previous bean.
					if (chatBean.iContentType == 3) {
						iconImage.setVisibility(View.VISIBLE);
						iconImage.setImageResource(R.drawable.qz_bubble_url_icon);
						LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						iconParam.gravity = Gravity.RIGHT;
						iconImage.setLayoutParams(iconParam);
						final String url = chatBean.strUrl;
						textView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CalbeVelHelper.toBrower(mContext, url);
							}
						});

					}
					else {
						iconImage.setVisibility(View.GONE);
						textView.setOnClickListener(null);
					}
				}
			}

			// 测量contentView的高度，进而获取聊天气泡的高度
			if (contentView != null) {
				// forceLayout makes measure recompute instead of reusing a size cached for the old
				// content. Width is capped at BUBBLE_MAX_WIDTH and height is unbounded. The result
				// is raised to at least 60dp: if 60dp is 180px, a measured 150px gives 180 while a
				// measured 300px stays 300.
				contentView.forceLayout();
				contentView.measure(
						View.MeasureSpec.makeMeasureSpec(BUBBLE_MAX_WIDTH, View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				contentView.getMeasuredWidth();
				final int measureH = contentView.getMeasuredHeight();
				if (measureH > totalHeight) {
					totalHeight = measureH;
				}

				QZLog.d(TAG, "fillHolderWithData, measureH = " + measureH);
				QZLog.d(TAG, "fillHolderWithData, totalHeight = " + totalHeight);
			}

			// The side view and the row both get the same height; otherwise the row would keep the
			// previous bean's height.
			if (childView != null) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						totalHeight);
				childView.setLayoutParams(lp);
			}

			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, totalHeight);
			targetView.setLayoutParams(lp);
		}
	}

	/**
	 * Builds the user side: a circular avatar at the bottom left, plus a vertical bubble holding a
	 * hidden progress bar, the chat image, the text and the link icon, in that order.
	 */
	private View createLeftItemView(ChatBean chatBean, ViewHolder holder) {
		RelativeLayout relativeLayout = new RelativeLayout(mContext);

		WAChatImageView petAvatar = getAvatarImageView(true);
		relativeLayout.addView(petAvatar);

		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundResource(R.drawable.qz_bubble_me_normal);
		holder.leftContentView = contentLayout;

		ProgressBar progressBar = new ProgressBar(mContext);
		progressBar.setMax(100);
		LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(
				PetUtil.dip2px(50), PetUtil.dip2px(50));
		pbParams.gravity = Gravity.CENTER;
		progressBar.setVisibility(View.GONE);
		contentLayout.addView(progressBar);

		WAChatImageView image = getChatImageView(chatBean);
		contentLayout.addView(image);
		holder.leftImageView = image;

		CellTextView textView = getTextView(chatBean, true);
		QZLog.d(TAG, "text = " + chatBean.chatContent);
		holder.leftTextView = textView;
		contentLayout.addView(textView);

		ImageView iconImage = getFunctionIconImageView(chatBean, textView);
		contentLayout.addView(iconImage);
		holder.leftIconImageView = iconImage;

		initUILogic(chatBean, image, textView, relativeLayout, contentLayout, petAvatar, iconImage, true);

		return relativeLayout;
	}

	/**
	 * Builds the pet side like the user side but mirrored to the right, with the pet bubble
	 * background and no progress bar.
	 */
	private View createRightItemView(ChatBean chatBean, ViewHolder holder) {
		RelativeLayout relativeLayout = new RelativeLayout(mContext);

		WAChatImageView petAvatar = getAvatarImageView(false);
		relativeLayout.addView(petAvatar);

		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundResource(R.drawable.qz_bubble_normal_bottom);
		holder.rightContentView = contentLayout;

		WAChatImageView image = getChatImageView(chatBean);
		contentLayout.addView(image);
		holder.rightImageView = image;

		CellTextView textView = getTextView(chatBean, false);
		holder.rightTextView = textView;
		contentLayout.addView(textView);

		ImageView iconImage = getFunctionIconImageView(chatBean, textView);
		contentLayout.addView(iconImage);
		holder.rightIconImageView = iconImage;

		initUILogic(chatBean, image, textView, relativeLayout, contentLayout, petAvatar, iconImage, false);

		return relativeLayout;
	}

	/**
	 * Creates the link icon and also wires the text view's click: type 3 beans open strUrl, and
	 * other beans get no listener. The icon is laid out right-aligned even when hidden.
	 */
	private ImageView getFunctionIconImageView(ChatBean chatBean, CellTextView textView) {
		ImageView icon = new ImageView(mContext);
		if (chatBean.iContentType == 3) {
			icon.setImageResource(R.drawable.qz_bubble_url_icon);
			icon.setVisibility(View.VISIBLE);
			final String url = chatBean.strUrl;
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CalbeVelHelper.toBrower(mContext, url);
				}
			});

		}
		else {
			icon.setVisibility(View.GONE);
			textView.setOnClickListener(null);
		}

		LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		iconParam.gravity = Gravity.RIGHT;
		icon.setLayoutParams(iconParam);
		return icon;
	}

	/**
	 * Both sides give the avatar the same id, which initUILogic uses to place the bubble RIGHT_OF
	 * or LEFT_OF it. The left side loads the logged-in account's avatar as a circle. The right
	 * side loads the focused pet model's avatar with setRect and a default image.
	 */
	private WAChatImageView getAvatarImageView(boolean isLeft) {
		WAChatImageView petAvatar = new WAChatImageView(mContext);
		petAvatar.setId(R.id.pet_avatar_image_view);
		petAvatar.setAvatarMask(0);
		petAvatar.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(PetUtil.dip2px(40), PetUtil.dip2px(40));
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.bottomMargin = PetUtil.dip2px(10);

		if (isLeft) {
			petAvatar.setCircle();
			petAvatar.loadAvatar(WAEnvPolicy.g().getLoginUin());
			params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params2.leftMargin = PetUtil.dip2px(5);
		}
		else {
			petAvatar.setRect();
			petAvatar.setDefaultAvatar(R.drawable.qz_pet_header_default);
			petAvatar.loadAvatarByUrl(WAManager.g().getFocusUinModel().mModelAvatar); //传入已选宠物的图像地址
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params2.rightMargin = PetUtil.dip2px(5);
		}
		petAvatar.setLayoutParams(params2);
		petAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
		return petAvatar;
	}

	/**
	 * Image and GIF beans are sized by chatBean.getLayoutParams before loading, and GIF beans also
	 * get setRect. Any other bean gets an empty image view, which initUILogic hides for non-type-5
	 * beans.
	 */
	private WAChatImageView getChatImageView(ChatBean chatBean) {
		WAChatImageView image = new WAChatImageView(mContext);
		image.setClickable(true);
		image.setAsyncDefaultImage(null);

		image.setId(R.id.pet_normal_image_view);

		if (chatBean.hasImage()) {
			LinearLayout.LayoutParams imageParam = chatBean.getLayoutParams(image);
			if (imageParam != null) {
				image.setLayoutParams(imageParam);
				image.setImageSize(imageParam.width, imageParam.height);
			}
			image.loadAvatarByUrl(chatBean.getMediaUrl());
		}
		else if (chatBean.hasGif()) {
			LinearLayout.LayoutParams imageParam = chatBean.getLayoutParams(image);
			if (imageParam != null) {
				image.setLayoutParams(imageParam);
				image.setImageSize(imageParam.width, imageParam.height);
				image.setRect();
			}
			image.setAsynGifImage(chatBean.getMediaUrl());
		}
		else if (chatBean.hasVideo()) {
		}
		return image;
	}

	/**
	 * Left (user) text is dark grey and right (pet) text is white. The max width keeps the text
	 * within the bubble width used when measuring.
	 */
	private CellTextView getTextView(ChatBean chatBean, boolean isLeft) {
		CellTextView textView = new CellTextView(mContext);
		textView.setTag("textView");
		textView.setVisibility(View.VISIBLE);

		textView.setId(R.id.pet_cell_text_view);    //xml对应的id为pet_cell_text_view
		textView.setTextSize(PetUtil.getSpValue(16));
		if (isLeft) {
			textView.setTextColor(Color.parseColor("#404040"));
		}
		else {
			textView.setTextColor(Color.parseColor("#FFFFFF"));
		}
		if (chatBean.hasText()) {
			textView.setRichText(chatBean.chatContent);
			textView.setOnCellClickListener(null);
		}

		textView.setPadding(PetUtil.dip2px(1), PetUtil.dip2px(1), PetUtil.dip2px(1), PetUtil.dip2px(1));
		textView.setMaxWidth(BUBBLE_MAX_WIDTH);

		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParam.gravity = Gravity.CENTER;
		textView.setLayoutParams(textParam);

		return textView;
	}

	/**
	 * Places the bubble beside the avatar and chooses image or text display. It then measures the
	 * bubble to size the side and stores the height in leftHeight or rightHeight for
	 * createItemView to read.
	 */
	private void initUILogic(ChatBean chatBean, WAChatImageView image, CellTextView textView,
						   RelativeLayout relativeLayout, LinearLayout contentLayout, WAChatImageView petAvatar, ImageView iconImage, boolean isLeft) {
		// For a new row this is the current position, because getView stamps the id before calling
		// createItemView.
		final long focusId = chatBean.id;
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if (isLeft) {
			contentParams.addRule(RelativeLayout.RIGHT_OF, petAvatar.getId());
			contentParams.leftMargin = PetUtil.dip2px(12);
		}
		else {
			contentParams.addRule(RelativeLayout.LEFT_OF, petAvatar.getId());
			contentParams.rightMargin = PetUtil.dip2px(12);
		}

		// Type 5 and GIF beans show the bare image with a 10dp bottom margin, matching the image
		// branch of fillHolderWithData.
		if (chatBean.iContentType == 5 || chatBean.hasGif()) {
			image.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
			contentLayout.setBackground(null);
			contentLayout.setPadding(0, 0, 0, 0);
			contentParams.bottomMargin = PetUtil.dip2px(10);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoImageFloatViewActivity(focusId);
				}
			});

		}
		else {
			image.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
		}
		contentLayout.setLayoutParams(contentParams);
		relativeLayout.addView(contentLayout);

		// 测量contentLayout的高度
		contentLayout.forceLayout();
		contentLayout.measure(
				View.MeasureSpec.makeMeasureSpec(BUBBLE_MAX_WIDTH, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int measureH = contentLayout.getMeasuredHeight();
		QZLog.d(TAG, "measureH = " + measureH);
		// Uses the same 60dp floor as fillHolderWithData, so fresh and recycled rows agree in
		// height for the same content.
		int totalHeight = PetUtil.dip2px(60);
		if (measureH > totalHeight) {
			totalHeight = measureH;
		}
		QZLog.d(TAG, "totalHeight = " + totalHeight);

		if (isLeft) {
			leftHeight = totalHeight;
		}
		else {
			rightHeight = totalHeight;
		}

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				totalHeight);
		relativeLayout.setLayoutParams(lp);
	}


	/**
	 * One holder per row, holding both sides' views so a rebind only swaps visibility and content;
	 * chatBean tells the animations which side is showing.
	 */
	private static class ViewHolder {
		public ChatBean chatBean;

		public View rightItemView;
		public CellTextView rightTextView;
		public WAChatImageView rightImageView;
		public ImageView rightIconImageView;
		public LinearLayout rightContentView;

		public View leftItemView;
		public CellTextView leftTextView;
		public WAChatImageView leftImageView;
		public ImageView leftIconImageView;
		public LinearLayout leftContentView;
	}

	/**
	 * Plays the entrance animation of every queued row, empties the queue, and returns true only
	 * if at least one row was queued.
	 */
	public boolean playPendingAnimation() {
		QZLog.d(" QZonePetChat", "playPendingAnimation, size = " + this.pendingAnimItemViewList.size());
		boolean didPlayed = false;
		for(View item : pendingAnimItemViewList) {
			didPlayed = true;
			playEnterAnimation(item);
		}
		this.pendingAnimItemViewList.clear();

		return didPlayed;
	}

	/**
	 * Restarts GIF playback on the image view of the bean's side, stopping it first if it is
	 * already playing.
	 */
	private void playGifAnimation(View itemView, ChatBean chatBean) {
		ViewHolder holder = (ViewHolder) itemView.getTag();
		if (holder != null) {
			WAChatImageView imageView = chatBean.fromPet ? holder.rightImageView : holder.leftImageView;
			if (imageView != null) {
				if (imageView.isPlayingGif()) {
					imageView.stopPlayGif();
				}
				imageView.startPlayGif();
			}
		}
	}

	/**
	 * Needs the ViewHolder tag that createItemView sets; the bean's fromPet flag picks the pet or
	 * user effect.
	 */
	private void playEnterAnimation(final View itemView) {
		ViewHolder holder = (ViewHolder)itemView.getTag();
		if (holder.chatBean != null) {
			if (holder.chatBean.fromPet) {
				playPetBubbleAnimation(itemView);
			}
			else {
				playUserBubbleAnimation(itemView);
			}
		}
	}

	private void playUserBubbleAnimation(final View itemView) {
		if (itemView instanceof FrameLayout) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(80);

			// Fades in and grows from zero over 80ms about the bottom-left corner (pivot 0, 1
			// relative to itself), after a 100ms delay.
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
			scaleAnimation.setDuration(80);

			AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(alphaAnimation);
			animationSet.addAnimation(scaleAnimation);
			animationSet.setStartOffset(100);

			animationSet.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Restores the visibility that getView removed before starting the animation.
					if (itemView != null) {
						itemView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});

			itemView.startAnimation(animationSet);
		}
	}

	private void playPetBubbleAnimation(final View itemView) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(200);
		// Pivot 1, 0 grows the row out of its top-right corner over 200ms, after a 200ms delay.
		// Visibility is left unchanged, so the row stays visible throughout.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
		scaleAnimation.setDuration(200);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setStartOffset(200);
		itemView.startAnimation(animationSet);
	}

	/**
	 * Builds the viewer list from every image or GIF bean, in list order. isFocus is set on the
	 * bean whose id matches before getSimpleChatBean is called for it, then cleared on every bean,
	 * so the flag does not outlast this call.
	 */
	private void gotoImageFloatViewActivity(long focusId) {
		ArrayList<ChatBean.SimpleChatBean> imageChatList = new ArrayList<ChatBean.SimpleChatBean>();
		for (ChatBean chatBean : chatDataList) {
			if (chatBean.hasImage() || chatBean.hasGif()) {
				if (chatBean.id == focusId) {
					chatBean.isFocus = true;
				}

				imageChatList.add(chatBean.getSimpleChatBean());
			}

			chatBean.isFocus = false;
		}

		// Nothing opens if there are no media beans or the activity is no longer referenced; the
		// list goes to the viewer under the key imageChatList.
		if (imageChatList.size() > 0 && mActivity.get() != null) {
			Intent intent = new Intent(mContext, QzonePetImageFloatViewActivity.class);
			intent.putParcelableArrayListExtra("imageChatList", imageChatList);
			mContext.startActivity(intent);
		}
	}

	private void gotoVideoPreviewActivity(ChatBean chatBean) {
	}
}
