/*
 * Builds a bubble-style picker for comments. It shows one row of category tabs plus a "my bubble"
 * tab, and each tab loads a list of MaterialUserItem into a BubbleCommentViewPagerLogic, which
 * shows 6 per page and holds the selection. setContext must come before init, because init
 * inflates with mContext and casts it to Activity. init must run before setBubbles, getSelectItem
 * or onResult, since they use the pager logic that init creates. Catalog items are wrapped with
 * lExpireTime -1, while the user's owned list gets a default entry with item ID 0 and an
 * "iUserQualType" flag.
 */
package com.jalnovik.widget.bubble;

import NS_MOBILE_MATERIAL.MaterialCate;
import NS_MOBILE_MATERIAL.MaterialFile;
import NS_MOBILE_MATERIAL.MaterialItem;
import NS_MOBILE_MATERIAL.MaterialTab;
import NS_MOBILE_MATERIAL.MaterialUserInfo;
import NS_MOBILE_MATERIAL.MaterialUserItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.preview.view.DotNumberView;
import com.jalnovik.module.global.EditTextControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BubbleCommentSelectView extends LinearLayout {
	private Context mContext;
	private BubbleCommentViewPagerLogic mBubbleCommentViewPagerLogic;
	private LinearLayout mBubbleTab;
	private MaterialTab mBubbles;
	/**
	 * Static, so every instance shares it and a new view reopens the last tab. The value -1 marks
	 * the owned-items tab; any other value is both a vecCate index and a child position in
	 * mBubbleTab.
	 */
	private static int mSelectIndex = 0;
	/**
	 * The caller's owned list after init has added the default entry and flags, or null when init
	 * got no owned list.
	 */
	private ArrayList<MaterialUserItem> myBuyItem;
	private DotNumberView mDotView;

	public BubbleCommentSelectView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.qz_bubble_comment_activity, this);// 加载xmlView

	}

	/**
	 * Swaps in a new catalog and reloads the pager with the selected category. When the owned tab
	 * is selected (-1), only the field changes and the pager keeps its content.
	 */
	public void setBubbles(MaterialTab bubbles) {
		this.mBubbles = bubbles;
		if (mSelectIndex != -1)
			mBubbleCommentViewPagerLogic.init(LayoutInflater.from(mContext), 6,
					transformItemlistToUserInfoList(this.mBubbles.vecCate.get(mSelectIndex).vecItem), false, this);
	}

	public BubbleCommentSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setContext(Context context) {
		mContext = context;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void init(MaterialTab bubbles,final MaterialUserInfo myBubbleList, MaterialItem detailItem,
			EditTextControl mEditTextControl) {
		// Clears views from the constructor or an earlier init before inflating again, so repeated
		// calls do not stack two layouts.
		this.removeAllViews();
		LayoutInflater.from(mContext).inflate(R.layout.qz_bubble_comment_activity, this);// 加载xmlView
		// 定义dotView
		initDotView();
		mBubbles = bubbles;
		mBubbleCommentViewPagerLogic = new BubbleCommentViewPagerLogic((Activity) mContext, mDotView,
				findViewById(R.id.reward_gift_dot_view_place_holder), mEditTextControl);
		mBubbleTab = (LinearLayout) findViewById(R.id.bubble_tab);
		mBubbleTab.removeAllViews();
		if (mBubbles.vecCate != null && mBubbles.vecCate.size() > 0) {
			for (int i = 0; i < mBubbles.vecCate.size(); i++) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.bubble_item, null);
				TextView child = (TextView) view.findViewById(R.id.bubble_item);
				child.setText(mBubbles.vecCate.get(i).strCateName);
				// The tag holds the category index that the click listener reads back to choose
				// vecCate and update mSelectIndex.
				child.setTag(i);
				// Gold marks the first tab at build time; the changColor call at the end of init
				// recolours by the restored mSelectIndex.
				if (i == 0) {
					child.setTextColor(Color.rgb(253, 193, 11));
				}
				child.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = (Integer) v.getTag();
						mBubbleCommentViewPagerLogic.init(LayoutInflater.from(mContext), 6,
								transformItemlistToUserInfoList(mBubbles.vecCate.get(index).vecItem), false, BubbleCommentSelectView.this);
						mSelectIndex = index;
						changColor();
					}
				});
				mBubbleTab.addView(view);
			}
			if (myBubbleList != null) {
				if (myBubbleList.vecUserItem != null) {
					// Adds the default entry unless one is already first. An empty list, or one
					// whose first item ID is nonzero, gets it at position 0. For example, IDs [5,
					// 7] become [0, 5, 7], while [0, 5] is left as is. The caller's list is
					// changed in place.
					if(myBubbleList.vecUserItem.size() == 0 || (myBubbleList.vecUserItem.size() > 0 &&
							myBubbleList.vecUserItem.get(0).stItem.iItemId != 0)){
						MaterialUserItem defaultMaterialUserInfo = new MaterialUserItem();
						defaultMaterialUserInfo.stItem = new MaterialItem();
						defaultMaterialUserInfo.stItem.iItemId = 0;
						defaultMaterialUserInfo.stItem.strItemName = "默认气泡";
						defaultMaterialUserInfo.stItem.iItemType = 0;
						defaultMaterialUserInfo.stItem.stThumb = new MaterialFile();
						defaultMaterialUserInfo.stItem.stThumb.strUrl = "http://static.example/minigamefile/qzone_pic/qz_livevideo_bg_comments.9.png";
						defaultMaterialUserInfo.stItem.vecFile = new ArrayList<MaterialFile>();
						MaterialFile file = new MaterialFile();
						defaultMaterialUserInfo.stItem.vecFile.add(file);
						defaultMaterialUserInfo.stItem.vecFile.get(0).strUrl = "http://static.example/minigamefile/qzone_pic/qz_livevideo_bg_comments.9.png";
						myBubbleList.vecUserItem.add(0,defaultMaterialUserInfo);
					}
				}

				// Puts iUserQualType "1" in the ext map of every owned item, creating the map when
				// it is absent.
				for (int i = 0; myBubbleList.vecUserItem != null && i < myBubbleList.vecUserItem.size(); i++) {
					if(myBubbleList.vecUserItem.get(i).stItem.mapExtInfo == null) {
						myBubbleList.vecUserItem.get(i).stItem.mapExtInfo = new HashMap<>();
					}
					myBubbleList.vecUserItem.get(i).stItem.mapExtInfo.put("iUserQualType","1");
				}
				// A saved last-bubble ID takes priority: it becomes the static selected ID, and a
				// history item with that ID becomes the selected item, the last match if there are
				// several. Without it, the first owned item, which is the default entry after the
				// step above, is selected with ID 0.
				if(!TextUtils.isEmpty(mBubbles.mapExtInfo.get("iLastBubbleId"))){
					BubbleCommentViewPagerLogic.selectID = Integer.parseInt(mBubbles.mapExtInfo.get("iLastBubbleId"));
					if(myBubbleList != null && myBubbleList.vecHistoryItem != null && myBubbleList.vecHistoryItem.size() > 0){
						for (int i = 0; i < myBubbleList.vecHistoryItem.size(); i++) {
							if(BubbleCommentViewPagerLogic.selectID == myBubbleList.vecHistoryItem.get(i).stItem.iItemId){
								BubbleCommentViewPagerLogic.selectItem = myBubbleList.vecHistoryItem.get(i);
							}
						}
					}
				}else{
					if(myBubbleList.vecUserItem != null && myBubbleList.vecUserItem.size() > 0){
						BubbleCommentViewPagerLogic.selectItem = myBubbleList.vecUserItem.get(0);
						BubbleCommentViewPagerLogic.selectID = 0;
					}
				}
			}


			// Runs even when myBubbleList is null; a null list leaves myBuyItem null.
			myBuyItem = myBubbleList != null ? myBubbleList.vecUserItem : null;
			// Only this listener passes true as the fourth argument; the category tabs and the
			// initial load pass false.
			findViewById(R.id.my_bubble).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mBubbleCommentViewPagerLogic.init(LayoutInflater.from(mContext), 6, myBuyItem,true, BubbleCommentSelectView.this);
					mSelectIndex = -1;
					changColor();
				}
			});
			// Restores the tab kept from an earlier instance through the static index; an index
			// past the new vecCate size falls back to the first tab.
			if (mSelectIndex >= mBubbles.vecCate.size())
				mSelectIndex = 0;
			// First load shows the restored category, or the owned list when the index is -1.
			if (mSelectIndex != -1)
				mBubbleCommentViewPagerLogic.init(LayoutInflater.from(mContext), 6,
						transformItemlistToUserInfoList(mBubbles.vecCate.get(mSelectIndex).vecItem), false, this);
			else{
				mBubbleCommentViewPagerLogic.init(LayoutInflater.from(mContext), 6,
						myBuyItem, false, this);
			}
			// A detail item, when given, is wrapped the same way as catalog entries and handed to
			// the pager's detail view.
			if (detailItem != null) {
				mBubbleCommentViewPagerLogic.initDetailView(transformItemToUserInfo(detailItem));
			}
			changColor();
		}
	}

	public ArrayList<MaterialUserItem> getMyBuyItem(){
		return myBuyItem;
	}


	private void initDotView() {
		this.mDotView = ((DotNumberView) findViewById(R.id.reward_gift_activity_dot));
		this.mDotView.setSelectedImageDrawable(R.drawable.qz_selector_round2);
	}

	public MaterialUserItem getSelectItem() {
		return mBubbleCommentViewPagerLogic.getSelectItem();
	}


	/**
	 * Each wrapper shares the caller's MaterialItem object rather than a copy; an empty input
	 * gives an empty list.
	 */
	public List<MaterialUserItem> transformItemlistToUserInfoList(List<MaterialItem> itemList){
		List<MaterialUserItem> userInfoList = new ArrayList<>();
		for (int i = 0; i < itemList.size(); i++) {
			MaterialUserItem info = new MaterialUserItem();
			info.stItem = itemList.get(i);
			info.lExpireTime = -1;
			userInfoList.add(info);
		}
		return userInfoList;
	}

	public MaterialUserItem transformItemToUserInfo(MaterialItem item){
		MaterialUserItem info = new MaterialUserItem();
		 info.stItem = item;
		 info.lExpireTime = -1;
		return info;
	}

	/**
	 * Sets every category label and the owned label to black, then colours the selected one gold.
	 * With mSelectIndex -1, getChildAt returns null, so the owned label gets the gold.
	 */
	private void changColor(){
		for (int i = 0; i < mBubbleTab.getChildCount(); i++) {
			TextView childView = (TextView) mBubbleTab.getChildAt(i).findViewById(R.id.bubble_item);
			if(childView != null){
				childView.setTextColor(Color.rgb(0,0,0));
			}
		}
		((TextView)findViewById(R.id.my_bubble)).setTextColor(Color.rgb(0,0,0));
		View childView = mBubbleTab.getChildAt(mSelectIndex);
		if (childView != null) {
			TextView textView = (TextView) childView.findViewById(R.id.bubble_item);
			textView.setTextColor(Color.rgb(253, 193, 11));;
		} else {
			((TextView)findViewById(R.id.my_bubble)).setTextColor(Color.rgb(253, 193, 11));
		}

	}

	/**
	 * Passes activity results on to the pager logic created in init.
	 */
	public void onResult(int requestCode, int resultCode, Intent data) {
		mBubbleCommentViewPagerLogic.onResult(requestCode,resultCode,data);
	}

	/**
	 * Sends one fixed exposure event through LiveReporter and reads no state from the view.
	 */
	public void reportBubbleExpose() {
		LiveReporter.getInstance().reportToDC00321(2,"614","1","1",null,false,false);
	}
}
