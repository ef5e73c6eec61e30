/*
 * Shows a gift button on a profile card. It stays hidden until bindCardInfo decides the card
 * belongs to a troop member whose gift flag is set and whose troop is not a private Qidian troop.
 * bindCardInfo stores the app, troop uin and member uin, and a click uses them to open the
 * send-gift flow and then report click statistics. The app is held only weakly.
 */
package com.tencent.mobileqq.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.profile.ProfileCardInfo;
import com.tencent.mobileqq.profile.TroopMemberCardUtils;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.ReportTask;
import com.tencent.mobileqq.troop.utils.TroopGiftUtil;
import com.tencent.mobileqq.utils.ContactUtils;

import java.lang.ref.WeakReference;

public class ProfileGiftBtn extends LinearLayout implements View.OnClickListener {
    private LayoutInflater inflater;
    private Activity activity;
    private double density;
    private WeakReference<QQAppInterface> appRef;
    private String troopUin;
    private String memberUin;

    public ProfileGiftBtn(Context context) {
        this(context, null);
    }

    public ProfileGiftBtn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileGiftBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With a non-Activity context, activity stays null, and onClick then returns without doing
        // anything.
        if (context instanceof Activity) {
            this.activity = (Activity)context;
        }
        this.inflater = LayoutInflater.from(context);
        this.density = getResources().getDisplayMetrics().density;

        initView();
    }

    private void initView() {
        inflater.inflate(2130905280, this);
        setOrientation(LinearLayout.VERTICAL);
        // The button starts hidden and becomes visible only through bindCardInfo.
        setVisibility(View.GONE);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /*
     * 根据名片信息决定是否显示送礼按钮
     * */
    public void bindCardInfo(QQAppInterface app, ProfileCardInfo cardInfo) {
        // A null cardInfo leaves the uins null and the gift flag 0, so the button is hidden.
        boolean isTroopMem = (cardInfo == null) ? false : cardInfo.isTroopMemberCard;
        appRef = new WeakReference<>(app);
        troopUin = (cardInfo == null) ? null : cardInfo.troopUin;
        memberUin = (cardInfo == null || cardInfo.memberInfo == null) ? null : cardInfo.memberInfo.memberUin;
        int isShow = (cardInfo == null || cardInfo.memberInfo == null) ? 0 : cardInfo.memberInfo.giftFlag;

        boolean canShow = false;
        // The checks run in order. A zero gift flag hides the button before any troop lookup, and
        // cards that are not troop-member cards also leave canShow false. Example: a flag of 1 on
        // a member card in a non-private troop makes the button visible.
        if (isShow == 0) {//后台业务依据
            canShow = false;
        } else if (isTroopMem && TroopInfo.isQidianPrivateTroop(app, troopUin)) {//禁止私有群打赏
            canShow = false;
        } else if (isTroopMem) {//群成员
            canShow = true;
        }

        if (canShow) {
            setOnClickListener(this);
        } else {
            // The listener is cleared when hidden, so an earlier binding cannot still open the
            // gift flow.
            setOnClickListener(null);
        }
        setVisibility(canShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        QQAppInterface app = appRef == null ? null : appRef.get();
        // Bails out if the app has been collected, there is no Activity, or either uin is empty.
        if (app == null || activity == null || TextUtils.isEmpty(troopUin) || TextUtils.isEmpty(memberUin)) return;
        String targetNickname = ContactUtils.getTroopMemberNickname(app, memberUin, troopUin, 1, 0);
        TroopGiftUtil.openSendGift(activity, troopUin, memberUin, targetNickname, "profilecard", app);

        //====== 打点 ======
        TroopManager troopManager = (TroopManager)app.getManager(51);
        TroopInfo troopInfo = troopManager.findTroopInfo(troopUin);
        // The gift flow opens whether or not troop info is found; only the reporting depends on
        // it.
        if (troopInfo != null) {
            // Role code is 0 for the owner, 1 for an admin and 2 for anyone else.
            int role = troopInfo.isTroopOwner(app.getCurrentAccountUin()) ? 0 : troopInfo.isAdmin() ? 1 : 2;
            ReportController.reportClickEvent(app, "P_CliOper", "Grp_flower", "", "mber_data", "Clk_send", 0, 0, troopUin, role + "", "", "");

            String memberRole = TroopMemberCardUtils.getRoleString(TroopMemberCardUtils.getMemberRole(troopInfo, troopUin));
            ReportController.reportClickEvent(app, "P_CliOper", "Grp_mber", "", "mber_card", "Clk_btn", 0, 0, troopUin, "4", memberRole, "");

            new ReportTask(app).setTable("dc00899").setModule("Grp_mem_card").setEntry("page").setAction("flower_clk").setExtras(new String[]{troopUin}).report();
        }
    }
}
