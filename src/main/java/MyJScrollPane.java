/*
 * Displays an image in an offscreen buffer and lets the user click points on it to trace lines,
 * converting pixel distances into lengths through calibration ratios and appending one result row
 * per measurement to an output text area. mouseClicked acts as a state machine driven by the flags
 * xs1/ys1/xs2/ys2. In endpoint-preset mode every two clicks make one straight segment. Otherwise
 * left clicks build a polyline stored in the vector v, branch points can be picked, and a right
 * click finishes the measurement. Keys choose the point kind, the space key steps through an image
 * series, and a separate small control frame shows the current kind. Clicks draw into the buffer
 * that setImage creates and write to the area given by ausgabeFenster, so both calls, plus
 * calibrate, are needed before measuring.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.PixelGrabber;
import java.awt.image.RenderedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panel to measure lines on images. It has to be calibrated (calibrate) based on known lengths.
 * After calibrating, the lines on the picture can be marked with left clicks; a right click
 * finishes the current line and writes its length to the output area.
 */
class MyJScrollPane extends JScrollPane {
	private static final long serialVersionUID = 1L;
	private Measure parentWindow = null;
	private int imageWidth = 0;
	private int imageHeight = 0;
	private File currentPath = null;
	
	//Box zur Darstellung der Punkte
	private int box_breite = 4;
	private int box_hoehe = 4;
	/**
	 * Half sizes are stored so that each marker box is centered on its point; setBox keeps them in
	 * step with the full sizes.
	 */
	private int box_breite_halb = 2;
	private int box_hoehe_halb = 2;
	
	//Multiimages
	
	private File[] bilder = null;
	
	/**
	 * Image-series state: bildX indexes bilder and nBilder is its length; the space key advances
	 * bildX and loads the next file.
	 */
	private int nBilder = 0;
	private boolean BilderSerie = false;
	private int bildX = 0;
	/**
	 * Holds tab-separated rows of counter, start x, start y, end x and end y, one per finished
	 * endpoint-preset segment; it stays null until the first such segment.
	 */
	private String xy_Werte = null;
	
	//WriteControl
	
	private JFileChooser jFileChooser = null;
	
	//CalibrationFile
	
	private File txtFile_in = null;
	private BufferedReader txtFile_BR = null;
	
	//voreinstellung (endpunkte)
	private javax.swing.ButtonGroup bg_voreinstellung = null;
	
	/**
	 * The item listener of the "set middlepoint" button sets this to true whenever that button is
	 * deselected, which switches mouseClicked to the two-click segment mode.
	 */
	private boolean endpunkt_voreinstellung = false; //Endpunkte automatisch setzen und Rest wie gehabt
	
	/*
	 * 
	 * Verzweigungspunkte
	 * 
	 */
	private int zaehler = 0;
	/**
	 * zaehler numbers the measurements started, endpunkte counts presses of key '2', and
	 * verzweigungen is derived from endpunkte when a right click finishes a measurement.
	 */
	private int endpunkte = 0;
	private int verzweigungen = 0;
	/**
	 * Points of the current polyline in normal mode; a new vector is created at each start, and it
	 * is searched newest-first when a branch point is picked.
	 */
	private Vector<MyPixel> v = null;
	private MyPixel mypixel = null;
	private MyPixel mypixel_last = null;
	/**
	 * Point chosen as a branch origin; after an end point is placed, tracing jumps back here. A
	 * right click clears it.
	 */
	private MyPixel verzweigungspunkt = null;
	private boolean endpunkt_erreicht = false;
	private MyPixel myPixelElement = null;
	/**
	 * Set by key '3'; the next click is then used only to pick an existing point as the branch
	 * origin.
	 */
	private boolean verzweigungspunkt_definieren = false;
	private String punktArt = " ";
	
	private javax.swing.ButtonGroup buttongroup = null;

	//Länge: X Wert
	private double n_Pixel_X;
	/**
	 * Calibration ratios: n_Pixel_X pixels correspond to n_Laenge_X length units, and the Y pair
	 * works the same way for the vertical axis.
	 */
	private double n_Laenge_X;

	//Laenge: Y Wert
	private double n_Pixel_Y;
	private double n_Laenge_Y;
	
	//tatsaechliche Längen
	private double gemessene_Laenge_X;
	private double gemessene_Laenge_Y;
	/**
	 * In normal mode gemessene_Laenge adds up over all segments of one measurement; in preset mode
	 * it holds a single segment.
	 */
	private double gemessene_Laenge;
	
	//Differenzen in Pixeln
	private int dx;
	private int dy;
	
	/**
	 * Until this is true, clicks only print a message and draw nothing.
	 */
	public boolean bereits_kalibriert = false;
	
