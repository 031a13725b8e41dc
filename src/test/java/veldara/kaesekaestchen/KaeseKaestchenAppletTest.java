/*
 * Drives the applet inside a real AWT frame by sending synthetic mouse clicks on the event thread,
 * then reads its private fields by reflection. starte builds a new frame and applet on every call,
 * so one test can play two games in a row. klicke turns a box index and side into a click point
 * near that edge. pruefeStart checks the opening state, and spieleAus plays a whole game in a
 * fixed order so the button label and the final score can be checked after each move.
 */
package veldara.kaesekaestchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

/**
 * Plays through the applet as its host shows it: 300x300, so a box is 40 px and box (i,j)
 * starts at x=(i+2)*40, y=20+j*40.
 */
public class KaeseKaestchenAppletTest {
	private static final String START = "Spiel abbrechen und neu starten";
	// Seitennummern wie in Kaestchen: 0 oben, 1 rechts, 2 unten, 3 links
	private static final int OBEN = 0, RECHTS = 1, UNTEN = 2, LINKS = 3;
	// Klickpunkt nahe jeder Seite, relativ zum Anfang des Kästchens
	private static final int[][] VERSATZ = {{15, 2}, {38, 15}, {15, 38}, {2, 15}};

	private Frame frame;
	private KaeseKaestchenApplet applet;

	// Tut, was der Host tut: Applet zeigen, dann init und start auf dem Event-Thread
	private void starte() throws Exception {
		// Disposing the earlier frame keeps only one applet window open when a test restarts.
		if (frame != null) {
			frame.dispose();
		}
		applet = new KaeseKaestchenApplet();
		frame = new Frame();
		frame.setLayout(null);
		frame.add(applet);
		applet.setBounds(0, 0, 300, 300);
		frame.setSize(300, 300);
		frame.setVisible(true);
		// invokeAndWait blocks until init and start have both run, so the first click sees a
		// set-up board.
		EventQueue.invokeAndWait(() -> {
			applet.init();
			applet.start();
		});
	}

	@After
	public void schliesse() {
		frame.dispose();
	}

	private void klicke(int x, int y) throws Exception {
		// Dispatching through invokeAndWait means the click is fully handled before the caller
		// reads any state.
		EventQueue.invokeAndWait(() -> applet.dispatchEvent(
			new MouseEvent(applet, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false)));
	}

	private void klicke(int i, int j, int seite) throws Exception {
		klicke((i+2)*40 + VERSATZ[seite][0], 20 + j*40 + VERSATZ[seite][1]);
	}

	private Object wert(String name) throws Exception {
		// A renamed field makes getDeclaredField throw, which fails the test.
		Field f = KaeseKaestchenApplet.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(applet);
	}

	private Kaestchen feld(int i, int j) throws Exception {
		return ((Kaestchen[][]) wert("spielfeld"))[i][j];
	}

	private String label() {
		// Relies on the button being the applet's first child component.
		return ((Button) applet.getComponent(0)).getLabel();
	}

