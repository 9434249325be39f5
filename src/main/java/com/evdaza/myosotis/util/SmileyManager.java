/*
 * Replaces smiley codes in text with inline drawable images. The singleton loads the code strings
 * from the default_smiley_static array and maps each code, by its index, to a drawable id through
 * SmileyResources. It then compiles one alternation regex over all the codes. The constructor's
 * order matters because both the map and the regex read the loaded array. replaceSmileys scans
 * text with that regex and places a square ImageSpan over each matched code.
 */
package com.evdaza.myosotis.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyManager {

	private static SmileyManager instance;
	private final Context context;
	/**
	 * Drawable ids for SmileyResources' ten named constants, FIRST through TENTH, in that order.
	 */
	public static final int[] smileyIds=new int[]{SmileyResources.getDrawableId(SmileyResources.FIRST),SmileyResources.getDrawableId(SmileyResources.SECOND),SmileyResources.getDrawableId(SmileyResources.THIRD),SmileyResources.getDrawableId(SmileyResources.FOURTH),SmileyResources.getDrawableId(SmileyResources.FIFTH),SmileyResources.getDrawableId(SmileyResources.SIXTH),SmileyResources.getDrawableId(SmileyResources.SEVENTH),SmileyResources.getDrawableId(SmileyResources.EIGHTH),SmileyResources.getDrawableId(SmileyResources.NINTH),SmileyResources.getDrawableId(SmileyResources.TENTH)};
	/**
	 * 存放Image Span转换前的原始字符（代号）
	 */
	private final String[] staticSmileys;
	/**
	 * 用于添加一些额外的表情
	 */
	private final ArrayList<String> extraSmileys = new ArrayList<String>();
	private final ArrayList<String> customSmileys = new ArrayList<String>();
	/**
	 * 存放字符到其图片在res中的id的映射
	 */
	private final HashMap<String, Integer> codeToResId;
	private final HashMap<String, String> codeToText;
	/**
	 * 用于替换的正则表达式
	 */
	private final Pattern pattern;

	/**
	 * 返回SmileyManager的实例
	 */
	public static SmileyManager getInstance() {
		// Created on first use from the application context that MyosotisApplication supplies.
		if (instance == null) {
			instance = new SmileyManager();
		}
		return instance;
	}

	private SmileyManager() {
		this.context = MyosotisApplication.getContext();
		staticSmileys = context.getResources().getStringArray(
				R.array.default_smiley_static);
		codeToResId = this.buildCodeToResIdMap();
		codeToText = this.buildCodeToTextMap();
		pattern = this.buildPattern();
	}

	/**
	 * 构建代号到ResourceId的HashMap
	 */
	private HashMap<String, Integer> buildCodeToResIdMap() {
		HashMap<String, Integer> codeToId = new HashMap<String, Integer>(
				staticSmileys.length );
		// The code at index i maps to SmileyResources.getDrawableId(i), and if a code appears
		// twice, the later index wins.
		for (int i=0;i<staticSmileys.length;i++) {
			codeToId.put(staticSmileys[i],SmileyResources.getDrawableId(i));
		}
		return codeToId;
	}
	/**
	 * 构建代号到文字Map
	 */
	private HashMap<String, String> buildCodeToTextMap() {
		HashMap<String, String> codeToId = new HashMap<String, String>();
		return codeToId;
	}
	/**
	 * 构建正则表达式
	 */
	private Pattern buildPattern() {
		StringBuilder patternString = new StringBuilder(
				staticSmileys.length* 3);
		patternString.append("(");
		for (String s : staticSmileys) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		for (String s : extraSmileys) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Swaps the trailing bar for the closing parenthesis, so the codes "[a]" and "[b]" give
		// (\Q[a]\E|\Q[b]\E). This needs at least one code, because otherwise the opening
		// parenthesis is the character replaced.
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}
	/**
	 * 根据输入的text使用默认的大小显示表情
	 */
	public CharSequence replaceSmileys(CharSequence text) {
		return this.replaceSmileys(text, 25);
	}

	/**
	 * 根据输入的text和size显示表情
	 */
	public CharSequence replaceSmileys(CharSequence text, int size) {
		SpannableStringBuilder builder = new SpannableStringBuilder(
				text);

		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			// Matches that have no drawable id are skipped and stay as plain text.
			if(codeToResId.get(matcher.group())!=null){
				int resourceId = codeToResId.get(matcher.group());
				Drawable drawable = context.getResources().getDrawable(
						resourceId);
				// The image is a square whose side is the given size in dp converted to pixels,
				// and the one-argument overload passes 25.
				drawable.setBounds(0, 0, CommonUtils.dpToPx(size, context), CommonUtils.dpToPx(size, context));
				builder.setSpan(new ImageSpan(drawable), matcher.start(),
						matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// The builder keeps the original characters and the spans only draw over them, so the text
		// length does not change.
		return builder;
	}

	/**
	 * 返回表情的文字
	 */
	public String getSmileyText(int position)
	{
		// Positions past the end return null, and a negative position throws
		// ArrayIndexOutOfBoundsException.
		if (position < staticSmileys.length)
			{
			return staticSmileys[position];
			} 
		else 
			{
			return null;
			}

	}


}
