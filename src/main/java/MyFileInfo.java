/**
 * One accepted image pair of the alignment: the two file names, the points picked in both images
 * and the translation from the target to the source image.
 */
class MyFileInfo {
	/**
	 * Both names stay null until set, and toString then prints the text null in their place.
	 */
	private String nameSource = null;
	private String nameTarget = null;
	/**
	 * The translation is the source point less the target point; AlignTest's pair helper derives
	 * it that way, so 150 − 30 gives 120 in x.
	 */
	private int translationX = 0;
	private int translationY = 0;
	/**
	 * The point picked in the source image. The four positions are kept beside the translation, so
	 * the pair still holds the clicks that produced it.
	 */
	private int posX_Source = 0;
	private int posY_Source = 0;
	private int posX_Target = 0;
	private int posY_Target = 0;

	public String getNameSource() {
		return nameSource;
	}

	public void setNameSource(String nameSource) {
		this.nameSource = nameSource;
	}

	public String getNameTarget() {
		return nameTarget;
	}

	public void setNameTarget(String nameTarget) {
		this.nameTarget = nameTarget;
	}

	public int getTranslationX() {
		return translationX;
	}

	public void setTranslationX(int translationX) {
		this.translationX = translationX;
	}

	public int getTranslationY() {
		return translationY;
	}

	public void setTranslationY(int translationY) {
		this.translationY = translationY;
	}

	public int getPosX_Source() {
		return posX_Source;
	}

	public void setPosX_Source(int posX_Source) {
		this.posX_Source = posX_Source;
	}

	public int getPosY_Source() {
		return posY_Source;
	}

	public void setPosY_Source(int posY_Source) {
		this.posY_Source = posY_Source;
	}

	public int getPosX_Target() {
		return posX_Target;
	}

	public void setPosX_Target(int posX_Target) {
		this.posX_Target = posX_Target;
	}

	public int getPosY_Target() {
		return posY_Target;
	}

	public void setPosY_Target(int posY_Target) {
		this.posY_Target = posY_Target;
	}

	/**
	 * Gives one line per pair with only the names and the offset, for example source: a.png
	 * target: b.png dx= 120 dy= 50; the picked positions are left out.
	 */
	public String toString() {
		return "source: " + nameSource + " target: " + nameTarget + " dx= "
				+ translationX + " dy= " + translationY;
	}
}