	/**
	 * Offscreen copy of the image with all markings drawn on it; paint shows only this buffer.
	 */
	private Image bufferedImage = null;
	private Graphics bufferedGraphics = null;
	
	/**
	 * Unmarked image as loaded; countPixels reads this one, so markings never enter the counts.
	 */
	public Image oImage = null;
	public Graphics gImage = null;
	
	private JTextArea ausgabeFenster = null; //Ausgabe
	
	//Linienstart- und Endwerte
	int x1 = 0;
	/**
	 * x1,y1 is the start of the current segment and x2,y2 the last clicked end; in normal mode
	 * each end becomes the next start.
	 */
	int x2 = 0;
	int y1 = 0;
	int y2 = 0;
	
	//Boolean start/end in x/y Richtung gesetzt?
	
	boolean xs1 = false;
	/**
	 * xs1/ys1 become true once a start exists and xs2/ys2 once an end exists. In normal mode
	 * xs2/ys2 stay false, so every left click after the start counts as another point.
	 */
	boolean xs2 = false;
	
	boolean ys1 = false;
	boolean ys2 = false;
	
	/**
	 * Control window holding the point-kind and preset radio buttons; getJFrame creates it and
	 * shows it during construction.
	 */
	public JFrame jFrame = null;
	private JFrame jFrame_daten = null;
	
	private boolean daten_gesetzt = false;
	private String comment = null;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JRadioButton jRadioButton = null;
	private JRadioButton jRadioButton1 = null;
	private JRadioButton jRadioButton3 = null;
	private JRadioButton jRadioButton4 = null;
	private JLabel jLabel = null;
	private JRadioButton jRadioButton2 = null;
	private JRadioButton jRadioButton5 = null;
	
	/**
	 * If set, the window listener on the control frame calls dispose on it when the frame closes.
	 */
	private Measure measure = null;
	
	/**
	 * Without a Measure, closing the control frame disposes nothing.
	 */
	public MyJScrollPane(){
		initialize();
	}
	
	public MyJScrollPane(Measure measure){
		this.measure = measure;
		initialize();
	}
	
