/*
 * Holds a fixed pixel position; the constructor sets x and y, and they are only read afterwards.
 */
package veldara.kaesekaestchen;

/**
 * A point on the applet, in pixels: the top left corner of a box.
 */
public class Koordinate {
	private int x, y;

	public Koordinate(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}
}
