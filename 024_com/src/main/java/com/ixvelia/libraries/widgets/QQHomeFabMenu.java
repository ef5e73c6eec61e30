/*
 * Builds a floating action menu from the fab_config JSON asset. The constructor parses that JSON,
 * may add a full-size backdrop image and a spacer over the main button, sets up the main button,
 * and adds one sub button per sub-menu entry before attaching the menu. Icons and labels
 * containing qqNum_ are resolved on background threads by getQQInfo, and the results are posted to
 * the main looper to update views. Each sub button's click closes the menu and then dispatches on
 * its onClick string. The backdrop is animated by the menu's toggle listener, and tapping it
 * toggles the menu through this view's onClick.
 */
package com.ixvelia.libraries.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ixvelia.libraries.entities.QQHomeFabMenuList;
import com.ixvelia.libraries.support.annotation.NonNull;
import com.ixvelia.libraries.support.annotation.Nullable;
import com.ixvelia.libraries.support.v4.view.ViewCompat;
import com.ixvelia.libraries.support.v4.view.ViewPropertyAnimatorListener;
import com.ixvelia.libraries.utils.AssetsViewHelper;
import com.ixvelia.libraries.utils.CircularAnimUtils;
import com.ixvelia.libraries.utils.DensityUtils;
import com.ixvelia.libraries.utils.codetail.widget.RevealFrameLayout;
import com.ixvelia.libraries.widgets.fab.FloatingActionButton;
import com.ixvelia.libraries.widgets.fab.FloatingActionMenu;
import com.ixvelia.libraries.widgets.fab.Label;
import com.tencent.biz.qrcode.activity.ScannerActivity;
import com.tencent.mobileqq.activity.JumpActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.QQSettingSettingActivity;
import com.tencent.mobileqq.activity.contact.addcontact.AddContactsActivity;
import com.tencent.mobileqq.activity.qwallet.report.VACDReportUtil;
import com.tencent.mobileqq.richmedia.capture.activity.CameraCaptureActivity;
import com.tencent.mobileqq.richmedia.capture.fragment.AIOEffectsCameraCaptureFragment;
import com.tencent.mobileqq.richmedia.capture.fragment.QuickShootEffectsCameraCaptureFragment;
import com.tencent.mobileqq.search.activity.UniteSearchActivity;
import com.tencent.mobileqq.troop.createNewTroop.NewTroopCreateActivity;

import cooperation.qlink.QQProxyForQlink;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Hosts the backdrop, the reveal spacer and the menu as stacked children, added in that order, so
 * the menu draws on top. It also listens for clicks on the backdrop.
 */
public class QQHomeFabMenu extends RevealFrameLayout implements View.OnClickListener {

    /**
     * Created in the constructor and used later by the sub buttons' click handlers, the async
     * image and label updates, and onClick.
     */
    FloatingActionMenu floatingActionMenu;

    /**
     * True only when the configured background is not "0"; only then is the backdrop added and the
     * toggle listener that animates it installed.
     */
    boolean showBackground;

    public QQHomeFabMenu(@NonNull Context context) {
        this(context, null);
    }

    public QQHomeFabMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QQHomeFabMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The whole layout is driven by this parsed config; a missing section or key throws from
        // the getters below, and nothing here catches it.
        final QQHomeFabMenuList qqHomeFabMenuList = new Gson().fromJson(AssetsViewHelper.width(getContext()).getJson("fab_config"),QQHomeFabMenuList.class);
        QQHomeFabMenuList.MainButtonConfigBean mainButtonList = qqHomeFabMenuList.getMainButtonConfig();
        ImageView imageView = new ImageView(getContext());

