/*
 * Runs an interactive controller calibration screen: it asks the user to move each stick, pull
 * each trigger and press each button, learns which axis or key code the device reports for each,
 * and shows progress on a drawn gamepad. Key and motion events enter through handleKeyEvent,
 * dispatchMotionEvent and dispatchJoystickMotion. While calibrating, these reach collectAxisValues
 * or handleKeyBinding, which accept a reading only after the same axis or key has been seen four
 * times, then advance the step through goToStep. Learned values collect in pendingInfo and are
 * checked against those already learned, so a reading another control already uses is rejected. At
 * STATE_DONE, events go instead to a GamePadHandler given the new mapping, and the complete button
 * merges pendingInfo with any stored entry for the same device and saves it through AppConfig.
 */
package com.eg.fuzedmod.handlecorrecte;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.convert.g.InputEventUtil;
import com.eg.fuzedmod.convert.g.Logger;
import com.eg.fuzedmod.convert.g.ScreenUtils;
import com.eg.fuzedmod.convert.gamepad.GamePadHandler;
import com.eg.fuzedmod.convert.gamepad.GamePadListener;
import com.eg.fuzedmod.convert.gamepad.bean.GamePadInfo;
import com.eg.fuzedmod.czkeymap.AppConfig;
import com.eg.fuzedmod.czkeymap.DialogFactoryLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for its own buttons and as the GamePadListener that gamePadHandler
 * is built with, so the listener methods near the end of the class update the drawn gamepad during
 * the test at STATE_DONE.
 */
public class CorrecteHandleFragment extends Fragment implements View.OnClickListener, GamePadListener {
    public static final String TAG = "CorrecteHandleFragment";
    /**
     * How long a success message stays on screen before a non-skipped finish step moves on to the
     * next step.
     */
    public static final long DELAY_MILLIS = 3000L;


    /**
     * Final step value, reached only from the Y-button confirm step (2028). Its value lies outside
     * the 2001-2028 range, so none of the step range checks below match it.
     */
    public static final int STATE_DONE = 3;

    private TextView testPrompt;
    private TextView rockerText;
    private TextView keyText;
    private TextView testText;
    private View leftRocker;
    /**
     * Rest position of the left stick ring, read back after placeButtons sets it; used as the
     * centre that computeRockerPosition offsets from, and to restore the ring after its orbit
     * animation.
     */
    private float leftRockerX;
    private float leftRockerY;
    private View rightRocker;
    private float rightRockerX;
    private float rightRockerY;
    /**
     * Half the left ring's width; computeRockerPosition uses it as the largest offset for both
     * rings, so the two rings are assumed to be the same size.
     */
    private int rockerRadius;
    /**
     * The orbit animation currently running on one of the stick rings, or null; only one stick
     * step animates at a time, and each new step ends and clears it.
     */
    private ObjectAnimator animator;
    private View testLayout;
    private View completeLayout;
    private View testSuccessView;
    private View skipButton;

    /**
     * Current step from goToStep; briefly set to 0 while a learned value is being committed.
     */
    private int step;
    /**
     * Value being confirmed for the current step: a key code in button steps, an axis in trigger
     * steps, or the first of two axes in stick steps; -1 means nothing is being confirmed yet.
     */
    private int candidateCode = -1;
    /**
     * Second axis of the stick pair being confirmed; used only by checkRockerAxes, and -1 when
     * unset.
     */
    private int candidateAxis = -1;

