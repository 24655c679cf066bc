/* Stand-in for Mobile Processing's processing.phone.Phone, which no registry serves: only what whats_cookin calls. */
package processing.phone;

import processing.core.PMIDlet;

public class Phone {
	PMIDlet midlet;

	public Phone(PMIDlet midlet) {
		this.midlet = midlet;
	}

	public void fullscreen() {
		midlet.canvas.setFullScreenMode(true);
	}
}
