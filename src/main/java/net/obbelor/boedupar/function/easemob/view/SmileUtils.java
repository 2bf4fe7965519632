/*
 * Turns emoticon codes in chat text into small images. The static block fills an insertion-ordered
 * map from a literal pattern for each code to its drawable id. addSmiles runs every pattern over a
 * Spannable and puts an ImageSpan on each match. getSmiledText wraps any CharSequence in a new
 * Spannable and then calls addSmiles, and containsKey asks whether a whole string is one code. The
 * map is written only during class initialisation; afterwards every method only reads it.
 */
package net.obbelor.boedupar.function.easemob.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obbelor.boedupar.R;

/**
 * 聊天表情：文字里的表情代码（如 "[e1]"）显示为对应的表情图片。
 * 表情面板按字段名 ee_1 … ee_35 反射取代码，所以这些字段名不能改。
 */
public class SmileUtils {

	public static final String ee_1 = "[e1]";
	public static final String ee_2 = "[e2]";
	public static final String ee_3 = "[e3]";
	public static final String ee_4 = "[e4]";
	public static final String ee_5 = "[e5]";
	public static final String ee_6 = "[e6]";
	public static final String ee_7 = "[e7]";
	public static final String ee_8 = "[e8]";
	public static final String ee_9 = "[e9]";
	public static final String ee_10 = "[e10]";
	public static final String ee_11 = "[e11]";
	public static final String ee_12 = "[e12]";
	public static final String ee_13 = "[e13]";
	public static final String ee_14 = "[e14]";
	public static final String ee_15 = "[e15]";
	public static final String ee_16 = "[e16]";
	public static final String ee_17 = "[e17]";
	public static final String ee_18 = "[e18]";
	public static final String ee_19 = "[e19]";
	public static final String ee_20 = "[e20]";
	public static final String ee_21 = "[e21]";
	public static final String ee_22 = "[e22]";
	public static final String ee_23 = "[e23]";
	public static final String ee_24 = "[e24]";
	public static final String ee_25 = "[e25]";
	public static final String ee_26 = "[e26]";
	public static final String ee_27 = "[e27]";
	public static final String ee_28 = "[e28]";
	public static final String ee_29 = "[e29]";
	public static final String ee_30 = "[e30]";
	public static final String ee_31 = "[e31]";
	public static final String ee_32 = "[e32]";
	public static final String ee_33 = "[e33]";
	public static final String ee_34 = "[e34]";
	public static final String ee_35 = "[e35]";

	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	/**
	 * LinkedHashMap keeps the order of the static block, so patterns are tried from ee_1 up to
	 * ee_35.
	 */
	private static final Map<Pattern, Integer> emoticons = new LinkedHashMap<Pattern, Integer>();

	static {
		// Each code is paired with the drawable of the same number. A new emoticon needs a
		// constant, a drawable and a line here.
		addPattern(ee_1, R.drawable.ee_1);
		addPattern(ee_2, R.drawable.ee_2);
		addPattern(ee_3, R.drawable.ee_3);
		addPattern(ee_4, R.drawable.ee_4);
		addPattern(ee_5, R.drawable.ee_5);
		addPattern(ee_6, R.drawable.ee_6);
		addPattern(ee_7, R.drawable.ee_7);
		addPattern(ee_8, R.drawable.ee_8);
		addPattern(ee_9, R.drawable.ee_9);
		addPattern(ee_10, R.drawable.ee_10);
		addPattern(ee_11, R.drawable.ee_11);
		addPattern(ee_12, R.drawable.ee_12);
		addPattern(ee_13, R.drawable.ee_13);
		addPattern(ee_14, R.drawable.ee_14);
		addPattern(ee_15, R.drawable.ee_15);
		addPattern(ee_16, R.drawable.ee_16);
		addPattern(ee_17, R.drawable.ee_17);
		addPattern(ee_18, R.drawable.ee_18);
		addPattern(ee_19, R.drawable.ee_19);
		addPattern(ee_20, R.drawable.ee_20);
		addPattern(ee_21, R.drawable.ee_21);
		addPattern(ee_22, R.drawable.ee_22);
		addPattern(ee_23, R.drawable.ee_23);
		addPattern(ee_24, R.drawable.ee_24);
		addPattern(ee_25, R.drawable.ee_25);
		addPattern(ee_26, R.drawable.ee_26);
		addPattern(ee_27, R.drawable.ee_27);
		addPattern(ee_28, R.drawable.ee_28);
		addPattern(ee_29, R.drawable.ee_29);
		addPattern(ee_30, R.drawable.ee_30);
		addPattern(ee_31, R.drawable.ee_31);
		addPattern(ee_32, R.drawable.ee_32);
		addPattern(ee_33, R.drawable.ee_33);
		addPattern(ee_34, R.drawable.ee_34);
		addPattern(ee_35, R.drawable.ee_35);
	}

	private static void addPattern(String smile, int resource) {
		// Pattern.quote makes the brackets literal, so "[e1]" matches that exact text rather than
		// acting as a character class.
		emoticons.put(Pattern.compile(Pattern.quote(smile)), resource);
	}

	/**
	 * 把文字中的表情代码换成表情图片
	 */
	public static boolean addSmiles(Context context, Spannable spannable) {
		boolean hasChanges = false;
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			// Each pattern scans the whole text, so one call makes 35 passes over it.
			Matcher matcher = entry.getKey().matcher(spannable);
			// For "hi[e1]", the match runs from 2 to 6, and that range is what receives the
			// ImageSpan.
			while (matcher.find()) {
				boolean set = true;
				// 已经换过的位置不再换
				for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
					// An ImageSpan lying wholly inside the match is removed so that it can be
					// replaced. The first span reaching outside the match stops the check and
					// leaves this match without a new span.
					if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
						spannable.removeSpan(span);
					} else {
						set = false;
						break;
					}
				}
				if (set) {
					hasChanges = true;
					Drawable drawable = context.getResources().getDrawable(entry.getValue());
					// This is 20 dp in pixels, truncated: at a density of 3.0 the icon is 60 by 60
					// px, and at 1.5 it is 30 by 30.
					int size = (int) (20 * context.getResources().getDisplayMetrics().density);
					drawable.setBounds(0, 0, size, size);
					// EXCLUSIVE_EXCLUSIVE keeps text typed directly before or after the code out
					// of the span. ALIGN_BOTTOM puts the image's bottom on the line's bottom.
					spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
							matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		// The result is true when at least one ImageSpan was set. It is false for text with no
		// code, or with codes covered only by spans reaching beyond them.
		return hasChanges;
	}

	public static Spannable getSmiledText(Context context, CharSequence text) {
		// A null text becomes an empty Spannable, so the result is never null.
		Spannable spannable = spannableFactory.newSpannable(text == null ? "" : text);
		addSmiles(context, spannable);
		return spannable;
	}

	/**
	 * 是否是一个表情代码
	 */
	public static boolean containsKey(String key) {
		// matches() needs the whole key to be a code: "[e1]" gives true, while "a[e1]" and "[e1] "
		// give false.
		for (Pattern pattern : emoticons.keySet()) {
			if (pattern.matcher(key).matches()) {
				return true;
			}
		}
		return false;
	}
}
