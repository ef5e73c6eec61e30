package com.tencent.mobileqq.olympic.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.olympic.OlympicManager;
import com.tencent.mobileqq.olympic.TorchInfo;
import com.tencent.mobileqq.olympic.view.adapter.OlympicCityPagerAdapter$CityItemData;

/** The torch screen's UI thread messages: loaded pictures, download progress, the city change and the timers. */
public class UiMessageCallback implements Handler.Callback
{
	final OlympicMainActivity activity;

	public UiMessageCallback(OlympicMainActivity activity)
	{
		this.activity = activity;
	}

	OlympicCityPagerAdapter$CityItemData item(long cityId)
	{
		if (activity.cityItemList != null) {
			for (Object o : activity.cityItemList) {
				if (((OlympicCityPagerAdapter$CityItemData) o).cityId == cityId) {
					return (OlympicCityPagerAdapter$CityItemData) o;
				}
			}
		}
		return null;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		OlympicMainActivity a = activity;
		long refer = msg.getData().getLong("refer", -1L);
		switch (msg.what) {
			case OlympicMainActivity.UI_MSG_REFRESH: {
				TorchInfo info = ((OlympicManager) a.app.getManager(166)).getTorchInfo();
				if (a.popupShowing) {
					a.pendingTorchRefresh = true;
				} else {
					a.updateTorchInfo(info, true);
				}
				break;
			}
			case OlympicMainActivity.UI_MSG_CITY_PROGRESS: {
				OlympicCityPagerAdapter$CityItemData item = msg.obj instanceof Long ? item((Long) msg.obj) : null;
				if (item != null) {
					item.progress = msg.arg1;
					a.cityAdapter.updateItem(item);
				}
				break;
			}
			case OlympicMainActivity.UI_MSG_TORCH_LOADED:
				a.updateTorchImage((Bitmap) msg.obj);
				break;
			case OlympicMainActivity.UI_MSG_BG_LOADED:
				if (msg.obj != null && a.currentCityItem != null && a.currentCityItem.cityId == refer) {
					a.backgroundImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
					a.backgroundImage2.setImageBitmap((Bitmap) msg.obj);
				}
				break;
			case OlympicMainActivity.UI_MSG_CITY_LOADED: {
				OlympicCityPagerAdapter$CityItemData item = item(refer);
				if (item != null) {
					item.cityBitmap = (Bitmap) msg.obj;
					item.loadFailed = item.cityBitmap == null;
					item.progress = item.loadFailed ? 0 : 100;
					a.cityAdapter.updateItem(item);
					if (item == a.currentCityItem) {
						a.setTorchVisible(!item.loadFailed);
						a.sendReportMessage(true, 1000L);
					}
				}
				break;
			}
			case OlympicMainActivity.UI_MSG_REFRESH_CITY:
				a.pendingCityChange = false;
				a.cityTransitionView.setVisibility(View.GONE);
				if (a.cityItemList != null && a.cityItemList.size() > 0) {
					a.cityPager.setCurrentItem(a.cityItemList.size() - 1);
					if (a.isDeliverIncreased) {
						a.startNumberAnimation();
					}
				}
				break;
			case OlympicMainActivity.UI_MSG_SHOW_TRANSFER:
				a.showTransferGuide();
				break;
			case OlympicMainActivity.UI_MSG_REPORT_EXPIRE:
				a.mainHandler.sendEmptyMessage(OlympicMainActivity.MSG_STOP_REPORT);
				break;
			case OlympicMainActivity.UI_MSG_AUTO_SHARE:
				a.shareHelper.share(a.torchId, a.deliverTimes, a.curCityName);
				break;
			case OlympicMainActivity.UI_MSG_GUIDE_PROGRESS:
				if (a.transferProgress != null) {
					a.transferProgress.setProgress(msg.arg1);
				}
				break;
			case OlympicMainActivity.UI_MSG_GUIDE_LOADED:
				if (a.transferGuideView != null) {
					a.transferLoadingView.setVisibility(View.GONE);
					if (msg.obj != null) {
						a.transferGuideImage.setImageBitmap((Bitmap) msg.obj);
						a.transferGuideImage.setVisibility(View.VISIBLE);
					}
				}
				break;
			case OlympicMainActivity.UI_MSG_GIFT_BOX_ANIM:
				a.startGiftBoxScaleAnim();
				break;
			default:
				break;
		}
		return true;
	}
}
