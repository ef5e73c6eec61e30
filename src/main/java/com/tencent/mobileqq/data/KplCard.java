package com.tencent.mobileqq.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;
import com.tencent.mobileqq.persistence.unique;

/**
 * A game player's profile card as KPLProfileCardActivity shows it, kept in the KplCard table by uin.
 * The roles are kept in one column (vRoleData) and read back into roleList.
 */
public class KplCard extends Entity {
	@unique
	public String uin;
	public String bgUrl;
	public String qqNick;
	public String gameNick;
	/** 0 male, 1 female, anything else not shown. */
	public int gender = -1;
	public String gameLevel;
	public String commonInfo;
	public int mvpLevel;
	public int superLevel;
	public int score;
	public int round;
	public byte[] vRoleData;
	@notColumn
	public ArrayList<KplRoleInfo> roleList = new ArrayList<KplRoleInfo>();

	@Override
	protected void prewrite() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(roleList);
			out.close();
			vRoleData = bytes.toByteArray();
		} catch (Exception e) {
			vRoleData = null;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void postRead() {
		roleList = new ArrayList<KplRoleInfo>();
		if (vRoleData == null)
			return;
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(vRoleData));
			roleList = (ArrayList<KplRoleInfo>) in.readObject();
			in.close();
		} catch (Exception e) {
			roleList = new ArrayList<KplRoleInfo>();
		}
	}
}
