/*
 * Shows a fire-key binding as a tappable label and, once tapped, captures a new binding from
 * either keyboard keys or mouse buttons, never a mix of both in one capture. A click on the label
 * toggles input mode through startInput, which animates background colour, label width and title
 * fade. Key events arrive through onKeyEvent, and mouse events through dispatchTouchEvent or
 * onGenericMotionEvent. Held keys collect in pressedEvents until the first release, when they go
 * to FireKeyListener.onKeysCaptured; acceptance ends input mode and stores the new text, while
 * resetInput abandons a capture.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eg.fuzedmod.convert.util.InputEventUtil;
import com.eg.fuzedmod.convert.util.Logger;
import com.eg.fuzedmod.convert.util.MouseActionUtil;
import com.eg.fuzedmod.czkeymap.R;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FireShortKeyView extends RelativeLayout implements View.OnClickListener{

    /**
     * Values of captureState: nothing held yet, a keyboard capture under way, or a mouse capture
     * under way; it returns to STATE_NONE at the first release.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_KEYBOARD = 1;
    public static final int STATE_MOUSE = 2;


    public static final String TAG = "FireShortKeyView";
    public static final String DEFAULT_KEY_TEXT = "mouse2";
    /**
     * Plain RGB with a zero alpha byte, so formatColorHex yields six digits for them and
     * Color.parseColor reads the result as opaque.
     */
    private static final int COLOR_WHITE = 0xffffff;
    private static final int COLOR_ACCENT = 0x0dc47e;

    private TextView keyText;
    private TextView titleText;
    /**
     * Last committed key text, updated by every setFireKeyText call; resetInput puts it back on
     * the label and a click passes it to startInput.
     */
    private String currentKeyText;
    private FireKeyListener listener;
    /**
     * While false, every input handler returns false and leaves events to normal dispatch.
     */
    private boolean inputActive = false;
    /**
     * Distinct keys held in the current capture, in press order; the same list is handed to the
     * listener and then cleared, so a listener that keeps it must copy it.
     */
    private List<KeyEvent> pressedEvents = new ArrayList<>(2);
    /**
     * Clamp range for measureKeyWidth, 88dp and 120dp converted to pixels once in the constructor.
     */
    private final int minWidth;
    private final int maxWidth;

    //当前状态 鼠标 还是按键
    private int captureState = STATE_NONE;

    public FireShortKeyView(Context context) {
        this(context, null);
    }

    public FireShortKeyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireShortKeyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Children are inflated before the lookups below; the starting label DEFAULT_KEY_TEXT also
        // becomes the committed text.
        LayoutInflater.from(context).inflate(R.layout.short_key_fire_view, this);
        keyText = (TextView) findViewById(R.id.fire_key);
        keyText.setOnClickListener(this);
        keyText.setText(DEFAULT_KEY_TEXT);

        titleText = (TextView) findViewById(R.id.fire_title);
        currentKeyText = keyText.getText().toString();

        minWidth = DisplayUtils.dpToPx(context, 88.0f);
        maxWidth = DisplayUtils.dpToPx(context, 120.0f);
    }


    /**
     * Background shape of every state of the label's StateListDrawable, filled by onFinishInflate
     * so setColor can recolour all states at once.
     */
    private List<GradientDrawable> stateDrawables = new ArrayList<>(4);
    /**
     * Last started mode animation; startInput refuses to toggle while it runs and resetInput
     * cancels it.
     */
    private AnimatorSet animatorSet;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        StateListDrawable dr = (StateListDrawable) keyText.getBackground();
        // Any failure in the reflective calls or casts below is only logged, leaving
        // stateDrawables with the states added before it, so setColor then recolours only those.
        try {

            //反射遍历 statelistdrawable 所有状态
            Method getStateCountMethod = StateListDrawable.class.getDeclaredMethod("getStateCount");
            Method getStateDrawableMethod = StateListDrawable.class.getDeclaredMethod("getStateDrawable",int.class);

            int stateCount = (int) getStateCountMethod.invoke(dr);
            Logger.info(TAG, "state count =" + stateCount);
            for (int i = 0; i < stateCount; i++) {
                GradientDrawable sd = (GradientDrawable) getStateDrawableMethod.invoke(dr, i);
                stateDrawables.add(sd);
            }

        } catch (Exception e) {
            Logger.info(TAG,"StateListDrawable error",e);
        }

    }

    /**
     * If capturing and no animation runs, startInput leaves input mode, commits the text and
     * animates back; otherwise the text is committed and shown directly and an active input mode
     * stays on.
     */
    public void setFireKeyText(String keyText) {
        if (keyText != null) {
            keyText = keyText.trim();
        }
        if (this.inputActive && startInput(keyText)) {
            this.keyText.setText(keyText);
        } else {
            this.currentKeyText = keyText;
            this.keyText.setText(keyText);
        }
    }

    /**
     * Must be set before any click or capture, since onClick and recordKeyEvent call the listener
     * without a null check.
     */
    public void setOnFireKeyChage(FireKeyListener listener) {
        this.listener = listener;
    }

    /**
     * Abandons a capture without telling the listener: held keys are discarded and the committed
     * text returns at its clamped width, with white background and full title opacity.
     */
    public void resetInput() {
        if (inputActive) {
            inputActive = false;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            pressedEvents.clear();
            captureState = STATE_NONE;
            keyText.setText(currentKeyText);
            int keyTextWidth = measureKeyWidth(currentKeyText);
            keyText.setWidth(keyTextWidth);
            setColor(Color.parseColor("#" +formatColorHex(COLOR_WHITE)));
            titleText.setAlpha(1.0f);
        }
    }

    private void animateInputMode() {
        String text = keyText.getText().toString();
        int toW = measureKeyWidth(text);
        // Values before the swap describe leaving input mode: width goes from the layout width to
        // the measured width of the restored text, the title fades in, colour goes accent to
        // white.
        int fromW = getWidth();
        float fromA = 0.0f;
        float toA = 1.0f;
        int bc = COLOR_WHITE;
        int toBc = COLOR_ACCENT;

        if (!inputActive) {
            bc = COLOR_ACCENT;
            toBc = COLOR_WHITE;
        } else {
            // The text was measured before this prompt replaced it, so after the swap width runs
            // from that measured width to getWidth(), the title fades out and colour goes white to
            // accent.
            keyText.setText(R.string.short_key_fire_mode_input);
            fromA = 1.0f;
            toA = 0.0f;
            int tmp = toW;
            toW = fromW;
            fromW = tmp;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // background color
        ValueAnimator colorAnimator = ObjectAnimator.ofObject(
                new TypeEvaluator() {
                    @Override
                    public Object evaluate(float fraction, Object startValue, Object endValue) {
                        // Linear interpolation per channel, truncated toward zero. Example: red
                        // from 0xff to 0x0d at fraction 0.5 gives 255 + (int)(0.5 * -242) = 134.
                        int start = (int) startValue;
                        int sa = ((start >> 24) & 0xFF);
                        int sr = ((start >> 16) & 0xFF);
                        int sg = ((start >> 8) & 0xFF);
                        int sb = (start & 0xFF);

                        int end = (int) endValue;
                        int ea = ((end >> 24) & 0xFF);
                        int er = ((end >> 16) & 0xFF);
                        int eg = ((end >> 8) & 0xFF);
                        int eb = (end & 0xFF);

                        sa = sa + (int) (fraction * (ea - sa));
                        sr = sr + (int) (fraction * (er - sr));
                        sg = sg + (int) (fraction * (eg - sg));
                        sb = sb + (int) (fraction * (eb - sb));

                        return (sa << 24) | (sr << 16) | (sg << 8) | sb;
                    }
                }, bc, toBc);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object o = animation.getAnimatedValue();
                // Both endpoints have a zero alpha byte, so every step does too and the six-digit
                // string parses as opaque.
                String hexColor = formatColorHex(((Integer)o).intValue());
                setColor(Color.parseColor("#"+hexColor));
            }
        });
        animatorSet.play(colorAnimator);
        // width
        animatorSet.play(ObjectAnimator.ofInt(keyText, "width", fromW, toW));
        // title alpha
        animatorSet.play(ObjectAnimator.ofFloat(titleText, "alpha", fromA, toA));
        // All three animators were added with plain play calls, so they start together and share
        // this duration.
        animatorSet.setDuration(356);
        animatorSet.start();

        this.animatorSet = animatorSet;
    }

    private void setColor(int color) {
        for (GradientDrawable sd : stateDrawables) {
            sd.setColor(color);
        }
    }

    /**
     * Formats at least four lowercase hex digits, then left-pads to six. Example: 0x0dc47e gives
     * dc47e, padded to 0dc47e; 0xff gives 00ff, padded to 0000ff. Values above 0xffffff come back
     * unpadded.
     */
    public static String formatColorHex(int color){
        String str = String.format("%04x", color);
        int zeroCount = 6 - str.length();
        if (zeroCount > 0) {
            for(int index = 0;index < zeroCount;index ++){
                str = "0" + str;
            }
        }
        return str;
    }


    @Override
    public void onClick(View v) {
        // onModeChanged fires only when the toggle happened, not when a running animation blocked
        // it; leaving by click keeps the committed text.
        if (startInput(currentKeyText)) {
            listener.onModeChanged(inputActive);
        }
    }

    //根据当前输入状态，修改背景动画(颜色,宽度,标题文字)，按键的边框设置在keyText的状态选择器
    // return 是否进入了或退出了input 动画状态
    private boolean startInput(String fireKey) {
        // inputActive flips before animateInputMode reads it, and blocking toggles mid-animation
        // keeps the flag matching the screen.
        if (animatorSet == null || !animatorSet.isRunning()) {
            inputActive = !inputActive;
            if (!inputActive) {
                keyText.setText(fireKey);
                currentKeyText = fireKey;
            }
            animateInputMode();

            return true;
        }
        return false;
    }


    //这个事件有可能来 键盘按键事件和手柄,根据输入类型 转换这个事件处理
    //设计目的 只允许 输入 一种类型的 鼠标输入 或 键盘输入
    public boolean onKeyEvent(KeyEvent event) {
        // Returns true when the capture consumed the event; mouse-sourced key events go to
        // handleGamepadEvent, other keyboard keys are recorded unless a mouse capture is under
        // way.
        Logger.debug(TAG, "onKeyEvent event:" + event);
        if (!inputActive) {
            return false;
        }
        //排除手柄按键
        if (KeyEvent.isGamepadButton(event.getKeyCode())) {
            return false;
        }
        Logger.debug(TAG,"onKeyEvent useful event:"+ event);
        if (InputEventUtil.isMouseEvent(event)) {
            return handleGamepadEvent(event);
        } else if (InputEventUtil.isKeyboardEvent(event) && captureState != STATE_MOUSE) {
            captureState = STATE_KEYBOARD;
            recordKeyEvent(event);
            return true;
        }

        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Captured mouse events stop here, before children see them, so a captured click does not
        // also reach the label's click handler.
        if(handleMouseEvent(event)){
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Same interception for generic motion events that did not arrive as touches.
        if(handleMouseEvent(event)){
            return true;
        }
        return super.onGenericMotionEvent(event);
    }


    private boolean handleMouseEvent(MotionEvent event){
        if (!inputActive) {
            return false;
        }
        if(InputEventUtil.isMouseEvent((InputEvent) event)){
            Logger.debug(TAG,"onMouseEvent useful event:"+ event);
            final int buttonChange = computeButtonChange(event);
            Logger.debug(TAG,"onMouseEvent state:"+ buttonChange);
            // Press becomes KeyEvent action 0 (ACTION_DOWN), release 1 (ACTION_UP); any other
            // action gives -1 and is dropped.
            if (buttonChange >= 0) {    // -1: down/up without a button change
                int actionMask = MouseActionUtil.isDownAction(event.getAction()) ? 0
                        : (MouseActionUtil.isUpAction(event.getAction()) ? 1 : -1);
                Logger.debug(TAG,"onMouseEvent action:"+ actionMask);
                if (actionMask != -1) {
                    // Right is tested first, so if both buttons change in one event the right one
                    // wins; the two buttons become key codes 313 and 312, type plus 290.
                    int type = DisplayUtils.isRightButton(buttonChange) ? 23 : (DisplayUtils.isLeftButton(buttonChange) ? 22 : 0);
                    Logger.debug(TAG,"onMouseEvent type:"+ type);
                    if (type != 0 && captureState != STATE_KEYBOARD) {
                        captureState = STATE_MOUSE;
                        recordKeyEvent(new KeyEvent(actionMask, type + 290));
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private boolean handleGamepadEvent(KeyEvent event){
        if(!inputActive){
            return false;
        }

        // Uses the same codes as handleMouseEvent but tests left before right.
        if(captureState != STATE_KEYBOARD){
            int type = MouseActionUtil.isLeftButtonKey(event) ? 22 :
                    (MouseActionUtil.isRightButtonKey(event) ? 23 : 0);
            if (type != 0) {
                captureState = STATE_MOUSE;
                recordKeyEvent(new KeyEvent(event.getAction(), type + 290));
                return true;
            }
        }

        return false;
    }

    private void recordKeyEvent(KeyEvent event) {
        // On press a mouse capture keeps only the newest button while a keyboard capture
        // accumulates distinct keys. The first release submits the whole set, then clears it and
        // the state whether or not the listener accepted. Example: Ctrl down, A down, Ctrl up
        // submits [Ctrl, A]; the later A up finds the list empty and is ignored.
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            if (captureState == STATE_MOUSE) {
                pressedEvents.clear();
            }
            if (addPressedKey(event)) {
                String text = DisplayUtils.formatKeyText(pressedEvents);
                this.keyText.setText(text);
            }
        } else if (action == KeyEvent.ACTION_UP && pressedEvents.size() != 0) {
            if (listener.onKeysCaptured(pressedEvents)) {
                setFireKeyText(DisplayUtils.formatKeyText(pressedEvents));
            }
            pressedEvents.clear();
            captureState = STATE_NONE;
        }
    }

    /**
     * Compares key codes only, so repeats of a held key return false and do not redraw the label.
     */
    private boolean addPressedKey(KeyEvent event) {
        for (KeyEvent e : pressedEvents) {
            if (e.getKeyCode() == event.getKeyCode()) {
                return false;
            }
        }
        return pressedEvents.add(event);
    }

    /**
     * Text width plus horizontal padding, clamped to minWidth..maxWidth. Example: 50 px of text
     * with 24 px padding gives 74 px, raised to minWidth if that is larger.
     */
    private int measureKeyWidth(String text) {
        int width = (int) keyText.getPaint().measureText(text);

        width += keyText.getPaddingLeft() + keyText.getPaddingRight();

        if (width < minWidth) {
            width = minWidth;
        }

        if (width > maxWidth) {
            width = maxWidth;
        }

        return width;
    }

    /**
     * Button mask at the last press or release; starts at 0 and changes only in
     * computeButtonChange.
     */
    private int lastButtonState = STATE_NONE;

    // returns the changed button bits, -1 if nothing changed, 0 for other actions
    public int computeButtonChange(MotionEvent event) {
        // Example: last mask 0, a press with mask 1 returns 1 and stores 1; the release with mask
        // 0 returns 1 again; a press leaving the mask unchanged returns -1.
        int buttonState = 0;
        if (MouseActionUtil.isDownAction(event.getAction())) {
            buttonState = event.getButtonState();
            int pressed = buttonState ^ lastButtonState;
            if (pressed == 0) {
                pressed = -1;
            }
            lastButtonState = buttonState;
            return pressed;
        } else if (MouseActionUtil.isUpAction(event.getAction())) {
            buttonState = event.getButtonState();
            int pressed = buttonState ^ lastButtonState;
            if (pressed == 0) {
                pressed = -1;
            }
            lastButtonState = buttonState;
            return pressed;
        }

        return 0;
    }


    /**
     * onKeysCaptured returns whether the set becomes the new fire key; onModeChanged receives
     * inputActive after a click toggled it.
     */
    public interface FireKeyListener {
        boolean onKeysCaptured(List<KeyEvent> events);
        void onModeChanged(boolean inInputMode);
    }
}
