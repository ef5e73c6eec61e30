/*
 * Click listener bound to a ForwardTroopListAdapter; its onClick body is empty, so clicks here
 * have no effect.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.ForwardTroopListAdapter;

public class ForwardTroopClickListener implements View.OnClickListener
{
    final ForwardTroopListAdapter adapter;
    
    public ForwardTroopClickListener(ForwardTroopListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
    }
}
