/*
 * Plain data holder for one item of an action package, including its CellWAActionSet and
 * thumbnail. Only index has a setter, and tmpID starts at -1.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetFile;

public class CellWAActionResource {
	/**
	 * 动作包标识ID
	 */
	public int typeID;

	/**
	 * 动作包展现名称
	 */
	public String itemName;

	/**
	 * 动作包内物品ID
	 */
	public int itemID;

	/**
	 * 动作包内物品key
	 */
	public String itemKey;

	/**
	 * 动作包内物品说明
	 */
	public String itemSummary;

	/**
	 * 动作包内物品类型
	 */
	public int itemType;
	
	public CellWAActionSet petActionSet;

	/**
	 *  小类别
	 */
	public String subType;
	/**
	 * 图片资源
	 */
	public AiWidgetFile petThumb;

	/**
	 * 用于Grid展示
	 */
	public int index;

	/**
	 * 用于初始化排序
	 */
	public int tmpID = -1 ;
	
	public void setIndex(int index){
		this.index=index;
	}
}
