// Stand-in for the AndEngine engine's AutoWrap.
package org.andengine.entity.text;

public enum AutoWrap {
	NONE,
	WORDS,
	LETTERS
}
