/*
 * Holds an APN string and a name, both null until set. toString prints them as apn = ... name =
 * ....
 */
package com.syteria.component.network;

public class ApnNode {
	private static final String	TAG		= ApnNode.class.getName();
	String						apn;
	String						name;

	public String getApn() {
		return apn;
	}

	public String getName() {
		return name;
	}

	public void setApn(String apn) {
		this.apn = apn;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		String result = " apn = " + apn;
		result += " name = " + name;

		return result;
	}

}
