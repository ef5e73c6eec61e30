package com.tencent.sc.data;

import cannon.BirthdayInfo;

import java.util.List;

/** The birthday item of the QZone feed list: the friends whose birthdays are near. */
public class BirthData {
	public List<BirthdayInfo> birthdays;
}
