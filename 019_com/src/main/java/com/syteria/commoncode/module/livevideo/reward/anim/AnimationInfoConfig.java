/*
 * Builds animation scripts keyed by integer id. createAnimationInfoConfig makes an empty
 * AnimationInfoConfig and, for CONFIG_ID_REWARD, fills it through generateRewardConfig with ten
 * AnimationInfo entries. Each entry is made of AnimationPhase objects that hold translation,
 * alpha, scale or idle actions. Callers then fetch one entry by id with getAnimationInfo, or walk
 * the whole list in insertion order through getAnimationInfoList.
 */
package com.syteria.commoncode.module.livevideo.reward.anim;

import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimationDef.AnimationAction;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimationDef.AnimationInfo;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimationDef.AnimationPhase;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimationDef.Position;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimationDef.ScaleParam;

import java.util.ArrayList;

public class AnimationInfoConfig
{
	//动画配置的ID
	public static final int CONFIG_ID_NONE		= 0;
	/**
	 * CONFIG_ID_REWARD is the only id with a case in createAnimationInfoConfig; CONFIG_ID_NONE and
	 * any other value leave the config empty.
	 */
	public static final int CONFIG_ID_REWARD	= 1;
	
	//动画信息列表
	private ArrayList<AnimationInfo> mLstAnimationInfo = new ArrayList<AnimationInfo>();
	
	//获得信息列表
	public ArrayList<AnimationInfo> getAnimationInfoList()
	{
		// Returns the config's own list rather than a copy, so a caller that adds or removes
		// entries changes what getAnimationInfo finds later.
		return mLstAnimationInfo;
	}
	
	//添加动画信息
	public void addAnimaion(AnimationInfo animInfo)
	{
		// Null entries are dropped here, which lets getAnimationInfo read animInfo.mId without
		// checking each element for null.
		if (animInfo != null)
		{
			mLstAnimationInfo.add(animInfo);
		}
	}
	
	/**
	 * Linear search that compares the argument with each entry's mId and returns the first match
	 * in insertion order, or null if none matches. In the reward config, ids 0 to 9 each occur
	 * once, so for example 4 finds the entry built as smallBackInfo.
	 */
	public AnimationInfo getAnimationInfo(int order)
	{
		if (null != mLstAnimationInfo)
		{
			for (AnimationInfo animInfo : mLstAnimationInfo)
			{
				if (animInfo.mId == order)
				{
					return animInfo;
				}
			}
		}
		return null;
	}
	
