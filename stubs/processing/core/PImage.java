/* Stand-in for Mobile Processing's processing.core.PImage, which no registry serves: the phone's MIDP Image and its size. */
package processing.core;

import javax.microedition.lcdui.Image;

public class PImage {
	public Image image;
	public int width, height;

	public PImage(Image image) {
		this.image = image;
		width = image.getWidth();
		height = image.getHeight();
	}
}
