/*
 * Stand-in for Mobile Processing's processing.core.PMIDlet, which no registry serves: written from what
 * whats_cookin calls. It draws on the phone's MIDP Canvas, each frame off screen and then shown whole,
 * and hands the canvas's keys to the sketch between frames.
 */
package processing.core;

import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public class PMIDlet extends MIDlet implements Runnable {
	/** The game action of the key (UP 1, DOWN 6, LEFT 2, RIGHT 5, FIRE 8), else its raw code. */
	public int keyCode;

	public Canvas canvas;
	Image buffer;
	Graphics g;
	Thread thread;
	int rate = 20;
	int fillColor, strokeColor, align;
	boolean fill = true, stroke = true;
	PFont font;

	protected void startApp() {
		if (canvas != null)
			return;
		canvas = new Canvas() {
			protected void paint(Graphics screen) {
				synchronized (PMIDlet.this) {
					if (buffer != null)
						screen.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
				}
			}

			protected void keyPressed(int code) {
				key(code, true);
			}

			protected void keyReleased(int code) {
				key(code, false);
			}
		};
		Display.getDisplay(this).setCurrent(canvas);
		setup();
		buffer = Image.createImage(canvas.getWidth(), canvas.getHeight());
		g = buffer.getGraphics();
		thread = new Thread(this);
		thread.start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		thread = null;
	}

	public void run() {
		while (thread != null) {
			long start = System.currentTimeMillis();
			synchronized (this) {
				draw();
			}
			canvas.repaint();
			long wait = 1000 / rate - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(Math.max(wait, 1));
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	void key(int code, boolean pressed) {
		int action = canvas.getGameAction(code);
		synchronized (this) {
			keyCode = action != 0 ? action : code;
			if (pressed)
				keyPressed();
			else
				keyReleased();
		}
	}

	public void setup() {
	}

	public void draw() {
	}

	public void keyPressed() {
	}

	public void keyReleased() {
	}

	public void framerate(int rate) {
		this.rate = rate;
	}

	public PImage loadImage(String name) {
		try {
			return new PImage(Image.createImage("/" + name));
		} catch (IOException e) {
			throw new RuntimeException("cannot load image " + name, e);
		}
	}

	public PFont loadFont(String name, int color) {
		return new PFont(color);
	}

	/** The background is what the .mvlw glyphs were smoothed against; the phone's font needs none. */
	public PFont loadFont(String name, int color, int background) {
		return loadFont(name, color);
	}

	public int color(int r, int gr, int b) {
		return (r << 16) | (gr << 8) | b;
	}

	public void stroke(int color) {
		strokeColor = color;
		stroke = true;
	}

	public void noStroke() {
		stroke = false;
	}

	/** MIDP draws lines one pixel wide, the only weight the sketch asks for. */
	public void strokeWeight(int weight) {
	}

	public void fill(int color) {
		fillColor = color;
		fill = true;
	}

	public void noFill() {
		fill = false;
	}

	public void rect(int x, int y, int w, int h) {
		if (fill) {
			g.setColor(fillColor);
			g.fillRect(x, y, w, h);
		}
		if (stroke) {
			g.setColor(strokeColor);
			g.drawRect(x, y, w, h);
		}
	}

	public void line(int x1, int y1, int x2, int y2) {
		if (stroke) {
			g.setColor(strokeColor);
			g.drawLine(x1, y1, x2, y2);
		}
	}

	public void triangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		if (fill) {
			g.setColor(fillColor);
			g.fillTriangle(x1, y1, x2, y2, x3, y3);
		}
		line(x1, y1, x2, y2);
		line(x2, y2, x3, y3);
		line(x3, y3, x1, y1);
	}

	public void image(PImage img, int x, int y) {
		g.drawImage(img.image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/** Copies the part sx, sy, sw, sh of the image to dx, dy. */
	public void image(PImage img, int sx, int sy, int sw, int sh, int dx, int dy) {
		g.drawRegion(img.image, sx, sy, sw, sh, Sprite.TRANS_NONE, dx, dy, Graphics.TOP | Graphics.LEFT);
	}

	public void textFont(PFont font) {
		this.font = font;
	}

	/** 0 centres the text on x, 2 starts it at x, 5 centres it in the box of text(s, x, y, w, h). */
	public void textAlign(int align) {
		this.align = align;
	}

	/** y is the baseline. A null text, such as the splash's unset title, draws nothing. */
	public void text(String s, int x, int y) {
		if (s == null)
			return;
		g.setFont(font.font);
		g.setColor(font.color);
		g.drawString(s, x, y, (align == 2 ? Graphics.LEFT : Graphics.HCENTER) | Graphics.BASELINE);
	}

	/** Wraps the words into lines no wider than w, from the top y down. */
	public void text(String s, int x, int y, int w, int h) {
		if (s == null)
			return;
		Font f = font.font;
		Vector lines = new Vector();
		String line = "";
		String[] words = s.split(" ");
		for (int i = 0; i < words.length; i++) {
			String next = line.length() == 0 ? words[i] : line + " " + words[i];
			if (line.length() > 0 && f.stringWidth(next) > w) {
				lines.addElement(line);
				line = words[i];
			} else
				line = next;
		}
		lines.addElement(line);
		if (align == 5)
			y += (h - lines.size() * f.getHeight()) / 2;
		g.setFont(f);
		g.setColor(font.color);
		for (int i = 0; i < lines.size(); i++) {
			String l = (String) lines.elementAt(i);
			if (align == 2)
				g.drawString(l, x, y + i * f.getHeight(), Graphics.TOP | Graphics.LEFT);
			else
				g.drawString(l, x + w / 2, y + i * f.getHeight(), Graphics.TOP | Graphics.HCENTER);
		}
	}

	public void print(int i) {
		System.out.print(i);
	}

	public void println(int i) {
		System.out.println(i);
	}
}