	/**
	 * Installs the mouse and key listeners and then builds the control frame. buttongroup is
	 * filled only after getJFrame because the radio buttons are created lazily inside it.
	 */
	private void initialize() {
		
		this.setSize(300,200);

		// Focus is needed for the key listener; each click also requests it.
		this.setFocusable(true);

		this.addMouseListener(new MouseListener(){
			
			public void mouseExited (MouseEvent e) {} 
			
			public void mouseEntered (MouseEvent e){}
			
			public void mouseReleased (MouseEvent e){}
			public void mousePressed (MouseEvent e){}
				
			// Three branches: not calibrated, endpoint preset, or normal mode. In the normal
			// branch the right-click block is a separate if, so it runs even after a branch point
			// has been picked by the same click.
			public void mouseClicked (MouseEvent e){
				
				// Focus is requested so that later keys ('0' to '3' and space) reach the key
				// listener.
				requestFocusInWindow();
	
				/*
				 * Prüfungen
				 */

				//kalibriert?
				if (! bereits_kalibriert){
					// An uncalibrated click changes no state.
					System.out.println("Please calibrate the software first...");
				}
				 
				//Endpunkte voreingestellt?
				else if (endpunkt_voreinstellung){

					
					//Ende
					
					if ( (xs1) && (ys1) && ( ! xs2 ) && ( ! ys2 ) ){
						
						// Second click of a pair. The end check comes before the start check so
						// that the same click cannot also open a new segment; once all four flags
						// are true, the output block below runs during this same click.
						x2 = e.getX();
						y2 = e.getY();
						
						//Endpunkt setzen
						
						punktArt = "Endpunkt";
						
						// With punktArt "Endpunkt", setPunkt draws a green box at x2,y2.
						setPunkt();
						
						//Anzeigen
						
						repaint();
						
						//Umrechnen
						
						dx = Math.abs(x2 - x1);
						// Example: with 10 px = 100 units on both axes, dx 30 and dy 40 convert to
						// 300 and 400, giving a length of 500.
						dy = Math.abs(y2 - y1);
						
						gemessene_Laenge_X = umrechnen_X(dx);
						gemessene_Laenge_Y = umrechnen_Y(dy);
						
						// Here the length is assigned, not added, because a preset measurement is
						// a single segment.
						gemessene_Laenge = Laenge_berechnen(gemessene_Laenge_X,gemessene_Laenge_Y);
						
						//Linie zeichnen
						
						bufferedGraphics.drawLine(x1, y1, x2, y2);
						
						repaint();
						
						//Daten speichern
						
						xs2 = true;
						ys2 = true;
						
					}
					
					/*
					 * 
					 * Start setzen 
					 * 
					 */

					if ((! xs1) && (! ys1) && (! xs2) && (! ys2)){
						
						// Each new start increments the counter; its number is drawn 10 px to the
						// right of and below the start.
						zaehler++;
						
						xs1 = true;
						ys1 = true;
						
						x1 = e.getX();
						y1 = e.getY();
						
						//Startpunkt setzen
						
						//Zahl setzen
						
						bufferedGraphics.setColor(Color.orange);
						bufferedGraphics.drawString(String.valueOf(zaehler),x1 + 10,y1 + 10);
						
						punktArt = "Startpunkt";
						
						// setPunkt draws a red box around x1,y1 and leaves the colour set to
						// yellow for the line drawn later.
						setPunkt();
						
						//anzeigen
						
						repaint();
						
					}
					
					/*
					 * 
					 * Daten uebergeben
					 * 
					 */
					
					//Daten uebergeben; wenn:
					
					if (	(xs1) && (xs2) && (ys1) && (ys2) //Endpunkt-Werte und Anfangspunkt-Werte gesetzt
														){

						//Ausgabestring
						
						if ( xy_Werte == null ){
							// Row layout: counter, x1, y1, x2, y2, separated by tabs and ended
							// with a newline.
							xy_Werte	= zaehler + "\t" 
							+ x1 + "\t" 
							+ y1 + "\t" 
							+ x2 + "\t" 
							+ y2 + "\n";
						}
						else {
							xy_Werte	= xy_Werte 
							+ zaehler + "\t" 
							+ x1 + "\t" 
							+ y1 + "\t" 
							+ x2 + "\t" 
							+ y2 + "\n";
						}
						
						//Startpunkt Endpunkt loeschen; Zähler mitfixieren
						
						xs1 = false;				
						// Clearing the flags makes the next click a new start.
						xs2 = false;
						ys1 = false;
						ys2 = false;
						
						x1 = 0;
						x2 = 0;
						y1 = 0;
						y2 = 0;
						
						// The length is rounded to whole units. The row gives the counter, a fixed
						// 0 branches, the length and the comment passed to setImage.
						String s = String.valueOf( Math.round( gemessene_Laenge ));
							
						//zaehler, verzweigungen, messwert, bildname
							
						ausgabeFenster.setText(	ausgabeFenster.getText() + 
								zaehler + "\t" + 
								"0" + "\t" + 
								s + "\t" + 
								comment + "\n" 
						);
						
						//Daten loeschen
						
						gemessene_Laenge_X = 0;
						// Totals are reset so that the next measurement starts from zero.
						gemessene_Laenge_Y = 0;
						gemessene_Laenge = 0;
						
						verzweigungen = 0;
						endpunkte = 0;
						
					}
					
				}
				
				else {
					
					//Verzweigungspunkt definieren (normalmodus, nicht voreingestellt)
					
					if (verzweigungspunkt_definieren && v != null){
						
						// The click is compared with stored points from newest to oldest, using a
						// 10 px tolerance on each axis; the first match wins and the coordinates
						// snap to that stored point. If nothing matches, the flag stays set and
						// the next click tries again.
						x2 = e.getX();
						y2 = e.getY();
						
						for(int i=v.size()-1;i >= 0;i--){
							
							myPixelElement = v.elementAt(i);
							
							if (equalPMausPPixel(x2,y2,myPixelElement)){
								
								x2 = myPixelElement.getX();
								y2 = myPixelElement.getY();
								
								//Attribut im Gesamtvektor setzen
								
								myPixelElement.setVerzweigungspunkt();
								
								//Darstellung
								
								setPunkt();
								
								//repaint
								
								repaint();
								
								//x1 und y1 uebernehmen
								
								x1 = x2;
								// The branch point becomes the start of the next segment.
								y1 = y2;
								
								//Letztes Positionselement aus dem Vektor ableiten;
								
								mypixel_last = myPixelElement;
								
								//aktuellen Verzweigungspunkt uebergeben
								
								verzweigungspunkt = mypixel_last;
								
								//die neue Ausgangsbasis ist gesetzt:
								//Normal weitermachen
								
								verzweigungspunkt_definieren = false;
								
								// Switches back to middle points so that the following clicks
								// continue the trace normally.
								setPunktArt('1');
	
								break;
								
							}
							
						}
						
					}
					
					//nur nacheinander messen, nicht nebeneinander
					
					else if (e.getButton() == MouseEvent.BUTTON1){
								
						//Ende
						
						if ( (xs1) && (ys1) && ( ! xs2 ) && ( ! ys2 ) ){
							
							// Each further left click stores a point of the current kind linked to
							// the previous one, draws it, and adds the segment to the running
							// length.
							x2 = e.getX();
							y2 = e.getY();
							
							//Punkt mit aktueller Punktart anlegen
							
							mypixel = new MyPixel(x2,y2,punktArt,mypixel_last);
							
							//und in Vektor ablegen
							
							v.addElement(mypixel);
							
							//Punkt setzen
							
							setPunkt();
							
							//Anzeigen
							
							repaint();
							
							//Umrechnen
							
							dx = Math.abs(x2 - x1);
							dy = Math.abs(y2 - y1);
							
							gemessene_Laenge_X = umrechnen_X(dx);
							gemessene_Laenge_Y = umrechnen_Y(dy);
							
							// Accumulates: segments of 500 and then 1000 units give 1500.
							gemessene_Laenge = gemessene_Laenge + Laenge_berechnen(gemessene_Laenge_X,gemessene_Laenge_Y);
							
							//Letzten Wert uebernehmen
							
							mypixel_last = v.lastElement();
							
							//Linie zeichnen
							
							bufferedGraphics.drawLine(x1, y1, x2, y2);
							
							repaint();
							
							//Daten speichern
							
							x1 = x2;
							// The end becomes the next start, which chains the segments into a
							// polyline.
							y1 = y2;
							
							// After an end point, if a branch origin exists, the next segment
							// starts from that origin instead, so a new branch grows from it.
							if (
									(verzweigungspunkt != null) //verzweigungspunkt angeklickt
									&&
									(punktArt.equalsIgnoreCase("Endpunkt")) //ENDPUNKT gesetzt
							){
							
								mypixel_last = verzweigungspunkt; //in letzten Pixelwert uebernehmen
								x1 = mypixel_last.getX();
								y1 = mypixel_last.getY();
								setPunktArt('1');		//Punktart auf normale Strecke umstellen

							}
							
							
						}
						
						/*
						 * 
						 * Start setzen 
						 * 
						 */

						if ((! xs1) && (! ys1) && (! xs2) && (! ys2)){
							
							// A new measurement replaces the point vector, so the points of the
							// previous measurement are no longer searched.
							zaehler++;
							
							v = new Vector<MyPixel>();
							
							xs1 = true;
							ys1 = true;
							
							x1 = e.getX();
							y1 = e.getY();
							
							//Zahl setzen
							
							bufferedGraphics.setColor(Color.orange);
							bufferedGraphics.drawString(String.valueOf(zaehler),x1 + 10,y1 + 10);
							
							//Startpunkt setzen
							
							bufferedGraphics.setColor(Color.yellow);
							punktArt = "Startpunkt";
							jRadioButton.setSelected(true);
							
							setPunkt();
							
							//Startpunkt merken
							
							mypixel = new MyPixel(x1,y1,"Startpunkt");
							// The start point is created without a predecessor, so it is the root
							// of the chain built through mypixel_last.
							mypixel_last = mypixel;
							v.addElement(mypixel);
							
							//Positionsattribut setzen
							
							setPunktArt('1');
							
							//anzeigen
							
							repaint();
							
						}
								
					}
					
					//rechte Maustaste: Messung abschliessen
					
					if (e.getButton() == MouseEvent.BUTTON3){
					
						//Startpunkt Endpunkt loeschen; Zähler mitfixieren
						
						xs1 = false;				
						// A right click closes the measurement whether or not one is open; with
						// none open it writes a row with the last counter and a length of 0.
						xs2 = false;
						ys1 = false;
						ys2 = false;
						
						x1 = 0;
						x2 = 0;
						y1 = 0;
						y2 = 0;
						
						//verzweigungspunkte ermitteln
						
						verzweigungen = endpunkte - 1;
						// Branches equal end points minus one; for example, three presses of '2'
						// give 2, and no press gives -1, which is clamped to 0.
						if (verzweigungen == -1){verzweigungen = 0;} //sonst ergibt sich -1 als Verzweigungspunkt...
						
						String s = String.valueOf( Math.round( gemessene_Laenge ));
							
						//zaehler, verzweigungen, messwert, bildname
								
						ausgabeFenster.setText(	ausgabeFenster.getText() + 
								zaehler + "\t" + 
								verzweigungen + "\t" + 
								s + "\t" + 
								comment + "\n" 
						);
						
						//Daten loeschen
						
						gemessene_Laenge_X = 0;
						gemessene_Laenge_Y = 0;
						gemessene_Laenge = 0;
						
						verzweigungen = 0;
						endpunkte = 0;
						// The branch origin is cleared so that the next measurement does not jump
						// back to it.
						verzweigungspunkt = null;
	
					}
				
				}
			
			} //mouseclick
			
		});

		// keyPressed sends every pressed key through setPunktArt, so any key other than '0' to
		// '3', including space, sets the point kind to blank.
		this.addKeyListener(new KeyAdapter(){
			
			//hier: space 
			
			public void keyTyped(KeyEvent e){
			
				// After the last image, bildX keeps growing with each space and only "fertig" is
				// printed; getActualImageName clamps the index.
				if (BilderSerie && e.getKeyChar() == ' '){

					bildX ++;
					
					if (bildX < nBilder){
						// The full path is loaded, and the file name becomes the comment column of
						// the output rows.
						setImage(bilder[bildX].toString(),bilder[bildX].getName());
						repaint();
					}
					else {
						System.out.println("fertig");
					}
					
				}
				
			}
			
			//verwendet zum Umsetzen der KEYpoint Werte
			
			public void keyPressed(KeyEvent e){
				
				//Punktart setzen
				
				setPunktArt(e.getKeyChar());
				
			}
			
		});
	
		/* ********************************************************************************
		 *
		 * Steuerfenster
		 * 
		 * ********************************************************************************
		 */
		
	    jFrame = getJFrame();

		/* ********************************************************************************
		 *
		 * Buttongruppe
		 * 
		 * ********************************************************************************
		 */
		
		buttongroup = new javax.swing.ButtonGroup();

		// Groups the four point-kind buttons so that selecting one deselects the others.
		buttongroup.add(jRadioButton);
		buttongroup.add(jRadioButton1);
		buttongroup.add(jRadioButton3);
		buttongroup.add(jRadioButton4);
	
	}
	