	/**
	 * Always returns a non-null config; for an id without a case, lookups on it return null and
	 * the list is empty.
	 */
	public static AnimationInfoConfig createAnimationInfoConfig(int configID)
	{
		AnimationInfoConfig config = new AnimationInfoConfig();
		
		//配置动画
		switch(configID)
		{
			case CONFIG_ID_REWARD:
				generateRewardConfig(config);
				break;
		}
		
		return config;
	}
	
	
	/**
	 * Returns at once on null, so nothing is added. Each moving entry has three phases of 340,
	 * 1660 and 400, which sum to 2400: the same value given to the single phase of ids 8 and 9.
	 * Each phase starts at the Position where the previous phase ended, so consecutive
	 * translations join without a jump.
	 */
	private static void generateRewardConfig(AnimationInfoConfig config)
	{
		if (config == null)
			return;

		// Phase 1 of every moving entry pairs a translation with first argument 1 and an extra
		// 1.1f with an alpha change from 0 to 1. Ids 1, 5, 7 and 3 also scale from 0 to 0.9 here.
		AnimationInfo lanInfo = new AnimationInfo(1);
		AnimationPhase lanPhase1 = new AnimationPhase(340);
		lanPhase1.addAnimationAction(AnimationAction.createTranslationAction(1, 
								new Position(1.0f, 0.2822f, 6, 1),
								new Position(0.6156f, 0.2998f, 5, 1), 
								1.1f));
		lanPhase1.addAnimationAction(AnimationAction.createAlphaAction(0, 0.0f, 1.0f, null));
		lanPhase1.addAnimationAction(AnimationAction.createScaleAction(0, 
				new ScaleParam(0.0f), new ScaleParam(0.9f), null));
		lanInfo.addAnimationPhase(lanPhase1);
		
		//手机从右往左移动，移动时放大缩小
		AnimationPhase lanPhase2 = new AnimationPhase(1660);
		
		// Phase 2 translations use first argument 0 and null. In ids 1, 5, 7 and 3, this phase
		// also scales from 0.9 to 1.0, continuing from where phase 1 stopped.
		lanPhase2.addAnimationAction(AnimationAction.createTranslationAction(0, 
				new Position(0.6156f, 0.2998f, 5, 1),
				new Position(0.5406f, 0.3051f, 5, 1), 
				null));
		lanPhase2.addAnimationAction(AnimationAction.createScaleAction(0, 
						new ScaleParam(0.9f), new ScaleParam(1.0f), null));
		lanInfo.addAnimationPhase(lanPhase2);
		
		//手机消失
		AnimationPhase lanPhase3 = new AnimationPhase(400);
		lanPhase3.addAnimationAction(AnimationAction.createTranslationAction(0, 
				new Position(0.5406f, 0.3051f, 5, 1),
				new Position(0.0f, 0.3297f, 7, 1), 
				null));
		
		// Each phase 3 fades alpha from 1 to 0 while the translation carries the entry to its
		// final Position.
		lanPhase3.addAnimationAction(AnimationAction.createAlphaAction(1, 1.0f, 0.0f, 1.0f));
		lanInfo.addAnimationPhase(lanPhase3);
		
		// Entries are added in the order 1, 5, 7, 3, 6, 2, 4, 0, 8, 9, and getAnimationInfoList
		// returns them in that order, not sorted by id.
		config.addAnimaion(lanInfo);
		
		// Id 5 begins at id 1's final Position (0.0f, 0.3297f) and passes id 1's two middle points
		// in reverse. Its last Position is (1.0f, 0.3297f), not id 1's starting (1.0f, 0.2822f).
		AnimationInfo ranInfo = new AnimationInfo(5);
		AnimationPhase ranPhase1 = new AnimationPhase(340);
		ranPhase1.addAnimationAction(AnimationAction.createTranslationAction(1, 
								new Position(0.0f, 0.3297f, 7, 1),
								new Position(0.5406f, 0.3051f, 5, 1), 
								1.1f));
		ranPhase1.addAnimationAction(AnimationAction.createAlphaAction(0, 0.0f, 1.0f, null));
		ranPhase1.addAnimationAction(AnimationAction.createScaleAction(0, 
				new ScaleParam(0.0f), new ScaleParam(0.9f), null));
		ranInfo.addAnimationPhase(ranPhase1);
		
		AnimationPhase ranPhase2 = new AnimationPhase(1660);
		
		ranPhase2.addAnimationAction(AnimationAction.createTranslationAction(0, 
				new Position(0.5406f, 0.3051f, 5, 1),
				new Position(0.6156f, 0.2998f, 5, 1), 
				null));
		ranPhase2.addAnimationAction(AnimationAction.createScaleAction(0, 
						new ScaleParam(0.9f), new ScaleParam(1.0f), null));
		ranInfo.addAnimationPhase(ranPhase2);
		
		//手机消失
		AnimationPhase ranPhase3 = new AnimationPhase(400);
		ranPhase3.addAnimationAction(AnimationAction.createTranslationAction(0, 
				new Position(0.6156f, 0.2998f, 5, 1),
				new Position(1.0f, 0.3297f, 6, 1), 
				null));
		ranPhase3.addAnimationAction(AnimationAction.createAlphaAction(1, 1.0f, 0.0f, 1.0f));
		ranInfo.addAnimationPhase(ranPhase3);
		
		//添加手持手机从左往右移入
		config.addAnimaion(ranInfo);
		
		// Id 7 runs from (0.0f, 0.2576f) through (0.3531f, 0.2857f) and (0.5843f, 0.2963f) to
		// (1.0f, 0.3280f).
		AnimationInfo leftInfo = new AnimationInfo(7);
		AnimationPhase leftPhase1 = new AnimationPhase(340);
		
		leftPhase1.addAnimationAction(AnimationAction.createTranslationAction(1, 
								new Position(0.0f, 0.2576f, 7, 1),
								new Position(0.3531f, 0.2857f, 5, 1),
								1.1f));
		leftPhase1.addAnimationAction(AnimationAction.createAlphaAction(0, 0.0f, 1.0f, null));
		leftPhase1.addAnimationAction(AnimationAction.createScaleAction(0, 
				new ScaleParam(0.0f), new ScaleParam(0.9f), null));
		leftInfo.addAnimationPhase(leftPhase1);
		
		AnimationPhase leftPhase2 = new AnimationPhase(1660);
		
		leftPhase2.addAnimationAction(AnimationAction.createTranslationAction(0,
				new Position(0.3531f, 0.2857f, 5, 1),
				new Position(0.5843f, 0.2963f, 5, 1),
						null));
		leftPhase2.addAnimationAction(AnimationAction.createScaleAction(0, 
						new ScaleParam(0.9f), new ScaleParam(1.0f), null));
		leftInfo.addAnimationPhase(leftPhase2);
		
		//手机消失
		AnimationPhase leftPhase3 = new AnimationPhase(400);
		leftPhase3.addAnimationAction(AnimationAction.createTranslationAction(0,
				new Position(0.5843f, 0.2963f, 5, 1),
				new Position(1.0f, 0.3280f, 6, 1),
						null));
		leftPhase3.addAnimationAction(AnimationAction.createAlphaAction(1, 1.0f, 0.0f, 1.0f));
		leftInfo.addAnimationPhase(leftPhase3);
		
		//添加手持手机从左往右移入
		config.addAnimaion(leftInfo);
		
		// Id 3 is id 7 exactly reversed: it starts at id 7's final Position and passes the same
		// two middle points back to id 7's start.
		AnimationInfo rightInfo = new AnimationInfo(3);
		AnimationPhase rightPhase1 = new AnimationPhase(340);
		
		rightPhase1.addAnimationAction(AnimationAction.createTranslationAction(1, 
									new Position(1.0f, 0.3280f, 6, 1),
									new Position(0.5843f, 0.2963f, 5, 1), 
									1.1f));
		rightPhase1.addAnimationAction(AnimationAction.createAlphaAction(0, 0.0f, 1.0f, null));
		rightPhase1.addAnimationAction(AnimationAction.createScaleAction(0, 
				new ScaleParam(0.0f), new ScaleParam(0.9f), null));
		rightInfo.addAnimationPhase(rightPhase1);
		
		//手机从右往左移动，移动时放大缩小
		AnimationPhase rightPhase2 = new AnimationPhase(1660);
		
		rightPhase2.addAnimationAction(AnimationAction.createTranslationAction(0, 
				new Position(0.5843f, 0.2963f, 5, 1),
				new Position(0.3531f, 0.2857f, 5, 1), 
				null));
		rightPhase2.addAnimationAction(AnimationAction.createScaleAction(0, 
						new ScaleParam(0.9f), new ScaleParam(1.0f), null));
		rightInfo.addAnimationPhase(rightPhase2);
		
		//手机消失
		AnimationPhase rightPhase3 = new AnimationPhase(400);
		
		rightPhase3.addAnimationAction(AnimationAction.createTranslationAction(0, 
				new Position(0.3531f, 0.2857f, 5, 1),
				new Position(0.0f, 0.2576f, 7, 1), 
				null));
		rightPhase3.addAnimationAction(AnimationAction.createAlphaAction(1, 1.0f, 0.0f, 1.0f));
		rightInfo.addAnimationPhase(rightPhase3);
		
		config.addAnimaion(rightInfo);
		
		// Ids 6 and 2 keep the second coordinate at 0.2769f in every Position and add no scale
		// action, so only position and alpha change. Id 2 walks id 6's four points in reverse.
		AnimationInfo courtInfo = new AnimationInfo(6);
		AnimationPhase courtPhase1 = new AnimationPhase(340);
		
		courtPhase1.addAnimationAction(AnimationAction.createTranslationAction(1, 
								new Position(0.0f, 0.2769f, 7, 1),
								new Position(0.3343f, 0.2769f, 5, 1),
								1.1f));
		courtPhase1.addAnimationAction(AnimationAction.createAlphaAction(0, 0.0f, 1.0f, null));
		courtInfo.addAnimationPhase(courtPhase1);
		
		AnimationPhase courtPhase2 = new AnimationPhase(1660);
		
		courtPhase2.addAnimationAction(AnimationAction.createTranslationAction(0,
				new Position(0.3343f, 0.2769f, 5, 1),
				new Position(0.6562f, 0.2769f, 5, 1),
						null)); 
		courtInfo.addAnimationPhase(courtPhase2);
		
		//手机消失
		AnimationPhase courtPhase3 = new AnimationPhase(400);
		
		courtPhase3.addAnimationAction(AnimationAction.createTranslationAction(0,
				new Position(0.6562f, 0.2769f, 5, 1),
				new Position(1.0f, 0.2769f, 6, 1),
						null));
		courtPhase3.addAnimationAction(AnimationAction.createAlphaAction(1, 1.0f, 0.0f, 1.0f));
		courtInfo.addAnimationPhase(courtPhase3);
		
		//添加球场移动动画
		config.addAnimaion(courtInfo);
		
		AnimationInfo courtUnderInfo = new AnimationInfo(2);
		AnimationPhase courtUnderPhase1 = new AnimationPhase(340);
		
		courtUnderPhase1.addAnimationAction(AnimationAction.createTranslationAction(1, 
									new Position(1.0f, 0.2769f, 6, 1),
									new Position(0.6562f, 0.2769f, 5, 1),
									1.1f));
		courtUnderPhase1.addAnimationAction(AnimationAction.createAlphaAction(0, 0.0f, 1.0f, null));
		courtUnderInfo.addAnimationPhase(courtUnderPhase1);
		
		
		AnimationPhase courtUnderPhase2 = new AnimationPhase(1660);
		
		courtUnderPhase2.addAnimationAction(AnimationAction.createTranslationAction(0,
				new Position(0.6562f, 0.2769f, 5, 1),
				new Position(0.3343f, 0.2769f, 5, 1),
						null)); 
		courtUnderInfo.addAnimationPhase(courtUnderPhase2);
		
		//手机消失
		AnimationPhase courtUnderPhase3 = new AnimationPhase(400);
		
		courtUnderPhase3.addAnimationAction(AnimationAction.createTranslationAction(0,
				new Position(0.3343f, 0.2769f, 5, 1),
				new Position(0.0f, 0.2769f, 7, 1),
						null));
		courtUnderPhase3.addAnimationAction(AnimationAction.createAlphaAction(1, 1.0f, 0.0f, 1.0f));
		courtUnderInfo.addAnimationPhase(courtUnderPhase3);
		
		//添加球场移动动画
		config.addAnimaion(courtUnderInfo);
		
		//添加手持大虾
		AnimationInfo smallBackInfo = new AnimationInfo(4);
		// Ids 4 and 0 keep the first coordinate at 0.5f and move only along the second. Their
		// first phase uses an alpha action whose first argument is 2 and adds no scale. Id 4
		// visits 0.4964f, 0.3433f, 0.236f, 0.0845f; id 0 visits the same values in reverse.
		AnimationPhase smallBackPhase1 = new AnimationPhase(340);
		
		smallBackPhase1.addAnimationAction(AnimationAction.createTranslationAction(1,
										new Position(0.5f, 0.4964f, 5, 1),
										new Position(0.5f, 0.3433f, 5, 1),
										1.1f));
		smallBackPhase1.addAnimationAction(AnimationAction.createAlphaAction(2, 0.0f, 1.0f, 1.0f));
		smallBackInfo.addAnimationPhase(smallBackPhase1);
		
		//大虾上下移动
		AnimationPhase smallBackPhase2 = new AnimationPhase(1660);
		smallBackPhase2.addAnimationAction(AnimationAction.createTranslationAction(0,
				new Position(0.5f, 0.3433f, 5, 1),
				new Position(0.5f, 0.236f, 5, 1),
						null));
		smallBackInfo.addAnimationPhase(smallBackPhase2);
		
		//大虾跑掉
		AnimationPhase smallBackPhase3 = new AnimationPhase(400);
		smallBackPhase3.addAnimationAction(AnimationAction.createTranslationAction(0,
				new Position(0.5f, 0.236f, 5, 1),
				new Position(0.5f, 0.0845f, 5, 1),
						null));
		smallBackPhase3.addAnimationAction(AnimationAction.createAlphaAction(1, 1.0f, 0.0f, 1.0f));
		smallBackInfo.addAnimationPhase(smallBackPhase3);
		
		config.addAnimaion(smallBackInfo);
		
		//大虾
		AnimationInfo bigBackInfo = new AnimationInfo(0);
		AnimationPhase bigBackPhase1 = new AnimationPhase(340);
		bigBackPhase1.addAnimationAction(AnimationAction.createTranslationAction(1,
												new Position(0.5f, 0.0845f, 5, 1),
												new Position(0.5f, 0.236f, 5, 1),
												1.1f));
		bigBackPhase1.addAnimationAction(AnimationAction.createAlphaAction(2, 0.0f, 1.0f, 1.0f));
		bigBackInfo.addAnimationPhase(bigBackPhase1);
		
		AnimationPhase bigBackPhase2 = new AnimationPhase(1660);
		bigBackPhase2.addAnimationAction(AnimationAction.createTranslationAction(0,
				new Position(0.5f, 0.236f, 5, 1),
				new Position(0.5f, 0.3433f, 5, 1),
						null));
		bigBackInfo.addAnimationPhase(bigBackPhase2);
		
		//大虾跑掉
		AnimationPhase bigBackPhase3 = new AnimationPhase(400);
		bigBackPhase3.addAnimationAction(AnimationAction.createTranslationAction(0, 
				new Position(0.5f, 0.3433f, 5, 1), 
				new Position(0.5f, 0.4964f, 5, 1), 
				null));
		bigBackPhase3.addAnimationAction(AnimationAction.createAlphaAction(1, 1.0f, 0.0f, 1.0f));
		bigBackInfo.addAnimationPhase(bigBackPhase3);
		
		config.addAnimaion(bigBackInfo);
		
		//期望卡通
		AnimationInfo bukeInfo = new AnimationInfo(8);
		// Id 8 has one 2400 phase holding only an idle action at a fixed Position, so it covers
		// the length of a full three-phase entry without any translation.
		AnimationPhase bukeInifitePhase = new AnimationPhase(2400);
		bukeInifitePhase.addAnimationAction(AnimationAction.createIdleAction(new Position(0.5f, 0.27f, 5, 1)));
		bukeInfo.addAnimationPhase(bukeInifitePhase);
		config.addAnimaion(bukeInfo);
		
		//大气大卡通	
		AnimationInfo gunInfo = new AnimationInfo(9);
		// Id 9's single phase holds no action. It is still added, so getAnimationInfo(9) returns
		// an entry rather than null.
		AnimationPhase gunInifitePhase = new AnimationPhase(2400);
		gunInfo.addAnimationPhase(gunInifitePhase);
		config.addAnimaion(gunInfo);
		
	}
}
