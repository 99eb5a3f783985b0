/**
 * Plain holder of an image name, its size and its translation.
 */
class MyImage {
	private String image = null;
	private int imageWidth = 0;
	private int imageHeight = 0;
	private MyVektor translation = null;
	/**
	 * Image information storage element 
	 */
	public MyImage(String name, int width, int height, MyVektor dxdy){
		image = name;
		imageWidth = width;
		imageHeight = height;
		translation = dxdy;
	}
	public String getImage(){
		return image;
	}
	/**
	 * returns the height of the image
	 */
	public int getImageHeight(){
		return imageHeight;
	}
	/**
	 * returns the width of the image
	 */
	public int getImageWidth(){
		return imageWidth;
	}
	/**
	 * returns the translation vector from the image center
	 */
	public MyVektor getTranslation() {
		return translation;
	}
	/**
	 * prints the image informations to the console
	 */
	public void showInfo(){
		System.out.println("Name: "+image);
		// Throws when the translation passed in was null.
		System.out.println("width "+imageWidth+" height "+imageHeight+" dx= "+translation.getX()+" dy= "+translation.getY()+"\n");
	}
}
