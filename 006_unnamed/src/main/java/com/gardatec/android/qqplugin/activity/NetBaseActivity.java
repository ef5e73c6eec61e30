/*
 * Base activity for screens that send requests through a BusinessLayer chosen by action name. Each
 * send creates a new layer from BusinessLayerFactory, registers this activity as its callback, and
 * sends the command type and data with mContext. Responses arrive in onBLCallback, which posts
 * dismissal of the loading indicator onto mHandler. onCreate must run before any request because
 * it creates mHandler, sets mContext and registers with PayContext. onDestroy drops pending posts
 * and nulls the handler, so later callbacks post nothing.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.gardatec.android.qqplugin.business.BusinessLayer;
import com.gardatec.android.qqplugin.business.BusinessLayerCallback;
import com.gardatec.android.qqplugin.business.BusinessLayerFactory;
import com.gardatec.android.qqplugin.control.CircleProgressDialog;
import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;

import org.json.JSONObject;

public abstract class NetBaseActivity extends Activity implements BusinessLayerCallback
{
	/**
	 * Set to this activity in onCreate; null before that.
	 */
	protected Context			mContext;
	// 全局进度条
	public CircleProgressDialog	mReadingProgress;
	// 全局Handler
	protected Handler			mHandler;

	/**
	 * May be called off the UI thread, so the dismissal is posted to mHandler rather than run
	 * directly.
	 */
	@Override
	public void onBLCallback(String action, final int requestType, final JSONObject response)
	{
		if (mHandler != null)
		{
			mHandler.post(new Runnable()
			{

				@Override
				public void run()
				{
					// 请求完毕，提示窗消失
					CommonUtil.dismissLoading(mContext);
				}
			});
		}
	}

	/**
	 * 向业务逻辑层发送请求，text非空时显示Loading窗
	 * 
	 * @param commandType
	 *            请求类型的Command
	 * @param dataReq
	 *            请求的数据内容
	 * @param action
	 *            请求的业务逻辑层类
	 * @param text
	 *            Loading窗的提示文字
	 */
	public void sendActivityRequest(int commandType, JSONObject dataReq, String action, String text)
	{
		// Each call builds a fresh layer and keeps no reference to it, so only the cancelable
		// variant can cancel a request.
		BusinessLayer bl = BusinessLayerFactory.create(action);
		bl.setCallback(this);
		bl.sendRequest(mContext, commandType, dataReq);

		// A null or empty text sends the request without any dialog.
		if (!CommonUtil.isEmpty(text))
		{
			showProgressDialog(text);
		}
	}

	/**
	 * 向业务逻辑层发送请求，不显示Loading窗
	 * 
	 * @param commandType
	 *            请求类型的Command
	 * @param dataReq
	 *            请求的数据内容
	 * @param action
	 *            请求的业务逻辑层类
	 */
	public void sendActivityRequestWithoutLoading(int commandType, JSONObject dataReq, String action)
	{
		BusinessLayer bl = BusinessLayerFactory.create(action);
		bl.setCallback(this);
		bl.sendRequest(mContext, commandType, dataReq);
	}

	/**
	 * Always shows a cancelable dialog; dismissing it calls cancel on this request's layer.
	 */
	public void sendActivityRequestCancelable(int commandType, JSONObject dataReq, String action, String text)
	{
		BusinessLayer bl = BusinessLayerFactory.create(action);
		bl.setCallback(this);
		bl.sendRequest(mContext, commandType, dataReq);

		// 开始可取消的Loading窗
		showProgressDialog(text, true, bl);
	}

	public void sendActivityRequest(int commandType, JSONObject dataReq, String action)
	{
		BusinessLayer bl = BusinessLayerFactory.create(action);
		bl.setCallback(this);
		bl.sendRequest(mContext, commandType, dataReq);

		// 开始Loading窗
		String loadingText = mContext.getString(ResourceUtil.getStringId(mContext, "qb_tenpay_loading_text"));
		showProgressDialog(loadingText);
	}

	/**
	 * requestWindowFeature must come before setContentView, which subclasses call after this
	 * returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mHandler = new Handler();
		mContext = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setProgressBarIndeterminateVisibility(false);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 做Activity状态对应的操作
		PayContext.addActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Passing null removes every pending runnable, so queued UI updates cannot touch views of
		// a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		CommonUtil.dismissLoading(mContext);
		PayContext.removeActivity(this);
	}

	/**
	 * 显示进度框
	 */
	public void showProgressDialog(String text)
	{
		// One dialog is reused. If it is already showing, the new text is ignored and the new
		// request shares the open dialog.
		if (mReadingProgress == null || !mReadingProgress.isShowing())
		{
			if (mReadingProgress == null)
				mReadingProgress = new CircleProgressDialog(this,
						ResourceUtil.getStyleId(mContext, "tenpay_dialog"));
			mReadingProgress.setMessage(text);
			mReadingProgress.setCancelable(false);
			mReadingProgress.show();
		}
	}
    
    /**
	 * 显示进度框
	 */
	public void showProgressDialog(String text, boolean cancelable,
			final BusinessLayer bl)
	{
		if (mReadingProgress == null || !mReadingProgress.isShowing())
		{
			if (mReadingProgress == null)
				mReadingProgress = new CircleProgressDialog(this,
						ResourceUtil.getStyleId(mContext, "tenpay_dialog"));
			mReadingProgress.setMessage(text);
			mReadingProgress.setCancelable(cancelable);
			mReadingProgress.show();

			// The dismiss listener is attached only when the dialog was not already showing. A
			// request sent while another dialog is open is not tied to any dismissal.
			if (cancelable)
			{
				mReadingProgress
						.setOnDismissListener(new DialogInterface.OnDismissListener()
						{

							@Override
							public void onDismiss(DialogInterface dialog)
							{
								// 进度框关闭时取消请求
								if (bl != null)
									bl.cancel();
							}
						});
			}
		}
	}
}
