/*
 * Translates plugin resource indexes 0 to 8 into this app's own resource ids, so plugin code can
 * refer to resources of the host app.
 */
package com.tencent.mobileqq.utils;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.pluginsdk.ResourceIdMapper;

public class QQResourceIdMapper extends ResourceIdMapper
{
	public int getHostResourceId(int pluginResourceId)
    {
        int id = 0;
        // Any index outside 0 to 8 matches no case and returns 0.
        switch(pluginResourceId)
        {
        case 0:
            id = 2130968601;
            break;

        case 1:
            id = 2130968602;
            break;

        case 2:
            id = 2130968648;
            break;

        case 3:
            id = 2130968592;
            break;

        case 4:
            id = 2130968593;
            break;

        case 5:
            id = 2130968587;
            break;

        case 6:
            id = 2130968588;
            break;

        case 7:
            id = 2130968650;
            break;

        case 8:
            id = R.raw.raw_definefaceresource;
            break;
        }
        return id;
    }

}
