package veldara.kaesekaestchen;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class KaeseKaestchenApplet extends Applet implements MouseListener, ActionListener {
	private Font font;

	// Einstellungen 
	private final int anzahlKaestchen = 5;

	/**
	 * Indexed [x][y]. Neighbouring boxes hold the same Seite object for their shared side.
	 */
	private Kaestchen[][] spielfeld = new Kaestchen[anzahlKaestchen][anzahlKaestchen];
	private Kaestchen spielerIndikator = new Kaestchen();
	private Button buttonNeu = new Button();
	private int spieler = 1;
	private int punkte1 = 0, punkte2 = 0;

	// Dieser Refresh des Applets gleicht einem kompletten Reset. Keine Vorbedingungen gefordert.
	public void actionPerformed(ActionEvent e) {
		starteSpiel();
	}

	// Gibt an, wer das Applet geschrieben hat.
	public String getAppletInfo() {
		return "KaeseKaestchenApplet\n"
		      +"da Jo's Käsekästchen\n\n"
		      +"Dieses Applet implementiert das bekannte und beliebte Spiel Käsekästchen.\n\n"
		      +"(c) 2000 Jo Beispiel, jaja, wirklich... so isses. Glauben Sie's ruhig!";
	}

	// Initialisiert das Applet
	public void init() {
		// Kästchen zuerst anlegen: der Host zeigt das Applet schon vor init, also malt schon
		// setBackground das Spielfeld.
		for (int i = 0; i < anzahlKaestchen; i++) {
			for (int j = 0; j < anzahlKaestchen; j++) {
				this.spielfeld[i][j] = new Kaestchen();
				this.spielfeld[i][j].posx = i;
				this.spielfeld[i][j].posy = j;
			}
		}

		// One more line than boxes in each direction. With 5 boxes that is 5 columns of 6
		// horizontal sides and 6 columns of 5 vertical sides.
		Seite[][] horizontaleSeiten = new Seite[anzahlKaestchen][anzahlKaestchen+1];
		Seite[][] vertikaleSeiten = new Seite[anzahlKaestchen+1][anzahlKaestchen];

		// Grösse des Applets
		this.setSize(300, 300);

		this.setBackground(Color.lightGray);
		this.font = new Font("Arial", Font.BOLD, 14);

		// Horcht auf MouseEvents im eigenen Bereich
		this.addMouseListener(this);
		
		this.add(buttonNeu);		
		this.buttonNeu.addActionListener(this);

		// Initialisiert Spielerindikator
		this.spielerIndikator.lSeite = new Seite();
		this.spielerIndikator.rSeite = new Seite();
		this.spielerIndikator.oSeite = new Seite();
		this.spielerIndikator.uSeite = new Seite();

		// All four sides count as drawn, so the indicator always shows as a closed box with the
		// current player's mark.
		this.spielerIndikator.lSeite.setGezeichnet();
		this.spielerIndikator.rSeite.setGezeichnet();
		this.spielerIndikator.oSeite.setGezeichnet();
		this.spielerIndikator.uSeite.setGezeichnet();

		// Seitenobjekte anlegen; benachbarte Kästchen teilen sich eine Seite.
		for (int i = 0; i < anzahlKaestchen; i++) {
			for (int j = 0; j <= anzahlKaestchen; j++) {
				horizontaleSeiten[i][j] = new Seite();
			}

			// oberstes Item: Obere Seite hier zu finden.
			this.spielfeld[i][0].oSeite = horizontaleSeiten[i][0];

			// ansonsten: 
			// "untere Seiten eines weitere oben anliegenden Items" 
			// mit "obere Seite dieses Items" gleichsetzen
			for (int j = 1; j < anzahlKaestchen; j++) {
				// The shared object means one drawn side can complete two boxes in a single move.
				this.spielfeld[i][j-1].uSeite = horizontaleSeiten[i][j];
				this.spielfeld[i][j].oSeite = horizontaleSeiten[i][j];
			}

			// unterstes Item: Untere Seite hier zu finden
			this.spielfeld[i][anzahlKaestchen-1].uSeite = horizontaleSeiten[i][anzahlKaestchen];
		}

		// dito vertikal
		for (int j = 0; j < anzahlKaestchen; j++) {
			for (int i = 0; i <= anzahlKaestchen; i++) {
				vertikaleSeiten[i][j] = new Seite();
			}

			// linkes Item: Linke Seite hier zu finden.
			this.spielfeld[0][j].lSeite = vertikaleSeiten[0][j];

			// ansonsten:
			// "rechte Seiten eines weitere links anliegenden Items"
			// mit "linke Seite dieses Items" gleichsetzen
			for (int i=1; i<anzahlKaestchen; i++) {
				this.spielfeld[i-1][j].rSeite = vertikaleSeiten[i][j];
				this.spielfeld[i][j].lSeite = vertikaleSeiten[i][j];
			}

			// rechtes Item: Rechte Seite hier zu finden
			this.spielfeld[anzahlKaestchen-1][j].rSeite = vertikaleSeiten[anzahlKaestchen][j];
		}

		// Must run after the wiring above, because starteSpiel reads every box's four sides.
		this.starteSpiel();
	}
	
	// Liefert wahr, falls kein Kästchen mehr zu erobern ist.
	private boolean isZuEnde() {
		for (int i=0; i<anzahlKaestchen; i++)
			for (int j=0; j<anzahlKaestchen; j++) {
				// spieler 0 means the box is still unclaimed.
				if (spielfeld[i][j].spieler == 0) {
					return false;
				}
			}
		return true;
	}

	// Malt das Spielfeld neu
	private void maleSpielfeld() {
		Graphics g = this.getGraphics();

		// Grösse des Malbereichs
		int breite = this.getSize().width;
		int hoehe = this.getSize().height;
		// For a 300x300 applet: min(2*300/15, (300-50)/6) = min(40, 41) = 40. The width holds 7.5
		// cells; the height holds 6 cells plus 50 px for the button.
		int laenge = Math.min(2*breite/15, (hoehe-50)/6);

		int x = laenge/2;
		int y = laenge/2;

		// 6.5 cells wide, for example 40*13/2 = 260 px.
		this.buttonNeu.setBounds(x, hoehe - 50, laenge * 13 / 2, 30);

		// Alten Spielstand übermalen
		g.setColor(this.getBackground());
		// Clears the score areas. drawString uses a baseline, so each score sits in the cell above
		// its y.
		g.fillRect(x, x + laenge, laenge, laenge);
		g.fillRect(x, x + 2 * laenge, laenge, laenge);

		// Spielstand unter den Spielerindikator schreiben
		g.setColor(Color.black);
		g.setFont(this.font);
		g.drawString("X: " + this.punkte1, x, x + 2 * laenge );
		g.drawString("o: " + this.punkte2, x, x + 3 * laenge );

		// Spielerindikator hinmalen
		spielerIndikator.spieler = spieler;
		spielerIndikator.anfang = new Koordinate(x,y);
		spielerIndikator.breite = laenge;
		spielerIndikator.laenge = laenge;
		spielerIndikator.zeichne(g);

		for (int i = 0; i < anzahlKaestchen; i++) {
			for (int j = 0; j < anzahlKaestchen; j++) {
				// The grid starts two cells from the left, after the indicator column.
				// mouseClicked reads anfang, breite and laenge set here, so a paint must happen
				// before the first click.
				spielfeld[i][j].anfang = new Koordinate((i+2)*laenge, y+j*laenge);
				spielfeld[i][j].breite = laenge;
				spielfeld[i][j].laenge = laenge;
				spielfeld[i][j].zeichne(g);
			}
		}

		g.setColor(Color.black);
		g.drawRect(0, 0, breite-1, hoehe-1);
		g.dispose();
	}

	public void meldeZug(Kaestchen feld, int seite, Seite seitenObjekt) {
		//Indikator auf Erfolg Steht das Feld oder ist es fehlerhaft?
		boolean ok = true;

		// Indikator auf Zug zuende (wenn mit einer unbemalten Seite
		// ein Kaestchen geschlossen wird => Zug geht weiter)
		boolean zugZuEnde = true;

		// Wenn ok, Seite markieren und schauen,
		// ob noch andere Kaestchen hängen
		if (ok) {
			// Scans the whole board instead of only the clicked box, so both boxes that share the
			// new side get claimed.
			seitenObjekt.setGezeichnet();
			// Prüfen, ob Kaestchen geschlossen wurden
			for (int ik = 0; ik < anzahlKaestchen; ik++) {
				for (int jk = 0; jk < anzahlKaestchen; jk++) {
					Kaestchen k = spielfeld[ik][jk];

					// Wenn unvergeben && alle vier Seiten schon bemalt
					if (k.spieler == 0) {
						if (k.lSeite.getGezeichnet()
						&&  k.rSeite.getGezeichnet()
						&&  k.oSeite.getGezeichnet()
						&&  k.uSeite.getGezeichnet() ) {
							// Closing any box keeps the turn with the same player.
							zugZuEnde = false;
							k.spieler = spieler;
							if (spieler == 1) {
								punkte1++;
							} else {
								punkte2++;
							}
						}
					}
				}
			}

			// Spielende prüfen
			if (anzahlKaestchen*anzahlKaestchen == punkte1 + punkte2) {
				if (punkte1 == punkte2) {
					this.buttonNeu.setLabel("Neues Spiel (Unentschieden)");
				} else if (punkte1 > punkte2) {
					this.buttonNeu.setLabel("Neues Spiel (Gewinner: X)");
				} else {
					this.buttonNeu.setLabel("Neues Spiel (Gewinner: o)");
				}
			} else if (punkte1 > (anzahlKaestchen*anzahlKaestchen-1)/2 || punkte2 > (anzahlKaestchen*anzahlKaestchen-1)/2) {
				if (punkte1 > punkte2) {
					this.buttonNeu.setLabel("Neues Spiel (Gewinner: X)");
				} else {
					this.buttonNeu.setLabel("Neues Spiel (Gewinner: o)");
				}
			}

			// Wenn Zug zuende => Spielerwechsel
			// Wenn Zug nicht zuende _kein_ Spielerwechsel:
			//  Der Spieler darf nochmal ;)
			if (zugZuEnde) {
				if (spieler == 1) {
					spieler = 2;
				} else {
					spieler = 1;
				}
			}

			// Spielfeld aktualisieren
			repaint(getGraphics());
		}
	}

	// Mausklick
	public void mouseClicked(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();

		// Klick in einem Kästchen?
		for (int i = 0; i<anzahlKaestchen; i++)
			for (int j = 0; j<anzahlKaestchen; j++) {
				Kaestchen k = spielfeld[i][j];
				int xstart = k.anfang.getX();
				int ystart = k.anfang.getY();
				int xende = xstart+k.breite;
				int yende = ystart+k.laenge;

				// Half-open bounds, so a pixel on a shared edge belongs to exactly one box.
				if (xstart <= x && x < xende && ystart <= y && y < yende) {
					k.erkenneKlick(e, this);
				}
			}
	}

	public void mouseEntered(MouseEvent e) {
		// tu nischt
	}

	public void mouseExited(MouseEvent e) {
		// tu nischt
	}

	public void mousePressed(MouseEvent e) {
		// tu nischt
	}

	public void mouseReleased(MouseEvent e) {
		// tu nischt
	}

	// Zeichnet graphisches Spielfeld neu (z.B. nach Reparatur Fenster)
	public void paint(Graphics g) {
		this.maleSpielfeld();
	}

	/**
	 * This overload repaints immediately through maleSpielfeld, which fetches its own Graphics;
	 * g is not used and gets disposed.
	 */
	public void repaint(Graphics g) {
		this.maleSpielfeld();
		g.dispose();
	}

	// Wird aufgerufen, wenn Applet gestartet wird
	public void start() {
		maleSpielfeld();
	}

	// Initialisiert Spiel neu
	private void starteSpiel() {
		this.spieler = 1;
	
		this.punkte1 = 0;
		this.punkte2 = 0;
		
		// The winner labels are only set in meldeZug, so a new game restores this label.
		this.buttonNeu.setLabel("Spiel abbrechen und neu starten");
	
		for (int i=0; i<anzahlKaestchen; i++) {
			for (int j=0; j<anzahlKaestchen; j++) {
				// Shared sides get cleared more than once; the result is the same.
				this.spielfeld[i][j].lSeite.setGezeichnet(false);
				this.spielfeld[i][j].rSeite.setGezeichnet(false);
				this.spielfeld[i][j].oSeite.setGezeichnet(false);
				this.spielfeld[i][j].uSeite.setGezeichnet(false);
				spielfeld[i][j].spieler = 0;
			}
		}
	
		// Rand initialisieren
		for (int i=0; i<anzahlKaestchen; i++) {
			this.spielfeld[i][0].oSeite.setGezeichnet();
			this.spielfeld[i][anzahlKaestchen-1].uSeite.setGezeichnet();
	
			this.spielfeld[0][i].lSeite.setGezeichnet();
			this.spielfeld[anzahlKaestchen-1][i].rSeite.setGezeichnet();
		}
	
		this.repaint(this.getGraphics());
	}
}
