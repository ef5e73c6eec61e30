/*
 * Feeds a scrolling row of square praise buttons from a list of Praise entries, binding each
 * entry's logo and position into a recycled cell. Clicks and touches on the cells go back to the
 * owning view controller, and each listener picks the call by that controller's concrete type.
 * Every image view handed out by getView is collected into a shared list, which is emptied on each
 * notifyDataSetChanged. Separate builders create a leading comment and video cell and a trailing
 * reward cell, but getView itself only builds the normal praise kind.
 */
package com.syteria.commoncode.module.livevideo.reward.adapter;

import EVBEBEX.Praise;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.controller.RewardPraiseSelectViewController;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PraiseSelectScrollAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private BaseViewController mViewController;
	//每页显示的赞项数
	private int mGrideViewInPage;
	//赞列表
	private List<Praise> mPraiseList;
	/**
	 * Side length in pixels for every button, 13.4% of screen width, computed once when the class
	 * loads; for example a 1080 px wide screen gives 144.72, truncated to 144, applied to both
	 * width and height so cells stay square.
	 */
	public static final int PRAISE_BUTTON_SIZE = (int)(ViewUtils.getScreenWidth() * 1.0f * 0.134f);
	private int mSelection = -1;
	/**
	 * Comment button of the most recently built first cell; it stays null until createFirstView
	 * runs, which is why setCommentEnabled checks it.
	 */
	private ImageView mCommentIv;
	/**
	 * Keeps the video-interaction exposure report to at most one send per adapter instance,
	 * however many first cells are built.
	 */
	private boolean mHasReportShowVideoInter = false;
	/**
	 * Image views appended on every getView call, so a recycled view can appear more than once;
	 * only notifyDataSetChanged empties it.
	 */
	private List<View> mViewsList;
	/**
	 * Without a list, getCount reports zero until setPraiseList is called.
	 */
	public PraiseSelectScrollAdapter(BaseViewController viewController, int gridViewInPage){
		mViewController = viewController;
		mLayoutInflater = LayoutInflater.from(viewController.getShellActivity());
		mGrideViewInPage = gridViewInPage;
		mViewsList = new ArrayList<View>();
	}
	
	public PraiseSelectScrollAdapter(BaseViewController viewController , int gridViewInPage , List<Praise> praiseList){
		mViewController = viewController;
		mLayoutInflater = LayoutInflater.from(viewController.getShellActivity());
		mGrideViewInPage = gridViewInPage;
		mPraiseList = praiseList;
		mViewsList = new ArrayList<View>();
	}
	
	/**
	 * Only swaps the reference; the caller must still call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setPraiseList(List<Praise> praiseList){
		mPraiseList = praiseList;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Cleared before the super call so the list is refilled only by the getView calls that
		// follow the refresh.
		mViewsList.clear();
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return mPraiseList != null ? mPraiseList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Items are read straight from mPraiseList, so getItem returns null and getItemId returns
		// zero.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//图片强行显示成正方形
		if(convertView == null){
			convertView = createNormalPraiseView(position);
		}
		// A recycled convertView must come from createNormalPraiseView, since its tag has to be a
		// holder with both praise listeners set.
		viewHolder holder = (viewHolder)convertView.getTag();
		holder.praiseImageView.setAsyncImage(mPraiseList.get(position).logo);
		// The listener object stays with the view across recycling, so its position is rebound
		// each time; a view first shown at position 0 and reused for position 5 reports 5 when
		// clicked.
		holder.PraiseItemClickListener.praisePosition = position;
		convertView.setOnClickListener(holder.PraiseItemClickListener);
		convertView.setOnTouchListener(holder.PraiseItemTouchListener);
		mViewsList.add(holder.praiseImageView);
		return convertView;
	}
	
	//0:赞列表中文字部分
	public View createFirstView(int position){
		// Each call replaces mCommentIv, so setCommentEnabled only affects the comment button of
		// the last first cell built.
		View convertView = mLayoutInflater.inflate(R.layout.qz_praise_select_praise_view0, null);
		ImageView textView = (ImageView)convertView.findViewById(R.id.praise_scroll_view_say_text);
		AsyncImageView livevideoIcon = (AsyncImageView)convertView.findViewById(R.id.live_video_icon);
		viewHolder holder = new viewHolder();
		holder.praiseImageView = livevideoIcon;
		ViewGroup.LayoutParams params = holder.praiseImageView.getLayoutParams();
		params.width = PRAISE_BUTTON_SIZE;
		params.height = PRAISE_BUTTON_SIZE;
		holder.praiseImageView.setLayoutParams(params);
		holder.textView0 = textView;
		mCommentIv = textView;
		holder.viewIndex = position;
		holder.commentTextClickListener = new OnCommentTextClickListener();
		// The video button is shown and wired only on API 11 or later when the environment policy
		// allows it; otherwise it is hidden and gets no click listener.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && LiveVideoEnvPolicy.g().isMaxVideoSupport()){
			if(!mHasReportShowVideoInter){
				mHasReportShowVideoInter = true;
				LiveReporter.getInstance().reportToDC00321(2, "8", "79", "", null, false, false);
			}
			holder.videoInteractiveListener = new OnVideoInteractiveListener();
			holder.praiseImageView.setOnClickListener(holder.videoInteractiveListener);
			holder.praiseImageView.setVisibility(View.VISIBLE);
		}else{
			holder.praiseImageView.setVisibility(View.GONE);
		}
		holder.textView0.setOnClickListener(holder.commentTextClickListener);
		convertView.setTag(holder);
		return convertView;
	}
	
	//1-n:赞列表中赞按钮部分
	public View createNormalPraiseView(int position){
		// No listeners are attached here; getView attaches the click and touch listeners on every
		// bind.
		View convertView = mLayoutInflater.inflate(R.layout.qz_praise_select_praise_imageview, null);
		AsyncImageView praiseImageView = (AsyncImageView)convertView.findViewById(R.id.praise_image_view);
		viewHolder holder = new viewHolder();
		holder.praiseImageView = praiseImageView;
		holder.PraiseItemClickListener = new OnPraiseItemClickListener();
		holder.PraiseItemTouchListener = new OnPraiseItemTouchClickListener();
		holder.viewIndex = position;
		convertView.setTag(holder);
		ViewGroup.LayoutParams params = praiseImageView.getLayoutParams();
		params.width = PRAISE_BUTTON_SIZE;
		params.height = PRAISE_BUTTON_SIZE;
		praiseImageView.setLayoutParams(params);
		return convertView;
	}
	
	//n+1:赞列表中打赏礼物部分
	public View createRewardGiftView(int position){
		// Trailing cell whose reward button sends its clicks to onScrollPraiseViewRewardBtnClick,
		// which only a LiveVideoViewController receives.
		View convertView = mLayoutInflater.inflate(R.layout.qz_praise_select_praise_view_last, null);
		AsyncImageView rewardBtn = (AsyncImageView)convertView.findViewById(R.id.praise_select_reward_gift_btn);
		viewHolder holder = new viewHolder();
		holder.praiseImageView = rewardBtn;
		holder.rewardBtnClickListner = new OnRewardBtnClickListner();
		holder.praiseImageView.setOnClickListener(holder.rewardBtnClickListner);
		holder.viewIndex = position;
		ViewGroup.LayoutParams params = holder.praiseImageView.getLayoutParams();
		params.width = PRAISE_BUTTON_SIZE;
		params.height = PRAISE_BUTTON_SIZE;
		holder.praiseImageView.setLayoutParams(params);
		convertView.setTag(holder);
		return convertView;
	}
	
	public void setSelection(int selection){
		mSelection = selection;
	}
	
	public void setCommentEnabled(boolean enabled){
		// Does nothing before any first cell has been built.
		if(mCommentIv != null)mCommentIv.setEnabled(enabled);
	}
	
	/**
	 * Per-cell state kept in the view tag; each builder fills only the fields its kind of cell
	 * uses.
	 */
	private class viewHolder {
		public ImageView textView0;//第一个View中的评论按钮
		public AsyncImageView praiseImageView;
		public int viewIndex;
		public OnRewardBtnClickListner rewardBtnClickListner;
		public OnPraiseItemClickListener PraiseItemClickListener;
		public OnPraiseItemTouchClickListener PraiseItemTouchListener;
		public OnCommentTextClickListener commentTextClickListener;
		public OnVideoInteractiveListener videoInteractiveListener;
		public View contentView;
		public View bgView;
	}
	
	class OnPraiseItemClickListener implements View.OnClickListener{
		public int praisePosition;
		
		@Override
		public void onClick(View v) {
			// The first argument to onGiftViewItemClick is fixed at 0. A controller of any type
			// other than the two checked here ignores the click.
			if(mViewController instanceof RewardPraiseSelectViewController){
				RewardPraiseSelectViewController activity =  (RewardPraiseSelectViewController)mViewController;
				activity.onGiftViewItemClick(0, praisePosition);
			} else if (mViewController instanceof LiveVideoViewController){
				LiveVideoViewController activity = (LiveVideoViewController)mViewController;
				activity.onPraiseItemClickListener(praisePosition);
			}
		}
	}
	
	class OnPraiseItemTouchClickListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(mViewController instanceof RewardPraiseSelectViewController){
				RewardPraiseSelectViewController activity =  (RewardPraiseSelectViewController)mViewController;
				activity.OnPraiseItemTouch(v, event);
			}else if(mViewController instanceof LiveVideoViewController){
				LiveVideoViewController activity = (LiveVideoViewController)mViewController;
				activity.OnPraiseItemTouch(v, event);
			}
			// Returning false leaves the touch unconsumed, so the view's click listener still
			// fires after the controller sees the event.
			return false;
		}
		
	}
	
	//打赏礼物按钮监听类
	class OnRewardBtnClickListner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(mViewController instanceof LiveVideoViewController){
				LiveVideoViewController activity =  (LiveVideoViewController)mViewController;
				activity.onScrollPraiseViewRewardBtnClick(v);
			}
		}
	}
	
	//评论点击按钮监听类
	class OnCommentTextClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Only a LiveVideoViewController reacts to the comment button; under other controllers
			// the click does nothing.
			if(mViewController instanceof LiveVideoViewController){
				LiveVideoViewController activity =  (LiveVideoViewController)mViewController;
				activity.onCommentBtnClick(v);
			}
		}
		
	}
	
	//视频互动按钮监听类
	class OnVideoInteractiveListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(mViewController instanceof LiveVideoViewController){
				LiveVideoViewController activity = (LiveVideoViewController)mViewController;
				activity.OnVideoInteractiveBtnClick(v);
			}
		}
	}
	
	/**
	 * Hands back the adapter's own list, so the caller's view is emptied whenever
	 * notifyDataSetChanged runs.
	 */
	public List<View> getViewListView(){
		return mViewsList;
	}
}
