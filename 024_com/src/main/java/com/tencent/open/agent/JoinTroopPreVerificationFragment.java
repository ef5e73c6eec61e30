/*
 * Pre-verifies that the user may join a troop: the ability check passes only if the given set
 * contains 15. On a positive result, the troop manager is asked to send a request using the wait
 * intervals; otherwise progress is dismissed, an error is shown and the pending proxies are
 * finished. The observer is added in onResume and removed in onPause, so it is attached only while
 * the fragment is resumed.
 */
package com.tencent.open.agent;

import java.util.Set;

import unnamed.AppStrings;
import unnamed.JoinTroopObserver;
import unnamed.TroopHandler;
import unnamed.TroopObserver;

public class JoinTroopPreVerificationFragment extends TroopAbilityPreVerificationFragment {
    private TroopObserver observer = new JoinTroopObserver(this);

    @Override
    protected boolean checkAbility(Set<Integer> paramSet) {
        // A null or empty set fails the check.
        return (paramSet != null) && (!paramSet.isEmpty()) && (paramSet.contains(Integer.valueOf(15)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.app.removeObserver(this.observer);
    }

    @Override
    protected void onResult(boolean paramBoolean) {
        if (paramBoolean) {
            ((TroopHandler) this.app.getManager(20)).request(Integer.valueOf(this.minWaitInterval).intValue(), Integer.valueOf(this.maxWaitInterval).intValue());
            return;
        }
        dismissProgress();
        showError(AppStrings.get(2131706260));
        this.pendingProxies.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.app.addObserver(this.observer);
    }
}
