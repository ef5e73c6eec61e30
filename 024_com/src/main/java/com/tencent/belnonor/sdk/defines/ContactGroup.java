/*
 * Mutable holder for a contact group's id, name and an untyped List of members, whose toString
 * gives a three-line debug dump.
 */
package com.tencent.belnonor.sdk.defines;

import java.util.List;

public class ContactGroup {
	private String id = null;
	private String name = null;
	private List members = null;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMembers(List members) {
		this.members = members;
	}
	
	/**
	 * 群组名
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List getMembers() {
		return members;
	}
	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("Group Id : ").append(this.id).append('\n');
		strBuilder.append("Group Name : ").append(this.name).append('\n');
		// Null members print as the text null; otherwise the list's own toString is used, so the
		// output depends on the element types.
		strBuilder.append("Group Member : ").append((this.members == null) ? "null" : this.members.toString());
		return strBuilder.toString();
	}
}
