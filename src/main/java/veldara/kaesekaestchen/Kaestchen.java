/*
 * Models one square of the grid: it holds its pixel position and size, its four Seite edges and
 * the owning player, turns a click into the nearest undrawn edge and paints itself. The applet
 * lays each square out and calls zeichne while redrawing the board. It passes clicks that fall
 * inside a square to erkenneKlick, which reports the chosen edge back through meldeZug. Both
 * methods read anfang, breite and laenge, so the layout must run before any click is handled.
 */
package veldara.kaesekaestchen;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class Kaestchen {
	/**
	 * <pre>
	 *     0
	 *   +---+
	 * 3 |   | 1
	 *   +---+
	 *     2
	 * </pre>
	 */
	public Koordinate anfang;
	/**
	 * laenge is the height and breite the width in pixels; the applet sets both to the same cell
	 * size on every redraw.
	 */
	public int laenge, breite;
	/**
	 * Grid column and row index, set once by the applet; nothing in this class reads them.
	 */
	public int posx, posy;
	// Seite 3
	public Seite lSeite;
	// Seite 1
	public Seite rSeite;
	// Seite 0
	public Seite oSeite;
	// Seite 2
	public Seite uSeite;
	/**
	 * Owner of the square: 0 while unclaimed, 1 draws an X and 2 a filled circle; erkenneKlick
	 * ignores clicks once it is nonzero.
	 */
	public int spieler;

	/**
	 * Picks the single side the click lies closest to and reports it with the side number from the
	 * diagram; ties, edges already drawn and claimed squares produce no move.
	 */
	public void erkenneKlick(MouseEvent e, KaeseKaestchenApplet container) {
		// Abstände des Klicks zur linken, rechten, oberen und unteren Seite
		int abstaende[] = new int[4];

		// Wenn Item unvergeben
		if (this.spieler == 0) {
			// Abstände ermitteln
			abstaende[0] = e.getX() - anfang.getX();
			// Right and bottom distances are measured back from the far edge, e.g. a square at x
			// 40 with width 40 clicked at x 45 gives left 5 and right 35.
			abstaende[1] = this.anfang.getX() + this.breite - e.getX();
			abstaende[2] = e.getY() - anfang.getY();
			abstaende[3] = this.anfang.getY() + this.laenge - e.getY();
			
			// Counting ties matters: a click at (45,45) in a square at (40,40) of size 40 gives 5,
			// 35, 5, 35, so the minimum 5 occurs twice and the click is dropped.
			int minWert = abstaende[0];
			// Anzahl der Seiten mit dem kleinsten Abstand
			int anzahlMin = 1;
			
			for (int i = 1; i < 4; i++) {
				if (abstaende[i] < minWert) {
					minWert = abstaende[i];
					anzahlMin = 1;
				} else if (abstaende[i] == minWert) {
					anzahlMin++;
				}
			}
		
			// Gleiche kleinste Abstände (Ecke, Mitte) == gar nicht zählen
			if (anzahlMin == 1) {
				// Seite zeichnen
				if (abstaende[0] == minWert && this.lSeite != null && this.lSeite.getGezeichnet() == false) {
					// meldeZug marks the Seite object itself, and since neighbouring squares share
					// it, the adjacent square sees the edge as drawn too.
					container.meldeZug(this, 3, this.lSeite);
				} else if (abstaende[1] == minWert && this.rSeite != null &&  this.rSeite.getGezeichnet() == false) {
					container.meldeZug(this, 1, this.rSeite);
				} else if (abstaende[2] == minWert && this.oSeite != null && this.oSeite.getGezeichnet() == false) {
					container.meldeZug(this, 0, this.oSeite);				
				} else if (abstaende[3] == minWert && this.uSeite != null && this.uSeite.getGezeichnet() == false) {
					container.meldeZug(this, 2, this.uSeite);				
				}
			}
		}
	}

	/**
	 * Paints in layers, each over the last: white fill, frame and inner shading, then black lines
	 * for drawn edges and finally the blue owner mark.
	 */
	public void zeichne(Graphics g) {
		// Item "unter" der Spielermarkierung zeichnen
		g.setColor(Color.white);
		g.fillRect(this.anfang.getX(), this.anfang.getY(), this.breite, this.laenge);

		// Seiten zeichnen

		// Gerahmt, um Lücken in den Linien zu vermeiden
		g.setColor(Color.gray);
		g.drawRect(this.anfang.getX(), this.anfang.getY(), this.breite, this.laenge);

		// Seitenbeschattung (lightGray)
		g.setColor( Color.lightGray );
		// Light gray shading runs one pixel inside the bottom and right edges; the following
		// drawRect repaints the gray frame in light gray.
		g.drawLine(this.anfang.getX() +1, this.anfang.getY() + this.laenge - 1, this.anfang.getX() + this.breite - 1, this.anfang.getY() + this.laenge - 1);
		g.drawLine(this.anfang.getX() + this.breite - 1, this.anfang.getY() +1, this.anfang.getX() + this.breite - 1, this.anfang.getY() + this.laenge - 1);

		g.drawRect(this.anfang.getX(), this.anfang.getY(), this.breite, this.laenge);

		// Seiten(-rahmen) (schwarz)
		g.setColor( Color.black );

		// Nur bereits bemalte Seiten zeichnen
		if (this.oSeite != null && this.oSeite.getGezeichnet() == true) {
			g.drawLine(this.anfang.getX(),               this.anfang.getY(),               this.anfang.getX() + this.breite,  this.anfang.getY());
		}

		if (this.uSeite != null && this.uSeite.getGezeichnet() == true) {
			// Bottom and right edges get a second line one pixel inside, so they appear two pixels
			// thick while top and left stay one pixel.
			g.drawLine(this.anfang.getX(),	             this.anfang.getY() + this.laenge, this.anfang.getX() + this.breite,  this.anfang.getY() + this.laenge);
			g.drawLine(this.anfang.getX(),	             this.anfang.getY() + this.laenge -1, this.anfang.getX() + this.breite,  this.anfang.getY() + this.laenge -1);
		}

		if (this.lSeite != null && this.lSeite.getGezeichnet() == true) {
			g.drawLine(this.anfang.getX(),               this.anfang.getY(),               this.anfang.getX(),                this.anfang.getY() + this.laenge);
		}

		if (this.rSeite != null && this.rSeite.getGezeichnet() == true) {
			g.drawLine(this.anfang.getX() + this.breite, this.anfang.getY(),               this.anfang.getX() + this.breite,  this.anfang.getY() + this.laenge);
			g.drawLine(this.anfang.getX() + this.breite -1, this.anfang.getY(),               this.anfang.getX() + this.breite -1,  this.anfang.getY() + this.laenge);
		}

		// Spieler eintragen (blau)
		g.setColor( Color.blue );

		// For a 40-pixel square the circle starts 14 pixels in and is 14 pixels wide, since 40/3
		// is 13 plus 1.
		if (this.spieler == 1) {
			// X
			g.drawLine(this.anfang.getX(),               this.anfang.getY(),               this.anfang.getX() + this.breite,  this.anfang.getY() + this.laenge);
			g.drawLine(this.anfang.getX() + this.breite, this.anfang.getY(),               this.anfang.getX(),                this.anfang.getY() + this.laenge);
		} else if (this.spieler == 2) {
			// Kreis (o)
			g.fillOval(this.anfang.getX() + this.breite/3 + 1, this.anfang.getY() + this.laenge/3 + 1, this.breite/3 + 1, this.laenge/3 + 1);
		}
	}
}
