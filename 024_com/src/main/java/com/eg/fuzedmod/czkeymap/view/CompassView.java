/*
 * Edits a four-way direction pad whose left, up, right and down buttons each hold a key mapping. A
 * click focuses one button. setKeyInfo then writes the key name, key code and modifier into that
 * button and clears the focus. Key codes and modifiers are kept in maps keyed by button view id,
 * and onKeyInfoChanged picks each button's background from the focus and whether the button has
 * text. getKeyInfoList turns the four buttons into KeyInfo records that share the pad's center
 * position.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melsavio.superme.util.collection.ArrayMap;
import com.eg.fuzedmod.convert.logger.Logger;
import com.eg.fuzedmod.czkeymap.KeyMapConstants;
import com.eg.fuzedmod.czkeymap.R;
import com.eg.fuzedmod.czkeymap.bean.KeyInfo;
import com.eg.fuzedmod.czkeymap.bean.KeyPosInfo;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;
import com.eg.fuzedmod.czkeymap.utils.ViewHighlightUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CompassView extends BaseStretchView implements View.OnClickListener {

	private static final String TAG = "CompassView";
	View stretchButton2;
	TextView upText, downText, leftText, rightText;
	/**
	 * View id of the button waiting for a key, or -1 when no button is focused.
	 */
	private int focusedResId;
	private List<Integer> buttonIds = new ArrayList<Integer>(4);

	/**
	 * Both maps are keyed by button view id, and 0 for both code and modifier means the button is
	 * unassigned.
	 */
	private ArrayMap<Integer, Integer> modifiers = new ArrayMap<>(4);
	private ArrayMap<Integer, Integer> keyCodes = new ArrayMap<>(4);

	/**
	 * Direction types 1 to 4 recorded through addAssignedDirection; this set is kept apart from
	 * the key maps.
	 */
	private Set<Integer> assignedDirections = new HashSet<>(4);

	public CompassView(Context context) {
		super(context);
		focusedResId = -1;
		// resetKeyMappings touches only the id list and maps, not views, so it can run before the
		// layout is inflated.
		resetKeyMappings();
		keyType = 1;
		innerView.setBackgroundResource(R.drawable.compass_keyboard_bg);
		LayoutInflater.from(context).inflate(R.layout.compass_view, innerView);
		stretchButton2 = findViewById(R.id.btn_stretch);

		leftText = (TextView) findViewById(R.id.left);
		upText = (TextView) findViewById(R.id.up);
		rightText = (TextView) findViewById(R.id.right);
		downText = (TextView) findViewById(R.id.down);

		leftText.setOnClickListener(this);
		upText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		downText.setOnClickListener(this);
	}

	@Override
	public void startEditAnimation() {
		controller.setEditingView(this);
		onKeyInfoChanged();
	}

	@Override
	public void stopEditAnimation() {
		setFocusedResID(-1);
	}

	@Override
	public void onClick(View view) {
		// Brings the pad to the front before editing so it draws above any overlapping key views.
		bringToFront();
		setFocusedResID(view.getId());
		startEditAnimation();
	}

	public List<KeyInfo> getKeyInfoList() {
		DisplayMetrics dm = new DisplayMetrics();
		DisplayUtils.getDisplayMetrics(context, dm);
		List<KeyInfo> keyInfos = new ArrayList<>();
		for (Integer id : buttonIds) {
			TextView textView = (TextView) findViewById(id);
			if (textView == null) {
				continue;
			}
			String keyDesc = textView.getText().toString();
			KeyInfo keyInfo = new KeyInfo();
			keyInfos.add(keyInfo);
			if (id.equals(R.id.left)) {
				keyInfo.type = 1;
			} else if (id.equals(R.id.up)) {
				keyInfo.type = 2;
			} else if (id.equals(R.id.right)) {
				keyInfo.type = 3;
			} else if (id.equals(R.id.down)) {
				keyInfo.type = 4;
			}
			keyInfo.radius = getRadius();
			// For example, a radius of 100 at density 2 on a 1920-pixel-wide screen gives a ratio
			// of about 0.104.
			keyInfo.radiusRatio = keyInfo.radius * density / dm.widthPixels;
			keyInfo.keyDesc = keyDesc;
			keyInfo.keyName = keyDesc;
			// Both maps are filled for every button id by resetKeyMappings, so these lookups are
			// not null.
			keyInfo.keyCode = keyCodes.get(id);
			keyInfo.modifier = modifiers.get(id);
			keyInfo.specialClass = getClass().getName() + hashCode();
			KeyPosInfo keyPosInfo = new KeyPosInfo();
			keyInfo.keyPosList.add(keyPosInfo);
			// Every direction key gets the pad's center, not its own button's position; the
			// direction is carried by type.
			keyPosInfo.realX = getX() + getWidth() / 2;
			keyPosInfo.realY = getY() + getHeight() / 2;
			// The center is stored both in pixels and as fractions of the screen size, so it can
			// be scaled to other resolutions.
			keyPosInfo.x = keyPosInfo.realX * 1f / dm.widthPixels;
			keyPosInfo.y = keyPosInfo.realY * 1f / dm.heightPixels;
			keyPosInfo.ratio = KeyMapConstants.screenRatio;
		}
		return keyInfos;
	}

	@Override
	public void onKeyInfoChanged() {
		for (Integer id : buttonIds) {
			TextView button = (TextView) findViewById(id);
			// A focused button shows the hover background whether or not it has text; other
			// buttons get the empty selector if blank, or the normal selector if not.
			if (id.intValue() == focusedResId) {
				((View) button.getParent()).setBackgroundResource(R.drawable.compass_btn_hover);
			} else {
				if (TextUtils.isEmpty(button.getText())) {
					((View) button.getParent()).setBackgroundResource(com.eg.fuzedmod.czkeymap.R.drawable.compass_btn_null_selector);
				} else {
					((View) button.getParent()).setBackgroundResource(com.eg.fuzedmod.czkeymap.R.drawable.compass_btn_selector);

				}
			}
		}
	}

	@Override
	public void setKeyInfo(String keyName, int modifier, int keyCode) {
		Log.e("12345", "type: " + focusedResId + ",keyName: " + keyName);
		// Only the focused button is updated; if the focus is -1, no button changes, but editing
		// still ends below.
		for (int buttonId : buttonIds) {
			if (focusedResId == buttonId) {
				TextView button = (TextView) findViewById(buttonId);
				button.setText(keyName);
				modifiers.put(buttonId, modifier);
				keyCodes.put(buttonId, keyCode);
				break;
			}
		}
		// The edit ends here: the controller's editing view is cleared, and stopEditAnimation
		// resets the focus to -1, which refreshes the backgrounds.
		controller.setEditingView((BaseView) null);
		stopEditAnimation();
		onKeyInfoChanged();
	}

	public void clearMapping(int keyCode, int modifier) {
		// 0/0 is the unassigned value, so clearing it would match every blank button; the call is
		// ignored.
		if (keyCode == 0 && modifier == 0) {
			return;
		}
		for (int buttonId : buttonIds) {
			int currentKeyCode = keyCodes.get(buttonId);
			int currentModifier = modifiers.get(buttonId);
			// Every button that matches is cleared, not just the first, so a duplicated pair is
			// removed everywhere.
			if (keyCode == currentKeyCode && currentModifier == modifier) {
				TextView textView = (TextView) findViewById(buttonId);
				textView.setText("");
				keyCodes.put(buttonId, 0);
				modifiers.put(buttonId, 0);
			}
		}
	}

	/**
	 * Rebuilds the fixed order left, up, right, down and puts 0/0 for each button, so later map
	 * lookups are never null.
	 */
	public void resetKeyMappings() {
		buttonIds.clear();
		buttonIds.add(R.id.left);
		buttonIds.add(R.id.up);
		buttonIds.add(R.id.right);
		buttonIds.add(R.id.down);
		modifiers.clear();
		modifiers.put(R.id.left, 0);
		modifiers.put(R.id.up, 0);
		modifiers.put(R.id.right, 0);
		modifiers.put(R.id.down, 0);
		keyCodes.clear();
		keyCodes.put(R.id.left, 0);
		keyCodes.put(R.id.up, 0);
		keyCodes.put(R.id.right, 0);
		keyCodes.put(R.id.down, 0);
	}

	@Override
	public void applyShortcutText(String text) {
		// Empty text returns early, so blank buttons are never highlighted.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		for (Integer id : buttonIds) {
			TextView textView = (TextView) findViewById(id);
			CharSequence cs = textView.getText();
			if (TextUtils.equals(cs, text)) {
				ViewHighlightUtils.highlight(textView);
			}
		}
	}

	public void setFocusedResID(int focusedResID) {
		this.focusedResId = focusedResID;
		Log.e("12345", "id: " + this.focusedResId);
		// Refreshes at once so the hover background moves to the new focus.
		onKeyInfoChanged();
	}

	public boolean isKeyAvailable(int keyCode, int modifier) {
		for (Integer buttonId : buttonIds) {
			// The focused button is skipped, so giving a button the key it already holds counts as
			// available.
			if (buttonId == focusedResId) {
				continue;
			}
			if (keyCodes.containsKey(buttonId)) {
				int keyCode2 = keyCodes.get(buttonId);
				int modifier2 = modifiers.containsKey(buttonId) ? modifiers.get(buttonId) : 0;
				// Unassigned buttons hold 0/0, so asking about 0/0 returns false while any other
				// button is blank.
				if (keyCode2 == keyCode && modifier2 == modifier) {
					return false;
				}
			}
		}
		return true;
	}

	public void addAssignedDirection(int type) {
		if (assignedDirections.contains(type)) {
			Logger.e(TAG, "ERROR:::must not show this log");
		}
		// Adding a duplicate still happens but has no effect, because this is a set.
		assignedDirections.add(type);
	}

	public boolean allDirectionsAssigned() {
		// Requires exactly the four types 1 through 4.
		return assignedDirections.size() == 4
				&& assignedDirections.contains(1)
				&& assignedDirections.contains(2)
				&& assignedDirections.contains(3)
				&& assignedDirections.contains(4);
	}

	public boolean hasAssignedDirection(int direction) {
		return assignedDirections.contains(direction);
	}
}
