/*
 * Builds a popup list of five preset gift quantities that opens above a quantity label, scales in
 * and out on a spring, and records the chosen quantity. The constructor runs initUI before
 * initAnimation, so the list, the popup window and the default choice exist before any spring
 * listener can reach them. show() places the popup from the label's screen position and starts the
 * spring. Picking an item updates the label and the stored number, collapses the popup and reports
 * the choice. getChooseSendGiftNumber() returns the latest choice, which starts as the last
 * preset.
 */
package com.syteria.commoncode.module.livevideo.reward.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syteria.commoncode.module.livevideo.reward.RewardGiftReportHelper;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.syteria.commoncode.module.livevideo.reward.adapter.GiftNumberChooseAdapter;
import com.syteria.commoncode.module.livevideo.reward.adapter.GiftNumberChooseAdapter.GiftNumberInfo;
import com.fenvotec.R;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tencent.component.animation.rebound.ui.SpringWrapper;
import com.tencent.component.animation.rebound.ui.SpringWrapperFactory;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;

public class RewardGiftNumberChooseView {
    /**
     * Used only in show() to center the popup horizontally over the label.
     */
    private final int POP_WINDOW_WIDTH = RewardGiftUtil.dpToPx(138);
    private Context mContext;
    /**
     * Quantity the caller will send; it starts at the last preset (1) and changes only when a list
     * row is clicked.
     */
    private int mChooseSendGiftNumber;
    private TextView mGiftNumberDisPlayView;
    private LinearLayout mMenuLayout;
    private PopupWindow mPopWindow;
    /**
     * Total list height, one 40dp row per preset, used in show() to lift the popup above the
     * label.
     */
    private int mPopWindowHieght;
    private SpringWrapper mPopupAnim;
    private SpringSystem mSpringSystem;

    public RewardGiftNumberChooseView(Context context, TextView giftNumberDisPlayView) {
        this.mContext = context;
        this.mGiftNumberDisPlayView = giftNumberDisPlayView;
        initUI();
        initAnimation();
    }

