package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.NearHornHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the horn screens (the list of horns near the account and the screen that publishes
 * one): the horn business they share, the horns they show, and the toasts and dialog their helpers
 * use.
 */
public class BaseHornListActivity extends IphoneTitleBarActivity
{
	/** The nearby horn business (handler 31), set when a horn screen opens. */
	public static NearHornHandler mHornHandler;

	/** The screen its helpers show dialogs, toasts and results on. */
	public final BaseHornListActivity host = this;
	public final FaceLoader faceLoader = new FaceLoader();
	/** The horns this screen shows. */
	public List hornList = new ArrayList();
	/** The context the server gave with its last answer, sent with the next request. */
	public String requestContext;
	protected Dialog dialog;

	@Override
	protected boolean doOnCreate(Bundle bundle)
	{
		super.doOnCreate(bundle);
		mHornHandler = (NearHornHandler) this.app.getBusinessHandler(31);
		return true;
	}

	public void showToast(int resId)
	{
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** Closes the dialog on show, if any. */
	public void dismissDialog()
	{
		if (this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();
		this.dialog = null;
	}

	/** Shows the avatars of the horns' posters. */
	public class FaceLoader
	{
		public void loadFace(String uin, int faceId, ImageView view)
		{
			view.setImageDrawable(BaseHornListActivity.this.app.getFaceDrawable(uin));
		}
	}

	/** The horns of the screen (view type 0), then a load-more footer (type 1) while more are on the server. */
	public abstract static class BaseHornAdapter extends BaseAdapter
	{
		private final BaseHornListActivity screen;
		public boolean hasMore;
		public boolean isLoading;

		public BaseHornAdapter(BaseHornListActivity screen)
		{
			this.screen = screen;
		}

		@Override
		public int getCount()
		{
			return this.screen.hornList.size() + (this.hasMore ? 1 : 0);
		}

		@Override
		public Object getItem(int position)
		{
			return position < this.screen.hornList.size() ? this.screen.hornList.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public int getViewTypeCount()
		{
			return 2;
		}

		@Override
		public int getItemViewType(int position)
		{
			return position < this.screen.hornList.size() ? 0 : 1;
		}

		@Override
		public abstract View getView(int position, View view, ViewGroup parent);
	}
}
