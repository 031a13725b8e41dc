/*
 * Declares three integer colour codes and hide, setColor and show operations for a drawable
 * object.
 */
package veldara.kaesekaestchen;

public interface GraphObj {
	public static final int BLACK = 0;
	public static final int BLUE = 1;
	public static final int WHITE = 2;

	public void hide();
	public void setColor(int clr);
	public void show();
}
