// Stands in for the effect renderer of the nearby video chat (filters and face stickers drawn on
// the camera image by the GL engine), which this build does not hold. It keeps what was chosen;
// nothing is drawn.
package com.tencent.mobileqq.nearbyvideochat.opengl.effects;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager;

import java.util.ArrayList;
import java.util.List;

/** The filter and the sticker template applied to the local camera image. */
public class EffectController {
	private final List<EffectFilterTools$FilterDesc> filters = new ArrayList<EffectFilterTools$FilterDesc>();
	private EffectFilterTools$FilterDesc filter;
	private String templatePath = "";

	/** Loads the filters that the renderer offers: the plain "no filter" one only. */
	public void init(NearbyVideoAppInterface app) {
		if (filters.isEmpty())
			filters.add(new EffectFilterTools$FilterDesc(0, "原图"));
	}

	public List<EffectFilterTools$FilterDesc> getFilters() {
		return filters;
	}

	public void applyEffect(EffectFilterTools$FilterDesc desc) {
		filter = desc;
	}

	/** Applies a sticker template from its folder; an empty path removes it. */
	public void applyTemplate(String path, PtvTemplateManager.PtvTemplateInfo info) {
		templatePath = path;
	}
}