        String bg = qqHomeFabMenuList.getContainerConfig().getBackground();
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setVisibility(INVISIBLE);
        // A background starting with '#' is a colour, so no bitmap is set. Any other value is
        // loaded as an asset image. The string must be non-empty, or charAt(0) throws.
        imageView.setImageBitmap(bg.charAt(0) == '#' ? null : AssetsViewHelper.width(getContext()).getImageFromAssetsRes(bg));
        // For an asset image the background colour is -1, which as an ARGB int is opaque white; it
        // shows behind any transparent parts of the image.
        imageView.setBackgroundColor(bg.charAt(0) == '#' ? Color.parseColor(bg) : -1);
        if (!bg.equals("0")){
            showBackground = true;
            // Layout params exist only after addView, which is why the width and height are set to
            // -1 (MATCH_PARENT) on the following lines and not before.
            addView(imageView);
            ((FrameLayout.LayoutParams) imageView.getLayoutParams()).width = -1;
            ((FrameLayout.LayoutParams) imageView.getLayoutParams()).height = -1;
        } else {
            showBackground = false;
        }
        // The spacer is only attached when the reveal animation is enabled. It gives the circular
        // show and hide a view matching the main button's size and position, passed as their
        // trigger view.
        final Space space = new Space(getContext());
        if (qqHomeFabMenuList.getContainerConfig().isRevealBackgroundAnim()){
            addView(space);
        }
        floatingActionMenu = new FloatingActionMenu(getContext());
        // The last two flags place the main button. Right-side placement is passed as the negation
        // of isLeftGravity, so a config with left false puts the button on the right.
        floatingActionMenu.setButton(
                mainButtonList.getButtonSize(),
                mainButtonList.getIcon(),
                Color.parseColor(mainButtonList.getButtonColor()),
                Color.parseColor(mainButtonList.getRippleColor()),
                mainButtonList.getShadowRadius(),
                mainButtonList.isDeepenMD(),
                qqHomeFabMenuList.getContainerConfig().isBottomGravity(),
                !qqHomeFabMenuList.getContainerConfig().isLeftGravity()
        );

