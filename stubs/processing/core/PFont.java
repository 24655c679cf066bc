/*
 * Stand-in for Mobile Processing's processing.core.PFont, which no registry serves. There is no reader
 * of .mvlw fonts here: text is written with the phone's own proportional font, in the font's colour.
 */
package processing.core;

import javax.microedition.lcdui.Font;

public class PFont {
	Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	int color;

	PFont(int color) {
		this.color = color;
	}
}
