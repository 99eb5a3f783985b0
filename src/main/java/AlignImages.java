import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.geom.AffineTransform;
import java.awt.image.PixelGrabber;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Builds one composite image from a chain of image pairs: each pair's translation is refined by
 * block matching, the offsets are added up, and all images are drawn onto a canvas sized to cover
 * every offset.
 */
class AlignImages extends JFrame
{
	private static final long serialVersionUID = 1L;

	// "Konstanten"
	private boolean calculateAbsoluteDifference = true;
	/**
	 * The source block is 2*15+1 = 31 pixels square; with the factor 2 the target search block is
	 * 2*15*2+1 = 61 pixels square.
	 */
	private int radius_Source = 15;
	private int radius_Target_xtimes = 2;
	
	double scale = 1.0;
	int previewWidth = 0;
	int previewHeight = 0;
	int pImageWidth = 0;
	int pImageHeight = 0;
	AffineTransform aT = null;
	Graphics2D g2d = null;

	private String filePrefix = "a"; // Vorsilbe, die vor dem eigentlichen Dateinamen des zu speichernden Bildes eingefügt wird
	private Vector<MyFileInfo> fileInfo = null;
	
	// derzeitige Datei
	private MyFileInfo mfi = null;

	// Vektor fuer alle Bilder
	private Vector<MyImage> images = new Vector<MyImage>();
	
	// Vektor, der die gesamte Translationsverschiebung (als Folge aller einzelnen Translationsverschiebungen) enthaelt
	private MyVektor translationAllImages = null;
	
	// Variablen, die die groesste und kleinste x/y-Koordinate beinhalten (vom gesamten Bild)
	private int dx_min = 0;
	private int dx_max = 0;
	private int dy_min = 0;
	private int dy_max = 0;
	
	private int newImageWidth = 0;
	private int newImageHeight = 0;
	
	// Das derzeitge Bild
	private Image actualImage = null;
	private String resultImage = null;
	// Das Quellbild (das einzupassende Bild)
	private Image sourceImage = null;
	private int sourceImageWidth = 0;
	private int sourceImageHeight = 0;
	// Das Zielbild
	private Image targetImage = null;
	private int targetImageWidth = 0;
	private int targetImageHeight = 0;
	
	// Das Speicherbild
	private Image saveImage = null;
	// Die Grafik des Speicherbildes
	private Graphics saveGraphics = null;

