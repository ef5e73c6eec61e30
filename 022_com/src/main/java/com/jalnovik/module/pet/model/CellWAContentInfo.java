/*
 * Content shown with an action: type, text, URL, choices, stay time, images and an optional
 * relation chain. It is built from an AiWidgetContentInfo and copied by createFrom. Only the type,
 * text and URL are written by getLuaString.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetContentInfo;

import android.graphics.drawable.AnimationDrawable;

import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class CellWAContentInfo implements PetUtil.LuaInterFace, SmartParcelable {
	private static final String CONTENT_TYPE = "ContentType";
	private static final String TEXT = "Text";
	private static final String URL = "Url";

	/**
	 * 类型
	 */
	@NeedParcel
	public int iContentType = 0;

	/**
	 * 文本内容
	 */
	@NeedParcel
	public String strText = "";

	/**
	 * URL地址
	 */
	@NeedParcel
	public String strUrl = "";

	/**
	 * 选项
	 */
	@NeedParcel
	public ArrayList<CellWAChoiceInfo> vecChoice = null;

	/**
	 * 内容配图
	 */
	public ArrayList<CellWAFile> lstFaceImage = new ArrayList<CellWAFile> ();

	/**
	 * 停留时间ms
	 */
	public int iStayTimeMs = 0;

	// 配图
	public CellWAFile stFile = null;

	

	@NeedParcel
	public CellRelationChain relationChain = null;

	public AnimationDrawable animationDrawable = null;

	public CellWAContentInfo() {

	}

	public CellWAContentInfo(AiWidgetContentInfo petContentInfo) {
		if (petContentInfo != null) {
			iContentType = petContentInfo.iContentType;
			strText = petContentInfo.strText;
			strUrl = petContentInfo.strUrl;
			vecChoice = new ArrayList<CellWAChoiceInfo>();
			// vecChoice is always a new list here, holding one CellWAChoiceInfo per source choice
			// in order.
			for (int i = 0; i < petContentInfo.vecChoice.size(); i++) {
				CellWAChoiceInfo petChoiceInfo = new CellWAChoiceInfo(petContentInfo.vecChoice.get(i));
				vecChoice.add(petChoiceInfo);
			}
			iStayTimeMs = petContentInfo.iStayTimeMs;
			// Every CellWAFile built here receives this content's strUrl as its second argument.
			// That covers the main file and each quick-comment picture.
			stFile = new CellWAFile(petContentInfo.stFile , strUrl);
			if(petContentInfo.vecAiWidgetQuickCommentPic !=null){
				for (int i = 0; i < petContentInfo.vecAiWidgetQuickCommentPic.size(); i++) {
					lstFaceImage.add(new CellWAFile(petContentInfo.vecAiWidgetQuickCommentPic.get(i) , strUrl));
				}
			}
			// relationChain stays null when the source has none.
			if (petContentInfo.stRelationChain != null) {
				relationChain = CellRelationChain.createFrom(petContentInfo.stRelationChain);
			}
		}
	}

	/**
	 * The null-argument constructor gives an instance with all defaults, but null input returns
	 * null instead. The copy carries the type, text, URL, choices, stay time and stFile.
	 * lstFaceImage stays an empty new list, and relationChain and animationDrawable stay null.
	 */
	public static CellWAContentInfo createFrom(CellWAContentInfo newData) {
		CellWAContentInfo cellInfo = new CellWAContentInfo(null);
		if (newData == null) {
			cellInfo = null;
		} else {
			cellInfo.iContentType = newData.iContentType;
			cellInfo.strText = newData.strText;
			cellInfo.strUrl = newData.strUrl;
			cellInfo.vecChoice = new ArrayList<CellWAChoiceInfo>();
			// vecChoice is non-null even when the source has no choices.
			if (newData.vecChoice != null && newData.vecChoice.size() > 0) {
				for (int i = 0; i < newData.vecChoice.size(); i++) {
					CellWAChoiceInfo petChoiceInfo = new CellWAChoiceInfo(newData.vecChoice.get(i));
					cellInfo.vecChoice.add(petChoiceInfo);
				}
			}
			cellInfo.iStayTimeMs = newData.iStayTimeMs;
			cellInfo.stFile = new CellWAFile(newData.stFile);
		}

		return cellInfo;
	}

	@Override
	public String getLuaString() {
		String ret = "";

		StringBuilder buffer = new StringBuilder();
		// Choices, stay time, images and the relation chain are not written to this string.
		PetUtil.addParam(buffer, CONTENT_TYPE, String.valueOf(iContentType));
		PetUtil.addParam(buffer, TEXT, strText);
		PetUtil.addParam(buffer, URL, strUrl);
		PetUtil.addHeader(buffer);

		ret = buffer.toString();

		return ret;
	}

}