    private void initUI() {
        ArrayList<GiftNumberInfo> list = getAdapterList();
        // With five presets this is 5 * dpToPx(40), for example 600px when one dp is three pixels.
        this.mPopWindowHieght = list.size() * RewardGiftUtil.dpToPx(40);
        // The list runs from largest to smallest quantity, so the default is the last entry, the
        // quantity 1.
        this.mChooseSendGiftNumber = list.get(list.size() - 1).giftNumber;
        this.mGiftNumberDisPlayView.setText("数量 " + this.mChooseSendGiftNumber);
        this.mMenuLayout = new LinearLayout(this.mContext);
        this.mMenuLayout.setBackgroundResource(R.drawable.reward_gift_number_selected_bg);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.mMenuLayout.setLayoutParams(params);
        ListView listView = new ListView(this.mContext);
        listView.setAdapter(new GiftNumberChooseAdapter(this.mContext, list));
        listView.setDivider(new ColorDrawable(-2828842));
        listView.setDividerHeight(2);
        listView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's GiftNumberInfo comes from the adapter, so list order alone
                // decides which number each row gives.
                GiftNumberInfo giftNumberInfo = (GiftNumberInfo) parent.getAdapter().getItem(position);
                RewardGiftNumberChooseView.this.mChooseSendGiftNumber = giftNumberInfo.giftNumber;
                RewardGiftNumberChooseView.this.mGiftNumberDisPlayView.setText("数量 " + RewardGiftNumberChooseView.this.mChooseSendGiftNumber);
                // Collapsing through the spring lets onSpringAtRest dismiss the window once the
                // scale reaches zero; the direct dismiss covers only a missing animation wrapper.
                if (RewardGiftNumberChooseView.this.mPopupAnim != null) {
                    RewardGiftNumberChooseView.this.mPopupAnim.popAnimation(false);
                } else {
                    RewardGiftNumberChooseView.this.mPopWindow.dismiss();
                }
                // Reports the newly stored number, after the label has been updated.
                RewardGiftReportHelper.chooseGiftNumer(RewardGiftNumberChooseView.this.mChooseSendGiftNumber);
            }
        });
        this.mMenuLayout.addView(listView);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the window's height follows the list
        // content.
        this.mPopWindow = new PopupWindow(this.mMenuLayout, RewardGiftUtil.dpToPx(145), -2);
        // Touches that reach the menu layout itself collapse the popup the same way an item click
        // does, and returning true consumes them.
        this.mMenuLayout.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (RewardGiftNumberChooseView.this.mPopupAnim != null) {
                    RewardGiftNumberChooseView.this.mPopupAnim.popAnimation(false);
                } else {
                    RewardGiftNumberChooseView.this.mPopWindow.dismiss();
                }
                return true;
            }
        });
        this.mPopWindow.setFocusable(true);
        this.mPopWindow.setOutsideTouchable(true);
    }

    private void initAnimation() {
        this.mSpringSystem = SpringSystem.create();
        // Tension 60 and friction 8 shape the spring whose value drives the menu's scale in
        // onSpringUpdate.
        this.mPopupAnim = SpringWrapperFactory.createOrigamiTensionAndFriction(this.mSpringSystem, 60.0d, 8.0d);
        this.mPopupAnim.addListener(new SimpleSpringListener() {
            public void onSpringActivate(Spring spring) {
                if (RewardGiftNumberChooseView.this.mMenuLayout != null) {
                    // The pivot sits at bottom center, so the menu grows and shrinks toward the
                    // label beneath it.
                    ViewUtils.setPivotX(RewardGiftNumberChooseView.this.mMenuLayout, RewardGiftNumberChooseView.this.mMenuLayout.getWidth() / 2);
                    ViewUtils.setPivotY(RewardGiftNumberChooseView.this.mMenuLayout, RewardGiftNumberChooseView.this.mMenuLayout.getHeight());
                }
            }

            public void onSpringUpdate(Spring spring) {
                if (RewardGiftNumberChooseView.this.mMenuLayout != null) {
                    ViewUtils.setPivotX(RewardGiftNumberChooseView.this.mMenuLayout, RewardGiftNumberChooseView.this.mMenuLayout.getWidth() / 2);
                    ViewUtils.setPivotY(RewardGiftNumberChooseView.this.mMenuLayout, RewardGiftNumberChooseView.this.mMenuLayout.getHeight());
                    // The spring's current value is the scale factor: 0 hides the menu, 1 shows it
                    // at full size, and any overshoot above 1 makes it briefly larger.
                    ViewUtils.setScaleX(RewardGiftNumberChooseView.this.mMenuLayout, ((float) spring.getCurrentValue()) * 1.0f);
                    ViewUtils.setScaleY(RewardGiftNumberChooseView.this.mMenuLayout, ((float) spring.getCurrentValue()) * 1.0f);
                }
            }

            public void onSpringAtRest(Spring spring) {
                // Dismiss the popup once the collapse animation has finished
                if (spring != null && spring.getEndValue() < 1.0E-4d) {
                    RewardGiftNumberChooseView.this.mPopWindow.dismiss();
                }
            }
        });
    }

    public void show() {
        int[] location = new int[2];
        this.mGiftNumberDisPlayView.getLocationOnScreen(location);
        // x centers a POP_WINDOW_WIDTH-wide box over the label and then shifts it 4dp left. y puts
        // the popup's top one list height plus 30dp above the label's top. For example, at 3px per
        // dp a label at y=1500 with a 600px list gives 1500-600-90=810. Gravity 0 makes both
        // values absolute screen coordinates.
        this.mPopWindow.showAtLocation(this.mGiftNumberDisPlayView, 0, (location[0] + ((this.mGiftNumberDisPlayView.getWidth() - this.POP_WINDOW_WIDTH) / 2)) - RewardGiftUtil.dpToPx(4), (location[1] - this.mPopWindowHieght) - RewardGiftUtil.dpToPx(30));
        // Starts the scale-in once the window has been shown.
        this.mPopupAnim.popAnimation(true);
    }

    private ArrayList<GiftNumberInfo> getAdapterList() {
        ArrayList<GiftNumberInfo> list = new ArrayList();
        // Builds exactly five entries, indices 0 to 4, each filled by setGiftInfo.
        for (int i = 0; i < 5; i++) {
            GiftNumberInfo giftInfo = new GiftNumberInfo();
            setGiftInfo(i, giftInfo);
            list.add(giftInfo);
        }
        return list;
    }

    private void setGiftInfo(int index, GiftNumberInfo info) {
        // Each index maps to a fixed quantity and wish text in descending quantity order; any
        // index outside 0 to 4 leaves the info unchanged.
        switch (index) {
            case 0:
                info.giftNumber = 99;
                info.giftWish = "长长久久";
                return;
            case 1:
                info.giftNumber = 66;
                info.giftWish = "六六大顺";
                return;
            case 2:
                info.giftNumber = 20;
                info.giftWish = "爱你无悔";
                return;
            case 3:
                info.giftNumber = 10;
                info.giftWish = "十全十美";
                return;
            case 4:
                info.giftNumber = 1;
                info.giftWish = "一心一意";
                return;
            default:
                return;
        }
    }

    public int getChooseSendGiftNumber() {
        return this.mChooseSendGiftNumber;
    }
}
