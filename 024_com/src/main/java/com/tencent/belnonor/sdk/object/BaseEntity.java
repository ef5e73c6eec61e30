/*
 * Holds an entity's ordered EntityProperty list, an id and group ids, with one cursor for walking
 * the list. Callers add properties with putValue or addValues, then use moveToFirst,
 * getCurrentValue and moveToNext until isAfterLast; subclasses supply the checksum and type.
 */
package com.tencent.belnonor.sdk.object;

import com.tencent.belnonor.sdk.interfaces.IEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类，表示一个抽象的实体对象，包括该对象的若干属性（用EntityProperty对象表示），以及对象id、加入到的分组id等。
 * 
 *
 */
public abstract class BaseEntity implements IEntity {
	
	
	/**
	 * 当前遍历位置。
	 */
	protected Integer     position              = 0;
	
	/**
	 * 内部存储所有属性。
	 */
	protected ArrayList   values                = new ArrayList();
	
	/**
	 * 该对象属于的分组ID。
	 */
	protected List        groupIds;
	
	/**
	 * 存储该对象唯一标识的字符串。
	 */
	protected String      id                    = "";
	
	/**
	 * 是否修改了分组数据
	 */
	protected boolean     editGroupNumberData;

	public void addValues(ArrayList samples) {
		if (samples != null) {
			this.values.addAll(samples);
		}
	}

	public void setGroupIds(List groupIds) {
		this.groupIds = groupIds;
	}

	// 估算该对象占用的字节数
	public int estimateByteSize() {
		int rs = 0;
		for (EntityProperty property : (ArrayList<EntityProperty>) values) {
			rs += property.estimateSize();
		}
		// A fixed 43 plus 72, two per id char, sixteen per group id, plus each property's
		// estimate; for example, id "abc", two groups and no properties give 43+6+32+72 = 153.
		return 43+(id.length()<<1)+(groupIds!=null?(groupIds.size()<<4):0)+rs+72;
	}

	@Override
	public int getCount() {
		return this.values.size();
	}

	@Override
	public EntityProperty getCurrentValue() {
		if (isEmpty()) {
			return null;
		}
		// The cursor isn't checked here; past the end this throws IndexOutOfBoundsException, so
		// test isAfterLast first.
		return (EntityProperty) this.values.get(position);
	}

	@Override
	public List getGroupIds() {
		return this.groupIds;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public boolean isAfterLast() {
		return this.position >= this.values.size();
	}

	@Override
	public boolean isEditGroupNumberData() {
		return editGroupNumberData;
	}

	@Override
	public boolean isEmpty() {
		return this.values.size() <= 0;
	}

	@Override
	public boolean isLast() {
		return (this.values.size() == 0) || (position == this.values.size() - 1);
	}

	@Override
	public boolean moveToFirst() {
		if (this.values.size() > 0) {
			this.position = 0;
			return true;
		}
		return false;
	}

	@Override
	public boolean moveToNext() {
		// Has no bounds check and returns true every time; isAfterLast is the stop test.
		this.position = (this.position + 1);
		return true;
	}

	@Override
	public void putValue(EntityProperty value) {
		if (value != null) {
			this.values.add(value);
		}
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

}
