/*
 * Counts duplicate contacts that can be merged automatically, and reports zero when the detected
 * ids were already recorded. getRepeatContactNum runs detection and compares its ids with those in
 * the id file. When they differ, it writes the new ids to a temp file. clearRepeatContactCache
 * then moves the temp file over the id file, so ids only count as seen after that call.
 */
package com.belnonor.model;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.belnonor.sdk.accesslayer.ContactMergeModelFactory;
import com.tencent.belnonor.sdk.accesslayer.def.MergeDetectResult;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import cooperation.qqpim.QQPimDefineList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 处理重复联系人检查
 * 
 *
 */
public class RepeatContactCheckModel {
	
	public static final String cacheDir = BelnoNorUtils.APPLICATION_CONTEXT.getFilesDir().getPath() + "/files/belnonor/mobileqq/"; 
    
	private static final String REPEAT_ID_FILE_NAME = "contact_repeat_id";
	private static final String TEMP_FILE_NAME = "temp";
	private static final String SEPARATOR = ";";
	
	/**
	 * 获取本地联系人可合并(自动)的联系人数量
	 * @return
	 */
	public int getRepeatContactNum(Context context)
	{
		int num = 0;
		MergeDetectResult result =  ContactMergeModelFactory
				.getContactMergeModel().beginDetect(context);
		if (result != null)
		{
			if (QLog.isColorLevel())
			{
				QLog.i(QQPimDefineList.TAG,
						2,
						"BelnoNorTipsLogic.getRepeatContactNum() "
								+ result.canAutoMergeNum);
			}
			List<String> idList = loadRepeatContactIds();
			// A non-empty saved list holding every detected id yields 0; an empty saved list falls
			// through, so a first run reports the full count.
			if (idList.size() > 0 && idList.containsAll(result.autoMergeIds))
			{
				num = 0;
			} else
			{
				// The ids go only to the temp file, so the same count is reported again until
				// clearRepeatContactCache promotes it.
				saveRepeatContactIds(result.autoMergeIds);
				num = result.canAutoMergeNum;
			}
		} else
		{
			num = 0;
		}
		return num;
	}
	
	/**
	 * 将临时文件转存为重复联系人id文件
	 */
	public void clearRepeatContactCache()
	{
		FileUtils.moveFile(cacheDir + TEMP_FILE_NAME, cacheDir + REPEAT_ID_FILE_NAME);
	}

	/**
	 * 保存重复联系人的ids
	 * @param ids
	 */
	private void saveRepeatContactIds(List ids)
	{
		if (ids != null && ids.size() > 0)
		{

			StringBuilder builder = new StringBuilder();
			for (Object id : ids)
			{
				// Each id is followed by the separator, so ids a and b are stored as "a;b;".
				builder.append((String) id + SEPARATOR);
			}
			FileUtils.writeFile(cacheDir, TEMP_FILE_NAME, builder.toString());
		}

	}

	/**
	 * 加载重复联系人的ids
	 * @return
	 */
	private List loadRepeatContactIds()
	{
		String idStr = null;
		File file = new File(cacheDir + File.separator
				+ REPEAT_ID_FILE_NAME);
		List<String> idList = new ArrayList<String>();
		try
		{
			// A read failure leaves idStr null, which ends in an empty list.
			idStr = FileUtils.readFileToString(file);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(idStr))
		{
			// The trailing empty token after the last separator is dropped, so "a;b;" gives [a,
			// b].
			String[] ids = idStr.split(SEPARATOR);
			if (ids != null && ids.length != 0)
			{
				for (String id : ids)
				{
					idList.add(id);
				}
			}
		}
		return idList;
	}
	
}
