/*
 * Activity subclass whose only member is an empty public constructor.
 */
package com.jalnovik.module.pet.chat.ui;

import android.app.Activity;

public class QzonePetImageFloatViewActivity extends Activity {
    public QzonePetImageFloatViewActivity() {
    }
}
