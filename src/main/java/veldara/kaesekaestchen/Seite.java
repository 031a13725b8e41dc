/*
 * Holds one edge's drawn flag; neighbouring squares share the same object, so setting it marks the
 * edge for both.
 */
package veldara.kaesekaestchen;

public class Seite {
	private boolean gezeichnet;

	public boolean getGezeichnet() {
		return this.gezeichnet;
	}

	public void setGezeichnet() {
		this.setGezeichnet(true);
	}

	public void setGezeichnet(boolean gezeichnet) {
		this.gezeichnet = gezeichnet;
	}
}
