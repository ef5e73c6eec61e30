/*
 * Supplies the cells of one page of the gift grid. Each cell shows the gift picture, a price or
 * free-count label, an original price with a strike line, a free or privilege badge, a combo or
 * full-screen mark, and a selected background. The caller sets the list with setGiftList and the
 * selected position with setSelection. A cell is highlighted only when its position matches and
 * this adapter's page equals the last clicked page in RewardGiftUtil, so the same position on
 * other pages stays plain. getPriceText both returns the label and sets the original-price views,
 * and getView applies the results.
 */
package com.syteria.commoncode.module.livevideo.reward.adapter;

import EVBEBEX.Gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.FenvoTecVideoConst;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.syteria.commoncode.module.livevideo.widget.CommonLine;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;

import java.util.List;

public class GiftGrideViewAdapter  extends BaseAdapter{
	private List<Gift> mGiftList;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Page index of this grid, compared with RewardGiftUtil.getLastClickRewardPage().
	 */
	private int mGrideViewInPage;
	/**
	 * -1 means no cell is selected, because positions start at 0.
	 */
	private int mSelection = -1;
	
	public GiftGrideViewAdapter(Context context ,int grideViewInPage)
	{
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);  
		mGrideViewInPage = grideViewInPage;
	}
	 public GiftGrideViewAdapter(Context context,int grideViewInPage,List<Gift> giftList)
    {
    	this.mContext = context;
    	this.mLayoutInflater = LayoutInflater.from(context);  
    	this.mGrideViewInPage = grideViewInPage;
    	// The list is held by reference, so later changes to it show after the next refresh.
    	mGiftList = giftList;
    	
    }
    
    public void setGiftList(List<Gift> giftList)
    {
    	mGiftList = giftList;
    	notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		int count = 0;
		if(mGiftList != null)
		{
			count = mGiftList.size();
		}
		
		return count;
	}

	@Override
	public Gift getItem(int position) {
		// Requires a non-null list and a position inside it.
		return mGiftList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell gifts apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		View view;
		
		try {
			viewHolder holder = null;
			// A recycled view without a holder tag is inflated again as well, such as the
			// placeholder returned after an exception.
			if (convertView == null || convertView.getTag() == null) 
			{
				convertView = mLayoutInflater.inflate(R.layout.qz_reward_gift_view, null);
	            View bgView = convertView.findViewById(R.id.reward_gift_bg_view);
	            AsyncImageView giftImageView = (AsyncImageView) convertView.findViewById(R.id.reward_gift_image);
	            AsyncImageView icon = (AsyncImageView)convertView.findViewById(R.id.reward_gift_huang_zuan_or_xianmian);
	            ImageView giftType = (ImageView)convertView.findViewById(R.id.reward_gift_type);
	            TextView giftPrice = (TextView)convertView.findViewById(R.id.reward_gift_price_text);
	            TextView orignalPrice = (TextView)convertView.findViewById(R.id.reward_gift_orignal_price);
	            CommonLine deleteOrignal = (CommonLine)convertView.findViewById(R.id.reward_gift_delete_orignal_price_line);
	            
	            
	            // The star-coin icon is set only when a cell is inflated, so a recycled cell keeps
	            // the icon chosen at creation.
	            if(RewardGiftService.getInstance().isUseStarCoin())
	            {
	            	ImageView iv = (ImageView)convertView.findViewById(R.id.reward_gift_star_iv);
	            	iv.setImageResource(R.drawable.reward_gift_xingxing_bi_icon_star_coin);
	            }
	            
				holder = new viewHolder(); 
				holder.bgView = bgView;
				holder.giftImageView = giftImageView;
				holder.giftPrice = giftPrice;   
				holder.icon = icon;
				holder.giftTypeImageView = giftType;
				holder.orignalPrice = orignalPrice;
				holder.deleteOrignalLine = deleteOrignal;
	          
				convertView.setTag(holder);
				
			}
			holder = (viewHolder) convertView.getTag();
			
			// For example, with mSelection 2 on page 1 while page 0 was clicked last, position 2
			// here stays unhighlighted.
			if(mSelection == position && mGrideViewInPage == RewardGiftUtil.getLastClickRewardPage())
			{
				holder.bgView.setBackgroundResource(R.drawable.reward_gift_selected);
			}
			else
			{
				// The background is cleared explicitly because a recycled view may still carry the
				// highlight.
				holder.bgView.setBackgroundDrawable(null);
			}
			

			
			holder.giftImageView.setAsyncImage(mGiftList.get(position).picture);
			
			// getPriceText also shows or hides the original-price views as a side effect; they are
			// hidden for limited and free-count gifts.
			String price = getPriceText(mGiftList.get(position),holder.giftPrice ,holder.orignalPrice ,  holder.deleteOrignalLine);
			if (price != null)
			{
				holder.giftPrice.setText(price);  //设置礼物的价格
			}
			else
			{
				holder.giftPrice.setText("");
			}
			//设置LOGO上的ICon结构
			setIcon(convertView,holder.icon ,mGiftList.get(position));
			//再设置礼物的类型
			setGiftType(convertView,holder.giftTypeImageView ,mGiftList.get(position));
			
            view = convertView;
            
		} catch (Exception e) {
			FLog.w("GiftGrideViewAdapter", "", e);
			// Any failure yields an empty placeholder, so one bad gift does not break the whole
			// grid.
			view = new View(mContext);
		}

		return view;
	}

	/**
	 * 设置LOGO上的Icon
	 * @param contentView
	 * @param view
	 * @param gift
	 */
	private void setIcon(View contentView ,View view, Gift gift) 
	{
		// A positive free count takes priority over the privilege badge; zero or a negative count
		// falls through to the privilege check.
		if (gift.freeNum > 0)
		{
			view.setBackgroundResource(R.drawable.qz_free_icon);
			view.setVisibility(View.VISIBLE);
		} 		
		else if (gift.privilege != null
				&& gift.privilege.privilege_type == 1) 
		{
			view.setBackgroundResource(R.drawable.bg_sitecover_yellowdiamond);
			view.setVisibility(View.VISIBLE);
		}
		else
		{
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标示的类型
	 * @param contentView
	 * @param view
	 * @param gift
	 */
	private void setGiftType(View contentView ,View view ,Gift gift)
	{
	
		// All bits of the mask must be set. The combo check comes first, so a gift with both flags
		// shows only the combo mark.
		if((gift.bitflag & FenvoTecVideoConst.COMBO_MASK) == FenvoTecVideoConst.COMBO_MASK)
		{
			view.setBackgroundResource(R.drawable.mark_continue);
			view.setVisibility(View.VISIBLE);
			return ;
		}
		else if((gift.bitflag & FenvoTecVideoConst.WHOLE_SCREEN_MASK) == FenvoTecVideoConst.WHOLE_SCREEN_MASK)
		{
			view.setBackgroundResource(R.drawable.mark_all);
			view.setVisibility(View.VISIBLE);
			return ;
		}
		
		view.setVisibility(View.GONE);
	}
	
	/**
	 * 礼物页面设置价格text、
	 * @param gift
	 * @param priceViewText	礼物的价格显示
	 * @param orignalPriceViewText  礼物的原始价格显示
	 * @param orignalPriceDeleteLine 礼物原始价格的删除线
	 */
	private String getPriceText(Gift gift,TextView priceViewText ,TextView orignalPriceViewText , CommonLine orignalPriceDeleteLine)
	{
		String priceString = null;
		if(gift != null)
		{
			// Both views are hidden first, so every branch that does not show them explicitly
			// leaves them hidden.
			orignalPriceViewText.setVisibility(View.GONE);
			orignalPriceDeleteLine.setVisibility(View.GONE);
			// freeNum 0 means sending is restricted, a positive value shows the remaining free
			// uses (3 gives "限免3次"), and a negative value falls through to normal pricing.
			if(gift.freeNum == 0)
			{
				priceString = "限制发送";
			}
			else if (gift.freeNum > 0)
			{
				priceString = "限免" + gift.freeNum + "次";
			}
			else 
			{
				// A price of 0 is shown as the free label rather than "0".
				if(gift.price != 0)
					priceString = "" + gift.price;
				else
					priceString = "免费";
				
				//原始价格与价格不一样
				if(gift.price < gift.priceOrigin)
				{
					LinearLayout.LayoutParams layout_params=(LinearLayout.LayoutParams)orignalPriceDeleteLine.getLayoutParams();   //取删除线当前的布局参数 
					
					orignalPriceViewText.setText(""+gift.priceOrigin);
					orignalPriceViewText.setVisibility(View.VISIBLE);
					orignalPriceDeleteLine.setVisibility(View.VISIBLE);
					// The line width and its negative left margin grow with the number of digits
					// so the line lies over the original price. For example, 5 gives 9dp and
					// -12dp, 58 gives 16dp and -18dp, and 120 gives 24dp and -26dp.
					if(gift.priceOrigin < 10)
					{
						layout_params.width = RewardGiftUtil.dpToPx(9);
						layout_params.leftMargin = RewardGiftUtil.dpToPx(-12);
					}
					else if(gift.priceOrigin < 100)
					{
						layout_params.width = RewardGiftUtil.dpToPx(16);
						layout_params.leftMargin = RewardGiftUtil.dpToPx(-18);
					}
					else
					{
						layout_params.width = RewardGiftUtil.dpToPx(24);
						layout_params.leftMargin = RewardGiftUtil.dpToPx(-26);
					}
					
					orignalPriceDeleteLine.setLayoutParams(layout_params);
				}
				else
				{
					orignalPriceViewText.setVisibility(View.GONE);
					orignalPriceDeleteLine.setVisibility(View.GONE);
				}
				
			}
			
		}
		// The result is null only when gift is null; getView then shows empty text.
		return priceString;
	}

	/**
	 * Holds a cell's child views, looked up once at inflation and stored as the view tag.
	 */
	private class viewHolder {
		public View bgView;                                 //背景图片
		public AsyncImageView giftImageView;                //礼物的图片显示
		public AsyncImageView icon;
		public TextView giftPrice;                          //礼物的价格
		public ImageView giftTypeImageView;                 //礼物的类型
		public TextView orignalPrice;
		public CommonLine deleteOrignalLine;
	}
	
	public void setSelection(int selection)
	{
		// This does not call notifyDataSetChanged, so the highlight changes only when getView runs
		// again.
		mSelection = selection;
	}
}
