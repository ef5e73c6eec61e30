/*
 * A preference that acts like a radio button. A click can only turn it on, the state is pushed to
 * a Checkable with the id checkbox when the view binds, and dependents are enabled or disabled
 * according to the checked state. It reports itself as not persistent, so its checked state is
 * kept only through onSaveInstanceState and restored through onRestoreInstanceState.
 */
package com.syteria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Checkable;

import com.tencent.mobileqq.R;

/**
 * 单选Preference
 * 
 */
public class RadioPreference extends Preference {
    private CharSequence summaryOn;
    private CharSequence summaryOff;
    private boolean checked;

    private boolean accessibilityPending;
    /**
     * Flips which checked state disables dependents.
     */
    private boolean invertDependents;
    private AccessibilityManager accessibilityManager;

    public RadioPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        accessibilityManager = (AccessibilityManager) getContext().getSystemService(
                        Context.ACCESSIBILITY_SERVICE);
    }

    public RadioPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        accessibilityManager = (AccessibilityManager) getContext().getSystemService(
                        Context.ACCESSIBILITY_SERVICE);
    }

    public RadioPreference(Context context) {
        super(context);
        accessibilityManager = (AccessibilityManager) getContext().getSystemService(
                        Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * Always false, so Preference does not store values through persistBoolean or
     * getPersistedBoolean, and onSaveInstanceState always wraps the state in
     * RadioPreference$SavedState.
     */
    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // If the bound row has no Checkable with this id, nothing is updated.
        View checkableView = view.findViewById(R.id.checkbox);
        if (checkableView != null && checkableView instanceof Checkable) {
            ((Checkable) checkableView).setChecked(checked);
            // The accessibility click is sent once per pending click, and only when the service
            // and the view are both enabled; otherwise it stays pending until a later bind.
            if (accessibilityPending && accessibilityManager.isEnabled()
                            && checkableView.isEnabled()) {
                accessibilityPending = false;
                checkableView.sendAccessibilityEventUnchecked(AccessibilityEvent
                                .obtain(AccessibilityEvent.TYPE_VIEW_CLICKED));
            }
        }
    }

    @Override
    protected void onClick() {
        super.onClick();
        // Only an unchecked preference reacts, so newValue is always true and clicking a checked
        // one does nothing; the change listener can still refuse the change.
        if (!isChecked()) {
            boolean newValue = !isChecked();
            accessibilityPending = true;
            if (callChangeListener(newValue)) {
                setRadioChecked(newValue);
            }
        }
    }

    /**
     * The new value is stored first, then dependents are told, and notifyChanged last so the view
     * rebinds with the new state.
     */
    public void setRadioChecked(boolean checked) {
        this.checked = checked;
        persistBoolean(checked);
        notifyDependencyChange(shouldDisableDependents());
        notifyChanged();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean shouldDisableDependents() {
        // By default dependents are disabled while unchecked; with inversion they are disabled
        // while checked. The base rule can also disable them.
        boolean shouldDisable = invertDependents ? checked : !checked;
        return shouldDisable || super.shouldDisableDependents();
    }

    public void setSummaryOn(CharSequence summary) {
        summaryOn = summary;
        // Notifies only while checked, the state this summary belongs to; setSummaryOff does the
        // same for unchecked.
        if (isChecked()) {
            notifyChanged();
        }
    }

    public void setSummaryOn(int resId) {
        setSummaryOn(getContext().getString(resId));
    }

    public CharSequence getSummaryOn() {
        return summaryOn;
    }

    public void setSummaryOff(CharSequence summary) {
        summaryOff = summary;
        if (!isChecked()) {
            notifyChanged();
        }
    }

    public void setSummaryOff(int resId) {
        setSummaryOff(getContext().getString(resId));
    }

    public CharSequence getSummaryOff() {
        return summaryOff;
    }

    public boolean isInvertDependents() {
        return invertDependents;
    }

    public void setInvertDependents(boolean invertDependents) {
        this.invertDependents = invertDependents;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // When the attribute is missing, the default is false.
        return a.getBoolean(index, false);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // Because the preference is not persistent, getPersistedBoolean returns its argument, so
        // restoring keeps the current checked value; otherwise defaultValue must be a Boolean.
        setRadioChecked(restoreValue ? getPersistedBoolean(checked) : ((Boolean) defaultValue).booleanValue());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        if (isPersistent()) {
            return superState;
        }
        final RadioPreference$SavedState myState = new RadioPreference$SavedState(superState);
        myState.checked = isChecked();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // This is an exact class match, not instanceof, so null or any other state type goes to
        // super unchanged.
        if (state == null || !state.getClass().equals(RadioPreference$SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        RadioPreference$SavedState myState = (RadioPreference$SavedState) state;
        // The base state is unwrapped before being passed to super, and setRadioChecked then
        // updates dependents and the view.
        super.onRestoreInstanceState(myState.getSuperState());
        setRadioChecked(myState.checked);
    }

}
