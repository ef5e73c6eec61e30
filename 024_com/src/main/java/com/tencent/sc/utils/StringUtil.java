/*
 * Text helpers that flatten whitespace, map profile codes to localized strings through the
 * application context, find emoticon tokens, and reduce HTML to a short summary. Emoticon lookup
 * runs a shared, precompiled, case-insensitive pattern over the text and records each match with
 * its start offset. getUrls uses the shorter expression from regEmo, and getUrls2 uses the full
 * named list from regEmo2. The HTML summary first rewrites opening img and a tags through
 * fiterHtmlTag, then strips br and closing a tags.
 */
package com.tencent.sc.utils;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.R;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	public static final String regUrl = "http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?";
	public static final String regTel = "tel:[0-9]*$";
	public static final String regEmail = "mailto:\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
	/**
	 * Matches [em]e plus digits plus [/em], and two named tokens. The three-digit alternative is
	 * tried first, so a code such as [em]e1234[/em] falls through to the open-ended one.
	 */
	public static final String regEmo = "\\[em\\]e\\d{3}\\[/em\\]|\\[em\\]e\\d{1,}\\[/em\\]|\\[/美女\\]|\\[/钱\\]";
	/**
	 * Uses the same bracket forms as regEmo, but limits codes to three or four digits and lists
	 * each named token explicitly.
	 */
	public static final String regEmo2 = "\\[em\\]e\\d{3}\\[/em\\]|\\[em\\]e\\d{4}\\[/em\\]|\\[/呲牙\\]|\\[/调皮\\]|\\[/流汗\\]|\\[/偷笑\\]|\\[/再见\\]|\\[/敲打\\]|\\[/擦汗\\]|\\[/猪头\\]|\\[/玫瑰\\]|\\[/流泪\\]|\\[/大哭\\]|\\[/嘘\\]|\\[/酷\\]|\\[/抓狂\\]|\\[/委屈\\]|\\[/便便\\]|\\[/炸弹\\]|\\[/菜刀\\]|\\[/可爱\\]|\\[/色\\]|\\[/害羞\\]|\\[/得意\\]|\\[/吐\\]|\\[/微笑\\]|\\[/发怒\\]|\\[/尴尬\\]|\\[/惊恐\\]|\\[/冷汗\\]|\\[/爱心\\]|\\[/示爱\\]|\\[/白眼\\]|\\[/傲慢\\]|\\[/难过\\]|\\[/惊讶\\]|\\[/疑问\\]|\\[/睡\\]|\\[/亲亲\\]|\\[/憨笑\\]|\\[/爱情\\]|\\[/衰\\]|\\[/撇嘴\\]|\\[/阴险\\]|\\[/奋斗\\]|\\[/发呆\\]|\\[/右哼哼\\]|\\[/拥抱\\]|\\[/坏笑\\]|\\[/飞吻\\]|\\[/鄙视\\]|\\[/晕\\]|\\[/大兵\\]|\\[/可怜\\]|\\[/强\\]|\\[/弱\\]|\\[/握手\\]|\\[/胜利\\]|\\[/抱拳\\]|\\[/凋谢\\]|\\[/饭\\]|\\[/蛋糕\\]|\\[/西瓜\\]|\\[/啤酒\\]|\\[/瓢虫\\]|\\[/勾引\\]|\\[/OK\\]|\\[/爱你\\]|\\[/咖啡\\]|\\[/钱\\]|\\[/月亮\\]|\\[/美女\\]|\\[/刀\\]|\\[/发抖\\]|\\[/差劲\\]|\\[/拳头\\]|\\[/心碎\\]|\\[/太阳\\]|\\[/礼物\\]|\\[/足球\\]|\\[/骷髅\\]|\\[/挥手\\]|\\[/闪电\\]|\\[/饥饿\\]|\\[/困\\]|\\[/咒骂\\]|\\[/折磨\\]|\\[/鼓掌\\]|\\[/抠鼻\\]|\\[/糗大了\\]|\\[/左哼哼\\]|\\[/哈欠\\]|\\[/快哭了\\]|\\[/吓\\]|\\[/篮球\\]|\\[/乒乓\\]|\\[/NO\\]|\\[/跳跳\\]|\\[/怄火\\]|\\[/转圈\\]|\\[/磕头\\]|\\[/回头\\]|\\[/跳绳\\]|\\[/激动\\]|\\[/街舞\\]|\\[/献吻\\]|\\[/左太极\\]|\\[/右太极\\]|\\[/闭嘴\\]";
	public static final StringBuffer req = new StringBuffer(regEmo);
	public static final StringBuffer req2 = new StringBuffer(regEmo2);
	/**
	 * Compiled once at class load from the buffer copies. CASE_INSENSITIVE lets [EM] and [/ok]
	 * match too.
	 */
	public static final Pattern pattern = Pattern.compile(req.toString(), Pattern.CASE_INSENSITIVE);
	public static final Pattern pattern2 = Pattern.compile(req2.toString(), Pattern.CASE_INSENSITIVE);
	
	public static final Pattern patternEmo = Pattern.compile(regEmo, Pattern.CASE_INSENSITIVE);
	public static final Pattern patternEmo2 = Pattern.compile(regEmo2, Pattern.CASE_INSENSITIVE);
	
	/**
	 * 将换行替换成空格，合并连续的空格，并去掉两边的空格
	 */
	public static String filterText(String text){
		// The tokenizer below splits only on spaces, so line breaks become spaces first; tabs
		// survive.
		String tmpText = text.toString().replace("\r\n", " ").replace("\n"," ");
		StringTokenizer st = new StringTokenizer(tmpText," ");
		StringBuffer unionSb = new StringBuffer();
		while (st.hasMoreTokens()) {
			// Rejoins the tokens with one space each. For example, "a\r\n  b " becomes "a   b ",
			// whose tokens a and b give "a b ", and trim yields "a b".
			unionSb.append(st.nextToken()+" ");
		}
		 return unionSb.toString().trim();
	}
	
	public static String getGender(byte gender) {
		// Only 1 selects the male label; any other value, 0 included, gets the female one.
		return gender == 1 ? BaseApplication.getContext().getString(R.string.zuomai_friend_profile_male) 
				: BaseApplication.getContext().getString(R.string.zuomai_friend_profile_female);
	}
	
	public static String getAstroString(byte iAstroId) {
		String sRetText = null;
		// Ids 0 to 11 map to the twelve signs in order; any other byte, negative ones included,
		// returns "--".
		switch(iAstroId)
		{
			case 0: sRetText=BaseApplication.getContext().getString(R.string.astro_aries); break;
			case 1: sRetText=BaseApplication.getContext().getString(R.string.astro_taurus); break;
			case 2: sRetText=BaseApplication.getContext().getString(R.string.astro_gemini); break;
			case 3: sRetText=BaseApplication.getContext().getString(R.string.astro_cancer); break;
			case 4: sRetText=BaseApplication.getContext().getString(R.string.astro_leo); break;
			case 5: sRetText=BaseApplication.getContext().getString(R.string.astro_virgo); break;
			case 6: sRetText=BaseApplication.getContext().getString(R.string.astro_libra); break;
			case 7: sRetText=BaseApplication.getContext().getString(R.string.astro_scorpio); break;
			case 8: sRetText=BaseApplication.getContext().getString(R.string.astro_sagittarius); break;
			case 9: sRetText=BaseApplication.getContext().getString(R.string.astro_capricorn); break;
			case 10: sRetText=BaseApplication.getContext().getString(R.string.astro_aquarius); break;
			case 11: sRetText=BaseApplication.getContext().getString(R.string.astro_pisces); break;	
			default: sRetText="--";
		}
		return sRetText;
	}
	
	/**
	 * 返回用pattern匹配到的表情的list，没有匹配时返回null
	 * @param text
	 * @return
	 */
	public static ArrayList getUrls(String text){
		if(text == null || text.length() == 0)
			return null;
		int matchIndex = 0;
		ArrayList arrayList = new ArrayList();
		// For "hi[em]e100[/em]" the match gets matchCode 2, and the next indexOf search starts at
		// 2 + 13 = 15.
		Matcher m = pattern.matcher(text);
		while (m.find()) {
			MatcherRet matcherRet = new MatcherRet();
			matcherRet.matchText = m.group();
			// Searching from the end of the previous match keeps repeated identical tokens from
			// all resolving to the first occurrence.
			matcherRet.matchCode = text.indexOf(matcherRet.matchText, matchIndex);
			matchIndex = matcherRet.matchCode + matcherRet.matchText.length();
			arrayList.add(matcherRet);
		}
		// Callers get null, not an empty list, both for empty input and when nothing matches.
		if(arrayList.size() == 0)
			arrayList = null;
		return arrayList;
	}
	
	/**
	 * 返回用pattern2匹配到的表情的list，没有匹配时返回null
	 * @param text
	 * @return
	 */
	public static ArrayList getUrls2(String text){
		if(text == null || text.length() == 0)
			return null;
		int matchIndex = 0;
		ArrayList arrayList = new ArrayList();
		// Same steps as getUrls, but only the listed named tokens and three- or four-digit codes
		// count.
		Matcher m = pattern2.matcher(text);
		while (m.find()) {
			MatcherRet matcherRet = new MatcherRet();
			matcherRet.matchText = m.group();
			matcherRet.matchCode = text.indexOf(matcherRet.matchText, matchIndex);
			matchIndex = matcherRet.matchCode + matcherRet.matchText.length();
			arrayList.add(matcherRet);
		}
		if(arrayList.size() == 0)
			arrayList = null;
		return arrayList;
	}
	
	public static String getSummeryForHtml(String html){
		// For example, "<a href='x'>go</a><img src='y'/>" ends up as "go[图片]".
		html = fiterHtmlTag(html, "img", "[图片]");
		html = fiterHtmlTag(html, "a", "");
		
		// Only the self-closed form is removed; a bare <br> stays.
		String regex = "<\\s*br\\s*/>";
		Pattern p = Pattern.compile (regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher (html);
		html = m.replaceAll(""); 
		
		regex = "<\\s*/a\\s*>";
		p = Pattern.compile (regex, Pattern.CASE_INSENSITIVE);
		m = p.matcher (html);
		html = m.replaceAll(""); 
		
		return html;
	}
	private static String fiterHtmlTag(String html, String tabName, String replaceStr){
		// Whitespace is required after the tag name, so attribute-less tags such as <img> or <a>
		// are left as they are.
		String regex = "<\\s*"+tabName+"\\s+([^>]*)\\s*>";
		Pattern p = Pattern.compile (regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher (html);
		StringBuffer sb = new StringBuffer();
		boolean result = m.find();
		while (result) {
		    // replaceStr passes through appendReplacement, where $ and backslash are special; the
		    // two callers pass neither.
		    m.appendReplacement(sb, replaceStr);
		    result = m.find();
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
