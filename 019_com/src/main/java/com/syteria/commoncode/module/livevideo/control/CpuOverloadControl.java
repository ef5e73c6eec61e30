/*
 * Watches CPU-usage samples during a live video session and reacts to their 15-sample average.
 * addCurrentCpuData feeds computeAverage. Crossing the alert level shows a dialog once per
 * reset(). When the role-switch config is on, crossing the downgrade or upgrade level asks a
 * LiveVideoViewController to change role. After each reaction, sendRedetectMsg sets mBlocking and
 * posts message 2001 after mRedetectTime, and sampling stays paused until setBlocking(false) is
 * called.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.content.DialogInterface;
import android.os.Handler;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.jalnovik.widget.QzoneAlertDialog;

public class CpuOverloadControl
{
	private static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();
	int mMaxCpu;
	int mMaxCpuForRoleDowngrade;// 平均值
	int mMaxCpuForRoleUpgrade;// 平均值
	int mCurrentAverageCpu;// 当前的前15个平均值
	long mRedetectTime;// 多长时间以后恢复监测
	int[] mCpuArr;// 前15个遍历
	int mArrSize;
	int mCurrentCount;
	int mTotalCpu;
	/**
	 * Zero samples are skipped, so they neither enter the average nor count toward the 15.
	 */
	boolean mIgnoreZero = true;
	boolean mHasDialogShowing = false;
	boolean mHasShowedAlert = false;
	boolean mBlocking = false;
	boolean mBadNetWork = false;
	boolean mBackground = false;
	private boolean mChangeRoleByCpuOverload = false;

	BaseViewController mViewController;
	Handler mHandler;

	/**
	 * With a default of 0, both switches read as off unless the LiveSetting config returns exactly
	 * 1.
	 */
	public static final int DEFAULT_LV_CHANGE_ROLE_SWITCH_BY_NETWORK = 0;
	public static final int DEFAULT_LV_CHANGE_ROLE_SWITCH_BY_CPU_OVERLOAD = 0;

	public static void log(String info)
	{
		FLog.i("CpuOverloadControl", info);
	}

	/**
	 * 是否开启网络恶劣降级
	 */
	public static boolean changeRoleByNetWorkOn()
	{
		return LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ChangeRoleSwitchByNet", DEFAULT_LV_CHANGE_ROLE_SWITCH_BY_NETWORK) == 1;
	}

	/**
	 * 是否开启cpu占用过高诊断降级
	 */
	public static boolean changeRoleByCpuOverloadOn()
	{
		return LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ChangeRoleSwitchByCpuOverload", DEFAULT_LV_CHANGE_ROLE_SWITCH_BY_CPU_OVERLOAD) == 1;
	}

	public CpuOverloadControl(BaseViewController activity, Handler handler)
	{
		mViewController = activity;
		mHandler = handler;
		mMaxCpu = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "CpuOverloadAlert", 90);
		mMaxCpuForRoleDowngrade = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "CpuOverloadRoleDowngrade", 95);
		mMaxCpuForRoleUpgrade = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "CpuOverloadRoleUpgrade", 60);
		mRedetectTime = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "CpuOverloadRedetectTime", 120);
		// Each threshold outside 1..99 falls back to its default; for example, a configured alert
		// level of 100 becomes 90.
		if (mMaxCpu <= 0 || mMaxCpu >= 100)
		{
			mMaxCpu = 90;
		}
		if (mMaxCpuForRoleDowngrade <= 0 || mMaxCpuForRoleDowngrade >= 100)
		{
			mMaxCpuForRoleDowngrade = 95;
		}
		if (mMaxCpuForRoleUpgrade <= 0 || mMaxCpuForRoleUpgrade >= 100)
		{
			mMaxCpuForRoleUpgrade = 60;
		}
		if (mRedetectTime < 0)
		{
			mRedetectTime = 120;
		}
		// The config value is in seconds; the default 120 becomes 120000 ms for
		// sendEmptyMessageDelayed.
		mRedetectTime *= 1000l;
		mCpuArr = new int[15];
		mArrSize = mCpuArr.length;
		mCurrentCount = 0;
		log(String.format("CpuOverloadControl,changeRoleByCpuOverloadOn=%s,changeRoleByNetWorkOn=%s, mCurrentAverageCpu=%s, mMaxCpuForRoleDowngrade=%s, mMaxCpuForRoleUpgrade=%s, mRedetectTime=%s", changeRoleByCpuOverloadOn(), changeRoleByNetWorkOn(), mCurrentAverageCpu, mMaxCpuForRoleDowngrade, mMaxCpuForRoleUpgrade, mRedetectTime));
		// Read only once, here, so a later config change does not affect this instance.
		mChangeRoleByCpuOverload = changeRoleByCpuOverloadOn();
	}

	/**
	 * A sample is dropped while the app is in the background, when it is outside 0..100 or zero,
	 * or while a dialog is showing or detection is blocked. Otherwise the average is updated and
	 * the alert, downgrade and upgrade checks run in that order.
	 */
	public void addCurrentCpuData(int cpu)
	{
		if (DEBUG)
		{
			log(String.format("current cpu=%s,currentCount=%s,averageCpu=%s, mHasDialogShowing=%s,mBlocking=%s,mBadNetWork=%s,mBackground=%s", cpu, mCurrentCount, mCurrentAverageCpu, mHasDialogShowing, mBlocking, mBadNetWork, mBackground));
		}
		if (mBackground)
		{
			return;
		}
		if (cpu < 0 || cpu > 100)
		{
			return;
		}
		if ((mIgnoreZero && cpu == 0) || mHasDialogShowing || mBlocking)
		{
			return;
		}
		computeAverage(cpu);

		// 判断是否超越最大值,CPU占用过高提示
		if (mCurrentAverageCpu >= mMaxCpu && !mHasShowedAlert)
		{
			log("show cpu overload alert dialog");
			mHasShowedAlert = true;
			mHasDialogShowing = true;
			boolean currentInPituZeroState = false;
			if (mViewController instanceof LiveVideoViewController)
			{
				LiveVideoViewController activity = (LiveVideoViewController) mViewController;
				currentInPituZeroState = activity.isCurrentInPiTuZeroState();
			}

			if (currentInPituZeroState)
			{
				// 原地踏板状态,不需要showAlertDialog,直接跳到下一步:重进检测
				mHasDialogShowing = false;
				// This also resets the average to -1, so both role checks below are skipped for
				// this sample.
				sendRedetectMsg();

				log("can not show CPU OVERLOAD dialog: pitu function is in zero state, skip to next step");
			} else
			{
				showAlertDialog();
			}
		}

		// With role switching off, the first alert blocks sampling until setBlocking(false), and
		// the role checks are never reached.
		if (!mChangeRoleByCpuOverload && mHasShowedAlert)
		{
			mBlocking = true;
			return;
		}

		// 判断是否降级,CPU占用过高降级用户角色
		if (mCurrentAverageCpu >= mMaxCpuForRoleDowngrade)
		{
			// If a dialog was opened by this same sample, the downgrade is skipped; closing the
			// dialog calls sendRedetectMsg, which clears the samples.
			if (!mHasDialogShowing)
			{
				// switch role
				boolean result = switchRoleToCpuOverloadDowngrade();
				log(String.format(">>switch user role to downgrade role, result=%s, mCurrentAverageCpu=%s, mMaxCpuForRoleDowngrade=%s, mMaxCpuForRoleUpgrade=%s, mRedetectTime=%s", result, mCurrentAverageCpu, mMaxCpuForRoleDowngrade, mMaxCpuForRoleUpgrade, mRedetectTime));
				sendRedetectMsg();
			}
		}
		// 判断是否恢复,CPU占用过高恢复用户角色
		else if (mCurrentAverageCpu <= mMaxCpuForRoleUpgrade && mCurrentAverageCpu > 0)
		{
			// Upgrading back is also held off while the network is marked bad.
			if (!mHasDialogShowing && !mBadNetWork)
			{
				boolean result = switchRoleToCpuOverloadUpgrade();
				log(String.format(">>switch user role to upgrade role: normal, result=%s, mCurrentAverageCpu=%s, mMaxCpuForRoleDowngrade=%s, mMaxCpuForRoleUpgrade=%s, mRedetectTime=%s", result, mCurrentAverageCpu, mMaxCpuForRoleDowngrade, mMaxCpuForRoleUpgrade, mRedetectTime));
				sendRedetectMsg();
			}
		}
	}

	/**
	 * Writes the sample into a 15-slot ring at mCurrentCount % 15. Once 15 samples have arrived,
	 * the average is the integer mean of all slots; before that it is -1. Truncation matters: a
	 * total of 1349 gives 89, just under the default alert level of 90.
	 */
	private void computeAverage(int curCpu)
	{
		int currentIndex = mCurrentCount % mArrSize;
		mCpuArr[currentIndex] = curCpu;
		mCurrentCount++;
		// 为了防止重复监测时mCurrentCount过大溢出
		if (mCurrentCount > 2150000)
		{
			// Shrinks the count while keeping its ring position and keeping it at least 15. For
			// example, 2150001 becomes 6 + 15 = 21, and both numbers map to slot 6.
			mCurrentCount = mCurrentCount % mArrSize + mArrSize;
		}
		if (mCurrentCount >= mArrSize)
		{
			mTotalCpu = 0;
			for (int i : mCpuArr)
			{
				mTotalCpu += i;
			}
			mCurrentAverageCpu = mTotalCpu / mArrSize;
		} else
		{
			mCurrentAverageCpu = -1;
		}
		if (DEBUG)
		{
			log(String.format("computeAverage,current cpu=%s,currentCount=%s,averageCpu=%s, mHasDialogShowing=%s,mBlocking=%s,mBadNetWork=%s,mBackground=%s", curCpu, mCurrentCount, mCurrentAverageCpu, mHasDialogShowing, mBlocking, mBadNetWork, mBackground));
		}
	}

	public void reset()
	{
		mHasShowedAlert = false;
		resetArrayData();
	}

	public void setBlocking(boolean blocking)
	{
		mBlocking = blocking;
	}

	public void setBadNetWork(boolean badnetwork)
	{
		mBadNetWork = badnetwork;
	}

	/**
	 * Returning to the foreground discards old samples, so the average is rebuilt from 15 fresh
	 * ones.
	 */
	public void setBackground(boolean bg)
	{
		mBackground = bg;
		if (!bg)
		{
			resetArrayData();
		}
	}

	private void resetArrayData()
	{
		mCurrentAverageCpu = -1;
		mCurrentCount = 0;
		for (int i = 0; i < mCpuArr.length; i++)
		{
			mCpuArr[i] = 0;
		}
	}

	private boolean switchRoleToCpuOverloadDowngrade()
	{
		boolean result = false;
		if (mViewController instanceof LiveVideoViewController)
		{
			LiveVideoViewController activity = (LiveVideoViewController) mViewController;
			result = activity.switchRoleToCpuOverloadDowngrade();
		}
		return result;
	}

	/**
	 * 替换原来的切换到缺省角色
	 */
	private boolean switchRoleToCpuOverloadUpgrade()
	{
		boolean ret = false;
		if (mViewController instanceof LiveVideoViewController)
		{
			LiveVideoViewController activity = (LiveVideoViewController) mViewController;
			ret = activity.switchRoleToNormal();
		}
		return ret;
	}

	/**
	 * True only when not blocked and the average is between 1 and the upgrade level; -1 from too
	 * few samples gives false.
	 */
	public boolean canUpgradeRole()
	{
		if (mBlocking)
		{
			return false;
		}
		if (mCurrentAverageCpu <= mMaxCpuForRoleUpgrade && mCurrentAverageCpu > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Back and outside touches cannot dismiss the dialog, so only a button clears
	 * mHasDialogShowing and starts redetection. The negative button also turns off the beautify
	 * filter.
	 */
	private void showAlertDialog()
	{
		QzoneAlertDialog.Builder builder = new QzoneAlertDialog.Builder(mViewController.getShellActivity());
		builder.setTitle("直播建议");
		builder.setMessage("当前您的手机资源占用过高，建议切换美颜程度保证直播进行");
		builder.setNegativeButton("切换", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				mHasDialogShowing = false;
				dialog.dismiss();
				if (mViewController instanceof LiveVideoViewController)
				{
					LiveVideoViewController activity = (LiveVideoViewController) mViewController;
					// 去掉美颜
					activity.setBeautifyFilterEnable(false);
					activity.resetBeautifyPanel();
				}
				sendRedetectMsg();
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				mHasDialogShowing = false;
				dialog.dismiss();
				sendRedetectMsg();
			}
		});
		builder.setStyle(11);

		builder.setCancelable(false);
		builder.setCancelableOnTouchOutside(false);
		builder.create().show();
	}

	/**
	 * With role switching off and the alert already shown, this only blocks. Otherwise it clears
	 * the samples, blocks and posts message 2001. mHasShowedAlert is left set, so the alert stays
	 * one-time until reset().
	 */
	public void sendRedetectMsg()
	{
		if (!mChangeRoleByCpuOverload && mHasShowedAlert)
		{
			mBlocking = true;
			return;
		}
		resetArrayData();

		mBlocking = true;
		if (mHandler != null)
		{
			mHandler.sendEmptyMessageDelayed(2001, mRedetectTime);
		}
	}

}
