// Stand-in for the AndEngine engine's FontUtils: measures and wraps text with a Font's metrics.
package org.andengine.opengl.font;

import java.util.List;

import org.andengine.entity.text.AutoWrap;

public class FontUtils {
	public static float measureText(final IFont pFont, final CharSequence pText) {
		// Only a Font can be measured here: any other IFont fails this cast with a
		// ClassCastException, while AndEngine measures any IFont by its letters.
		return ((Font) pFont).measureText(pText);
	}

	public static <L extends List<CharSequence>> L splitLines(final IFont pFont, final CharSequence pText, final L pResult, final AutoWrap pAutoWrap, final float pAutoWrapWidth) {
		for (final String paragraph : pText.toString().split("\n", -1)) {
			if (pAutoWrap == AutoWrap.WORDS) {
				final String[] words = paragraph.split(" ", -1);
				String line = words[0];
				for (int i = 1; i < words.length; i++) {
					final String candidate = line + " " + words[i];
					if (FontUtils.measureText(pFont, candidate) > pAutoWrapWidth) {
						pResult.add(line);
						line = words[i];
					} else {
						line = candidate;
					}
				}
				pResult.add(line);
			} else if (pAutoWrap == AutoWrap.LETTERS) {
				int start = 0;
				for (int end = 1; end < paragraph.length(); end++) {
					if (FontUtils.measureText(pFont, paragraph.substring(start, end + 1)) > pAutoWrapWidth) {
						pResult.add(paragraph.substring(start, end));
						start = end;
					}
				}
				pResult.add(paragraph.substring(start));
			} else {
				pResult.add(paragraph);
			}
		}
		return pResult;
	}
}