	//zeichnet das gepufferte Bild mit allen Markierungen
	
	public void paint(Graphics gGraphics){
		// super.paint is not called, so only the buffer is drawn, and nothing is drawn before
		// setImage.
		if (bufferedImage != null)
			gGraphics.drawImage(bufferedImage, 0, 0, this);
	}
	
	//update zeichnet nur neu ueber paint

	public void update(Graphics gGraphics){
		// Delegates to paint, so the component is not cleared before drawing.
		paint(gGraphics);
	}
	
	
	/*
	 * Bild setzen
	 */

	public void setImage(String dateiName,String Comment){

		oImage = null;
		// The image loads asynchronously; the MediaTracker wait lets getWidth and getHeight return
		// real sizes instead of -1. An interruption is ignored.
		oImage = getToolkit().getImage(dateiName);
		this.comment = Comment;

        MediaTracker mediaTracker=new MediaTracker(this);
        mediaTracker.addImage(oImage,0);
        try{
          mediaTracker.waitForAll();
        } catch (InterruptedException ex){}

		//buffer?

        // create an offscreen image and a graphics context to draw into
        
        if (bufferedImage == null || bufferedImage.getWidth(this) != oImage.getWidth(this)
            || bufferedImage.getHeight(this) != oImage.getHeight(this)) {
          // The buffer is reused when the size is unchanged, and the new image is drawn over it;
          // only a size change creates a new buffer, whose colour starts at yellow.
          bufferedImage = createImage(oImage.getWidth(this), oImage.getHeight(this));
          bufferedGraphics = bufferedImage.getGraphics();
          bufferedGraphics.setColor(Color.yellow);
        }
                

        imageWidth = oImage.getWidth(this);
        imageHeight = oImage.getHeight(this);

        //image to buffer
        
        bufferedGraphics.drawImage(oImage, 0, 0, this);
        
		//setze die bevorzugte Größe auf die Größe des Bildes
		
		this.setPreferredSize(new Dimension(oImage.getWidth(this), oImage.getHeight(this)));
		
        System.out.println(this.getPreferredSize().toString());
        
	}
	