    /**
     * Set on the first layout pass so that placement and the first step run only once.
     */
    private boolean viewsReady = false;
    /**
     * Axes whose value passed the threshold in the most recent accepted motion event, in the order
     * the device lists its motion ranges; rebuilt for each event.
     */
    private List<Integer> axisIndices = new ArrayList<>(10);
    /**
     * Mapping being learned; filled step by step and cleared by the retest dialog.
     */
    private GamePadInfo pendingInfo = new GamePadInfo();
    private GamePadHandler gamePadHandler;
    /**
     * Maps a KeyEvent key code to the CheckBox that draws that button; filled by placeButtons, so
     * it is empty until the first layout pass.
     */
    private HashMap<Integer, CheckBox> keyCheckBoxes = new HashMap<>();
    /**
     * Number of repeat readings that matched the candidate; a value is committed when it reaches
     * 3, which is the fourth matching reading.
     */
    private int holdCount = 0;
    /**
     * Uptime of the last motion event that produced a usable axis set; both input paths ignore
     * events within 500 ms of it.
     */
    private long lastEventTime = 0;
    /**
     * Key codes currently shown as held by the D-pad hat on each axis, 0 when none; onHatMotion
     * uses them to release the previous direction.
     */
    private int hatX = 0;
    private int hatY = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // View references and the layout listener are bound here; placement itself waits for the
        // first layout pass, since it needs measured sizes.
        View view = inflater.inflate(R.layout.fragment_correcte_handle, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        testLayout = view.findViewById(R.id.test_layout);
        completeLayout = view.findViewById(R.id.complete_layout);
        testSuccessView = view.findViewById(R.id.test_success);

        testPrompt = view.findViewById(R.id.test_prompt);
        view.findViewById(R.id.btn_retest).setOnClickListener(this);
        view.findViewById(R.id.btn_complete).setOnClickListener(this);

        rockerText = view.findViewById(R.id.handle_rocker);
        keyText = view.findViewById(R.id.handle_key);
        testText = view.findViewById(R.id.handle_test);

        // The listener stays registered and fires on every layout pass, so the viewsReady flag
        // limits placement and the start of calibration to the first pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!viewsReady) {
                    viewsReady = true;
                    placeButtons();
                    // Calibration starts only after placeButtons, because startLeftRockerTest
                    // reads leftRockerX and leftRockerY, which placeButtons sets.
                    goToStep(2001);
                }
            }
        });
        skipButton = view.findViewById(R.id.test_skip);
        skipButton.setOnClickListener(this);

        // The handler is built with this fragment as its listener; it receives events only after
        // the mapping is handed over in showCompleteAndSave.
        gamePadHandler = new GamePadHandler(this);
    }

    private void placeButtons() {
        // Each control is placed at a fixed fraction of the gamepad image's measured size; for
        // example, with a 1000 px wide layout LT sits at x = 192 and RT at x = 695. It must run
        // after layout, since getWidth and getHeight return 0 before then.
        View gamePadView = getView().findViewById(R.id.gamepad_layout);
        CheckBox trigView = gamePadView.findViewById(R.id.btn_lt);
        final int keyLT = KeyEvent.KEYCODE_BUTTON_L2;
        keyCheckBoxes.put(keyLT, trigView);
        trigView.setX(gamePadView.getWidth() * 0.192f);
        trigView.setY(0);
        trigView = gamePadView.findViewById(R.id.btn_rt);
        final int keyRT = KeyEvent.KEYCODE_BUTTON_R2;
        keyCheckBoxes.put(keyRT, trigView);
        trigView.setX(gamePadView.getWidth() * 0.695f);
        trigView.setY(0);

        CheckBox lbView = gamePadView.findViewById(R.id.btn_ls);
        final int keyLB = KeyEvent.KEYCODE_BUTTON_L1;
        keyCheckBoxes.put(keyLB, lbView);
        lbView.setX(gamePadView.getWidth() * 0.157f);
        lbView.setY(gamePadView.getHeight() * 0.035f);
        lbView = gamePadView.findViewById(R.id.btn_rs);
        final int keyRB = KeyEvent.KEYCODE_BUTTON_R1;
        keyCheckBoxes.put(keyRB, lbView);
        lbView.setX(gamePadView.getWidth() * 0.639f);
        lbView.setY(gamePadView.getHeight() * 0.035f);

        CheckBox upView = gamePadView.findViewById(R.id.btn_up);

        // The cross image and all four D-pad boxes are placed at the same point, so they overlap
        // and appear as one control.
        final float dirX = gamePadView.getWidth() * 0.292f;
        final float dirY = gamePadView.getHeight() * 0.422f;

        View crossView = gamePadView.findViewById(R.id.cross_view);
        crossView.setX(dirX);
        crossView.setY(dirY);
        keyCheckBoxes.put(KeyEvent.KEYCODE_DPAD_UP, upView);
        upView.setX(dirX);
        upView.setY(dirY);
        CheckBox downView = gamePadView.findViewById(R.id.btn_down);
        keyCheckBoxes.put(KeyEvent.KEYCODE_DPAD_DOWN, downView);
        downView.setX(dirX);
        downView.setY(dirY);
        CheckBox leftView = gamePadView.findViewById(R.id.btn_left);
        keyCheckBoxes.put(KeyEvent.KEYCODE_DPAD_LEFT, leftView);
        leftView.setX(dirX);
        leftView.setY(dirY);
        CheckBox rightView = gamePadView.findViewById(R.id.btn_right);
        keyCheckBoxes.put(KeyEvent.KEYCODE_DPAD_RIGHT, rightView);
        rightView.setX(dirX);
        rightView.setY(dirY);

        CheckBox selView = gamePadView.findViewById(R.id.btn_select);
        final int keySelect = KeyEvent.KEYCODE_BUTTON_SELECT;
        keyCheckBoxes.put(keySelect, selView);
        selView.setX(gamePadView.getWidth() * 0.399f);
        selView.setY(gamePadView.getHeight() * 0.261f);

        CheckBox startView = gamePadView.findViewById(R.id.btn_start);
        final int keyStart = KeyEvent.KEYCODE_BUTTON_START;

        keyCheckBoxes.put(keyStart, startView);
        startView.setX(gamePadView.getWidth() * 0.55f);
        startView.setY(gamePadView.getHeight() * 0.261f);
        CheckBox actYView = gamePadView.findViewById(R.id.btn_y);
        final int keyY = KeyEvent.KEYCODE_BUTTON_Y;
        keyCheckBoxes.put(keyY, actYView);
        actYView.setX(gamePadView.getWidth() * 0.728f);
        actYView.setY(gamePadView.getHeight() * 0.150f);
        CheckBox actXView = gamePadView.findViewById(R.id.btn_x);
        final int keyX = KeyEvent.KEYCODE_BUTTON_X;
        keyCheckBoxes.put(keyX, actXView);
        actXView.setX(gamePadView.getWidth() * 0.657f);
        actXView.setY(gamePadView.getHeight() * 0.249f);
        CheckBox actBView = gamePadView.findViewById(R.id.btn_b);
        final int keyB = KeyEvent.KEYCODE_BUTTON_B;
        keyCheckBoxes.put(keyB, actBView);
        actBView.setX(gamePadView.getWidth() * 0.799f);
        actBView.setY(gamePadView.getHeight() * 0.249f);
        CheckBox actAView = gamePadView.findViewById(R.id.btn_a);
        final int keyA = KeyEvent.KEYCODE_BUTTON_A;
        keyCheckBoxes.put(keyA, actAView);
        actAView.setX(gamePadView.getWidth() * 0.728f);
        actAView.setY(gamePadView.getHeight() * 0.346f);

        // The stick-click boxes are only registered, not moved, so they keep their layout
        // position.
        CheckBox thumbLView = gamePadView.findViewById(R.id.btn_thumbl);
        final int keyThumbL = KeyEvent.KEYCODE_BUTTON_THUMBL;
        keyCheckBoxes.put(keyThumbL, thumbLView);

        CheckBox thumbRView = gamePadView.findViewById(R.id.btn_thumbr);
        final int keyThumbR = KeyEvent.KEYCODE_BUTTON_THUMBR;
        keyCheckBoxes.put(keyThumbR, thumbRView);

        leftRocker = gamePadView.findViewById(R.id.btn_rocker_l);
        leftRocker.setX(gamePadView.getWidth() * 0.195f);
        leftRocker.setY(gamePadView.getHeight() * 0.246f);
        // Read back after setX/setY so the stored rest point matches the ring's actual position.
        leftRockerX = leftRocker.getX();
        leftRockerY = leftRocker.getY();
        rockerRadius = leftRocker.getWidth() / 2;

        rightRocker = gamePadView.findViewById(R.id.btn_rocker_r);
        rightRocker.setX(gamePadView.getWidth() * 0.588f);
        rightRocker.setY(gamePadView.getHeight() * 0.446f);
        rightRockerX = rightRocker.getX();
        rightRockerY = rightRocker.getY();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_retest) {
            showResetDialog();
        } else if (id == R.id.btn_complete) {
            // The activity is finished whether or not saving happened; the toast appears only when
            // saveGamePadConfig returns true.
            boolean correctSucc = saveGamePadConfig();
            if(correctSucc){
                Toast.makeText(getContext(), R.string.handle_correcte_complete_prompt,Toast.LENGTH_SHORT).show();
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.test_skip) {
            // The skip button is shown only on waiting steps (2001, 2003, 2005, 2007 and the odd
            // button steps), so step + 1 is always their confirm step; with skipped set, that step
            // moves on at once without a delay.
            goToStep(step + 1, true);
        }
    }

    private boolean saveGamePadConfig() {
        // deviceId is filled only when a stick, trigger or button reading arrives, so a run with
        // no input saves nothing.
        if (TextUtils.isEmpty(pendingInfo.deviceId)) {
            return false;
        }
        GamePadInfo findOldInfo = null;
        List<GamePadInfo> list = AppConfig.getInstance().getGamePadInfos();

        if (list != null && list.size() > 0) {
            for (GamePadInfo info : list) {
                if (TextUtils.equals(pendingInfo.deviceId, info.deviceId)) {
                    findOldInfo = info;
                    break;
                }
            }
        }
        // Any value still -1 in pendingInfo (skipped or never learned) takes the stored value for
        // the same device, so skipping a control keeps its earlier mapping instead of erasing it.
        if (findOldInfo != null) {
            if (pendingInfo.axisRockerLX == -1) {
                pendingInfo.axisRockerLX = findOldInfo.axisRockerLX;
            }
            if (pendingInfo.axisRockerLY == -1) {
                pendingInfo.axisRockerLY = findOldInfo.axisRockerLY;
            }
            if (pendingInfo.axisRockerRX == -1) {
                pendingInfo.axisRockerRX = findOldInfo.axisRockerRX;
            }
            if (pendingInfo.axisRockerRY == -1) {
                pendingInfo.axisRockerRY = findOldInfo.axisRockerRY;
            }

            if (pendingInfo.axisLT == -1) {
                pendingInfo.axisLT = findOldInfo.axisLT;
            }
            if (pendingInfo.keyCodeIgnoreLT == -1) {
                pendingInfo.keyCodeIgnoreLT = findOldInfo.keyCodeIgnoreLT;
            }

            if (pendingInfo.axisRT == -1) {
                pendingInfo.axisRT = findOldInfo.axisRT;
            }
            if (pendingInfo.keyCodeIgnoreRT == -1) {
                pendingInfo.keyCodeIgnoreRT = findOldInfo.keyCodeIgnoreRT;
            }

            if (pendingInfo.keyCodeLB == -1) {
                pendingInfo.keyCodeLB = findOldInfo.keyCodeLB;
            }
            if (pendingInfo.keyCodeRB == -1) {
                pendingInfo.keyCodeRB = findOldInfo.keyCodeRB;
            }

            if (pendingInfo.keyCodeSelect == -1) {
                pendingInfo.keyCodeSelect = findOldInfo.keyCodeSelect;
            }
            if (pendingInfo.keyCodeStart == -1) {
                pendingInfo.keyCodeStart = findOldInfo.keyCodeStart;
            }
            if (pendingInfo.keyCodeA == -1) {
                pendingInfo.keyCodeA = findOldInfo.keyCodeA;
            }
            if (pendingInfo.keyCodeB == -1) {
                pendingInfo.keyCodeB = findOldInfo.keyCodeB;
            }
            if (pendingInfo.keyCodeX == -1) {
                pendingInfo.keyCodeX = findOldInfo.keyCodeX;
            }
            if (pendingInfo.keyCodeY == -1) {
                pendingInfo.keyCodeY = findOldInfo.keyCodeY;
            }
            if (pendingInfo.keyCodeThumbL == -1) {
                pendingInfo.keyCodeThumbL = findOldInfo.keyCodeThumbL;
            }
            if (pendingInfo.keyCodeThumbR == -1) {
                pendingInfo.keyCodeThumbR = findOldInfo.keyCodeThumbR;
            }
        }
        // Saved even when no earlier entry exists for this device, in which case unlearned values
        // stay -1.
        AppConfig.getInstance().saveGamePadInfo(pendingInfo);
        return true;
    }

    private void goToStep(int newStep) {
        goToStep(newStep, false);
    }

    // Steps 2001-2004 calibrate the rockers, 2005-2008 the triggers and 2009-2028 the buttons:
    // odd steps wait for input, even steps confirm it. STATE_DONE ends the calibration.
    private void goToStep(int newStep, boolean skipped) {
        Logger.info(TAG, "handMessage msg:" + newStep + " skip:" + skipped);
        // The field is set before updateStepViews because that method decides the skip button's
        // visibility from the field, not from its parameter.
        this.step = newStep;
        updateStepViews(step);
        switch (newStep) {
            case 2001:
                startLeftRockerTest();
                break;
            case 2002:
                finishLeftRockerTest(skipped);
                break;
            case 2003:
                startRightRockerTest();
                break;
            case 2004:
                finishRightRockerTest(skipped);
                break;
            case 2005:
                markButtonChecked(KeyEvent.KEYCODE_BUTTON_L2, R.string.handle_correcte_key_lt);
                break;
            case 2006:
                // Each confirm step names the step that follows it, so the order of the button
                // steps is set by these nextStep arguments rather than by step + 1.
                finishKeyStep(KeyEvent.KEYCODE_BUTTON_L2, R.string.handle_correcte_key_lt_ok,
                        2007, skipped);
                break;
            case 2007:
                markButtonChecked(KeyEvent.KEYCODE_BUTTON_R2, R.string.handle_correcte_key_rt);
                break;
            case 2008:
                finishKeyStep(KeyEvent.KEYCODE_BUTTON_R2, R.string.handle_correcte_key_rt_ok,
                        2009, skipped);
                break;
            case 2009:
                markButtonChecked(KeyEvent.KEYCODE_BUTTON_L1, R.string.handle_correcte_key_lb);
                break;
            case 2010:
                finishKeyStep(KeyEvent.KEYCODE_BUTTON_L1, R.string.handle_correcte_key_lb_ok,
                        2011, skipped);
                break;
            case 2011:
                markButtonChecked(KeyEvent.KEYCODE_BUTTON_R1, R.string.handle_correcte_key_rb);
                break;
            case 2012:
                finishKeyStep(KeyEvent.KEYCODE_BUTTON_R1, R.string.handle_correcte_key_rb_ok,
                        2013, skipped);
                break;
            case 2013:
                markButtonChecked(KeyEvent.KEYCODE_BUTTON_THUMBL, R.string.handle_correcte_key_thumb_l);
                break;
            case 2014:
                finishKeyStep(KeyEvent.KEYCODE_BUTTON_THUMBL, R.string.handle_correcte_key_thumb_l_ok,
                        2015, skipped);
                break;
            case 2015:
                markButtonChecked(KeyEvent.KEYCODE_BUTTON_THUMBR, R.string.handle_correcte_key_thumb_r);
                break;
            case 2016:
                finishKeyStep(KeyEvent.KEYCODE_BUTTON_THUMBR, R.string.handle_correcte_key_thumb_r_ok,
                        2017, skipped);
                break;
            case 2017:
                markButtonChecked(KeyEvent.KEYCODE_BUTTON_SELECT, R.string.handle_correcte_key_select);
                break;
            case 2018:
                finishKeyStep(KeyEvent.KEYCODE_BUTTON_SELECT, R.string.handle_correcte_key_select_ok,
                        2019, skipped);
                break;
            case 2019:
                markButtonChecked(KeyEvent.KEYCODE_BUTTON_START, R.string.handle_correcte_key_start);
                break;
            case 2020:
                finishKeyStep(KeyEvent.KEYCODE_BUTTON_START, R.string.handle_correcte_key_start_ok,
                        2021, skipped);
                break;
            case 2021:
                markButtonChecked(KeyEvent.KEYCODE_BUTTON_A, R.string.handle_correcte_key_a);
                break;
            case 2022:
                finishKeyStep(KeyEvent.KEYCODE_BUTTON_A, R.string.handle_correcte_key_a_ok,
                        2023, skipped);
                break;
            case 2023:
                markButtonChecked(KeyEvent.KEYCODE_BUTTON_B, R.string.handle_correcte_key_b);
                break;
            case 2024:
                finishKeyStep(KeyEvent.KEYCODE_BUTTON_B, R.string.handle_correcte_key_b_ok,
                        2025, skipped);
                break;
            case 2025:
                markButtonChecked(KeyEvent.KEYCODE_BUTTON_X, R.string.handle_correcte_key_x);
                break;
            case 2026:
                finishKeyStep(KeyEvent.KEYCODE_BUTTON_X, R.string.handle_correcte_key_x_ok,
                        2027, skipped);
                break;
            case 2027:
                markButtonChecked(KeyEvent.KEYCODE_BUTTON_Y, R.string.handle_correcte_key_y);
                break;
            case 2028:
                finishKeyStep(KeyEvent.KEYCODE_BUTTON_Y, R.string.handle_correcte_key_y_ok,
                        STATE_DONE, skipped);
                break;

            case STATE_DONE:
                showCompleteAndSave();
                break;
        }
    }

    /**
     * Each highlight first resets all three step labels, so exactly one label is highlighted at a
     * time.
     */
    private void highlightRockerText() {
        clearTextHighlights();
        rockerText.setTextColor(getResources().getColor(R.color.handle_correcte_process_color2));
        rockerText.setBackgroundResource(R.drawable.button_corrected_process_shape);
    }

    private void highlightKeyText() {
        clearTextHighlights();
        keyText.setTextColor(getResources().getColor(R.color.handle_correcte_process_color2));
        keyText.setBackgroundResource(R.drawable.button_corrected_process_shape);
    }

    private void highlightTestText() {
        clearTextHighlights();
        testText.setTextColor(getResources().getColor(R.color.handle_correcte_process_color2));
        testText.setBackgroundResource(R.drawable.button_corrected_process_shape);
    }

    private void clearTextHighlights() {
        testText.setTextColor(getResources().getColor(R.color.handle_correcte_process_color));
        testText.setBackground(null);

        keyText.setTextColor(getResources().getColor(R.color.handle_correcte_process_color));
        keyText.setBackground(null);

        rockerText.setTextColor(getResources().getColor(R.color.handle_correcte_process_color));
        rockerText.setBackground(null);
    }

    /**
     * Ending and then clearing the animator stops an orbit left running by a stick step that was
     * never finished, for example after a retest.
     */
    private void resetStepViews() {
        testLayout.setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.INVISIBLE);
        if (animator != null) {
            animator.end();
            animator.cancel();
            animator = null;
        }
        testSuccessView.setVisibility(View.INVISIBLE);
        holdCount = 0;
    }

    private void updateStepViews(int step) {
        // Candidates are dropped on every step change, so a reading half-confirmed in one step
        // cannot complete the next one.
        candidateCode = -1;
        candidateAxis = -1;
        resetStepViews();
        if (isRockerStep() || isKeyBindingStep()) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.INVISIBLE);
        }
        // Stick steps highlight the stick label, STATE_DONE the test label, and every other step,
        // including the trigger steps, the key label.
        if (step == 2001 ||
                step == 2002 ||
                step == 2003 ||
                step == 2004) {
            highlightRockerText();
        } else if (step == STATE_DONE) {
            highlightTestText();
        } else highlightKeyText();
    }

    private void startLeftRockerTest() {
        testPrompt.setText(R.string.handle_correcte_left_rocker_sway);
        // The ring is shifted up and left by half its size and rotated about its bottom-right
        // corner, which is exactly where its centre was before the shift, so the ring circles
        // around its rest centre once per second until stopped.
        float transX = leftRocker.getWidth() / 2;
        float transY = leftRocker.getHeight() / 2;
        leftRocker.setX(leftRockerX - transX);
        leftRocker.setY(leftRockerY - transY);
        leftRocker.setBackgroundResource(R.drawable.bg_rocker_ring_min);
        animator = ObjectAnimator.ofFloat(leftRocker,
                View.ROTATION, 0, 360).setDuration(1000);
        leftRocker.setPivotX(leftRocker.getWidth());
        leftRocker.setPivotY(leftRocker.getHeight());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    /**
     * Restores the pivot and rest position changed by startLeftRockerTest before moving on.
     */
    private void finishLeftRockerTest(boolean skip) {
        if (animator != null) {
            animator.end();
            animator.cancel();
            animator = null;
        }
        leftRocker.setBackgroundResource(R.drawable.bg_rocker_ring_min_n);
        leftRocker.setPivotX(0);
        leftRocker.setPivotY(0);
        leftRocker.setX(leftRockerX);
        leftRocker.setY(leftRockerY);
        // A skip moves on at once; otherwise the success message shows for DELAY_MILLIS. During
        // that wait the step is even, so no input is learned.
        if (skip) {
            goToStep(2003);
        } else {
            testPrompt.setText(R.string.handle_correcte_left_rocker_ok);
            testSuccessView.setVisibility(View.VISIBLE);
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed step is only taken while the fragment is still attached, since
                    // goToStep touches views and resources.
                    if (isAdded()) {
                        goToStep(2003);
                    }
                }
            }, DELAY_MILLIS);
        }
    }

    private void startRightRockerTest() {
        testPrompt.setText(R.string.handle_correcte_right_rocker_sway);
        float transX = rightRocker.getWidth() / 2;
        float transY = rightRocker.getHeight() / 2;
        rightRocker.setX(rightRockerX - transX);
        rightRocker.setY(rightRockerY - transY);
        rightRocker.setBackgroundResource(R.drawable.bg_rocker_ring_min);
        animator = ObjectAnimator.ofFloat(rightRocker,
                View.ROTATION, 0, 360).setDuration(1000);
        rightRocker.setPivotX(rightRocker.getWidth());
        rightRocker.setPivotY(rightRocker.getHeight());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    /**
     * Same as finishLeftRockerTest but for the right ring, leading on to the first trigger step.
     */
    private void finishRightRockerTest(boolean skip) {
        if (animator != null) {
            animator.end();
            animator.cancel();
            animator = null;
        }
        rightRocker.setBackgroundResource(R.drawable.bg_rocker_ring_min_n);
        rightRocker.setPivotX(0);
        rightRocker.setPivotY(0);
        rightRocker.setX(rightRockerX);
        rightRocker.setY(rightRockerY);
        if (skip) {
            goToStep(2005);
        } else {
            testPrompt.setText(R.string.handle_correcte_right_rocker_ok);
            testSuccessView.setVisibility(View.VISIBLE);
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        goToStep(2005);
                    }
                }
            }, DELAY_MILLIS);
        }
    }

    /**
     * Checks the box of the button the user should press now, and redraws its parent so the change
     * shows at once.
     */
    private void markButtonChecked(int buttonId, int textId) {
        testPrompt.setText(textId);
        CheckBox buttonView = keyCheckBoxes.get(buttonId);
        buttonView.setChecked(true);
        ((View) buttonView.getParent()).invalidate();
    }

    /**
     * Unchecks the button prompted by markButtonChecked, then either moves on at once when skipped
     * or shows the success message and goes to nextStep after DELAY_MILLIS.
     */
    private void finishKeyStep(int buttonId, int textId, final int nextStep, boolean skip) {
        CheckBox buttonView = keyCheckBoxes.get(buttonId);
        buttonView.setChecked(false);
        if (skip) {
            goToStep(nextStep);
        } else {
            testPrompt.setText(textId);
            testSuccessView.setVisibility(View.VISIBLE);
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        goToStep(nextStep);
                    }
                }
            }, DELAY_MILLIS);
        }
    }

    /**
     * Consumes every key event. At STATE_DONE keys go to the live test handler; in the trigger
     * steps a key press is only recorded; in all other steps handleKeyBinding decides whether it
     * counts.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        Logger.infoArgs(TAG, new Object[]{"dispatchKeyEvent event:", event});

        if (step == STATE_DONE) {
            gamePadHandler.handleKeyEvent(event);
        } else if (step == 2005 || step == 2007) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (step == 2005) {
                    Logger.debug(TAG, "dispatchKeyEvent IgnoreLT keycode:" + event.getKeyCode());
                    pendingInfo.keyCodeIgnoreLT = event.getKeyCode();
                } else if (step == 2007) {
                    Logger.debug(TAG, "dispatchKeyEvent IgnoreRT keycode:" + event.getKeyCode());
                    pendingInfo.keyCodeIgnoreRT = event.getKeyCode();
                }
            }
        } else {
            handleKeyBinding(event);
        }
        return true;
    }

    private void handleKeyBinding(KeyEvent event) {
        // lastEventTime is updated only by collectAxisValues, so key presses are ignored for 500
        // ms after the last accepted stick or trigger reading.
        final long now = SystemClock.uptimeMillis();
        if ((now - lastEventTime) < 500L) {
            return;
        }
        if (isKeyBindingStep()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                InputDevice inputDevice = event.getDevice();
                if (inputDevice != null) {
                    // The device descriptor becomes the identity the mapping is saved and looked
                    // up under.
                    pendingInfo.deviceId = inputDevice.getDescriptor();
                    pendingInfo.deviceName = inputDevice.getName();
                    int keyCode = event.getKeyCode();
                    bindKeyCode(keyCode);
                }
            }
        }
    }

    /**
     * Confirms a button by repetition: the first press of a free key makes it the candidate, and
     * each further press of the same key raises holdCount. For example, pressing key 96 four times
     * gives candidate 96, then holdCount 1, 2 and 3, and the third increment commits it. A key
     * already bound to another button shows the repeat toast and is not taken.
     */
    private boolean bindKeyCode(int keyCode) {
        // Non-positive codes are rejected with false; every other code is consumed with true,
        // whether it was accepted or not.
        if (keyCode > 0) {
            if (candidateCode == -1) {
                if (!isKeyAlreadyBound(keyCode)) {
                    candidateCode = keyCode;
                    holdCount = 0;
                } else {
                    return true;
                }
            } else if (candidateCode == keyCode) {
                holdCount++;
                if (holdCount >= 3) {
                    int newStep = step;
                    // The step is saved and zeroed before committing; if saveBoundKey does not
                    // recognise the step, step stays 0, and no step method treats 0 as a learning
                    // step.
                    step = 0;
                    saveBoundKey(newStep, candidateCode);
                }
            } else {
                // A different free key restarts the count with itself as candidate; a different
                // key that is already bound clears the candidate, so the next press starts over.
                if (!isKeyAlreadyBound(keyCode)) {
                    holdCount = 0;
                    candidateCode = keyCode;
                } else {
                    candidateCode = -1;
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the confirmed key in the field for the step it was learned in, then moves to that
     * step's confirm step; for example, a key confirmed at 2021 becomes keyCodeA and leads to
     * 2022.
     */
    private void saveBoundKey(int lastStep, int lastKeyCode) {
        int newStep = -1;
        switch (lastStep) {
            case 2009:
                pendingInfo.keyCodeLB = lastKeyCode;
                newStep = 2010;
                break;
            case 2011:
                pendingInfo.keyCodeRB = lastKeyCode;
                newStep = 2012;
                break;
            case 2013:
                pendingInfo.keyCodeThumbL = lastKeyCode;
                newStep = 2014;
                break;
            case 2015:
                pendingInfo.keyCodeThumbR = lastKeyCode;
                newStep = 2016;
                break;
            case 2017:
                pendingInfo.keyCodeSelect = lastKeyCode;
                newStep = 2018;
                break;
            case 2019:
                pendingInfo.keyCodeStart = lastKeyCode;
                newStep = 2020;
                break;
            case 2021:
                pendingInfo.keyCodeA = lastKeyCode;
                newStep = 2022;
                break;
            case 2023:
                pendingInfo.keyCodeB = lastKeyCode;
                newStep = 2024;
                break;
            case 2025:
                pendingInfo.keyCodeX = lastKeyCode;
                newStep = 2026;
                break;
            case 2027:
                pendingInfo.keyCodeY = lastKeyCode;
                newStep = 2028;
                break;
        }
        if (newStep != -1) {
            goToStep(newStep);
        }
    }

    /**
     * The odd steps from 2009 to 2027, which wait for a button press.
     */
    private boolean isKeyBindingStep() {
        return (step == 2009 ||
                step == 2011 ||
                step == 2013 ||
                step == 2015 ||
                step == 2017 ||
                step == 2019 ||
                step == 2021 ||
                step == 2023 ||
                step == 2025 ||
                step == 2027);
    }

    /**
     * Checks the code against all ten learned button fields, including the one for the current
     * step, and shows the repeat toast on a match.
     */
    private boolean isKeyAlreadyBound(int keyCode) {
        boolean result = false;
        if (pendingInfo.keyCodeLB == keyCode ||
                pendingInfo.keyCodeRB == keyCode ||
                pendingInfo.keyCodeSelect == keyCode ||
                pendingInfo.keyCodeStart == keyCode ||
                pendingInfo.keyCodeA == keyCode ||
                pendingInfo.keyCodeB == keyCode ||
                pendingInfo.keyCodeX == keyCode ||
                pendingInfo.keyCodeY == keyCode ||
                pendingInfo.keyCodeThumbL == keyCode ||
                pendingInfo.keyCodeThumbR == keyCode) {
            result = true;
        }
        if (result) {
            showRepeatToast();
        }
        return result;
    }

    /**
     * Returns false for events that InputEventUtil does not classify as gamepad input, so the
     * caller can handle them; all others are consumed.
     */
    public boolean dispatchMotionEvent(MotionEvent event) {
        logMotionEvent(event);
        if (!InputEventUtil.isGamePadEvent(event)) {
            return false;
        }
        if (step == STATE_DONE) {
            forwardToGamePadHandler(event);
        } else {
            collectAxisValues(event);
        }
        return true;
    }

    /**
     * Same routing as dispatchMotionEvent, for the joystick motion entry point.
     */
    public boolean dispatchJoystickMotion(MotionEvent event) {
        logMotionEvent(event);
        if (!InputEventUtil.isGamePadEvent(event)) {
            return false;
        }
        if (step == STATE_DONE) {
            forwardToGamePadHandler(event);
        } else {
            collectAxisValues(event);
        }
        return true;
    }

    private boolean forwardToGamePadHandler(MotionEvent event) {
        return gamePadHandler.handleMotionEvent(event);
    }

    /**
     * Builds axisIndices from one motion event during stick and trigger steps, then lets
     * checkAxisStep decide whether the set counts. Accepted events must come at least 500 ms
     * apart, so confirming a stick needs it held for about 1.5 s: a reading at t = 0 sets the
     * candidate, and readings at 500, 1000 and 1500 ms raise holdCount to 3.
     */
    private void collectAxisValues(MotionEvent event) {
        final long now = SystemClock.uptimeMillis();
        if ((now - lastEventTime) < 500L) {
            return;
        }
        if (isRockerStep()) {
            InputDevice inputDevice = event.getDevice();
            if (inputDevice != null) {
                // Axes are read through the device's motion ranges, so only axes the device
                // declares are checked.
                List<InputDevice.MotionRange> ranges = inputDevice.getMotionRanges();
                if (ranges != null) {
                    pendingInfo.deviceId = inputDevice.getDescriptor();
                    pendingInfo.deviceName = inputDevice.getName();
                    axisIndices.clear();
                    boolean result = false;
                    for (InputDevice.MotionRange range : ranges) {
                        // Only ranges from joystick-class sources are considered, so other sources
                        // on the same device add no axes.
                        if ((range.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
                            float value = event.getAxisValue(range.getAxis());
                            // axes reporting -1 are skipped
                            if (value == -1) {
                                continue;
                            }

                            // rocker steps only accept axes with a range of 2
                            if (!isLeftRockerStep() || range.getRange() == 2) {
                                // An axis counts only when pushed well away from rest: a reading
                                // of -0.8 or 0.75 qualifies, 0.5 does not.
                                if (Math.abs(value) >= 0.7f) {
                                    axisIndices.add(range.getAxis());
                                }
                            }
                        }
                    }
                    // lastEventTime moves only when the axis count fits the step, so events with
                    // the wrong number of axes do not hold off the next reading.
                    result = checkAxisStep();
                    if (result) {
                        lastEventTime = SystemClock.uptimeMillis();
                    }
                }
            }

        }
    }

    /**
     * Writes every declared axis of the event's device, with its value and range data, to the info
     * log.
     */
    private void logMotionEvent(MotionEvent event) {
        InputDevice inputDevice = event.getDevice();
        if (inputDevice != null) {
            List<InputDevice.MotionRange> ranges = inputDevice.getMotionRanges();
            if (ranges != null) {
                StringBuilder value = new StringBuilder("logEvent:");
                for (InputDevice.MotionRange range : ranges) {
                    value.append(' ').append(MotionEvent.axisToString(range.getAxis()))
                            .append(" value:").append(event.getAxisValue(range.getAxis()))
                            .append(" Range:").append(range.getRange())
                            .append(" Resolution:").append(range.getResolution())
                            .append(" Fuzz:").append(range.getFuzz()).append(" Flat:").append(range.getFlat())
                            .append(" Max:").append(range.getMax()).append(" Min:").append(range.getMin())
                            .append('\n');
                }
                Logger.info(TAG, value.toString());
            }
        }
    }

    /**
     * True for the two stick steps and the two trigger steps, that is, every step that learns from
     * motion events.
     */
    private boolean isRockerStep() {
        return isLeftRockerStep() ||
                isTriggerStep();
    }

    /**
     * True for both stick steps, 2001 and 2003, not only the left one.
     */
    private boolean isLeftRockerStep() {
        return (step == 2001 ||
                step == 2003);
    }

    private boolean isTriggerStep() {
        return (step == 2005 ||
                step == 2007);
    }

    /**
     * Stick steps need exactly two active axes and trigger steps exactly one; each check returns
     * false when the count differs, and the event is then ignored.
     */
    private boolean checkAxisStep() {
        if (isLeftRockerStep()) {
            return checkRockerAxes();
        } else if (isTriggerStep()) {
            return checkTriggerAxis();
        }
        return false;
    }


    /**
     * Works like bindKeyCode, but on the single active axis: the first reading of a free axis
     * makes it the candidate, and three further matching readings store it as axisLT in step 2005
     * or axisRT in step 2007.
     */
    private boolean checkTriggerAxis() {
        if (axisIndices.size() == 1) {
            if (candidateCode == -1) {
                // An axis already used by a stick, or by the other trigger, is refused with a
                // toast; the reading still counts as handled and starts the 500 ms hold-off.
                if (rejectAxisConflict(axisIndices.get(0))) {
                    return true;
                }
                candidateCode = axisIndices.get(0);
                holdCount = 0;
            } else if (candidateCode == axisIndices.get(0)) {
                holdCount++;
                if (holdCount >= 3) {
                    int newStep = step;
                    step = 0;
                    if (newStep == 2005) {
                        pendingInfo.axisLT = candidateCode;
                        goToStep(2006);
                    } else if (newStep == 2007) {
                        pendingInfo.axisRT = candidateCode;
                        goToStep(2008);
                    }
                }
            } else {
                if (rejectAxisConflict(axisIndices.get(0))) {
                    candidateCode = -1;
                    return true;
                }
                holdCount = 0;
                candidateCode = axisIndices.get(0);
            }
            return true;
        }
        return false;
    }

    /**
     * A stick is confirmed as an ordered pair: the first active axis becomes X and the second Y,
     * in the device's range order. Both must pass the threshold together, so the stick has to be
     * held on a diagonal; pushing straight up usually activates only one axis, and the event is
     * ignored.
     */
    private boolean checkRockerAxes() {
        if (axisIndices.size() == 2) {
            if (candidateCode == -1 || candidateAxis == -1) {
                if (rejectRockerPairConflict(axisIndices.get(0), axisIndices.get(1))) {
                    return true;
                }
                holdCount = 0;
                candidateCode = axisIndices.get(0);
                candidateAxis = axisIndices.get(1);
            } else if (candidateCode == axisIndices.get(0) && candidateAxis == axisIndices.get(1)) {
                holdCount++;
                if (holdCount >= 3) {
                    int newStep = step;
                    step = 0;
                    if (newStep == 2001) {
                        pendingInfo.axisRockerLX = candidateCode;
                        pendingInfo.axisRockerLY = candidateAxis;
                        goToStep(2002);
                    } else if (newStep == 2003) {
                        pendingInfo.axisRockerRX = candidateCode;
                        pendingInfo.axisRockerRY = candidateAxis;
                        goToStep(2004);
                    }
                }
            } else {
                // A new pair that conflicts clears both candidates, so the next reading starts
                // fresh instead of continuing with the old pair.
                if (rejectRockerPairConflict(axisIndices.get(0), axisIndices.get(1))) {
                    candidateCode = -1;
                    candidateAxis = -1;
                    return true;
                }
                holdCount = 0;
                candidateCode = axisIndices.get(0);
                candidateAxis = axisIndices.get(1);
            }
            return true;
        }
        return false;
    }

    private boolean rejectAxisConflict(int axis) {
        boolean result = isAxisInUse(axis);
        if (result) {
            showRepeatToast();
        }
        return result;
    }

    /**
     * The current trigger's own field is left out, so its value from an earlier run does not block
     * relearning it, while the other trigger and all four stick axes always count as taken.
     */
    private boolean isAxisInUse(int axis) {
        return ((step != 2005 && axis == pendingInfo.axisLT)
                || (step != 2007 && axis == pendingInfo.axisRT)
                || axis == pendingInfo.axisRockerLX
                || axis == pendingInfo.axisRockerLY
                || axis == pendingInfo.axisRockerRX
                || axis == pendingInfo.axisRockerRY);
    }

    private boolean rejectRockerPairConflict(int axis0, int axis1) {
        boolean result = isRockerPairInUse(axis0, axis1);
        if (result) {
            showRepeatToast();
        }
        return result;
    }

    /**
     * In each stick step that stick's own axes are left out, while the other stick's axes and both
     * trigger axes count as taken; a match on either axis of the pair is enough.
     */
    private boolean isRockerPairInUse(int axis0, int axis1) {
        return ((step != 2001 &&
                (axis0 == pendingInfo.axisRockerLX
                        || axis0 == pendingInfo.axisRockerLY
                        || axis1 == pendingInfo.axisRockerLX
                        || axis1 == pendingInfo.axisRockerLY))
                || (step != 2003 && (axis0 == pendingInfo.axisRockerRX
                || axis0 == pendingInfo.axisRockerRY
                || axis1 == pendingInfo.axisRockerRX
                || axis1 == pendingInfo.axisRockerRY))
                || axis0 == pendingInfo.axisLT
                || axis0 == pendingInfo.axisRT
                || axis1 == pendingInfo.axisLT
                || axis1 == pendingInfo.axisRT);
    }

    /**
     * Posted to the view's queue rather than shown in place, and skipped if the fragment has been
     * detached by the time it runs.
     */
    private void showRepeatToast() {
        getView().post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    Toast.makeText(getContext(), R.string.handle_correcte_repeat,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Switches to the completed screen and gives gamePadHandler the stored device list with this
     * device's entry replaced by pendingInfo, so the live test uses the new mapping. Nothing is
     * saved here; saving waits for the complete button.
     */
    private void showCompleteAndSave() {
        testLayout.setVisibility(View.INVISIBLE);
        completeLayout.setVisibility(View.VISIBLE);

        List<GamePadInfo> infoList = AppConfig.getInstance().getGamePadInfos();
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        if (infoList.size() > 0) {
            for (GamePadInfo info : infoList) {
                // Only the first entry with the same deviceId is removed, and the loop stops right
                // away, since the list must not change while the for-each loop still iterates over
                // it.
                if (TextUtils.equals(info.deviceId, pendingInfo.deviceId)) {
                    infoList.remove(info);
                    break;
                }
            }
        }

        infoList.add(pendingInfo);
        gamePadHandler.setGamePadInfos(infoList);
    }

    /**
     * Shows a press or release on the drawn button for the key code; returns false for codes that
     * have no drawn button.
     */
    private boolean dispatchKeyToCheckBox(KeyEvent event) {

        boolean used = true;
        if (keyCheckBoxes.containsKey(event.getKeyCode())) {
            CheckBox button = keyCheckBoxes.get(event.getKeyCode());
            button.setChecked(event.getAction() == KeyEvent.ACTION_DOWN);
            ((View) button.getParent()).invalidate();
        } else {
            used = false;
        }
        return used;
    }

    /**
     * x and y are used as key codes, one per hat axis. When a hat axis changes direction, the old
     * key is released before the new one is pressed; for example, going from code L to code R on x
     * sends UP for L and then DOWN for R. Any action other than ACTION_DOWN releases whatever is
     * held on both axes.
     */
    @Override
    public boolean onHatMotion(int action, int x, int y) {
        Logger.verbose(TAG, "action: " + action + ",x: " + x + " , y: " + y);
        if (action == KeyEvent.ACTION_DOWN) {
            if (x != hatX) {
                if (hatX != 0) {
                    dispatchKeyToCheckBox(new KeyEvent(KeyEvent.ACTION_UP, hatX));
                    hatX = 0;
                }
                if (x != 0) {
                    hatX = x;
                    dispatchKeyToCheckBox(new KeyEvent(action, x));
                }
            }
            if (y != hatY) {
                if (hatY != 0) {
                    dispatchKeyToCheckBox(new KeyEvent(KeyEvent.ACTION_UP, hatY));
                    hatY = 0;
                }
                if (y != 0) {
                    hatY = y;
                    dispatchKeyToCheckBox(new KeyEvent(action, y));
                }
            }
        } else {
            if (hatX != 0) {
                dispatchKeyToCheckBox(new KeyEvent(KeyEvent.ACTION_UP, hatX));
                hatX = 0;
            }
            if (hatY != 0) {
                dispatchKeyToCheckBox(new KeyEvent(KeyEvent.ACTION_UP, hatY));
                hatY = 0;
            }
        }
        return true;
    }

    @Override
    public boolean onLeftRockerMotion(int action, float x, float y, float pressure, float size, MotionEvent event) {
        // The RectF returned is used only for its width and height, which hold the new x and y of
        // the ring.
        RectF position =
                computeRockerPosition(leftRockerX, leftRockerY, x, y, rockerRadius);
        float transX = position.width();
        float transY = position.height();
        leftRocker.setX(transX);
        leftRocker.setY(transY);
        // The ring drawable switches to its idle look on release and its active look while the
        // stick is moved.
        if (action == KeyEvent.ACTION_UP) {
            leftRocker.setBackgroundResource(R.drawable.bg_rocker_ring_min_n);
        } else {
            leftRocker.setBackgroundResource(R.drawable.bg_rocker_ring_min);
        }
        return true;
    }

    @Override
    public boolean onRightRockerMotion(int action, float x, float y, float pressure, float size, MotionEvent event) {
        RectF position =
                computeRockerPosition(rightRockerX, rightRockerY, x, y, rockerRadius);
        float transX = position.width();
        float transY = position.height();
        rightRocker.setX(transX);
        rightRocker.setY(transY);
        if (action == KeyEvent.ACTION_UP) {
            rightRocker.setBackgroundResource(R.drawable.bg_rocker_ring_min_n);
        } else {
            rightRocker.setBackgroundResource(R.drawable.bg_rocker_ring_min);
        }
        return true;
    }

    /**
     * Trigger motion is shown as a press or release of the LT box, using the L2 key code it is
     * registered under.
     */
    @Override
    public boolean onLeftTriggerMotion(int action, float x, MotionEvent event) {
        KeyEvent keyEvent = new KeyEvent(action, KeyEvent.KEYCODE_BUTTON_L2);
        return dispatchKeyToCheckBox(keyEvent);
    }

    @Override
    public boolean onRightTriggerMotion(int action, float x, MotionEvent event) {
        KeyEvent keyEvent = new KeyEvent(action, KeyEvent.KEYCODE_BUTTON_R2);
        return dispatchKeyToCheckBox(keyEvent);
    }

    /**
     * Keys forwarded by the live test handler are shown on the matching drawn button.
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return dispatchKeyToCheckBox(event);
    }

    /**
     * Maps a stick reading (px, py), each nominally within -1 to 1, to a ring position around (x,
     * y), with the offset capped at radius. For example, with centre (100, 200), radius 50 and
     * reading (0.6, 0.8), the offset length is 50 at angle atan(0.75), giving (130, 240).
     */
    private RectF computeRockerPosition(float x, float y, float px, float py, int radius) {
        RectF newPosition = new RectF();
        double rockerValueX = px * radius;
        double rockerValueY = py * radius;
        double rockerValueA = 0;
        double rockerValue = 0;
        // With py at 0, atan would divide by zero, so the angle stays 0 and the straight
        // horizontal case below handles it.
        if (py != 0) {
            rockerValueA = Math.atan(px / py);
        }
        rockerValue = Math.sqrt(Math.pow(rockerValueX, 2) + Math.pow(rockerValueY, 2));
        // atan gives the same angle for opposite directions, so the sign of py picks the half:
        // reading (0.6, -0.8) gives angle -0.6435, and with the factor -1 the position is (130,
        // 160).
        int rdpX = py >= 0 ? 1 : -1;
        // Caps the offset length; reading (1, 1) with radius 50 has length 70.7 and is cut to 50,
        // giving about 35.4 on each axis.
        if (rockerValue > radius) {
            rockerValue = radius;
        }
        // In the horizontal case, the raw px times radius is used without the length cap.
        if (py == 0) {
            rockerValueX = x + rdpX * rockerValueX;
            rockerValueY = y;
        } else {
            rockerValueX = x + rdpX * Math.sin(rockerValueA) * rockerValue;
            rockerValueY = y + rdpX * Math.cos(rockerValueA) * rockerValue;
        }
        //防止摇杆移动出屏幕
        Rect rect = ScreenUtils.getScreenBounds(getContext());
        // The rectangle starts at the origin, so its width and height equal the computed x and y;
        // a value at or beyond the screen edge is pulled back to 5 px inside it.
        newPosition.set(0, 0,
                (float) (rockerValueX >= rect.width() ? rect.width() - 5 : rockerValueX),
                (float) (rockerValueY >= rect.height() ? rect.height() - 5 : rockerValueY));
        return newPosition;
    }

    /**
     * Confirming clears every learned value and restarts from the first stick step; cancelling
     * leaves the current state untouched.
     */
    private void showResetDialog() {
        final DialogFactoryLib.LaunchAppPromptDialog dialog = DialogFactoryLib.createLaunchAppPromptDialog(getContext());
        dialog.setMessage(R.string.handle_correcte_reset_prompt);
        dialog.setConfirmButton(R.string.handle_correcte_reset, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pendingInfo.clear();
                goToStep(2001);
            }
        });
        dialog.setCancelButton(R.string.dialog_device_prepare_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
