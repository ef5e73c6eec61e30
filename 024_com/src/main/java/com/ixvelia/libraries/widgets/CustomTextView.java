/*
 * A TextView that shows either text the user typed or a line fetched over HTTP from one of several
 * endpoints, with its settings saved per view tag in a private SharedPreferences file. The
 * constructor loads the stored text, endpoint type and refresh interval. When the stored text is
 * the sentinel, a background thread fetches a line into the shared text field and posts it back to
 * the main thread. A CountDownTimer repeats that fetch at the stored interval while the view is
 * attached. A long press opens a bubble menu with four actions: edit the text, restore fetching,
 * copy the text, or change the endpoint and the refresh interval.
 */
package com.ixvelia.libraries.widgets;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.InputType;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvelia.libraries.support.annotation.Nullable;
import com.ixvelia.libraries.utils.AssetsViewHelper;
import com.ixvelia.libraries.utils.DensityUtils;
import com.ixvelia.libraries.widgets.bubbleactions.BubbleActions;
import com.ixvelia.libraries.widgets.bubbleactions.Callback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CustomTextView extends TextView implements View.OnLongClickListener {

    /**
     * Two-state icons for the four bubble actions, built once in initDrawIcon.
     */
    StateListDrawable copy, edit, refresh, settings;
    /**
     * Holds the current refresh timer so that starting a new one or detaching can cancel it.
     */
    CountDownTimer countDownTimer;
    SharedPreferences sharedPreferences;
    /**
     * Runs during field initialisation, before any constructor body, so it reads the tag the View
     * has at that point; a view created without a tag keys its settings under "null".
     */
    String tag = String.valueOf(getTag());
    /**
     * api is the endpoint the fetch thread reads. text is written by that thread and read by
     * runnable on the main thread.
     */
    String api, text;
    /**
     * Index of the selected endpoint: 0 to 4 map to built-in URLs and 5 means a stored custom URL.
     */
    int apiType;

    /**
     * Reports focus regardless of the real focus state, which changes any TextView behaviour that
     * checks isFocused, such as marquee scrolling.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    public CustomTextView (Context context) {
        this (context, null);
    }

    public CustomTextView (Context context, @Nullable AttributeSet attrs) {
        this (context, attrs, 0);
    }

    public CustomTextView (Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this (context, attrs, defStyleAttr, 0);
    }

    public CustomTextView (Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super (context, attrs, defStyleAttr, defStyleRes);
        // Every instance shares this one file, so the tag prefix is what keeps each view's keys
        // apart: tag, tag_type, tag_timing and tag_custom_api.
        sharedPreferences = context.getSharedPreferences ("ixvelia_custom_image", Context.MODE_PRIVATE);
        // "mei~yingtextyiyan" marks that no custom text is set and a hitokoto is fetched instead
        if (getText () == null) text = sharedPreferences.getString (tag, "mei~yingtextyiyan");
        else text = sharedPreferences.getString (tag, getText ().toString ());
        // With no saved type, the view starts on endpoint 0.
        apiType = sharedPreferences.getInt (tag + "_type", 0);
        // Type 5 skips the built-in table, because its URL lives under its own key.
        if (apiType != 5) getHitokotoType (apiType);
        else api = sharedPreferences.getString (tag + "_custom_api", "http://hitokoto.api.freejishu.com/v2/");
        // The fetch runs off the main thread because Android forbids network access on the main
        // thread.
        if (text.equals ("mei~yingtextyiyan")) {
            new Thread (getYiyan).start ();
        } else setText (text);
        initDrawIcon (context);
        // The default of 1800000 ms is 30 minutes. The timer is started again in
        // onAttachedToWindow, which cancels this one.
        startCountDownTimer (sharedPreferences.getLong (tag + "_timing", 1800000L));
        // The view listens to its own long press, which opens the action menu.
        setOnLongClickListener (this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow ();
        // Restarts the refresh cycle whenever the view is attached again after
        // onDetachedFromWindow cancelled it.
        startCountDownTimer (sharedPreferences.getLong (tag + "_timing", 1800000L));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops onFinish from scheduling more fetches after the view leaves the window.
        if (countDownTimer != null) countDownTimer.cancel ();
        super.onDetachedFromWindow ();
    }

    /**
     * Any running timer is cancelled first, so only one refresh cycle exists per view. The timer
     * restarts itself with the same interval after each fetch, so refreshing repeats until a new
     * interval replaces it or the view is detached.
     */
    private void startCountDownTimer(Long time) {
        if (countDownTimer != null) countDownTimer.cancel ();
        // An interval of 0 or less creates no timer, and the previous one is already cancelled;
        // that is how 0 turns auto refresh off.
        if (time > 0) {
            countDownTimer = new CountDownTimer (time, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The refresh only fetches while no custom text is stored.
                    if ("mei~yingtextyiyan".equals (sharedPreferences.getString (tag, "mei~yingtextyiyan")))
                        new Thread (getYiyan).start ();
                    // Each cycle builds a new timer with the same interval; the one-second ticks
                    // do nothing because onTick is empty.
                    startCountDownTimer (time);
                }
            };
            countDownTimer.start ();
        }
    }

    /**
     * StateListDrawable uses the first state set that matches, so the empty set, which matches
     * everything, has to be added after the selected state.
     */
    private void initDrawIcon(Context context) {
        copy = new StateListDrawable ();
        copy.addState (new int[]{android.R.attr.state_selected}, new BitmapDrawable (AssetsViewHelper.width (context).getImageFromAssetsFile ("copy_press.bitmap")));
        copy.addState (new int[]{}, new BitmapDrawable (AssetsViewHelper.width (context).getImageFromAssetsFile ("copy.bitmap")));
        edit = new StateListDrawable ();
        edit.addState (new int[]{android.R.attr.state_selected}, new BitmapDrawable (AssetsViewHelper.width (context).getImageFromAssetsFile ("edit_press.bitmap")));
        edit.addState (new int[]{}, new BitmapDrawable (AssetsViewHelper.width (context).getImageFromAssetsFile ("edit.bitmap")));
        refresh = new StateListDrawable ();
        refresh.addState (new int[]{android.R.attr.state_selected}, new BitmapDrawable (AssetsViewHelper.width (context).getImageFromAssetsFile ("refresh_press.bitmap")));
        refresh.addState (new int[]{}, new BitmapDrawable (AssetsViewHelper.width (context).getImageFromAssetsFile ("refresh.bitmap")));
        settings = new StateListDrawable ();
        settings.addState (new int[]{android.R.attr.state_selected}, new BitmapDrawable (AssetsViewHelper.width (context).getImageFromAssetsFile ("settings_press.bitmap")));
        settings.addState (new int[]{}, new BitmapDrawable (AssetsViewHelper.width (context).getImageFromAssetsFile ("settings.bitmap")));
    }

    /**
     * The flags choose both the key and the value type. isYiyan stores an int under tag_type,
     * isAuto stores a long under tag_timing, and otherwise a String goes under tag. The object
     * must have the matching boxed type or the cast throws. commit writes synchronously before
     * returning.
     */
    private void putTextData (Object object, boolean isYiyan, boolean isAuto) {
        SharedPreferences.Editor editor = sharedPreferences.edit ();
        if (isYiyan) editor.putInt (tag + "_type", (int) object);
        else if (isAuto) editor.putLong (tag + "_timing", (Long) object);
        else editor.putString (tag, (String) object);
        editor.commit ();
    }

    /**
     * Also updates apiType. A type outside 0 to 4 leaves api unchanged, so type 5 keeps whatever
     * custom URL is already set.
     */
    private void getHitokotoType (int type) {
        apiType = type;
        switch (type) {
            case 0:
                api = "http://hitokoto.api.freejishu.com/v2/";
                break;
            case 1:
                api = "https://api.uixsj.cn/hitokoto/w.php";
                break;
            case 2:
                api = "https://api.uixsj.cn/hitokoto/en.php";
                break;
            case 3:
                api = "https://api.lwl12.com/hitokoto/v1";
                break;
            case 4:
                api = "http://yiju.ml/api/word.php";
                break;
        }
    }

    /**
     * Reads text when it runs rather than when it is posted, so it shows whatever the latest fetch
     * stored.
     */
    Runnable runnable = new Runnable () {
        @Override
        public void run() {
            setText (text);
        }
    };

    /**
     * Reads api when the thread starts and keeps the first line of the response in text. If the
     * URL is malformed or the request fails, nothing is posted and the view keeps its current
     * text.
     */
    Runnable getYiyan = new Runnable () {
        @Override
        public void run() {
            try {
                URL url = new URL (api);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection ();
                try {
                    InputStream is = conn.getInputStream ();
                    conn.connect ();
                    try (BufferedReader reader = new BufferedReader (new InputStreamReader (is, "UTF-8"))) {
                        // Only the first line of the response body is used.
                        text = reader.readLine ();
                    }
                } finally {
                    conn.disconnect ();
                }
                // The worker thread has no Looper of its own, and views may only be changed on the
                // main thread, so the update is posted to the main looper.
                new Handler (Looper.getMainLooper ()).post (runnable);
            } catch (MalformedURLException e) {
                e.printStackTrace ();
            } catch (IOException e) {
                e.printStackTrace ();
            }
        }
    };

    @Override
    public boolean onLongClick (View v) {
        ((Vibrator) getContext ().getSystemService (Context.VIBRATOR_SERVICE)).vibrate (10);
        BubbleActions.on (v, 120)
                .addAction ("自定义文本", edit, new Callback () {
                    @Override
                    public void doAction() {
                        LinearLayout linearLayout = new LinearLayout (getContext ());
                        linearLayout.setGravity (Gravity.CENTER);
                        linearLayout.setOrientation (LinearLayout.VERTICAL);
                        int dp16 = (int) DensityUtils.dip2px (getContext (), 16);
                        linearLayout.setPadding (dp16, dp16, dp16, dp16);
                        GradientDrawable gradientDrawable = new GradientDrawable ();
                        gradientDrawable.setCornerRadius (10f);
                        gradientDrawable.setColor (0xffeeeeee);
                        EditText editText = new EditText (getContext ());
                        editText.setTextSize (14);
                        editText.setPadding (38, 28, 38, 28);
                        editText.setBackground (gradientDrawable);
                        editText.setHint ("请输入你要自定义的文字");
                        linearLayout.addView (editText);
                        TextView textView = new TextView (getContext ());
                        textView.setTextColor (0xfff74747);
                        textView.setTextSize (11);
                        textView.setPadding (12, 40, 0, 0);
                        textView.setText ("设置自定义文字后将取消随机一言功能 (直到再次点击刷新按钮)\n\n刷新后将会恢复一言功能并禁用自定义功能");
                        linearLayout.addView (textView);
                        AlertDialog.Builder builder = new AlertDialog.Builder (getContext (), android.R.style.Theme_Material_Light_Dialog_Alert);
                        builder.setTitle ("输入");
                        builder.setPositiveButton ("确定", new DialogInterface.OnClickListener () {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (editText.getText () != null) {
                                    // Storing a non-sentinel value makes the timer's onFinish skip
                                    // fetching, and later constructions show this text instead of
                                    // fetching.
                                    putTextData (editText.getText ().toString (), false, false);
                                    setText (editText.getText ().toString ());
                                    dialog.dismiss ();
                                }
                            }
                        });
                        builder.setView (linearLayout);
                        builder.show ();
                    }
                })
                .addAction ("刷新/恢复一言", refresh, new Callback () {
                    @Override
                    public void doAction() {
                        // Storing the sentinel makes later timer cycles fetch again, and the fetch
                        // started here replaces the custom text at once.
                        putTextData ("mei~yingtextyiyan", false, false);
                        new Thread (getYiyan).start ();
                    }
                })
                .addAction ("复制当前文本", copy, new Callback () {
                    @Override
                    public void doAction() {
                        if (getText () != null) {
                            ClipboardManager cmb = (ClipboardManager) getContext ().getSystemService (Context.CLIPBOARD_SERVICE);
                            // The clip label includes the tag, so copies from different views
                            // carry different labels.
                            cmb.setPrimaryClip (ClipData.newPlainText ("复制" + tag + "文本", getText ()));
                            Toast.makeText (getContext (), "成功将 “" + getText () + "” 复制到剪贴板", Toast.LENGTH_SHORT).show ();
                        } else Toast.makeText (getContext (), "复制失败", Toast.LENGTH_SHORT).show ();
                    }
                })
                .addAction ("设置一言参数", settings, new Callback () {
                    @Override
                    public void doAction() {
                        // A one-element array lets the list listener change the choice from inside
                        // the anonymous class. It starts at the current type, so pressing OK
                        // without picking keeps that endpoint.
                        final int []pos = {apiType};
                        Toast.makeText (getContext (), "如果当前一言接口不喜欢/太慢了，可以自行更换", Toast.LENGTH_LONG).show ();
                        new AlertDialog.Builder (getContext (), android.R.style.Theme_Material_Light_Dialog_Alert)
                                .setTitle ("设置接口")
                                .setSingleChoiceItems (new String[]{"www.freejishu.com（默认）", "api.uixsj.cn（中文版）",
                                        "api.uixsj.cn（中英文版）", "api.lwl12.com （带出处）",
                                        "yiju.ml（一句）", "自定义api（返回的必须是纯文本）"}, apiType, new DialogInterface.OnClickListener () {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Picking the last entry closes this dialog at once and
                                        // opens the custom-URL editor, so the OK button here never
                                        // runs with index 5.
                                        if (which != 5) pos[0] = which;
                                        else {
                                            initEditApi ();
                                            dialog.dismiss ();
                                        }
                                    }
                                })
                                .setPositiveButton ("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The type is saved, custom text is reset to the sentinel
                                        // so timer refreshes resume, and api is updated before the
                                        // thread starts, because the thread reads api when it
                                        // begins.
                                        putTextData (pos[0], true, false);
                                        putTextData ("mei~yingtextyiyan", false, false);
                                        getHitokotoType (pos[0]);
                                        new Thread (getYiyan).start ();
                                    }
                                })
                                .setNeutralButton ("设置自动刷新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LinearLayout linearLayout = new LinearLayout (getContext ());
                                        linearLayout.setGravity (Gravity.CENTER);
                                        linearLayout.setOrientation (LinearLayout.VERTICAL);
                                        int dp16 = (int) DensityUtils.dip2px (getContext (), 16);
                                        linearLayout.setPadding (dp16, dp16, dp16, dp16);
                                        GradientDrawable gradientDrawable = new GradientDrawable ();
                                        gradientDrawable.setCornerRadius (10f);
                                        gradientDrawable.setColor (0xffeeeeee);
                                        EditText editText = new EditText (getContext ());
                                        editText.setTextSize (14);
                                        // A numeric input type limits the keyboard to digits, so a
                                        // value parsed from it is never negative.
                                        editText.setInputType (InputType.TYPE_CLASS_NUMBER);
                                        editText.setPadding (38, 28, 38, 28);
                                        editText.setBackground (gradientDrawable);
                                        editText.setHint ("以分钟为单位 (默认为30分钟)");
                                        linearLayout.addView (editText);
                                        TextView textView = new TextView (getContext ());
                                        textView.setTextColor (0xfff74747);
                                        textView.setTextSize (11);
                                        textView.setPadding (12, 40, 0, 0);
                                        textView.setText ("仅在一言模式开启的情况下才会生效\n\n将间隔设置为 0 即可取消定时刷新功能~");
                                        linearLayout.addView (textView);
                                        AlertDialog.Builder builder = new AlertDialog.Builder (getContext (), android.R.style.Theme_Material_Light_Dialog_Alert);
                                        builder.setTitle ("设置定时刷新间隔");
                                        builder.setNegativeButton ("取消", null  );
                                        builder.setPositiveButton ("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The input type limits entry to digits; a number
                                                // too large is rejected. The value
                                                // is in minutes, so 30 becomes 1800000 ms, and 0
                                                // stops auto refresh.
                                                if (editText.getText () != null && editText.getText ().length () > 0) {
                                                    long minutes;
                                                    try {
                                                        minutes = Long.parseLong (editText.getText ().toString ());
                                                    } catch (NumberFormatException e) {
                                                        minutes = -1L;
                                                    }
                                                    // The bound keeps minutes * 60000 within a long.
                                                    // Text that fails to parse becomes -1 and gets the
                                                    // same rejection toast.
                                                    if (minutes < 0 || minutes > Long.MAX_VALUE / 60000L) {
                                                        Toast.makeText (getContext (), "间隔过大", Toast.LENGTH_SHORT).show ();
                                                        return;
                                                    }
                                                    // Stored in milliseconds under tag_timing, which the
                                                    // constructor and onAttachedToWindow read back.
                                                    putTextData (minutes * 60000L, false, true);
                                                    // The new interval is counted from now, replacing
                                                    // any timer already running.
                                                    startCountDownTimer (minutes * 60000L);
                                                    dialog.dismiss ();
                                                }
                                            }
                                        });
                                        builder.setView (linearLayout);
                                        builder.show ();
                                    }
                                })
                                .show ();
                    }
                })
                .show ();
        // Returning false reports the long click to the View framework as not consumed.
        return false;
    }

    /**
     * Asks for a custom endpoint URL whose response must be plain text; only the first line of
     * that response is shown.
     */
    private void initEditApi () {
        LinearLayout linearLayout = new LinearLayout (getContext ());
        linearLayout.setGravity (Gravity.CENTER);
        linearLayout.setOrientation (LinearLayout.VERTICAL);
        int dp16 = (int) DensityUtils.dip2px (getContext (), 16);
        linearLayout.setPadding (dp16, dp16, dp16, dp16);
        GradientDrawable gradientDrawable = new GradientDrawable ();
        gradientDrawable.setCornerRadius (10f);
        gradientDrawable.setColor (0xffeeeeee);
        EditText editText = new EditText (getContext ());
        editText.setTextSize (14);
        editText.setPadding (38, 28, 38, 28);
        editText.setBackground (gradientDrawable);
        editText.setHint ("接口返回的必须是纯文本");
        linearLayout.addView (editText);
        TextView textView = new TextView (getContext ());
        textView.setTextColor (0xfff74747);
        textView.setTextSize (11);
        textView.setPadding (12, 40, 0, 0);
        textView.setAutoLinkMask (Linkify.WEB_URLS);
        textView.setText ("栗如 https://api.lwl12.com/hitokoto/v1 返回的纯文本为：\n\n修百世方可同舟渡，修千世方能共枕眠。前生五百次的凝眸，换今生一次的擦肩。");
        linearLayout.addView (textView);
        AlertDialog.Builder builder = new AlertDialog.Builder (getContext (), android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle ("自定义接口");
        builder.setNegativeButton ("取消", null);
        builder.setPositiveButton ("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (editText.getText () != null) {
                    // api and apiType are set in memory before the thread starts, because the
                    // fetch reads api at that moment.
                    api = editText.getText ().toString ();
                    apiType = 5;
                    // Custom text is not reset here, so if custom text is stored, this fetch
                    // replaces what is shown but timer refreshes stay off.
                    putTextData (5, true, false);
                    // The URL gets its own key, which the constructor reads back when the stored
                    // type is 5.
                    sharedPreferences.edit ().putString (tag + "_custom_api", api).commit ();
                    new Thread (getYiyan).start ();
                    dialog.dismiss ();
                }
            }
        });
        builder.setView (linearLayout);
        builder.show ();
    }
}