	/**
	 * Reads the size from oImage directly, with 1300x1030 used before any image is loaded.
	 */
	public Dimension getPreferredSize(){
		if (oImage != null){
			return new Dimension(oImage.getWidth(this), oImage.getHeight(this));
		}
		else {
			return new Dimension(1300,1030);
		}
	}
	
	/**
	 * Rows are appended to this area when measurements finish.
	 */
	public void ausgabeFenster(JTextArea ausgabe){
		ausgabeFenster = ausgabe;
	}
	
	public void bildSpeichern(String pfad){
		
		try {
			// Saves the buffer including all markings as PNG; a failed write only prints a
			// message.
			ImageIO.write((RenderedImage) bufferedImage, "png", new File(pfad));
			System.out.println("Datei wurde erstellt");
		}catch (IOException e){
			System.out.println("Bild konnte nicht erstellt werden...");
		}
	}
	
	/**
	 * Only the first call stores ratios, for example 10 px to 100 units; later calls keep them and
	 * print them. The flag is set in both branches.
	 */
	public void calibrate(double X_Pixel,double X_Laenge,double Y_Pixel,double Y_Laenge){

		if (! bereits_kalibriert){

			n_Pixel_X	= X_Pixel;
			n_Laenge_X	= X_Laenge;
			
			n_Pixel_Y	= Y_Pixel;
			n_Laenge_Y	= Y_Laenge;
			
		}
		else {
			
			System.out.println(
					"bereits kalibriert; verwende: " +
					"X:" + n_Pixel_X + " Pixel entsprechen: " + n_Laenge_X + "\n" + 
					"Y: " + n_Pixel_Y + " entsprechen: " + n_Laenge_Y
								);
			
		}

		bereits_kalibriert = true;
		
	}
	
/**
 * With a pixel count of 0, double division gives Infinity or NaN rather than an exception.
 */
private double umrechnen_X(int Laenge_in_Pixel){
	//e.g. 10 Pixel entsprechen 100 mm:
		//wenn 20 Pixel eingegeben werden --> 
		//return 20 * 100 / 10 = 200;
		return ((double)Laenge_in_Pixel * n_Laenge_X /n_Pixel_X);
	}

private double umrechnen_Y(int Laenge_in_Pixel){
	//e.g. 10 Pixel entsprechen 100 mm:
		//wenn 20 Pixel eingegeben werden --> 
		//return 20 * 100 / 10 = 200;
		return ((double)Laenge_in_Pixel * n_Laenge_Y / n_Pixel_Y);
	}

/**
 * The axes are converted separately before combining, so different X and Y scales are honoured.
 */
private double Laenge_berechnen(double x,double y){
	//laenge ermitteln nach wurzel x^2 + y^2
	return Math.sqrt((x*x) + (y*y));
}
    /**
     * This method initializes jContentPane	
     * 	
     * @return javax.swing.JPanel	
     */    
    private JPanel getJContentPane() {
        // Lazy getters create each component once and return the same instance afterwards.
        if(jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getJPanel(), BorderLayout.CENTER);
        }
        return jContentPane;
    }

    /**
     * This method initializes jFrame	
     * 	
     * @return javax.swing.JFrame	
     */    
    private JFrame getJFrame() {
        // A fixed 130x225 frame is shown as soon as the panel is constructed.
        if(jFrame == null) {
            jFrame = new JFrame();
            jFrame.setContentPane(getJContentPane());
            jFrame.setSize(130, 225);
            jFrame.setVisible(true);
     	   jFrame.addWindowListener (
    			   new WindowAdapter() { public void windowClosing (WindowEvent e) {if (measure != null) measure.dispose();}	});
        }
        return jFrame;
    }
    /**
     * This method initializes jPanel	
     * 	
     * @return javax.swing.JPanel	
     */    
    private JPanel getJPanel() {
        // bg_voreinstellung makes the two preset buttons exclusive; "set middlepoint" starts
        // selected.
        if(jPanel == null) {
            jPanel = new JPanel();
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
            jPanel.setLayout(flowLayout);
            jPanel.add(getJRadioButton(), null);
            jPanel.add(getJRadioButton1(), null);
            jPanel.add(getJRadioButton3(), null);
            jPanel.add(getJRadioButton4(), null);
            jPanel.add(getJLabel(), null);
            jPanel.add(getJRadioButton2(), null);
            jPanel.add(getJRadioButton5(), null);
            
            /* ********************************************************************************
			 *
			 * Buttongruppe
			 * 
			 * ********************************************************************************
			 */
			
            bg_voreinstellung = new javax.swing.ButtonGroup();

            bg_voreinstellung.add(jRadioButton2);
            bg_voreinstellung.add(jRadioButton5);
        
        }
        return jPanel;
    }

    /**
     * This method initializes jRadioButton	
     * 	
     * @return javax.swing.JRadioButton	
     */    
    private JRadioButton getJRadioButton() {
        // The point-kind buttons are disabled, so they only display the kind chosen by keys and
        // code.
        if(jRadioButton == null) {
            jRadioButton = new JRadioButton();
            jRadioButton.setText("start");
            jRadioButton.setEnabled(false);
            jRadioButton.setBackground(Color.red);
        }
        return jRadioButton;
    }

    /**
     * This method initializes jRadioButton1	
     * 	
     * @return javax.swing.JRadioButton	
     */    
    private JRadioButton getJRadioButton1() {
        if(jRadioButton1 == null) {
            jRadioButton1 = new JRadioButton();
            jRadioButton1.setText("middle [1]");
            jRadioButton1.setEnabled(false);
            jRadioButton1.setBackground(Color.yellow);
        }
        return jRadioButton1;
    }

    /**
     * This method initializes jRadioButton3	
     * 	
     * @return javax.swing.JRadioButton	
     */    
    private JRadioButton getJRadioButton3() {
        if(jRadioButton3 == null) {
            jRadioButton3 = new JRadioButton();
            jRadioButton3.setText("end [2]");
            jRadioButton3.setEnabled(false);
            jRadioButton3.setBackground(Color.green);
            jRadioButton3.setActionCommand("Endpunkt [2]");
        }
        return jRadioButton3;
    }

    /**
     * This method initializes jRadioButton4	
     * 	
     * @return javax.swing.JRadioButton	
     */    
    private JRadioButton getJRadioButton4() {
        if(jRadioButton4 == null) {
            jRadioButton4 = new JRadioButton();
            jRadioButton4.setText("branch [3]");
            jRadioButton4.setEnabled(false);
            jRadioButton4.setBackground(Color.blue);
        }
        return jRadioButton4;
    }
    
	/*
	 * 
	 * Punktart anhand der Taste setzen
	 * 
	 */
	
	private void setPunktArt(char punktart){
		
			// Maps a key character to a point kind and selects the matching indicator button.
			switch (punktart){

				case '0':
					
			  		punktArt = "Startpunkt";
			    	jRadioButton.setSelected(true);
			    	
					break;

				case '1':
				
					punktArt = "Mittelpunkt";
					jRadioButton1.setSelected(true);

					break;
					
				case '2':

					punktArt = "Endpunkt";
					// Every '2' counts, including repeats; the total feeds the branch count at the
					// right click.
					endpunkte ++;
					jRadioButton3.setSelected(true);
					
					break;
					
				case '3':
					
					// Arms branch picking for the next click in normal mode.
					verzweigungspunkt_definieren = true;
					punktArt = "Verzweigungspunkt";
					jRadioButton4.setSelected(true);
					
					break;
					
				default:
					// A blank kind makes setPunkt draw nothing, but clicks still store and measure
					// points.
					punktArt = " ";
					
					break;
					
			}
	}
	
	/*
	 * 
	 * Punkt der aktuellen Punktart zeichnen
	 * 
	 */
	
	public void setPunkt(){
		
		// The start box is drawn around x1,y1 and every other kind around x2,y2; each branch
		// resets the colour to yellow, so lines drawn afterwards are yellow. With a 4x4 box, a
		// point at x is covered from x-2 to x+1.
		if (punktArt.equalsIgnoreCase("Startpunkt")){
		
			bufferedGraphics.setColor(Color.red);
			bufferedGraphics.fillRect((x1-box_breite_halb), (y1-box_hoehe_halb), box_breite, box_hoehe);
			bufferedGraphics.setColor(Color.yellow);
			
		}
		else if (punktArt.equalsIgnoreCase("Mittelpunkt")){
			
			bufferedGraphics.setColor(Color.yellow);
			bufferedGraphics.fillRect((x2-box_breite_halb), (y2-box_hoehe_halb), box_breite, box_hoehe);
			bufferedGraphics.setColor(Color.yellow);
			
		}
		else if (punktArt.equalsIgnoreCase("Verzweigungspunkt")){

			bufferedGraphics.setColor(Color.blue);
			bufferedGraphics.fillRect((x2-box_breite_halb), (y2-box_hoehe_halb), box_breite, box_hoehe);
			bufferedGraphics.setColor(Color.yellow);
	
		}
		else if (punktArt.equalsIgnoreCase("Endpunkt")){
			
			endpunkt_erreicht = true;
			
			bufferedGraphics.setColor(Color.green);
			bufferedGraphics.fillRect((x2-box_breite_halb), (y2-box_hoehe_halb), box_breite, box_hoehe);
			bufferedGraphics.setColor(Color.yellow);
			
		}
		
	}

	/**
	 * Because of the 10 px tolerance, a click matches when it lies within a 19x19 square centered
	 * on the stored pixel (differences of -9 to 9 on each axis).
	 */
	private boolean equalPMausPPixel(int mouseX, int mouseY, MyPixel pixel){

		if (
				
				(Math.abs(mouseX - pixel.getX()) < 10)
				&&
				(Math.abs(mouseY - pixel.getY()) < 10)
			
		){
			
			return true;
			
		}
		else {
			return false;
		}
		
	}
    /**
     * This method initializes jLabel	
     * 	
     * @return javax.swing.JLabel	
     */    
    private JLabel getJLabel() {
        if(jLabel == null) {
            jLabel = new JLabel();
            jLabel.setText("presetting");
        }
        return jLabel;
    }

    /**
     * This method initializes jRadioButton2	
     * 	
     * @return javax.swing.JRadioButton	
     */    
    private JRadioButton getJRadioButton2() {
        if(jRadioButton2 == null) {
            jRadioButton2 = new JRadioButton();
            jRadioButton2.setText("set endpoint");
        }
        return jRadioButton2;
    }

    /**
     * This method initializes jRadioButton5	
     * 	
     * @return javax.swing.JRadioButton	
     */    
    private JRadioButton getJRadioButton5() {
        if(jRadioButton5 == null) {
            jRadioButton5 = new JRadioButton();
            jRadioButton5.setText("set middlepoint");
            jRadioButton5.setSelected(true);
            // Selecting "set endpoint" deselects this button through the group, which fires this
            // listener and turns preset mode on.
            jRadioButton5.addItemListener(new ItemListener() { 
                public void itemStateChanged(ItemEvent e) {    

                	if (jRadioButton5.isSelected()){
                		System.out.println("Voreinstellung: Mittelpunkt");
                		endpunkt_voreinstellung = false;
                	}
                	else {
                		System.out.println("Voreinstellung: Endpunkt");
                		endpunkt_voreinstellung = true;
                	}
                }
            });
        }
        return jRadioButton5;
    }
    
	/**
	 * Selecting jRadioButton2 deselects jRadioButton5, so series mode switches to endpoint preset.
	 * No image is loaded here, and bildX keeps its value.
	 */
	public void  setMultiFile(File[] images){

		bilder = images;
		BilderSerie = true;
		nBilder = bilder.length;
		jRadioButton2.setSelected(true);
		
	}
	
	public String getActualImageName(){
		// The index is clamped so that after the series ends the last name is returned; with an
		// empty series the index is -1 and the access throws.
		return bilder[Math.min(bildX, nBilder - 1)].getName();
	}
	
	public String getXYValues(){
		
		// Returns a message instead of null when no preset segment has been recorded.
		if ( xy_Werte == null ){
			return "only in single image mode";
		}
		else {
			return xy_Werte;
		}
	
	}

	
	//Breite/Hoehe des 'Punktes' (z.B. beim Eingeben von Endpunkten, wenn der Mittelpunkt eines Quadrates angezeigt werden soll)
	
	public void setBox(int width,int height){

		box_breite = width;
		box_hoehe = height;

		// The integer division happens before rounding, so odd sizes round down; for example, 5
		// gives 2.
		box_breite_halb	= Math.round(box_breite/2);
		box_hoehe_halb	= Math.round(box_hoehe/2);
		
	}
	
	public void showControl(boolean show){
		// Shows or hides the control frame without touching its state.
		jFrame.setVisible(show);
	}
	
	public void hideDatenblatt(){
		if (jFrame_daten != null)
			jFrame_daten.setVisible(false);
	}
	
	public void setCurrentPath(File src){
		this.currentPath = src;
	}

	public int getImageWidth(){
		return imageWidth;
	}
	
	public int getImageHeight(){
		return imageHeight;
	}

	public String countPixels(){
		
		System.out.println("Count...");

		int r;
		int g;
		int b;
		// Uses the size stored by the last setImage, so it must be called after an image is
		// loaded.
		int[] pixels = new int[imageWidth * imageHeight];
		int count_d = 0;
		int count_w = 0;

		// PixelGrabber fills the array with packed ARGB values, one row of imageWidth pixels after
		// another. On interruption, the loop counts whatever the array holds.
		PixelGrabber pg = new PixelGrabber(oImage, 0, 0, imageWidth, imageHeight, pixels, 0, imageWidth);
		try {
			pg.grabPixels();
		}
		catch (InterruptedException e) {
			System.err.println("interrupted waiting for pixels!");
		}
		
		for (int i = 0;i< pixels.length;i++){
			
			b = (pixels[i] & 255);
			g = ((pixels[i] >> 8) & 255);
			r = ((pixels[i] >> 16) & 255);
		
			// A pixel counts as dark if any channel is at most 125; for example, 200,200,100 is
			// dark. Only pixels with all three channels above 125 count as light.
			if ((r<=125) || (g <= 125) || (b <= 125)){
				count_d ++;
			}
			else{
				count_w ++;
			}
		
		}
		
		// Result string: dark count, light count and total, separated by tabs.
		String s_rueck = String.valueOf(count_d) + "\t" + String.valueOf(count_w) + "\t" + String.valueOf((count_d + count_w));
		return new String(s_rueck);
		
	}
	
	/**
	 * Sets the series position directly; the space key advances from here.
	 */
	public void setBildX(int x){
		bildX = x;
	}
	
	/**
	 * Adds each listener to the control frame in addition to its built-in closing handler.
	 */
	public void setListener(WindowListener[] listeners){

		for (int i =0;i<listeners.length;i++){
			jFrame.addWindowListener(listeners[i]);
		}
		
	}
	
	
}
