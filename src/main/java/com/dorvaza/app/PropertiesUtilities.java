/*
 * Hands a string to one shared Replacer keyed on the percent sign, answering each reference name
 * from the given Properties object.
 */
package com.dorvaza.app;

import dorvaza.util.string.Replacer;

import java.util.Properties;

/**
 * Expands the property references, %name%, in a string.
 */
public class PropertiesUtilities {

	public static String replaceProperties(String s, final Properties properties) {
		// A null string comes back as null.
		if (s == null) {
			return null;
		}
		return replacer.replace(s, new Replacer.ReplacementsProvider() {
			public String getReplacement(String name) {
				return properties.getProperty(name);
			}
		});
	}

	private static Replacer replacer = new Replacer('%');
}
