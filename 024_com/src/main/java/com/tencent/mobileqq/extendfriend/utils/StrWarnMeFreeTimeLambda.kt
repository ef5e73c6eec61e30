/*
 * Supplier that reads one string resource from the application's resources on each call.
 */
package com.tencent.mobileqq.extendfriend.utils

import unnamed.ColdPalaceHelper

class StrWarnMeFreeTimeLambda(private val helper: ColdPalaceHelper) : Function0<String> {
    override operator fun invoke() : String{
        return helper.app.application.resources.getString(2131698150)
    }
}
