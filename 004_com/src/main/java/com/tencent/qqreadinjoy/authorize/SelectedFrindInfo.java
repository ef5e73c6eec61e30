/*
 * Looks up one contact in the friend-list content provider for the current account, decodes its
 * number, remark and name with SecurityUtile, and fetches an avatar bitmap through the activity's
 * app interface. The getters return whatever the last successful loadFriend call stored, so they
 * return null until a call succeeds; a field whose column comes back empty keeps its earlier
 * value.
 */
package com.tencent.qqreadinjoy.authorize;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;

import java.io.UnsupportedEncodingException;

public class SelectedFrindInfo
{
	private static final String TAG = "SelectedFrindInfo";
	
	// 记录用户信息
	private Bitmap avatar;
	private String remark;
	
	private String uin;
	private String name;
	
	private ReadInJoyTitleBarActivity activity;
	
	public SelectedFrindInfo(ReadInJoyTitleBarActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 获取联系人QQ号码
	 */
	public String getUin()
	{
		return uin;
	}

	/**
	 * 获取联系人名称
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * 获取联系人头像
	 */
	public Bitmap getAvatar()
	{
		return avatar;
	}

	/**
	 * 获取联系人备注
	 */
	public String getRemark()
	{
		return remark;
	}

	/**
	 * 获取头像
	 */
	private Bitmap loadAvatar(String uin)
	{
		return activity.getAppInterface().getRemoteFace(uin);
	}

	/**
	 * 获取联系人详细信息
	 * @param uinNum QQ号码
	 */
	public boolean loadFriend(String uinNum)
	{
		Cursor cursor = null;
		try
		{
			// The URI ends with the logged-in account, and uinNum is bound as a selection
			// argument, so only rows for that number come back; only the first row is read.
			cursor = BaseApplicationImpl.getContext().getContentResolver().query(Uri.parse("content://qq.friendlist/friendlist/" + activity.getAppInterface().getAccount()), null, "uin=?", new String[]{ uinNum }, null);
			if ((cursor != null) && (cursor.moveToFirst()))
			{
				String uinStr = cursor.getString(cursor.getColumnIndex("uin"));
				String remarkStr = cursor.getString(cursor.getColumnIndex("remark"));
				String nameStr = cursor.getString(cursor.getColumnIndex("name"));
				
				if(!TextUtils.isEmpty(uinStr))
				{
					uin = SecurityUtile.decode(new String(uinStr.getBytes(), "utf-8"));
					QLog.e(TAG, 2, "uin" + uinNum);
				}

				if(!TextUtils.isEmpty(remarkStr))
				{
					remark = SecurityUtile.decode(new String(remarkStr.getBytes(), "utf-8"));
					QLog.e(TAG, 2, "remark" + remark);
				}

				if(!TextUtils.isEmpty(nameStr))
				{
					name = SecurityUtile.decode(new String(nameStr.getBytes(), "utf-8"));
					QLog.e(TAG, 2, "name" + name);
				}
			
				// 加载头像
				avatar = loadAvatar(uinNum);
				
				return true;
			} 
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		// Reached when the cursor is null or empty, or when the charset is rejected; fields set
		// before a failure stay set.
		return false;
	}
}
