/**
 * Keeps the microscope name and magnification passed to its constructor, yet every getter returns
 * a constant string: "10" for each pixel and length value, fixed text for name and magnification.
 */
class Calibration {

	private String mikroskop = null;
	private String vergroesserung = null;

	public Calibration(String mikroskop, String vergroesserung) {
		this.mikroskop = mikroskop;
		this.vergroesserung = vergroesserung;
	}

	public String getX_Pixel() {

		return "10";
	}

	public String getX_Laenge() {

		return "10";
	}

	public String getY_Pixel() {

		return "10";
	}

	public String getY_Laenge() {

		return "10";
	}

	public String getMikroskop() {
		return "name of the microscope";
	}

	public String getVergroesserung() {
		return "magnification";
	}

}
