/*
 * Gives callers the contact merge model from ContactMergeModel.getInstance(), typed only as the
 * IContactMergeModel interface.
 */
package com.tencent.belnonor.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.interfaces.IContactMergeModel;
import com.tencent.belnonor.sdk.apps.merge.ContactMergeModel;

/**
 * 联系人合并model的工厂
 */
public class ContactMergeModelFactory {
	public static IContactMergeModel getContactMergeModel() {
		return ContactMergeModel.getInstance();
	}
}
