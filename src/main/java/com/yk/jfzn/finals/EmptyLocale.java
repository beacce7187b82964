/*
 * Gives fixed names to four standard java.util.Locale constants for the app's language choices.
 */
package com.yk.jfzn.finals;

import java.util.Locale;

/** 语言分类，必须遵守官方配置 */
public final class EmptyLocale {
	
	public final static Locale SIMPLE = Locale.SIMPLIFIED_CHINESE;
	public final static Locale TRADITION = Locale.TRADITIONAL_CHINESE;
	public final static Locale ENGLISH = Locale.ENGLISH;
	public final static Locale JAPAN = Locale.JAPANESE;
}
