/*
 * Builds and runs the in-game panel that lists the key-mapping modes a user can pick, one
 * CustomGameModeItemView per mode, and keeps the highlighted item matched to the mode held by the
 * ControlProfile. loadConfig rebuilds the list from a KeyMapConfig, or from the built-in defaults
 * when the config is null. It shows or hides device-gated modes by comparing configured device
 * names with connected input devices, and it may choose a new target mode and push it to the
 * controller. Picking an item or pressing return hands control back to the key edit view or the
 * float view. setController must run before loadConfig, refreshReturnButton or any selection,
 * because they use the controller without a null check.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.eg.fuzedmod.convert.ConvertLogger;
import com.eg.fuzedmod.czkeymap.R;
import com.eg.fuzedmod.czkeymap.ControlProfile;
import com.eg.fuzedmod.czkeymap.KeyMapConstants;
import com.eg.fuzedmod.czkeymap.RecordController;
import com.eg.fuzedmod.czkeymap.bean.KeyMapConfig;
import com.eg.fuzedmod.czkeymap.bean.ModeConfig;
import com.eg.fuzedmod.czkeymap.helper.GestureHelper;
import com.eg.fuzedmod.czkeymap.helper.KeyMapHelper;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;
import com.eg.fuzedmod.utils.InputDeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameModeView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private ControlProfile controller;
    private LinearLayout modeContainer;
    /**
     * Holds the items built by the latest loadConfig and is the only list that lookups by mode
     * search. An item can be found only if addModeItem created it since the last clear.
     */
    private List<CustomGameModeItemView> modeItems = new ArrayList<>();
    private GestureHelper gestureHelper;
    private KeyMapHelper keyMapHelper;

    /**
     * matchesDevice compares these names by prefix rather than by case-insensitive equality.
     * isSpecialDevice checks the two IDs exactly and the two KBOX values as prefixes of the
     * configured name.
     */
    private final static String MINGPIN_KBOX_PREFIX = "mingpin KBOX";
    private final static String POWKIDDY_KBOX_PREFIX = "powkiddy KBOX";
    private final static String MOCUTE_056_ID = "MOCUTE-056";
    private final static String MOCUTE_058_ID = "MOCUTE-058";


    public GameModeView(Context context) {
        this(context, null);
    }

    public GameModeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameModeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The helper gets this view now and gets the controller only later, in setController.
        gestureHelper = new GestureHelper(context, this);
        keyMapHelper = new KeyMapHelper(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates straight into this layout so the lookups below find the children. modeContainer
        // stays null until this has run, so loadConfig must not be called earlier.
        LayoutInflater.from(getContext()).inflate(R.layout.game_mode_layout, this);
        modeContainer = findViewById(R.id.support_game_mode);
        findViewById(R.id.return_divider).setVisibility(VISIBLE);
        findViewById(R.id.btn_return).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                exitGameMode();
                break;
            default:
                break;
        }
    }

    /**
     * While editing, the text label is shown and the image hidden; otherwise the image is shown.
     * After each call exactly one of the two is visible.
     */
    public void refreshReturnButton() {
        if (controller.isEditing()) {
            findViewById(R.id.return_img).setVisibility(GONE);
            findViewById(R.id.return_txt).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.return_img).setVisibility(VISIBLE);
            findViewById(R.id.return_txt).setVisibility(GONE);
        }
    }

    /**
     * Hides this panel first, then returns to the previous screen. When editing, editing is
     * switched off and the key edit view is reopened; otherwise the float view is shown. Item
     * clicks call selectMode before this, so the mode is already set when the panel closes.
     */
    final void exitGameMode() {
        controller.showGameModeView(false);
        if (controller.isEditing()) {
            controller.setEditing(false);
            controller.showKeyEditView(true, false);
        } else {
            controller.showFloatView(true, false);
        }
    }

    public void setController(ControlProfile controller) {
        this.controller = controller;
        gestureHelper.setController(this.controller);
    }

    public void loadConfig(KeyMapConfig config) {
        // Clearing both the container and the list lets repeated calls rebuild from scratch
        // instead of appending duplicates.
        modeContainer.removeAllViews();
        modeItems.clear();
        boolean defaultModeApplied = RecordController.getInstance().isDefaultModeApplied();
        int targetMode = -1;
        if (config == null) {
            for (Integer mode : KeyMapConstants.DEFAULT_MODES.keySet()) {
                // Passing empty text makes addModeItem take each default mode's name from
                // resources.
                addModeItem(mode, "");
            }
        } else {
            List<ModeConfig> visibleOnModeConfigList = null;
            for (ModeConfig modeConfig : config.modeList) {
                CustomGameModeItemView modeView = addModeItem(modeConfig.mode, DisplayUtils.getLocalizedText(modeConfig.modeNameZh, modeConfig.modeName));
                List<String> deviceNames = InputDeviceUtils.getInputDeviceNames(getContext());
                // An entry keeps its default visibility unless its visibility is "hidden" (any
                // case) and its mode is neither 0 nor 1. Such a gated mode is shown and collected
                // when a configured device name matches a connected device, and set GONE
                // otherwise.
                if (TextUtils.isEmpty(modeConfig.visibility) || !"hidden".equalsIgnoreCase(modeConfig.visibility) || modeConfig.mode == 0 || 1 == modeConfig.mode) {

                } else if (matchesDevice(modeConfig.deviceName, deviceNames)) {
                    modeView.setVisibility(VISIBLE);
                    if (visibleOnModeConfigList == null) {
                        visibleOnModeConfigList = new ArrayList<>();
                    }
                    visibleOnModeConfigList.add(modeConfig);
                } else {
                    modeView.setVisibility(GONE);
                }
            }
            // Example: modes 0, 1 and 5 exist, 5 is gated and unlocked, and the current mode is 0.
            // The unlocked list is [5], the current mode is not in it, so targetMode becomes 5.
            // Clearing the applied flag lets a later config with no unlocked modes apply the
            // default again.
            if (visibleOnModeConfigList != null && visibleOnModeConfigList.size() > 0) {
                boolean defaultMode = false;
                for (ModeConfig modeConfig : visibleOnModeConfigList) {
                    if (modeConfig.mode == controller.getCurrentMode()) {
                        defaultMode = true;
                        break;
                    }
                }
                if (!defaultMode) {
                    targetMode = visibleOnModeConfigList.get(0).mode;
                }

                if(defaultModeApplied) {
                    RecordController.getInstance().clearDefaultModeApplied();
                }
            } else { //从无自定义切换到有自定义时，自动切换为自定义模式 && //切换为无自定义时，自动切换为无自定义的默认模式
                // Runs once until the flag is cleared. Config type 1 targets mode 2 if
                // hasGamepadMode is true, otherwise mode 1. Type 0 targets mode 0. Any other type
                // leaves the target at -1, yet the flag is still set.
                if (!defaultModeApplied) {
                    int defaultKeyConfig = keyMapHelper.getDefaultConfigType();
                    if (defaultKeyConfig == 1) {
                        targetMode = hasGamepadMode(config) ? 2 : 1;
                    } else if (defaultKeyConfig == 0) {
                        targetMode = 0;
                    }
                    RecordController.getInstance().setDefaultModeApplied();
                }
            }
        }
        if (modeItems.size() > 0) {
            // Sorting before insertion puts the panel in ascending mode-number order, whatever
            // order the config lists its entries in.
            Collections.sort(modeItems, (first, second) -> first.modeIndex - second.modeIndex);
            for (CustomGameModeItemView modeView : modeItems) {
                modeContainer.addView(modeView);
            }
        }

        // Example: current mode 1 and target 2 select mode 2, expand the overlay and notify
        // listeners. Otherwise the current mode is re-highlighted, because the rebuilt items start
        // unselected.
        if (targetMode != -1 && targetMode != controller.getCurrentMode()) {
            selectMode(targetMode);
            controller.setExpanded(true);
            controller.notifyModeChanged(targetMode);
        } else {
            selectMode(controller.getCurrentMode());
        }
    }

    /**
     * Returns true only when the package passes the support check and at least one entry has mode
     * 2. A null config gives false.
     */
    private boolean hasGamepadMode(KeyMapConfig config) {

        if (config == null) {
            return false;
        }

        if (ConvertLogger.PackageChecker.isSupported(config.pkgName)) {
            for (ModeConfig modeConfig : config.modeList) {
                if (modeConfig.mode == 2) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Empty text falls back to the mode's name resource, then to the unknown-mode string. The item
     * is added to modeItems but not to the container; loadConfig inserts it after sorting. The
     * click listener captures this mode value.
     */
    private CustomGameModeItemView addModeItem(int mode, String text) {
        if (TextUtils.isEmpty(text)) {
            Integer resId = KeyMapConstants.MODE_NAME_RES_IDS.get(mode);
            if (resId != null) {
                text = context.getString(resId);
            } else {
                text = context.getString(R.string.game_mode_unkown);
            }
        }

        CustomGameModeItemView modeView = new CustomGameModeItemView(context);
        modeView.setItemData(mode, text);
        modeView.setOnClickListener(view -> {
            selectMode(mode);
            exitGameMode();
        });
        modeItems.add(modeView);

        return modeView;
    }

    private boolean hasMode(int mode) {
        for (CustomGameModeItemView itemView : modeItems) {
            if (itemView.modeIndex == mode) {
                return true;
            }
        }
        return false;
    }

    /**
     * A mode with no item is only logged and ignored, so this path never sets the controller to a
     * mode the panel does not list.
     */
    public void setGameMode(int mode) {
        if (!hasMode(mode)) {
            ConvertLogger.Logger.debug("setGameMode", "Invalid mode, don't contain mode:" + mode);
            return;
        }
        selectMode(mode);
    }

    /**
     * The order matters. updateSelection reads the controller's current mode to unselect the old
     * item, so it must run before setMode replaces that mode.
     */
    final void selectMode(int mode) {
        updateSelection(mode);
        controller.setMode(mode);
    }

    private void updateSelection(int mode) {
        CustomGameModeItemView itemView;

        //取消当前选中
        itemView = findModeItem(controller.getCurrentMode());
        if (itemView != null) {
            itemView.setUnselectedState();
        }

        //选中指定mode
        itemView = findModeItem(mode);
        if (itemView != null) {
            itemView.setSelectedState();
        }
    }

    public String getModeText(int mode) {
        CustomGameModeItemView modeItem = findModeItem(mode);
        if (modeItem == null) {
            return null;
        }
        return modeItem.getModeText();
    }

    /**
     * Returns the first item whose modeIndex equals the mode, or null. getModeText passes that
     * null on.
     */
    private CustomGameModeItemView findModeItem(int mode) {
        for (CustomGameModeItemView itemView : modeItems) {
            if (itemView.modeIndex == mode) {
                return itemView;
            }
        }
        return null;
    }

    /**
     * Returns false when either list is null or empty. Each configured name is tested against
     * every connected name, and empty names are skipped. Example: configured "abc" with connected
     * "ABC" matches when "abc" is not special. A special ID matches any connected name that starts
     * with it.
     */
    private boolean matchesDevice(List<String> keyDevices, List<String> inputDevices) {
        if (keyDevices != null && keyDevices.size() > 0 && inputDevices != null && inputDevices.size() > 0) {
            for (String keyDevice : keyDevices) {
                boolean special = isSpecialDevice(keyDevice);
                for (String inputDevice : inputDevices) {
                    if (!TextUtils.isEmpty(keyDevice) && !TextUtils.isEmpty(inputDevice)) {
                        if (special) {
                            if (inputDevice.startsWith(keyDevice)) {
                                return true;
                            }
                        } else {
                            if (keyDevice.equalsIgnoreCase(inputDevice)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Null or empty names give false.
     */
    private boolean isSpecialDevice(String keyDevice) {
        if (!TextUtils.isEmpty(keyDevice)) {
            if (MOCUTE_056_ID.equals(keyDevice)) {
                return true;
            }
            if (MOCUTE_058_ID.equals(keyDevice)) {
                return true;
            }
            if (keyDevice.startsWith(MINGPIN_KBOX_PREFIX)) {
                return true;
            }
            if (keyDevice.startsWith(POWKIDDY_KBOX_PREFIX)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The layout's own result comes first; the gesture helper sees the event only when the
        // layout did not intercept it.
        boolean result = super.onInterceptTouchEvent(ev);

        if (!result && null != gestureHelper) {
            result = gestureHelper.onInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that the layout does not consume fall through to the gesture helper, the same
        // fallback used for interception.
        boolean result = super.onTouchEvent(ev);

        if (!result && null != gestureHelper) {
            result = gestureHelper.onTouchEvent(ev);
        }
        return result;
    }
}