	// Nur der Rand ist gezeichnet, nichts erobert, X am Zug
	private void pruefeStart() throws Exception {
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				Kaestchen k = feld(i, j);
				// Only the board's outer edge starts drawn: tops of row 0, bottoms of row 4, left
				// of column 0, right of column 4.
				assertEquals(j == 0, k.oSeite.getGezeichnet());
				assertEquals(j == 4, k.uSeite.getGezeichnet());
				assertEquals(i == 0, k.lSeite.getGezeichnet());
				assertEquals(i == 4, k.rSeite.getGezeichnet());
				assertEquals(0, k.spieler);
			}
		}
		assertEquals(1, wert("spieler"));
		assertEquals(0, wert("punkte1"));
		assertEquals(0, wert("punkte2"));
		assertEquals(START, label());
	}

	// Erst alle inneren senkrechten Seiten (schliessen nichts), dann die waagerechten Reihe für
	// Reihe: wer danach am Zug ist, erobert alle übrigen Kästchen.
	private void spieleAus(String gewinner) throws Exception {
		for (int i = 1; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				klicke(i, j, LINKS);
			}
		}
		for (int j = 0; j < 4; j++) {
			for (int i = 0; i < 5; i++) {
				klicke(i, j, UNTEN);
				// More than 12 of the 25 boxes cannot be overtaken, so the label is expected to
				// switch exactly then.
				int erobert = Math.max((int) wert("punkte1"), (int) wert("punkte2"));
				assertEquals(erobert > 12 ? "Neues Spiel (Gewinner: " + gewinner + ")" : START, label());
			}
		}
		// Each bottom side in row 3 closes both (i,3) and (i,4), so the last five clicks finish
		// the board.
		assertEquals(25, (int) wert("punkte1") + (int) wert("punkte2"));
	}

	// X erobert (0,0) vorweg; nach den senkrechten Seiten ist o am Zug und gewinnt 24:1.
	private void spieleAusMitGewinnerO() throws Exception {
		klicke(0, 0, UNTEN);   // X
		klicke(1, 2, UNTEN);   // o
		klicke(0, 0, RECHTS);  // X schliesst (0,0)
		// Inside spieleAus, the click on (1,0)'s left side hits the already drawn right side of
		// (0,0) and is ignored. That leaves 19 vertical moves, so o makes the first horizontal
		// move.
		spieleAus("o");
		assertEquals(1, wert("punkte1"));
	}

	@Test
	public void startZeigtRandUndX() throws Exception {
		starte();
		pruefeStart();
	}

	@Test
	public void klickZeichnetSeiteUndWechseltSpieler() throws Exception {
		starte();
		klicke(1, 1, LINKS);
		assertEquals(true, feld(1, 1).lSeite.getGezeichnet());
		assertSame(feld(1, 1).lSeite, feld(0, 1).rSeite);
		assertEquals(false, feld(1, 1).oSeite.getGezeichnet());
		assertEquals(2, wert("spieler"));

		// Ignoriert: gezeichnete Seite, gleiche kleinste Abstände (Ecke rechts/oben, Mitte),
		// ausserhalb des Spielfelds
		klicke(1, 1, LINKS);
		// (150,70) is equally close to the top and right of box (1,1), which spans x 120 to 160
		// and y 60 to 100. (140,80) is its centre, 20 px from every side.
		klicke(150, 70);
		klicke(140, 80);
		// The board spans x 80 to 280, so x=290 is outside it.
		klicke(290, 290);
		assertEquals(2, wert("spieler"));
		assertEquals(false, feld(1, 1).rSeite.getGezeichnet());
		assertEquals(false, feld(1, 1).oSeite.getGezeichnet());
		assertEquals(false, feld(1, 1).uSeite.getGezeichnet());
	}

	@Test
	public void vierteSeiteErobertKaestchen() throws Exception {
		starte();
		klicke(0, 0, RECHTS);  // X
		klicke(0, 1, RECHTS);  // o
		klicke(0, 1, UNTEN);   // X
		// The bottom of (0,0) is the same side as the top of (0,1), so this one click closes both
		// boxes, and o keeps the turn.
		klicke(0, 0, UNTEN);   // o schliesst (0,0) und (0,1) mit einer Seite
		assertEquals(2, feld(0, 0).spieler);
		assertEquals(2, feld(0, 1).spieler);
		assertEquals(2, wert("punkte2"));
		assertEquals(2, wert("spieler"));

		klicke(4, 4, LINKS);   // o
		klicke(4, 4, OBEN);    // X schliesst (4,4)
		assertEquals(1, feld(4, 4).spieler);
		assertEquals(1, wert("punkte1"));
		assertEquals(2, wert("punkte2"));
		assertEquals(1, wert("spieler"));
	}

	@Test
	public void spielendeNenntGewinner() throws Exception {
		starte();
		spieleAus("X");
		assertEquals(25, wert("punkte1"));

		starte();
		spieleAusMitGewinnerO();
	}

	@Test
	public void neuesSpielSetztZurueck() throws Exception {
		starte();
		spieleAusMitGewinnerO();
		// Calls the button handler directly, with no event, on the event thread.
		EventQueue.invokeAndWait(() -> applet.actionPerformed(null));
		pruefeStart();
	}
}
