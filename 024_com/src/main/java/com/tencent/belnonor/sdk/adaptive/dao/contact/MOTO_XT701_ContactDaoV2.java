/*
 * Routes the default one-by-one add hook straight to the inherited addOneByOne, passing the
 * contacts, the added-ID list and the count array through unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

import java.util.List;

public class MOTO_XT701_ContactDaoV2 extends SYSContactDaoV2 {

	public MOTO_XT701_ContactDaoV2(Context context) {
		super(context);
	}
	
	// add contacts one by one
	@Override
	protected boolean AddOneByOneDefault(List localContacts, List addedIds, int[] opCountNeedBack){
		return addOneByOne(localContacts, addedIds, opCountNeedBack);
	}
}
