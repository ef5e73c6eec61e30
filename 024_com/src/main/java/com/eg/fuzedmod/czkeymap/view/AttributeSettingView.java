/*
 * Builds the attribute panel of the key-mapping overlay: a sensitivity bar, a transparency bar,
 * four gamepad switches and a fire-key field, all forwarding changes to a ControlProfile.
 * loadConfig copies a KeyMapConfig into the fields and widgets, and refreshSettings either
 * rebuilds visibility from the controller's key views or reads the widgets back, calling
 * notifyConfigChanged for each value that changed. Sensitivity is kept per game mode in a map, so
 * switching modes keeps edited values. setController must run before loadConfig, any seek bar
 * change or click, since those paths call the controller directly.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import com.eg.fuzedmod.convert.log.ConvertLogger;
import com.eg.fuzedmod.czkeymap.ControlProfile;
import com.eg.fuzedmod.czkeymap.R;
import com.eg.fuzedmod.czkeymap.bean.KeyInfo;
import com.eg.fuzedmod.czkeymap.bean.KeyMapConfig;
import com.eg.fuzedmod.czkeymap.bean.ModeConfig;
import com.eg.fuzedmod.czkeymap.helper.GestureHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeSettingView extends LinearLayout implements View.OnClickListener,FireShortKeyView.FireKeyListener {

    public static final String TAG = "AttributeSettingView";
    private boolean handlePreciseAim;//校正预瞄
    private boolean handleQuickTurn;//快速方向
    private boolean handleInvertYLeft;//左手柄Y反向
    private boolean handleInvertYRight;//右手柄Y反向
    /**
     * Per-mode cache keyed by controller.getGameMode(); an entry here wins over the config's
     * ModeConfig in applySensitivity, and getSensitivity reports modes without an entry as
     * Integer.MIN_VALUE.
     */
    private Map<Integer,Integer> sensitivityMap = new HashMap<>();//Gamemode's sensitivity
    ControlProfile controller;
    /**
     * Starts at 0.5, so the transparency bar opens at progress 50 until loadConfig replaces it;
     * refreshSettings later compares this value with the bar to detect edits.
     */
    private float alpha = 0.5f;
    private View handleViewLayout;
    private View keyboardViewLayout;
    private CustomSeekBarView sensitivitySeekBar;
    private FireShortKeyView fireShortKeyView;
    private FireShortKeyView.FireKeyListener shortKeyCallback;
    private View attributeContent;
    private CustomSeekBarView transparentSeekBar;

    /**
     * Passes the same controller on to gestureHelper, which the constructor has already created.
     */
    public void setController(ControlProfile controller) {
        this.controller = controller;
        gestureHelper.setController(controller);
    }

    private GestureHelper gestureHelper;

    public AttributeSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.attribute_layout, this);
        handleViewLayout = findViewById(R.id.handle_view_layout);
        keyboardViewLayout = findViewById(R.id.keyboard_view_layout);
        sensitivitySeekBar = (CustomSeekBarView) findViewById(R.id.sensitivity_seekbar);
        fireShortKeyView = (FireShortKeyView)findViewById(R.id.fire_shortkey_view);
        // The panel itself receives fire-key callbacks and forwards them to the controller in
        // onModeChanged and onKeysCaptured.
        fireShortKeyView.setOnFireKeyChage(this);
        attributeContent = findViewById(R.id.attribute_content);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);
        sensitivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar stores sensitivity shifted by 5: progress 0 means -5, progress 5 means 0
                // and progress 8 means 3; applySensitivity adds the 5 back.
                int sensitivity = progress - 5;
                int gameMode = controller.getGameMode();
                // Only a new or different value for the current game mode triggers
                // notifyConfigChanged, so reporting the same progress again does not mark the
                // config changed.
                if (sensitivityMap.containsKey(gameMode) ) {
                    if  (sensitivityMap.get(gameMode) != sensitivity){
                        sensitivityMap.put(gameMode, sensitivity);
                        controller.notifyConfigChanged();
                    }
                } else {
                    sensitivityMap.put(gameMode, sensitivity);
                    controller.notifyConfigChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        transparentSeekBar = (CustomSeekBarView) findViewById(R.id.transparent_seekbar);
        transparentSeekBar.setProgress((int) (alpha * 100));
        transparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is a percentage, e.g. 35 becomes 0.35; the field alpha is not touched
                // here, refreshSettings copies it from the bar later.
                controller.setTransparency(progress * 1.0f / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the thumb is held, everything but the transparency bar is hidden and the
                // panel background cleared, so only the overlay shows at the new transparency;
                // onStopTrackingTouch restores the same set.
                controller.setTransparencyAdjusting(true);
                clearContentBackground();
                transparentSeekBar.setControlsVisible(false);
                sensitivitySeekBar.setVisibility(View.INVISIBLE);
                // Only layouts that were VISIBLE are hidden, and the stop handler reshows only
                // INVISIBLE ones, so a layout that refreshSettings set to GONE stays GONE.
                if (handleViewLayout.getVisibility() == View.VISIBLE) {
                    handleViewLayout.setVisibility(View.INVISIBLE);
                }
                if (keyboardViewLayout.getVisibility() == View.VISIBLE) {
                    keyboardViewLayout.setVisibility(View.INVISIBLE);
                }
                findViewById(R.id.setting_divider_line).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_return).setVisibility(View.INVISIBLE);
                findViewById(R.id.help).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controller.setTransparencyAdjusting(false);
                showContentBackground();
                transparentSeekBar.setControlsVisible(true);
                sensitivitySeekBar.setVisibility(View.VISIBLE);
                if (handleViewLayout.getVisibility() == View.INVISIBLE) {
                    handleViewLayout.setVisibility(View.VISIBLE);
                }
                if (keyboardViewLayout.getVisibility() == View.INVISIBLE) {
                    keyboardViewLayout.setVisibility(View.VISIBLE);
                }
                findViewById(R.id.setting_divider_line).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_return).setVisibility(View.VISIBLE);
                findViewById(R.id.help).setVisibility(View.VISIBLE);
            }
        });
        gestureHelper = new GestureHelper(context, this);
    }

    /**
     * 读取指定游戏模式的灵敏度
     * @param gameMode
     * @return Integer.MIN_VALUE, 表示没有
     */
    public int getSensitivity(int gameMode) {
        if (sensitivityMap.containsKey(gameMode)) {
            return sensitivityMap.get(gameMode);
        } else {
            return Integer.MIN_VALUE;
        }
    }

    public float getAlphaAttr() {
        return alpha;
    }

    public boolean getHandlePreciseAim() {
        return handlePreciseAim;
    }

    public boolean getHandleQuickTurn() {
        return handleQuickTurn;
    }

    public boolean getHandleInvertYLeft() {
        return handleInvertYLeft;
    }

    public boolean getHandleInvertYRight() {
        return handleInvertYRight;
    }

    public AttributeSettingView(Context context) {
        this(context, null);
    }

    public AttributeSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public void loadConfig(KeyMapConfig config) {
        // Runs before the null check: with a null config and no cached value for the mode, the
        // sensitivity bar is set to progress 5, i.e. sensitivity 0.
        applySensitivity(config, controller.getGameMode());
        if (config != null) {
            // The fraction is shown as a percentage, e.g. 0.8 becomes progress 80 (times 100,
            // truncated to int).
            alpha = config.transparent;
            if (transparentSeekBar != null) {
                transparentSeekBar.setProgress((int) (alpha * 100));
            }

            // Each switch flag is copied into its field and its Switch checked to match, so
            // refreshSettings starts with field and widget equal and reports only later user
            // changes.
            handlePreciseAim = config.handlePreciseAim;
            Switch  s = (Switch) findViewById(R.id.handle_precise_aim);
            s.setChecked(handlePreciseAim);

            handleQuickTurn = config.handleQuickTurn;
            s = (Switch) findViewById(R.id.handle_quick_turn);
            s.setChecked(handleQuickTurn);

            handleInvertYLeft = config.handleInvertYLeft;
            s = (Switch) findViewById(R.id.handle_invert_y_left);
            s.setChecked(handleInvertYLeft);

            handleInvertYRight = config.handleInvertYRight;
            s = (Switch) findViewById(R.id.handle_invert_y_right);
            s.setChecked(handleInvertYRight);
        }
    }

    /**
     * 根据该游戏模式下的灵敏度，维护SensitivityMap
     * @param config
     * @param gameMode
     */
    public void applySensitivity(KeyMapConfig config, int gameMode) {
        int sensitivity = 0;
        // A cached value for this mode wins over the config, so edited values survive a mode
        // switch and reload; only when nothing is cached is the ModeConfig read, and then cached.
        if (sensitivityMap.containsKey(gameMode)) {
            sensitivity = sensitivityMap.get(gameMode);
        } else {
            if (config != null) {
                ModeConfig modeConfig = config.getModeConfig(gameMode);
                if (modeConfig != null) {
                    sensitivity = modeConfig.sensitivity;
                    sensitivityMap.put(gameMode, sensitivity);
                }
            }
        }
        // Converts back to bar progress, e.g. sensitivity -2 becomes progress 3.
        sensitivitySeekBar.setProgress(sensitivity + 5);
    }

    @Override
    public void onModeChanged(boolean aimModel) {
        controller.setAimMode(aimModel);
    }

    @Override
    public boolean onKeysCaptured(List<KeyEvent> singleKeyEvents) {
        return controller.handleFireKeys(singleKeyEvents);
    }

    @Override
    public void onClick(View v) {
        // Both buttons leave the panel by updating edit state and hiding it; help then opens the
        // help view after the panel is hidden.
        switch (v.getId()) {
            case R.id.btn_return:
                controller.updateEditState(true, false);
                controller.setAttributeSettingVisible(false);
                break;
            case R.id.help:
                controller.updateEditState(true, false);
                controller.setAttributeSettingVisible(false);
                controller.showHelp();
                break;
        }
    }

    public void refreshSettings(boolean forceRefresh) {
        // 如果强制刷新布局，需要更新handle key的可见性，以及显示锁定鼠标的按键
        if (forceRefresh) {
            // Switch rows depend on whether the controller has key views 7 and 6, and the keyboard
            // layout on key view 10, each looked up through getKeyView.
            updateHandleVisibility();
            BaseView crossView = controller.getKeyView(10);
            updateFireKeyText(crossView);
            keyboardViewLayout
                    .setVisibility(crossView == null ? View.GONE : View.VISIBLE);
        } else {
            // Otherwise the widgets are read back: the bar's percentage becomes alpha again, e.g.
            // progress 65 gives 0.65, and only a differing value notifies the controller.
            float a = transparentSeekBar.getProgress() * 1.0f / 100;
            if (alpha != a) {
                alpha = a;
                controller.notifyConfigChanged();
            }

            Switch s =  (Switch) findViewById(R.id.handle_precise_aim);
            // Hidden switches are skipped, so their fields keep the values from loadConfig even if
            // the widgets differ.
            if (s.getVisibility() == View.VISIBLE) {
                if (s.isChecked() != handlePreciseAim) {
                    handlePreciseAim = s.isChecked();
                    controller.notifyConfigChanged();
                    // Turning precise aim on also calls onPreciseAimEnabled; turning it off only
                    // notifies.
                    if (handlePreciseAim) {
                        controller.onPreciseAimEnabled();
                    }
                }
            }

            s = (Switch) findViewById(R.id.handle_quick_turn);
            if (s.getVisibility() == View.VISIBLE) {
                if (s.isChecked() != handleQuickTurn) {
                    handleQuickTurn = s.isChecked();
                    controller.notifyConfigChanged();
                }
            }

            s = (Switch) findViewById(R.id.handle_invert_y_left);
            if (s.getVisibility() == View.VISIBLE) {
                if (s.isChecked() != handleInvertYLeft) {
                    handleInvertYLeft = s.isChecked();
                    controller.notifyConfigChanged();
                }
            }

            s = (Switch) findViewById(R.id.handle_invert_y_right);
            if (s.getVisibility() == View.VISIBLE) {
                if (s.isChecked() != handleInvertYRight) {
                    handleInvertYRight = s.isChecked();
                    controller.notifyConfigChanged();
                }
            }
        }
        // Both paths end by clearing any half-entered fire key input.
        fireShortKeyView.resetInput();
    }

    private void updateHandleVisibility() {
        // The right-side switches show only when key view 7 exists, the left invert switch only
        // when key view 6 exists; the whole handle layout is GONE only when both are absent.
        int visible = (controller.getKeyView(7) == null) ?
                View.GONE : View.VISIBLE;
        findViewById(R.id.handle_precise_aim).setVisibility(visible);
        findViewById(R.id.handle_precise_aim_tip).setVisibility(visible);
        findViewById(R.id.handle_quick_turn).setVisibility(visible);
        findViewById(R.id.handle_quick_turn_tip).setVisibility(visible);
        findViewById(R.id.handle_invert_y_right).setVisibility(visible);
        findViewById(R.id.handle_invert_y_right_tip).setVisibility(visible);
        int leftVisible = (controller.getKeyView(6) == null) ?
                View.GONE : View.VISIBLE;
        findViewById(R.id.handle_invert_y_left).setVisibility(leftVisible);
        findViewById(R.id.handle_invert_y_left_tip).setVisibility(leftVisible);
        if (leftVisible == View.GONE && visible == View.GONE) {
            handleViewLayout.setVisibility(View.GONE);
        } else {
            handleViewLayout.setVisibility(View.VISIBLE);
        }
    }

    public void updateFireKeyText(BaseView crossView) {
        // With no cross view nothing changes, so the fire key field keeps its previous text.
        if (crossView!=null) {
            KeyInfo keyInfo = crossView.getKeyInfo();
            int keyCode = keyInfo.keyCode;
            ConvertLogger.info(TAG, "showAttributeSettingLayout sight keyCode:"+ keyCode);
            String keyText = null;
            // 无有效按键码时显示 mouse2
            if (keyCode == 0 || keyCode == 300) {
                keyText = "mouse2";
            }else{
                keyText = keyInfo.keyName;
            }
            fireShortKeyView.setFireKeyText(keyText);
        }
    }
    public boolean handleFireKeyEvent(KeyEvent event){
        return fireShortKeyView.onKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The gesture helper sees only touches that the LinearLayout itself did not consume.
        boolean result = super.onTouchEvent(ev);
        if (!result) {
            if (gestureHelper != null) {
                result = gestureHelper.handleTouchEvent(ev);
            }
        }
        return result;
    }

    public void clearContentBackground(){
        attributeContent.setBackground(null);
    }
    public void showContentBackground(){
        // Reapplies the panel color that clearContentBackground removed during transparency
        // dragging.
        attributeContent.setBackground(getResources().getDrawable(R.color.game_mode_expanded_panel_color));
    }
}
