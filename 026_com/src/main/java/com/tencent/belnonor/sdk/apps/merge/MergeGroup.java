/*
 * Holds one candidate set of contact entities and whether it may merge automatically.
 */
package com.tencent.belnonor.sdk.apps.merge;

import java.util.List;

public class MergeGroup {

	@SuppressWarnings("rawtypes")
	public List entities;
	
	public boolean autoMerge;
}
