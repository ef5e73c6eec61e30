/*
 * Struct describing an app package under tags 0 to 9. It holds a required Octans header at tag 0
 * plus an optional name, version name, package name, flags, signature bytes, label, and
 * permission, activity and service lists. writeTo skips null optional members, and equals compares
 * all ten through ObjectUtils.equals. readFrom passes static sample values to StructReader.read,
 * namely a one-byte array and lists each holding one empty string, so the reader is given the
 * element type. The plain string fields use readString instead.
 */
package com.tencent.turingfd.sdk.xq;

import java.util.ArrayList;
import java.util.List;

public class ComaBerenices extends BaseStruct {
	public Octans header = null;
	public String name = null;
	public String versionName = "";
	public String packageName = "";
	public int flags = 0;
	public byte[] signature = null;
	public List<String> permissions = null;
	public String label = "";
	/**
	 * Lists stay null until set or read, and null lists are left out of the encoding.
	 */
	public List<String> activities = null;
	public List<String> services = null;

	@Override
	public void writeTo(StructWriter os) {
		// Written unconditionally, matching the required flag true used for tag 0 when reading.
		os.write(this.header, 0);
		if (this.name != null) {
			os.writeString(this.name, 1);
		}
		if (this.versionName != null) {
			os.writeString(this.versionName, 2);
		}
		if (this.packageName != null) {
			os.writeString(this.packageName, 3);
		}
		// flags is always written, although readFrom treats tag 4 as optional.
		os.write(this.flags, 4);
		if (this.signature != null) {
			os.write(this.signature, 5);
		}
		if (this.permissions != null) {
			os.write(this.permissions, 6);
		}
		if (this.label != null) {
			os.writeString(this.label, 7);
		}
		if (this.activities != null) {
			os.write(this.activities, 8);
		}
		if (this.services != null) {
			os.write(this.services, 9);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (other == null) return false;
		if (!(other instanceof ComaBerenices)) return false;
		ComaBerenices s = (ComaBerenices) other;
		return
			ObjectUtils.equals(header, s.header) &&
			ObjectUtils.equals(name, s.name) &&
			ObjectUtils.equals(versionName, s.versionName) &&
			ObjectUtils.equals(packageName, s.packageName) &&
			ObjectUtils.equals(flags, s.flags) &&
			ObjectUtils.equals(signature, s.signature) &&
			ObjectUtils.equals(permissions, s.permissions) &&
			ObjectUtils.equals(label, s.label) &&
			ObjectUtils.equals(activities, s.activities) &&
			ObjectUtils.equals(services, s.services);
	}

	public static Octans defaultInfo = new Octans();
	public static String defaultString = new String();
	public static byte[] defaultBytes = new byte[1];

	static {
		defaultBytes[0] = 0;
	}

	public static List<String> defaultList = new ArrayList<>();

	static {
		String item = new String();
		defaultList.add(item);
	}

	public static List<String> defaultList1 = new ArrayList<>();

	static {
		String item = "";
		defaultList1.add(item);
	}

	public static List<String> defaultList2 = new ArrayList<>();

	static {
		String item = "";
		defaultList2.add(item);
	}

	@Override
	public void readFrom(StructReader is) {
		this.header = (Octans) is.read(
			defaultInfo,
			0,
			true
		);
		// name goes through the generic read with an empty-string sample, unlike the other string
		// fields, which use readString.
		this.name = is.read(
			defaultString,
			1,
			false
		);
		this.versionName = is.readString(2, false);
		this.packageName = is.readString(3, false);
		this.flags = is.read(
			this.flags,
			4,
			false
		);
		this.signature = is.read(
			defaultBytes,
			5,
			false
		);
		this.permissions = (List<String>) is.read(
			defaultList,
			6,
			false
		);
		this.label = is.readString(7, false);
		this.activities = (List<String>) is.read(
			defaultList1,
			8,
			false
		);
		this.services = (List<String>) is.read(
			defaultList2,
			9,
			false
		);
	}
}
