/*
 * Lazily builds one shared factory whose animation system, made by TimeAnimSystem.create, hands
 * out animation objects that system will drive.
 */
package com.syteria.commoncode.module.livevideo.reward.anim;

public class TimeAnimObjFactory {
	private static TimeAnimObjFactory singleton = null;
	protected TimeAnimSystem mAnimSystem;

	private TimeAnimObjFactory() {
		mAnimSystem = TimeAnimSystem.create();
	}

	public static TimeAnimObjFactory getInstance() {
		if(singleton == null) {
			singleton = new TimeAnimObjFactory();
		}
		return singleton;
	}
	
	public TimeAnimObject createTimeAnimObj() {
		// Every object returned here shares the one system and its looper.
		return mAnimSystem.createAnimObject();
	}
}
