/*
 * Keeps all of SE_base_ContactDaoV2's behaviour except OperationsFromCategory, which is overridden
 * with an empty body and adds nothing to operations.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.object.EntityProperty;

import java.util.ArrayList;

public class SE_E16I_ContactDaoV2 extends SE_base_ContactDaoV2 {

    public SE_E16I_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void OperationsFromCategory(ArrayList operations, EntityProperty entityProperty, int count, int rr) {
    }
}