	private JPanel jContentPane = null;
	private MyPreviewPanel jPanel1 = null;
	private JScrollPane jScrollPane = null;
	
	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private MyPreviewPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new MyPreviewPanel();
		}
		return jPanel1;
	}
	
	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJPanel1());
		}
		return jScrollPane;
	}
	
	/**
	 * This is the default constructor
	 */
	public AlignImages() {
		super();
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.setContentPane(getJContentPane());
		this.setTitle("aligned image");
		this.setVisible(true);
		this.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e) { }
		});
	}
	
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}
	
	/** setSourceImage
	 * 	sourceImage zum Ueberlagern auswaehlen
	 * 
	 *  @param nameImage Name des Quellbildes
	 */
	public void setSourceImage(String nameImage)
	{
		sourceImage = null;
		sourceImage = getToolkit().getImage(nameImage);
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(sourceImage, 0);
		try	{
			// An interrupt is ignored, so the width and height read below may be -1 if loading did
			// not finish.
			tracker.waitForAll();	}
		catch (InterruptedException e) {} 
		sourceImageWidth = sourceImage.getWidth(this);
		sourceImageHeight = sourceImage.getHeight(this);
	}
	
	/** setTargetImage
	 * 	targetImage zum Ueberlagern auswaehlen
	 * 
	 *  @param nameImage Name des Zielbildes
	 */
	public void setTargetImage(String nameImage)
	{
		targetImage = null;
		targetImage = getToolkit().getImage(nameImage);
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(targetImage, 0);
		try	{
			tracker.waitForAll();	}
		catch (InterruptedException e) {} 
		targetImageWidth = targetImage.getWidth(this);
		targetImageHeight = targetImage.getHeight(this);
	}

	
	/** loadImage
	 * 	das Bild laden und als aktuelles Bild setzen
	 * 
	 *  @param nameImage Name des zu ladenden Bildes
	 */
	public void loadImage(String nameImage)
	{
		actualImage = null;
		actualImage = getToolkit().getImage(nameImage);
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(actualImage, 0);
		try	{
			tracker.waitForAll();	}
		catch (InterruptedException e) {} 
	}

	/** alignAllImages
	 * 	aus dx_min, dx_max, dy_min, dy_max wird die neue Bildgroesse bestimmt
	 *  Des Weiteren werden alle Bilder um translationAllImages verschoben
	 */
	public void alignAllImages()
	{
		// The size is taken from the absolute values. With dx_min = -10 and dx_max = 500, the
		// width is 510, matching the span of 510 pixels.
		newImageWidth = Math.abs(dx_min) + Math.abs(dx_max);
		newImageHeight = Math.abs(dy_min) + Math.abs(dy_max);
		
		saveImage = null;
		if (saveImage == null)
		{
			saveImage = createImage(newImageWidth,newImageHeight);
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(saveImage, 0);
			try {
				tracker.waitForAll();} 
			catch (InterruptedException e) {} 	
			saveGraphics = saveImage.getGraphics();
			// Hintergrund auf grau setzen
			saveGraphics.setColor(new Color(125,125,125));
			saveGraphics.fillRect(0,0,newImageWidth,newImageHeight);
		}
		// Shifting by -dx_min, -dy_min moves the smallest coordinates to 0, so every image lands
		// inside the canvas.
		translationAllImages = new MyVektor(-1*dx_min,-1*dy_min);
		MyImage image = null;
		for (int i=0;i<images.size();i++)
		{
			image = images.elementAt(i);
			MyVektor translation = image.getTranslation();
			// This adds to the translation object stored in the MyImage, so each call shifts the
			// stored offsets once more.
			translation.vectorAdd(translationAllImages);
			loadImage(image.getImage());
			saveGraphics.drawImage(actualImage,translation.getX(),translation.getY(),this);
		}
	}
	
	/** saveResultImage
	 *  Das Zwischenbild speichern
	 *  
	 *  @param file Name des zu speichernden Ergebnisbildes 
	 */
	public void saveResultImage(String file)
	{
		File outputFile = new File(file);
		String parent = outputFile.getParent();
		String filename = outputFile.getName();
		// The prefix is put in front of the file name, in the same folder. With prefix "a", the
		// file dir/img.png is saved as dir/aimg.png.
		String ergebnis = new File(parent, filePrefix + filename).getPath();
		try{
			// The cast needs createImage to have returned a RenderedImage; otherwise a
			// ClassCastException is thrown here, which the IOException handler does not catch.
			javax.imageio.ImageIO.write((RenderedImage)saveImage,"png",new File(ergebnis));
			System.out.println("Datei wurde erstellt");
		} catch (IOException ex) {
			System.out.println("Bild konnte nicht erstellt werden...");
		}
	}
	
	private void convertToGrayscale (int[] a) 
	{
	    float red;
	    float green;
	    float blue;
	    for(int i=0;i<a.length;i++)
	    {
	      blue = a[i] & 0xff;
	      green =  a[i] >> 8 & 0xff;
	      red = a[i] >> 16 & 0xff;
	      // Each ARGB value is replaced in place by a luminance of 0 to 255 from weights 0.2125 R
	      // + 0.7154 G + 0.0720 B. Pure white gives 0.9999*255, which rounds to 255.
	      a[i] = Math.round(0.2125f * red + 0.7154f * green + 0.0720f * blue);
	    }
	}

	/** alignAllFiles
	 *  alle Bilder mit eigenen lokalen Translationsverschiebungen anpassen
	 *  
	 *  @param fileInfo Vektor, der die noetigen Dateiinformationen beinhaltet
	 */
	public void alignAllFiles(Vector<MyFileInfo> fileInfo)
	{
		this.fileInfo = fileInfo;
		try
		{
			String nameSource = null;
			String nameTarget = null;
			MyVektor translation = null;
			MyVektor translationDifference = new MyVektor(0,0);
			
			// mit allen Bildern arbeiten
			for(int i=0;i<fileInfo.size();i++)
			{
				mfi = fileInfo.elementAt(i);
				System.out.println(mfi.toString());
				
				nameSource = mfi.getNameSource();
				setSourceImage(nameSource);
				nameTarget = mfi.getNameTarget();
				setTargetImage(nameTarget);
				
				//**************************************************************************
				// Feinkorrektur der Translation: den Quellbereich um die Quellposition im
				// groesseren Zielbereich um die Zielposition suchen (kleinste Summe der
				// quadrierten Grauwertdifferenzen)
				//**************************************************************************
				if (calculateAbsoluteDifference)
				{
					// den Pixelbereich herausbekommen
					int [] sourcePixel = null;
					int [] targetPixel = null;
					Image imgSource = null;
					Image imgTarget = null;
					
					imgSource = getToolkit().getImage(nameSource);
					imgTarget = getToolkit().getImage(nameTarget);
					MediaTracker tracker = new MediaTracker(this);
					
					tracker.addImage(imgSource, 0);
					tracker.addImage(imgTarget, 0);
					
					try {
						tracker.waitForAll();} 
					catch (InterruptedException e) {}
					int widthSource = radius_Source * 2 + 1;				// Differenzbereich einrichten
					int heightSource = radius_Source * 2 + 1;
					int widthTarget = radius_Source * 2 * radius_Target_xtimes + 1; 
					int heightTarget = radius_Source * 2 * radius_Target_xtimes + 1;
					sourcePixel = new int[widthSource * heightSource];
					targetPixel = new int[widthTarget * heightTarget];
					// The grab rectangle starts one pixel left of and above the given position
					// minus the radius, so that position is at index radius+1 within the block.
					PixelGrabber pgSource = new PixelGrabber(imgSource,mfi.getPosX_Source() - radius_Source - 1,
							mfi.getPosY_Source()-radius_Source-1,widthSource,heightSource,sourcePixel,0,widthSource);
					PixelGrabber pgTarget = new PixelGrabber(imgTarget,mfi.getPosX_Target() - radius_Source * radius_Target_xtimes - 1,
							mfi.getPosY_Target() - radius_Source * radius_Target_xtimes - 1,widthTarget,heightTarget,targetPixel,0,widthTarget);
					
					try {
	  			  		pgSource.grabPixels();
						pgTarget.grabPixels();
						convertToGrayscale(sourcePixel);
						convertToGrayscale(targetPixel);
						{
							int sourceposX=0;																		// Implementierung der Formel
							int sourceposY=0;
							double oldSum=0;
							int savetargetposX=0;
							int savetargetposY=0;
							boolean firsttime=true;
						
							// Every offset of the source block inside the target block is tried,
							// all 31 in each direction.
							for (int targetposX=0;targetposX<=widthTarget -widthSource ;targetposX++ )				// *1* verschibe Zielbereich, um zu schauen wo es am besten ist.
							{
							for (int targetposY=0; targetposY<=heightTarget-heightSource ; targetposY++ )
							{
							double sum=0;
							for (sourceposX=0;sourceposX<widthSource ;sourceposX++)									// *2* Berechnung Summe
							{
							for (sourceposY=0;sourceposY<heightSource ;sourceposY++){
								sum=sum+Math.pow((targetPixel[(targetposY+sourceposY)*widthTarget+(targetposX+sourceposX)]-sourcePixel[sourceposY*widthSource+sourceposX]),2); 			// *2*
							}}
							
							if (firsttime)
							{oldSum=Math.sqrt(sum);
								savetargetposX=targetposX;
								savetargetposY=targetposY;
							}
							else if (!( oldSum <= Math.sqrt(sum))) {
								oldSum=Math.sqrt(sum);
								savetargetposX=targetposX;
								savetargetposY=targetposY;
							}
							
							firsttime=false;
							}}
							
							// The +1 matches the -1 grab offset. The expected spot is
							// radius*xtimes+1 = 31. The difference from the best match corrects
							// the stored translation: a best offset of 12 gives 28, so the error
							// is +3.
							int posXBest = savetargetposX + radius_Source + 1;											// Ermittlung der besten Position
							int posYBest = savetargetposY + radius_Source + 1;
							int posXSollHeurPos = radius_Source * radius_Target_xtimes + 1;
							int posYSollHeurPos = radius_Source * radius_Target_xtimes + 1;
							int errorX= posXSollHeurPos - posXBest;
							int errorY= posYSollHeurPos - posYBest;
							mfi.setTranslationX(mfi.getTranslationX() + errorX);
							mfi.setTranslationY(mfi.getTranslationY() + errorY);}		
							
					}
					catch (InterruptedException e) { System.err.println("interrupted waiting for pixels!"); } 
							
					// Objekte fuer den Garbagecollector zum Freischiessen frei machen
					translation = null;
					imgSource = null;
					imgTarget = null;
					sourcePixel = null;
					targetPixel = null;
					pgSource = null;
					pgTarget = null; 
					System.gc();
				}
				//**************************************************************************
				
				int x = mfi.getTranslationX();
				int y = mfi.getTranslationY();
				translation = new MyVektor(x,y);
				
				// **********************Erstellung der gemeinsamen Translation von allen Bildern*************
				if ( i == 0 )
				{
					resultImage = nameSource;
					images.addElement(new MyImage(nameSource,sourceImageWidth,sourceImageHeight,new MyVektor(translationDifference.getX(),translationDifference.getY())));
					// pruefen, ob x/y_min oder x/y_max notwendig (sehr unwahrscheinlich)
					x = translationDifference.getX();
					if (x < dx_min)
						dx_min = x;
					x = translationDifference.getX() + sourceImageWidth;
					if (x > dx_max)
						dx_max = x;
					y = translationDifference.getY();
					if (y < dy_min)
						dy_min = y;
					y = translationDifference.getY() + sourceImageHeight;
					if (y > dy_max)
						dy_max = y;
							
					translationDifference.vectorAdd(translation);
					images.addElement(new MyImage(nameTarget,targetImageWidth,targetImageHeight,new MyVektor(translationDifference.getX(),translationDifference.getY())));
				}
				else
				{
					// The offsets add up along the chain, so each image is placed relative to the
					// first source image.
					translationDifference.vectorAdd(translation);
					images.addElement(new MyImage(nameTarget,targetImageWidth,targetImageHeight,new MyVektor(translationDifference.getX(),translationDifference.getY())));
				}
				// pruefen, ob x/y_min oder x/y_max notwendig (sehr unwahrscheinlich)
				x = translationDifference.getX();
				if (x < dx_min)
					dx_min = x;
				x = translationDifference.getX() + targetImageWidth;
				if (x > dx_max)
					dx_max = x;
				y = translationDifference.getY();
				if (y < dy_min)
					dy_min = y;
				y = translationDifference.getY() + targetImageHeight;
				if (y > dy_max)
					dy_max = y;
				//**********************ENDE**************************************************************************
			}
			
			// alle Bilder anordnen
			alignAllImages();
			
			saveResultImage(resultImage);
			jPanel1.setImage(saveImage);
			//*****************************************************************
			
			nameSource = null;
			nameTarget = null;
			translation = null;
			translationDifference = new MyVektor(0,0);
		} catch (Exception e) {e.printStackTrace();}
		finally {
			// alle Objekte fuer den Garbagecollector frei machen, die hier unbedingt noetig sind,
			// auch nach einem Fehler, damit der naechste Lauf leer beginnt
			newImageWidth = 0;
			newImageHeight = 0;
			translationAllImages = null;
			dx_min = 0;
			dx_max = 0;
			dy_min = 0;
			dy_max = 0;
			images = new Vector<MyImage>(); 									// Translationsvektoren aller Bilder
		}
	}
	
	public void setFileInfo(Vector<MyFileInfo> fileInfo)
	{
		this.fileInfo = fileInfo;
	}
	
	public String getFilePrefix() {
		return filePrefix;
	}

	public void setFilePrefix(String filePrefix) {
		this.filePrefix = filePrefix;
	}
}
