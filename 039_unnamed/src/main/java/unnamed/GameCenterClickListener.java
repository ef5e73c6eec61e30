/*
 * Sends an empty message with what code 3 to the activity's handler on every click; the handler
 * decides what happens next.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class GameCenterClickListener implements View.OnClickListener {
    
    final GameCenterActivity activity;
    
    public GameCenterClickListener(GameCenterActivity activity) {
        
        this.activity = activity;
    }

    public void onClick(View v) {
        
        activity.handler.sendEmptyMessage(3);
    }
}
