/*
 * Click listener that captures a user center row's holder and model when it is built. On each
 * click it passes the adapter, holder and model to UserCenterAdapter.dispatchItemClick, which does
 * the handling.
 */
package unnamed;

import com.tencent.huanji.adapter.UserCenterAdapter$Model;

import android.view.View;

import com.tencent.huanji.adapter.UserCenterAdapter;

public class UserCenterItemClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;
    final UserCenterAdapter$Model model;
    final UserCenterViewHolder holder;

    public UserCenterItemClickListener(UserCenterAdapter userCenterAdapter, UserCenterViewHolder holder, UserCenterAdapter$Model model) {
        this.adapter = userCenterAdapter;
        this.holder = holder;
        this.model = model;
    }

    public void onClick(View view) {
        UserCenterAdapter.dispatchItemClick(this.adapter, this.holder, this.model);
    }
}
