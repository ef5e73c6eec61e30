/*
 * Fills the login screen's account container with at most ten rows. Saved accounts from
 * loadAccounts come first, then uins from recentAccounts, walked from the last index back. Each
 * row is inflated from account_item and tagged with its uin on both the row and its delete
 * control. It shows a nickname fetched through the login helper and a face bitmap, and it is wired
 * to click, long-click and delete listeners. A uin passed in the intent as "param_uin" prefills
 * the account field first, and the list is hidden when no row is added.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.open.agent.Login;
import com.tencent.qphone.base.remote.SimpleAccount;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

public class AccountListPopulator implements Runnable {
    /**
     * Login screen whose fields, account lists, helper, utils and container this populator reads
     * and writes; the listeners are built around this populator rather than the screen.
     */
    final Login login;

    public AccountListPopulator(Login login) {
        this.login = login;
    }

    @Override
    public void run() {
        LayoutInflater inflater = LayoutInflater.from(this.login);
        // When the caller supplied a uin, it replaces the account field's text and the password
        // field is blanked.
        String tempUin = this.login.getIntent().getStringExtra("param_uin");
        if (tempUin != null) {
            this.login.accountInput.setText(tempUin);
            this.login.passwordInput.setText("");
        }
        // One click listener and one long-click listener are shared by every row, so each row must
        // carry its own uin as a tag for them to tell rows apart.
        AccountItemClickListener2 clickListener = new AccountItemClickListener2(this);
        AccountItemLongClickListener longListener = new AccountItemLongClickListener(this);
        // accountList is read only after loadAccounts runs; if it is still null, the first loop
        // adds no rows.
        this.login.loadAccounts();
        // The counter spans both loops, so the cap of ten is shared; for example, 7 saved accounts
        // leave room for at most 3 recent entries.
        int added = 0;
        for (int i = 0; this.login.accountList != null && i < this.login.accountList.size(); i++) {
            SimpleAccount account = (SimpleAccount) this.login.accountList
                    .get(i);
            View accountView = inflater.inflate(R.layout.account_item, null);
            TextView accountName = (TextView) accountView.findViewById(R.id.account_name);
            ImageView avatarView = (ImageView) accountView.findViewById(R.id.account_face);
            View deleteView = accountView.findViewById(R.id.delete_account);
            String uin = account.getUin();
            WloginSimpleInfo simpleInfo = new WloginSimpleInfo();
            // GetBasicUserInfo fills simpleInfo in place, and its _nick bytes are decoded with the
            // platform default charset to form the shown name.
            Login.mLoginHelper.GetBasicUserInfo(uin, simpleInfo);
            String nickName = new String(simpleInfo._nick);
            accountView.setTag(uin);
            deleteView.setTag(uin);
            // The requested face size is 60 times the screen density, so density 2.0 asks for 120
            // pixels; a null result keeps the layout's default image.
            Bitmap icon = this.login.utils.loadFace(new StringBuilder(String.valueOf(account
                    .getUin())).toString(), (int) (60.0f * this.login.density), true);
            if (icon != null) {
                avatarView.setImageBitmap(icon);
            }
            accountName.setText(nickName);
            this.login.accountContainer.addView(accountView);
            accountView.setOnClickListener(clickListener);
            accountView.setLongClickable(true);
            accountView.setOnLongClickListener(longListener);
            // Each saved row gets its own AccountDeleteClickListener, while recent rows below get
            // RecentAccountDeleteClickListener instead.
            deleteView.setOnClickListener(new AccountDeleteClickListener(this));
            added++;
            // at most 10 accounts are listed
            if (added == 10) {
                break;
            }
        }
        // Walking from the last index to the first puts the list's final entries at the top, and
        // the walk stops as soon as ten rows exist in total.
        for (int index = this.login.recentAccounts.size() - 1; this.login.recentAccounts != null
                && index >= 0 && added < 10; index--) {
            View accountView = inflater.inflate(R.layout.account_item, null);
            TextView accountName = (TextView) accountView.findViewById(R.id.account_name);
            ImageView avatarView = (ImageView) accountView.findViewById(R.id.account_face);
            View deleteView = accountView.findViewById(R.id.delete_account);
            // Recent entries are plain uin strings, not SimpleAccount objects, so the uin is used
            // directly.
            String uin = (String) this.login.recentAccounts.get(index);
            WloginSimpleInfo simpleInfo = new WloginSimpleInfo();
            Login.mLoginHelper.GetBasicUserInfo(uin, simpleInfo);
            String nickName = new String(simpleInfo._nick);
            accountView.setTag(uin);
            deleteView.setTag(uin);
            Bitmap icon = this.login.utils.loadFace(uin, (int) (60.0f * this.login.density),
                    true);
            if (icon != null) {
                avatarView.setImageBitmap(icon);
            }
            accountName.setText(nickName);
            this.login.accountContainer.addView(accountView);
            accountView.setOnClickListener(clickListener);
            accountView.setLongClickable(true);
            accountView.setOnLongClickListener(longListener);
            deleteView.setOnClickListener(new RecentAccountDeleteClickListener(this));
            added++;
            if (added == 10) {
                break;
            }
        }
        if (added == 0) {
            this.login.hideAccountList();
        }
    }
}
