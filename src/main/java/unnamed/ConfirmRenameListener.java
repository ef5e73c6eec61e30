package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.DiscusstionManagementActivity;
import com.tencent.mobileqq.data.GrpInfo;
import com.tencent.mobileqq.persistence.EntityManager;

/**
 * The rename dialog's confirm button: a name that is not blank is stored as the group's name
 * (GrpInfo, where the discussion list reads it) and shown as the title; a blank one changes nothing.
 */
public class ConfirmRenameListener implements DialogInterface.OnClickListener {
	final DiscusstionManagementActivity activity;

	public ConfirmRenameListener(DiscusstionManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = activity.inputEdit.getText().toString().trim();
		activity.dialog.dismiss();
		if (name.length() == 0)
			return;
		activity.pendingName = name;
		EntityManager em = activity.app.getEntityManagerFactory().createEntityManager();
		GrpInfo group = (GrpInfo) em.find(GrpInfo.class, activity.groupId);
		if (group == null) {
			group = new GrpInfo();
			group.grpID = activity.groupId;
			group.grpName = name;
			em.persist(group);
		} else {
			group.grpName = name;
			em.update(group);
		}
		em.close();
		activity.displayName = name;
		activity.titleText.setText(name);
	}
}