        // The token after the last underscore is used as the account number. For example,
        // "qqNum_12345" splits into ["qqNum", "12345"] and len-1 picks "12345"; "x_qqNum_7" gives
        // "7".
        final String splitStr[] = mainButtonList.getIcon().split("_");
        final int len = splitStr.length;
        // contains, not startsWith, so the marker may appear anywhere in the icon string. Without
        // it the icon string is passed to setButton unchanged.
        if (mainButtonList.getIcon().contains("qqNum_")){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Network access runs on a separate thread; getQQInfo blocks until the
                    // response is read or fails.
                    final String[] json = getQQInfo("http://r.pengyou.com/fcg-bin/cgi_get_portrait.fcg?uins=" + splitStr[len -1]);
                    // A null result means the request failed. Fewer than four pieces means the
                    // expected field at index 3 is absent. In both cases the button keeps its
                    // configured icon.
                    if (json == null || json.length <= 3) {
                        return;
                    }
                    // View and Glide calls must happen on the main thread, so the loaded image is
                    // applied from a post to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Loads the fourth quote-delimited piece as an image URL and crops it
                            // to a circle on the main button.
                            Glide.with(getContext()).load(json[3]).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(floatingActionMenu.getMenuButton());
                        }
                    });
                }
            }).start();
        }

        // Sub buttons are added before the menu itself is attached to this layout.
        addMenuButton(qqHomeFabMenuList);
        addView(floatingActionMenu);
        if (qqHomeFabMenuList.getContainerConfig().isRevealBackgroundAnim()){
            FrameLayout.LayoutParams spaceLp = (FrameLayout.LayoutParams) space.getLayoutParams();
            // Aligns the spacer to the same corner as the main button, using the same bottom/top
            // and left/right flags that were passed to setButton.
            spaceLp.gravity = (qqHomeFabMenuList.getContainerConfig().isBottomGravity() ?Gravity.BOTTOM:Gravity.TOP) | (qqHomeFabMenuList.getContainerConfig().isLeftGravity()?Gravity.LEFT:Gravity.RIGHT);
            // The spacer gets the main button's configured size converted from dp to pixels, so it
            // matches the button's footprint.
            spaceLp.height = (int) DensityUtils.dip2px(getContext(),mainButtonList.getButtonSize());
            spaceLp.width = (int) DensityUtils.dip2px(getContext(),mainButtonList.getButtonSize());
            // Each margin is the absolute translation already applied to the main button plus the
            // configured dp margin in pixels. For example, a translationY of -20.6 truncates to
            // 20, and a bottom margin converting to 16 px gives 36.
            spaceLp.bottomMargin = (int) ((int) Math.abs(floatingActionMenu.getMenuButton().getTranslationY()) + DensityUtils.dip2px(getContext(), qqHomeFabMenuList.getContainerConfig().getFabMarginBottom()));
            spaceLp.topMargin = (int) ((int) Math.abs(floatingActionMenu.getMenuButton().getTranslationY()) + DensityUtils.dip2px(getContext(), qqHomeFabMenuList.getContainerConfig().getFabMarginTop()));
            spaceLp.leftMargin = (int) ((int) Math.abs(floatingActionMenu.getMenuButton().getTranslationX()) + DensityUtils.dip2px(getContext(), qqHomeFabMenuList.getContainerConfig().getFabMarginLeft()));
            spaceLp.rightMargin = (int) ((int) Math.abs(floatingActionMenu.getMenuButton().getTranslationX()) + DensityUtils.dip2px(getContext(), qqHomeFabMenuList.getContainerConfig().getFabMarginRight()));
            space.requestLayout();
        }
        Log.d("QQHomeFabMenu","floatingActionMenu.getMenuButton().getTranslationY():" + floatingActionMenu.getMenuButton().getTranslationY());
        Log.d("QQHomeFabMenu","floatingActionMenu.getMenuButton().getTranslationX():" + floatingActionMenu.getMenuButton().getTranslationX());
        // The menu fills this layout. Its configured margins are applied below as padding on the
        // menu instead of as layout margins.
        FrameLayout.LayoutParams fabLayoutParams = (FrameLayout.LayoutParams) floatingActionMenu.getLayoutParams();
        fabLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        fabLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        fabLayoutParams.setMargins(0,0,0,0);
        // Clears any padding on this container so the menu's own padding alone sets the inset.
        setPadding(0, 0, 0, 0);
        floatingActionMenu.setPadding((int) DensityUtils.dip2px(getContext(), qqHomeFabMenuList.getContainerConfig().getFabMarginLeft()),
                (int) DensityUtils.dip2px(getContext(), qqHomeFabMenuList.getContainerConfig().getFabMarginTop()),
                (int) DensityUtils.dip2px(getContext(), qqHomeFabMenuList.getContainerConfig().getFabMarginRight()),
                (int) DensityUtils.dip2px(getContext(), qqHomeFabMenuList.getContainerConfig().getFabMarginBottom()));
        floatingActionMenu.requestLayout();
        // Backdrop taps go to onClick, which toggles the menu. The backdrop is only shown while
        // the menu is opening or open.
        imageView.setOnClickListener(this);
        // Without a backdrop no listener is installed, so opening and closing the menu animates
        // nothing here.
        if (showBackground) {
            floatingActionMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
                @Override
                public void onMenuToggle(boolean opened) {
                    // On close, runs a 200 ms circular hide from the spacer. It marks the backdrop
                    // INVISIBLE only once that animation ends, so the view stays drawn during the
                    // hide.
                    if (!opened) {
                        CircularAnimUtils.hide(imageView).triggerView(space).duration(200
                        ).go(new CircularAnimUtils.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                imageView.setVisibility(INVISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onMenuOpenStart() {
                    // With the reveal enabled, the backdrop is made visible first, and the 320 ms
                    // circular show then uncovers it outward from the spacer.
                    if (qqHomeFabMenuList.getContainerConfig().isRevealBackgroundAnim()) {
                        imageView.setVisibility(VISIBLE);
                        CircularAnimUtils.show(imageView)
                                .duration(320)
                                .triggerView(space)
                                .go();
                    } else {
                        // The fade path starts from alpha 0 so a backdrop left at full opacity
                        // does not flash before fading in over 460 ms.
                        imageView.setAlpha(0.0f);
                        ViewCompat.animate(imageView)
                                .alpha(1.0f)
                                .setListener(new ViewPropertyAnimatorListener() {
                                    @Override
                                    public void onAnimationStart(View view) {
                                        // Visibility is switched on only when the fade starts,
                                        // after alpha has been set to 0.
                                        imageView.setVisibility(VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(View view) {
                                        // Do nothing
                                    }

                                    @Override
                                    public void onAnimationCancel(View view) {
                                        // Do nothing
                                    }
                                })
                                .setDuration(460)
                                .start();
                    }
                }

                @Override
                public void onMenuCloseStart() {
                    // Only the fade path animates here. The reveal path's hide runs from
                    // onMenuToggle when the menu reports it has closed.
                    if (!qqHomeFabMenuList.getContainerConfig().isRevealBackgroundAnim()) {
                        ViewCompat.animate(imageView)
                                .alpha(0.0f)
                                .setListener(new ViewPropertyAnimatorListener() {
                                    @Override
                                    public void onAnimationStart(View view) {
                                        // Do nothing
                                    }

                                    @Override
                                    public void onAnimationEnd(View view) {
                                        // After the 300 ms fade out the backdrop is hidden and its
                                        // alpha is restored to 1, so the reveal path, which never
                                        // resets alpha, shows it fully opaque.
                                        imageView.setVisibility(INVISIBLE);
                                        imageView.setAlpha(1.0f);
                                    }

                                    @Override
                                    public void onAnimationCancel(View view) {
                                        // Do nothing
                                    }
                                })
                                .setDuration(300)
                                .start();
                    }
                }
            });
        }
    }

    private void addMenuButton(QQHomeFabMenuList qqHomeFabMenuList) {
        // Sub buttons are added in list order; an empty sub-menu list yields a menu with only the
        // main button.
        for (int i=0; i<qqHomeFabMenuList.getSubMenuConfig().size(); i++) {
            floatingActionMenu.addMenuButton(createNewFab(qqHomeFabMenuList.getSubMenuConfig().get(i)));
        }
    }

    /**
     * Builds one sub button from its entry: appearance, icon, click action and label. Any qqNum_
     * icon or label is filled in asynchronously after the button is returned.
     */
    private FloatingActionButton createNewFab(final QQHomeFabMenuList.SubMenuConfigBean config) {
        final FloatingActionButton floatingActionButton = new FloatingActionButton(getContext());
        floatingActionButton.setButtonSize(config.getButtonSize());
        floatingActionButton.setStrokeVisible(config.isDeepenMD());
        floatingActionButton.setShadowRadius(config.getShadowRadius());
        floatingActionButton.setColorNormal(Color.parseColor(config.getButtonColor()));
        floatingActionButton.setColorRipple(Color.parseColor(config.getRippleColor()));

        // Uses the same last-underscore rule as the main button: "qqNum_42" gives "42".
        final String splitStr[] = config.getIcon().split("_");
        final int len = splitStr.length;
        if (!config.getIcon().contains("qqNum_")){
            // Plain icons are loaded synchronously from assets. qqNum_ icons get no image until
            // the fetch below succeeds.
            floatingActionButton.setImageBitmap(AssetsViewHelper.width(getContext()).getImageFromAssetsRes(config.getIcon()));
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String[] json = getQQInfo("http://r.pengyou.com/fcg-bin/cgi_get_portrait.fcg?uins=" + splitStr[len-1]);
                    // Needs at least four quote-delimited pieces, since index 3 is loaded as the
                    // image; otherwise the button is left without an icon.
                    if (json == null || json.length <= 3) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(getContext()).load(json[3]).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(floatingActionButton);
                        }
                    });
                }
            }).start();
        }


        floatingActionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The click toggles the menu first. Because a sub button is pressed while the
                    // menu is open, this closes it before the action runs.
                    floatingActionMenu.toggle(true);
                    // Checked before the switch. A value like "openurl_abc" opens the browser with
                    // url "abc", the text after the first marker up to any second one. No switch
                    // case matches such a value, so only the browser starts.
                    if (config.getOnClick().contains("openurl_")) {
                        Intent 打卡 = new Intent(getContext(), QQBrowserActivity.class);
                        打卡.putExtra("portraitOnly", false);
                        打卡.putExtra("uin", 710360540);
                        打卡.putExtra("hide_operation_bar", false);
                        打卡.putExtra("hide_more_button", true);//没有更多
                        打卡.putExtra("url", config.getOnClick().split("openurl_")[1]);
                        getContext().startActivity(打卡);
                    }
                    // Values with no matching case and no openurl_ marker do nothing except close
                    // the menu.
                    switch (config.getOnClick()) {
                        case "message":
                            // The three tab switches are sent as broadcasts with these action
                            // strings, to be handled by whichever receiver registers them.
                            getContext().sendBroadcast(new Intent("com.ixvelia.FabSwitchReceiver.switchMessages"));
                            break;
                        case "contact":
                            getContext().sendBroadcast(new Intent("com.ixvelia.FabSwitchReceiver.switchContacts"));
                            break;
                        case "trend":
                            getContext().sendBroadcast(new Intent("com.ixvelia.FabSwitchReceiver.switchTrends"));
                            break;
                        case "custom":
                            // The icon string is passed to the dialog along with the context.
                            new FabCustomDialog(getContext(), config.getIcon()).show();
                            break;
                        case "addfriend":
                            Intent 加好友 = new Intent(getContext(), AddContactsActivity.class);
                            加好友.putExtra("entrence_data_report", 2);
                            加好友.putExtra("EntranceId", 4);
                            加好友.putExtra("leftViewText", "");
                            加好友.putExtra("selfSet_leftViewText", "");
                            Objects.requireNonNull(getContext()).startActivity(加好友);
                            break;
                        case "creategroup":
                            Intent 创群 = new Intent(getContext(), NewTroopCreateActivity.class);
                            创群.putExtra("param_exit_animation", 0);
                            创群.putExtra("create_source", 0);
                            // The cast requires the context to be an Activity. A
                            // ClassCastException, like any other failure here, is caught below and
                            // reported with a toast.
                            Objects.requireNonNull(((Activity) getContext())).startActivityForResult(创群, 1300);
                            break;
                        case "scan":
                            Intent 扫一扫 = new Intent(getContext(), ScannerActivity.class);
                            扫一扫.putExtra("from", "Conversation");
                            扫一扫.putExtra("from_+", true);
                            扫一扫.putExtra("leftViewText", "相册");
                            扫一扫.putExtra("selfSet_leftViewText", "相册");
                            扫一扫.putExtra("start_time", System.currentTimeMillis());
                            Objects.requireNonNull(getContext()).startActivity(扫一扫);
                            break;
                        case "transport":
                            QQProxyForQlink.a(getContext(), 8, null);
                            break;
                        case "camera":
                            // Uses the Activity cast as well, with request code 9010.
                            CameraCaptureActivity.a((Activity) getContext(), QuickShootEffectsCameraCaptureFragment.class.getName(), AIOEffectsCameraCaptureFragment.a(null, 10004, null, 0, false), 9010);
                            break;
                        case "wallet":
                            // The returned value is appended as the seq query parameter of the
                            // wallet URI below.
                            long seq = VACDReportUtil.a(null, "qqwallet", "payCode", "click", "2", 0, null);
                            Intent 付款 = new Intent(getContext(), JumpActivity.class);
                            付款.setData(Uri.parse("mqqapi://wallet/open?src_type=web&viewtype=0&version=1&view=8&entry=2&seq=" + seq));
                            // A negative request code makes startActivityForResult behave like
                            // startActivity, so no result comes back.
                            Objects.requireNonNull(((Activity) getContext())).startActivityForResult(付款, -1);
                            break;
                        case "search":
                            UniteSearchActivity.a((Activity) getContext(), null, 2, 2);
                            break;
                        case "setting":
                            getContext().startActivity(new Intent(getContext(), QQSettingSettingActivity.class));
                            break;
                        case "exit":
                            // The stack is created empty here, so the finish loop only runs if
                            // entries are added to it first.
                            Stack<Activity> activityStack = new Stack<>();
                            if (activityStack.size() > 0) {
                                Stack<Activity> activityTemp = new Stack<>();
                                for (Activity activity : activityStack) {
                                    if (activity != null) {
                                        activityTemp.add(activity);
                                        activity.finish();
                                    }
                                }
                                activityStack.removeAll(activityTemp);
                            }
                            System.gc();
                            // Terminates the whole process, so nothing after this point runs.
                            System.exit(0);
                            break;
                    }
                } catch (Exception e){
                    Log.e("QQHomeFabMenu","启动失败:" + e);
                    Toast.makeText(getContext(), "当前界面不支持启动此活动: \n" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Plain labels are used as given. For a qqNum_ label the number itself is shown as
        // placeholder text until the fetch below replaces it.
        if (!config.getLabel().contains("qqNum_")) {
            floatingActionButton.setLabelText(config.getLabel(), Color.parseColor(config.getLabelBackgroundColor()), Color.parseColor(config.getLabelTextColor()), config.getLabelTextSize());
        }else {
            final String labelSplit[] = config.getLabel().split("_");
            // Takes the token after the last underscore, so "qqNum_42" shows "42" at first.
            final String labelQQ = labelSplit[labelSplit.length - 1];
            floatingActionButton.setLabelText(labelQQ, Color.parseColor(config.getLabelBackgroundColor()), Color.parseColor(config.getLabelTextColor()), config.getLabelTextSize());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String[] json = getQQInfo("http://r.pengyou.com/fcg-bin/cgi_get_portrait.fcg?uins=" + labelQQ);
                    // Needs at least six pieces because index 5 becomes the label text; otherwise
                    // the number stays as the label.
                    if (json == null || json.length <= 5) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Labels are found by scanning the menu's children for Label views
                            // whose text still equals the number. Every button sharing that number
                            // is updated, and a label already changed is skipped.
                            for (int i=0; i< floatingActionMenu.getChildCount(); i++){
                                if (floatingActionMenu.getChildAt(i) instanceof Label){
                                    Label label = (Label) floatingActionMenu.getChildAt(i);
                                    if (label.getText().equals(labelQQ)){
                                        label.setText(json[5]);
                                    }
                                }
                            }
                        }
                    });
                }
            }).start();

        }
        return floatingActionButton;
    }


    // Fetches the portrait response at the given URL and splits it at double quotes
    private String[] getQQInfo(String urlStr) {
        // Both handles start null so the finally block can tell which were opened before a
        // failure.
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            is = conn.getInputStream();

            // GBK is the fallback when the response's content type names no charset.
            String charset = "GBK";
            Pattern pattern = Pattern.compile("charset=\\S*");
            // For example, a content type of "text/html; charset=utf-8" matches "charset=utf-8",
            // and stripping the prefix leaves "utf-8". An unknown charset name throws an
            // IOException subclass, which is caught below.
            Matcher matcher = pattern.matcher(conn.getContentType());
            if (matcher.find())
                charset = matcher.group().replace("charset=", "");

            BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line is re-terminated with "\n" because readLine strips line endings.
                sb.append(line + "\n");
            }
            is.close();
            // Splitting at double quotes puts the text after the nth quote at index n. For
            // example, a"b"c"d gives [a, b, c, d], so index 3 is "d"; callers index into this
            // array directly.
            return sb.toString().split("\"");
        } catch (IOException e) {
            // Read or connection errors end in a null return after the finally block runs.
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, closing the stream if it was opened and releasing
            // the connection.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }



    /**
     * Handles backdrop clicks. While the menu is open, toggling closes it, which also triggers the
     * backdrop hide animation.
     */
    @Override
    public void onClick(View v) {
        floatingActionMenu.toggle(true);
    }

    }
