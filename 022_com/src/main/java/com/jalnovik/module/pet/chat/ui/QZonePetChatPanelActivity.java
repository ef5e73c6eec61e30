/*
 * Activity subclass that adds no members to the platform Activity.
 */
package com.jalnovik.module.pet.chat.ui;

import android.app.Activity;

public class QZonePetChatPanelActivity extends Activity {
}
