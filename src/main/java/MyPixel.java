//Klasse fuer die Pixelelemente der x und y Index besitzen
//und welche Eigenschften (Start,Mittel oder Endpunktthinning) besitzen
class MyPixel {

	// Standard Variblen
	private int x = 0;
	private int y = 0;
	/**
	 * Only set and read through setBearbeitet/getBearbeitet; toString prints it only for branch
	 * points.
	 */
	private boolean bearbeitet = false;

	// Diese Darstellung repraesentiert eine mit einem Referenzpixel
	// verbundene Pixelgruppe

	// Pixel als Referenzpunkte
	private boolean Startpunkt = false;
	private boolean Mittelpunkt = false;
	private boolean Endpunkt = false;
	private boolean Verzweigungspunkt = false;
	/**
	 * Links this pixel to another MyPixel, so pixels can form a chain that toString walks through.
	 */
	private MyPixel Referenzpunkt = null;

	public MyPixel() {
		x = 0;
		y = 0;
		Startpunkt = false;
		Mittelpunkt = false;
		Endpunkt = false;
		Verzweigungspunkt = false;
		Referenzpunkt = null;
	}

	public MyPixel(int x, int y) {
		this.x = x;
		this.y = y;

		Startpunkt = false;
		Mittelpunkt = false;
		Endpunkt = false;
		Verzweigungspunkt = false;
		Referenzpunkt = null;

	}

	// Blatt ohne Referenzpunkte
	public MyPixel(int x, int y, String t) {
		this.x = x;
		this.y = y;

		if (t.equalsIgnoreCase("startpunkt")) {
			Startpunkt = true;
			Mittelpunkt = false;
			Endpunkt = false;
			Verzweigungspunkt = false;
		}

		if (t.equalsIgnoreCase("mittelpunkt")) {
			Startpunkt = false;
			Mittelpunkt = true;
			Endpunkt = false;
			Verzweigungspunkt = false;
		}

		if (t.equalsIgnoreCase("endpunkt")) {
			Startpunkt = false;
			Mittelpunkt = false;
			Endpunkt = true;
			Verzweigungspunkt = false;
		}

		if (t.equalsIgnoreCase("verzweigungspunkt")) {
			Startpunkt = false;
			Mittelpunkt = false;
			Endpunkt = false;
			Verzweigungspunkt = true;
		}

		Referenzpunkt = null;
	}

	// Konstruktor
	public MyPixel(int x, int y, String t, MyPixel f) {
		this.x = x;
		this.y = y;

		if (t.equalsIgnoreCase("startpunkt")) {
			Startpunkt = true;
			Mittelpunkt = false;
			Endpunkt = false;
			Verzweigungspunkt = false;
		}

		if (t.equalsIgnoreCase("mittelpunkt")) {
			Startpunkt = false;
			Mittelpunkt = true;
			Endpunkt = false;
			Verzweigungspunkt = false;
		}

		if (t.equalsIgnoreCase("endpunkt")) {
			Startpunkt = false;
			Mittelpunkt = false;
			Endpunkt = true;
			Verzweigungspunkt = false;
		}

		if (t.equalsIgnoreCase("verzweigungspunkt")) {
			Startpunkt = false;
			Mittelpunkt = false;
			Endpunkt = false;
			Verzweigungspunkt = true;
		}

		Referenzpunkt = f;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	// Funktionen zum Blattzugriff
	public void setStartpunkt() {
		// Unlike setVerzweigungspunkt, this and the next two setters clear no other flag, so a
		// pixel can carry several flags at once.
		Startpunkt = true;
	}

	public void setMittelpunkt() {
		Mittelpunkt = true;
	}

	public void setEndpunkt() {
		Endpunkt = true;
	}

	public void setVerzweigungspunkt() {
		// Clearing the other three flags makes a branch point exclusive, whatever was set before.
		Endpunkt = false;
		Mittelpunkt = false;
		Startpunkt = false;
		Verzweigungspunkt = true;
	}

	// Abfragerr
	public boolean isStartpunkt() {
		return Startpunkt;
	}

	public boolean isMittelpunkt() {
		return Mittelpunkt;
	}

	public boolean isEndpunkt() {
		return Endpunkt;
	}

	public boolean isVerzweigungspunkt() {
		return Verzweigungspunkt;
	}

	// Referenzpunkt dem Blatt zuweisen
	public void setReferenzpunkt(MyPixel f) {
		Referenzpunkt = f;
	}

	// Referenzpunkt Auslesen
	public MyPixel getReferenzpunkt() {
		return Referenzpunkt;
	}

	public void setBearbeitet(boolean u) {
		bearbeitet = u;
	}

	public boolean getBearbeitet() {
		return bearbeitet;
	}

	// Hilfsfunktionen
	public String toString() {
		// The checks run in the order Start, Mittel, End, Verzweigung, so a pixel with several
		// flags is reported as the first one set. Every type except Startpunkt appends the
		// reference's own toString, printing the whole chain, or "null" where no reference exists.
		if (Startpunkt) {
			return (new String("x=" + x + " y=" + y + " Startpunkt \n"));
		} else if (Mittelpunkt) {
			return (new String("x=" + x + " y=" + y + " Mittelpunkt \n"
					+ "Referenzpunkt:" + Referenzpunkt + "\n"));
		} else if (Endpunkt) {
			return (new String("x=" + x + " y=" + y + " Endpunkt \n"
					+ "Referenzpunkt:" + Referenzpunkt));
		} else if (Verzweigungspunkt) {
			return (new String("x=" + x + " y=" + y + " Verzweigungspunkt "
					+ bearbeitet + "\n" + "Referenzpunkt:"
					+ Referenzpunkt));
		} else
			return (new String("nicht definiert"));
	}
}
