/*
 * Acer variant that adds nothing of its own; it inherits the account tagging from
 * Acer_Base_ContactDaoV2.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

public class Acer_E400_ContactDaoV2 extends Acer_Base_ContactDaoV2 {

    public Acer_E400_ContactDaoV2(Context context) {
        super(context);
    }
}
