/*
 * Holds resource models as the given list plus an index by sid. Each model is parsed before its id
 * is read. When two share an id the later wins, and put changes only the index.
 */
package com.tencent.qqpicshow.model;

import android.util.SparseArray;

import java.util.List;

/**
 * <pre>
 *	根据id, 检索流程;
 * </pre>
 * 
 */
public class ResourceList<T extends ResourceModel> {

	List<T> flatList;

	SparseArray<T> sparseList;

	public ResourceList(List<T> list) {
		flatList = list;

		sparseList = new SparseArray<T>();
		for (int i = 0; i < list.size(); i++) {
			T t = list.get(i);
			t.parse();
			sparseList.put(t.getSId(), t);
		}
	}

	public void put(int keyId, T t) {
		sparseList.put(keyId, t);
	}

	public List<T> getList() {
		return flatList;
	}

	public T get(int id) {
		return sparseList.get(id);
	}
	
	public int size(){
		return flatList.size();
	}

}
