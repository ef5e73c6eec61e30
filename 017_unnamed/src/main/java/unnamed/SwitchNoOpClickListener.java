/*
 * Click listener that holds a Switch but has an empty onClick, so a click reaching it changes
 * nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.Switch;

public class SwitchNoOpClickListener implements android.view.View.OnClickListener
{
    final Switch switchView;

    public SwitchNoOpClickListener(Switch switchView)
    {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View view)
    {
    }
}
