/*
 * Supplier that returns, on each call, the preferences PreferenceHelper gives for the helper's
 * current account uin and a fixed file-name prefix.
 */
package com.tencent.mobileqq.extendfriend.utils

import android.content.SharedPreferences
import unnamed.ColdPalaceHelper
import unnamed.PreferenceHelper

class SpLambda(private val helper: ColdPalaceHelper): Function0<SharedPreferences> {
    override operator fun invoke(): SharedPreferences{
        return PreferenceHelper.getPrefs(helper.app.currentAccountUin, "file_extend_cold_palace_")
    }
}
