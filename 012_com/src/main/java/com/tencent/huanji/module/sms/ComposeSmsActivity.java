/*
 * An activity that logs a fixed message when it is created, runs the platform's base setup, and
 * then finishes at once without showing anything.
 */
package com.tencent.huanji.module.sms;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mobileqq.PreciseLogCat_raven;

public class ComposeSmsActivity extends Activity
{
    protected void onCreate( Bundle bundle )
    {
        PreciseLogCat_raven.getInstance().log( this, "+YOKDqVdCPHGqGVODJ0/LU1klAA0qhJGuAbF46DDDei1LM7BWQNugANFOSDhg9D0bZlqNTIuj3chEJOQV28VkSR7OP94rK3l" );
        super.onCreate( bundle );
        finish();
    }
}
