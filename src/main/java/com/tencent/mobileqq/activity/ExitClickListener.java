package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.mobileqq.data.GrpInfo;
import com.tencent.mobileqq.data.GrpMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;

/** Quits the discussion: the group and its members leave the stored lists, and the screen closes. */
public class ExitClickListener implements View.OnClickListener {
	final DiscusstionManagementActivity activity;

	public ExitClickListener(DiscusstionManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EntityManager em = activity.app.getEntityManagerFactory().createEntityManager();
		em.remove(GrpMemberInfo.class, "grpID=?", new String[] { activity.groupId });
		em.remove(GrpInfo.class, "grpID=?", new String[] { activity.groupId });
		em.close();
		activity.finish();
	}
}
