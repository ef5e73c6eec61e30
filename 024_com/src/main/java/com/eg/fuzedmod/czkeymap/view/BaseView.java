/*
 * Base class for draggable key views on the mapping overlay. While enabled, onInterceptTouchEvent
 * records the down point and takes over the gesture once it moves past touch slop; onTouchEvent
 * then moves the view with moveView and finishes with onTouchUp, both reporting to the
 * ControlProfile. getKeyInfo turns the view's key, size and centre into a KeyInfo with coordinates
 * relative to the screen. setController must be called before any drag or setKeyInfo, and
 * initViews must run after a subclass inflates its layout because it looks up child views by id.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eg.fuzedmod.convert.log.ConvertLogger;
import com.eg.fuzedmod.czkeymap.ControlProfile;
import com.eg.fuzedmod.czkeymap.KeyMapConstants;
import com.eg.fuzedmod.czkeymap.R;
import com.eg.fuzedmod.czkeymap.bean.KeyInfo;
import com.eg.fuzedmod.czkeymap.bean.KeyPosInfo;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;
import com.eg.fuzedmod.czkeymap.utils.ViewUtils;

public abstract class BaseView extends RelativeLayout{

    public Context context;
    public int defaultKind = 1;
    public TextView shortcutText;
    protected View deleteButton;

    public int keyType = 0;

    /**
     * 是否拖动本View
     */
    boolean dragging = false;
    /**
     * 原始X
     */
    private float downRawX;
    /**
     * 原始Y
     */
    private float downRawY;
    /**
     * 开始X
     */
    private float startX;
    /**
     * 开始Y
     */
    private float startY;
    /**
     * Display density divided by 3; getRadius results are divided by it and radiusRatio multiplies
     * it back.
     */
    public final float density;
    public WindowManager windowManager;

    private int touchSlop;

    public int keyCode;
    public int modifier;
    protected ImageView currentBg;
    public String keyText;
    ControlProfile controller;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Moves shorter than this many pixels from the down point stay with the children, e.g.
        // taps on the delete button.
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayUtils.getDisplayMetrics(this.context, metrics);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        density = metrics.density / 3;
    }

    public void initViews() {
        shortcutText = (TextView) findViewById(R.id.shortcut_key);
        deleteButton = findViewById(R.id.btn_delete);
        if (deleteButton != null) {
            // 点击删除按钮时把本View从父布局中移除
            deleteButton.setOnClickListener(v -> {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(this);
                }
            });
        }
        currentBg = (ImageView) findViewById(R.id.edit_state_bg);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled view intercepts everything and onTouchEvent then ignores it, so its children
        // get no touches at all.
        boolean result = true;
        if (isEnabled()) {
            result = false;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();
                    startX = getX();
                    startY = getY();
                    // Raising the view on down keeps it above its neighbours while it is dragged.
                    bringToFront();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = ev.getRawX();
                    float moveY = ev.getRawY();
                    if (Math.abs(moveX - downRawX) > touchSlop || Math.abs(moveY - downRawY) > touchSlop) {
                        result = true;
                    }
                    break;
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    onTouchUp();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveView(event, downRawX, downRawY, startX, startY);
                    break;
            }
        }
        // Always consumes, so a gesture once intercepted keeps coming here until it ends.
        return true;
    }

    public void onTouchUp() {
        showDeleteButton();
        if (!(this instanceof BaseStretchView)) {
            // Undoes the 1.5x enlargement moveView applies to non-stretch views; stretch views
            // keep the user's scale.
            setScaleX(1);
            setScaleY(1);
        }
        // (-1, -1) tells the controller that no drag is in progress any more.
        controller.updateDragPosition(-1, -1);
        controller.notifyConfigChanged();
    }

    /**
     * @param event
     * @param downRawX 记录拖动前的x
     * @param downRawY 记录拖动前的y
     * @param startX 按钮的originX
     * @param startY 按钮的originY
     */
    public void moveView(MotionEvent event, float downRawX, float downRawY, float startX, float startY) {
        // Only stretch views use their real scale; other views are bounded as if unscaled even
        // though moveView enlarges them to 1.5.
        float scaleX = 1;
        if(this instanceof BaseStretchView){
            scaleX = getScaleX();
        }
        float scaleY = 1;
        if(this instanceof BaseStretchView){
            scaleY = getScaleY();
        }
        float width = getWidth() * scaleX;
        float height = getHeight() * scaleY;
        float paddingW = getWidth() * (1 - scaleX) / 2;
        float paddingH = getHeight() * (1 - scaleY) / 2;
        View view = findViewById(R.id.inner_view);
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayUtils.getDisplayMetrics(context, metrics);
        if(view!=null){
            // With an inner view the bounds use its size instead of the whole view, e.g. outer
            // 200, inner 100, scale 1: paddingW = 50 and width = 100, so x may run from -50 to
            // screenWidth - 150, keeping the inner part on screen.
            paddingW += (getWidth() - view.getWidth())*scaleX/2;
            paddingH += (getHeight() - view.getHeight())*scaleY/2;
            width = view.getWidth() * scaleX;
            height = view.getHeight() * scaleY;
        }
        ConvertLogger.debug("12345", "width: "+ width + ",height: " + height + ",paddingW: " + paddingW + ",paddingH: " + paddingH);
        // New position = start position plus the finger's travel since down, in raw screen
        // coordinates.
        float newX = event.getRawX() + startX - downRawX;
        if (newX < -paddingW) {
            newX = -paddingW;
        } else if (newX + width + paddingW > metrics.widthPixels) {
            newX = metrics.widthPixels - width - paddingW;
        }
        float newY = event.getRawY() + startY - downRawY;
        if (newY < -paddingH) {
            newY = -paddingH;
        } else if (newY + height + paddingH > metrics.heightPixels) {
            newY = metrics.heightPixels - height - paddingH;
        }
        if (newY < 0) {//y坐标最小只能0
            newY = 0;
        }
        ConvertLogger.info("12345", "newX: "+ newX + ", newY: " + newY );
        setX(newX);
        setY(newY);
        hideDeleteButton();
        if (!(this instanceof BaseStretchView)) {
            setScaleX(1.5f);
            setScaleY(1.5f);
        }
        // Reports the unscaled centre, e.g. x 100 with width 80 gives 140.
        controller.updateDragPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);

    }

    /**
     * 隐藏删除按钮，表示正在移动本View
     */
    public void hideDeleteButton() {
        if (getVisibility() == View.VISIBLE && deleteButton != null && deleteButton.getVisibility() == View.VISIBLE) {
            deleteButton.setVisibility(View.INVISIBLE);
        }
        // dragging is set even when the delete button is absent or already hidden.
        dragging = true;
    }

    /**
     * 显示删除按钮，表示本FloatView已经是静止状态
     */
    public void showDeleteButton() {
        if (getVisibility() == View.VISIBLE && deleteButton != null && deleteButton.getVisibility() == View.INVISIBLE) {
            deleteButton.setVisibility(View.VISIBLE);
        }
        dragging = false;
    }

    public void startEditAnimation(){
        if(currentBg!=null){
            currentBg.setVisibility(View.VISIBLE);
            // The edit_state_bg background must be an AnimationDrawable, or this cast fails.
            AnimationDrawable animDrawable = (AnimationDrawable) currentBg.getBackground();
            animDrawable.start();
        }
    }

    public void stopEditAnimation(){
        if(currentBg!=null){
            currentBg.setVisibility(View.GONE);
            AnimationDrawable animDrawable = (AnimationDrawable) currentBg.getBackground();
            animDrawable.stop();
        }
    }

    protected abstract View getInnerView();

    /**
     * 删除
     */
    public void removeSelf() {
        // Subclasses supply getInnerView, the part that ViewUtils animates while removing this
        // view.
        ViewUtils.removeWithAnimation(this, getInnerView());
    }

    public void onKeyInfoChanged() {

    }

    public String getKeyName() {
        return "";
    }

    protected int getRadius() {
        return 0;
    }

    public KeyInfo getKeyInfo() {
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayUtils.getDisplayMetrics(context, metrics);
        KeyInfo info = new KeyInfo();
        info.type = keyType;
        String keyName = keyText;
        // The name falls back from keyText to the shortcut label, then to getKeyName(), which is
        // empty here unless a subclass overrides it.
        if (TextUtils.isEmpty(keyName)) {
            if (shortcutText != null) {
                keyName = shortcutText.getText().toString();
            } else {
                keyName = getKeyName();
            }
        }
        info.keyDesc = keyName;
        info.keyName = keyName;

        if (keyCode == 0 && shortcutText == null) {
            // Views with no key code and no shortcut label get 290 plus their key type, e.g. 291
            // for a stretch view.
            info.keyCode = 290 + keyType;
        } else {// keyCode != 0 || (keyCode == 0 && shortcutText != null)
            info.keyCode = keyCode;
        }

        info.modifier = modifier;
        info.radius = getRadius();
        // The radius is scaled back by density and divided by screen width, e.g. radius 150 with
        // density 1 on a 1920 px wide screen gives about 0.078.
        info.radiusRatio = info.radius * density / metrics.widthPixels;
        KeyPosInfo pos = new KeyPosInfo();
        info.keyPosList.add(pos);
        // The centre uses integer half width; x and y are fractions of screen width and height,
        // e.g. a centre at 960 on a 1920 px screen gives 0.5.
        pos.realX = getX() + getWidth() / 2;
        pos.realY = getY() + getHeight() / 2;
        pos.x = pos.realX * 1.0f / metrics.widthPixels;
        pos.y = pos.realY * 1.0f / metrics.heightPixels;
        pos.ratio = KeyMapConstants.screenRatio;
        return info;
    }

    public void setKeyInfo(String text, int modifier, int keyCode) {
        ConvertLogger.debug("12345", "setKeyInfo, keyText: "+text);
        this.keyText = text;
        this.modifier = modifier;
        this.keyCode = keyCode;
        if (shortcutText != null) {
            shortcutText.setText(keyText);
        }
        // The controller is notified first, then onKeyInfoChanged lets subclasses react; the
        // controller must already be set.
        controller.notifyConfigChanged();
        onKeyInfoChanged();
    }

    public void applyShortcutText(String tag) {
        // Styling is applied only for a non-empty tag and an existing shortcut label; otherwise
        // nothing happens.
        if (!TextUtils.isEmpty(tag) && shortcutText != null) {
            ViewUtils.styleShortcutText(shortcutText);
        }
    }

    public void setController(ControlProfile controller) {
        this.controller = controller;
    }

}
