package com.tencent.biz.anonymous;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Which troops the account talks in anonymously (the troop chat's anonymous mode). */
public class AnonymousChatHelper {
	private static final AnonymousChatHelper INSTANCE = new AnonymousChatHelper();

	private final Set<String> anonymousTroops = Collections.synchronizedSet(new HashSet<String>());

	public static AnonymousChatHelper getInstance() {
		return INSTANCE;
	}

	/** Whether the account speaks anonymously in this troop now. */
	public boolean isAnonymousChat(String troopUin) {
		return troopUin != null && anonymousTroops.contains(troopUin);
	}
}
