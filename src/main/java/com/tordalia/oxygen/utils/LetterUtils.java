/*
 * Latin initials are upper-cased directly; CJK ideographs are placed by collation against BOUNDS,
 * whose characters line up one-to-one with LETTERS.
 */
package com.tordalia.oxygen.utils;

import java.text.Collator;
import java.util.Locale;

/**
 * Upper-case pinyin initial of a name for the A-Z index: a Chinese first character is placed
 * among the first characters of each initial by the Chinese collator; "#" when it is neither a
 * Latin letter nor a Chinese character.
 */
public class LetterUtils {
	static final String BOUNDS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	/**
	 * Position i here is the letter for BOUNDS position i, so both strings must keep 23 characters
	 * in step.
	 */
	static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	public static String getFirstLetter(String name) {
		if (name == null || name.trim().length() == 0) {
			return "#";
		}
		char ch = name.trim().charAt(0);
		if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
			return String.valueOf(Character.toUpperCase(ch));
		}
		if (ch < 0x4e00 || ch > 0x9fa5) {
			return "#";
		}
		Collator collator = Collator.getInstance(Locale.CHINA);
		// Scans from the end for the last bound the character sorts at or after: one between 哈
		// (index 7) and 击 gets "H"; one before 啊 gives "#".
		for (int i = BOUNDS.length() - 1; i >= 0; i--) {
			if (collator.compare(String.valueOf(ch), String.valueOf(BOUNDS.charAt(i))) >= 0) {
				return String.valueOf(LETTERS.charAt(i));
			}
		}
		return "#";
	}
}
