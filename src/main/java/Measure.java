/*
 * Builds and runs the control window for measuring on images. A MyJScrollPane shows the image, a
 * text area beside it collects the measurement text, a menu holds the calibration fields and a
 * second frame holds the property tabs. Each constructor first runs initialize, whose lazy getters
 * create every component, then reads auswertung.cfg and places the windows; the file constructors
 * then hand the image or series to the pane. Pfad and Dateiname come from the loaded image and
 * feed every save handler, and the series handlers recompute Dateiname from the pane's current
 * image. Each handler writes its files next to the image and reports errors only on the console.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;

/**
 * Dieses Programm bestimmt die L&auml;ngen von Trieben anhand
 * eines Bildes. Ihm k&ouml;nnen einzelne Bilder &uuml;bergeben werden oder 
 * aber eine Serie von Bildern.
 * Es besitzt auch einige Bildbearbeitungsfunktionen, die in Form der Klasse {@link MyJScrollPane}
 * realisiert sind.
 * 
 * Es setzt sich zusammen aus der Klasse {@link MyJScrollPane}, in der der interne Workflow stattfindet,
 * und der Klasse {@link Measure}, die insbesondere die Steuerungsoptionen enth&auml;lt.
 * 
 * 
 * @see MyJScrollPane
 * @see Measure
 */

public class Measure extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Dieser Pfad dient als Zugriffspfad. Er kann &uuml;ber config-Datein
	 * gesetzt werden. Sein Wert wird &uuml;ber Caret-Events ver&auml;ndert.
	 */
	private File currentPath = null;
	/**
	 * Hier wird das konfigurationsfile gespeichert
	 */
	private File config = null;
	/**
	 * Gibt an, ob (x,y)-Werte gespeichert werden sollen. Kann nur gesetzt werden,
	 * wenn Bildserien vorliegen.
	 */
	private boolean saveXY = false;
	/**
	 * Gibt an, ob eine Bildserie geladen wurde. Erst dann kann ein Schalter gesetzt werden.
	 */
	private boolean serieGeladen = false;
	/**
	 * Gibt an, ob eine Bildserie geladen wurde oder nicht.
	 */
	private boolean multiImage = false;
	/**
	 * Speichert alle Bilder
	 */
	private File[] bilder = null;
	/**
	 * Speichert Referenz auf das letzte Bild
	 */
	private File letztesBild = null;
	/**
	 * Liefert das Datum f&uuml;r die Datei mit den (x,y)-Werten
	 */
	private GregorianCalendar gc = null;
	/**
	 * Speichert Kalibrierung des Geraetes aus Grundeinstellungen (auswertung.cfg)
	 */
	private Calibration kalibrierung = null;

	/**
	 * Image shown after construction: the single file, or the first file of a series. Its parent
	 * directory and its name are the source of Pfad and Dateiname.
	 */
	File geladenesBild = null;

	/**
	 * Stem of the current image name with its last four characters removed, used to build every
	 * output file name. The series handlers overwrite it as they step through the images.
	 */
	String Dateiname = null;

	/**
	 * Directory of geladenesBild. Every output file is written here; in series mode it is taken
	 * once from the first file and used for the whole series.
	 */
	String Pfad = null;	

	private JFileChooser jFileChooser = null;

	private JPanel jContentPane = null;

	/**
	 * Image pane created in getmyJScrollPane with this frame as argument. It has its own window,
	 * reached through its jFrame field, which initialize positions and the close listener
	 * disposes.
	 */
	private MyJScrollPane myjScrollPane = null;

	private JScrollPane jScrollPane2 = null;

	private JPanel jPanel = null;

	private JButton jButton = null;

	/**
	 * Measurement output area. initialize hands it to the image pane through ausgabeFenster, and
	 * the save values button writes its text unchanged.
	 */
	private JTextArea jTextArea = null;

	private JScrollPane jScrollPane = null;

	private JButton jButton1 = null;

	private JButton jButton2 = null;

	private JButton jButton3 = null;

	private JPanel jPanel1 = null;

	/**
	 * Calibration inputs: jTextField and jTextField1 hold the X pixel count and X length, and
	 * jTextField2 and jTextField3 hold the Y pair. This matches their component names and the
	 * argument order of calibrate.
	 */
	private JTextField jTextField = null;

	private JTextField jTextField1 = null;

	private JLabel jLabel = null;

	private JLabel jLabel1 = null;

	private JPanel jPanel2 = null;

	private JTextField jTextField2 = null;

	private JTextField jTextField3 = null;

	private JMenuBar jJMenuBar = null;

	private JButton jButton4 = null;

	private JMenu jMenu3 = null;

	private JMenuItem jMenuItem18 = null;

	/**
	 * Properties window with four tabs. initialize creates it before loadDefault runs, because
	 * loadDefault writes into the fields on its tabs.
	 */
	private JFrame jFrame = null;

	private JPanel jContentPane1 = null;

	private JTabbedPane jTabbedPane = null;

	private JPanel jPanel3 = null;

	/**
	 * Box width input. Together with jTextField5 (height) it feeds setBox; loadDefault fills both
	 * and save changes writes both back to the config.
	 */
	private JTextField jTextField4 = null;

	private JLabel jLabel4 = null;

	private JLabel jLabel5 = null;

	private JTextField jTextField5 = null;

	private JButton jButton5 = null;

	private JPanel jPanel4 = null;

	private JButton jButton6 = null;

	private JPanel jPanel5 = null;

	/**
	 * Control window switch. It starts selected, loadDefault may clear it, and save changes stores
	 * it as 1 or 0.
	 */
	private JCheckBox jCheckBox1 = null;

	private JCheckBox jCheckBox2 = null;
	
	private JPanel jPanel6 = null;
	
	private JLabel jLabel6 = null;
	
	/**
	 * Path input whose caret listener rebuilds currentPath on every caret change.
	 */
	private JTextField jTextField6 = null;

	/**
	 * The count pixels button starts disabled and hidden; only the two file constructors enable
	 * it.
	 */
	private JButton jButton7 = null;

	private JMenu jMenu = null;

	private JLabel jXAxis = null;

	private JLabel jYAxis = null;

	/**
	 * This method initializes jMenu	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu() {
		// The calibration panel is added directly to the menu, so opening calibrate system pops up
		// the four fields and the calibrate button.
		if (jMenu == null) {
			jMenu = new JMenu();
			jMenu.setText("calibrate system");
			jMenu.add(getJPanel1());
		}
		return jMenu;
	}

	/**
	 * Opens the window with no image loaded. Only initialize runs, so geladenesBild, Pfad and
	 * Dateiname stay null.
	 */
	public Measure() {
		initialize();
	}

	/**
	 * Series mode. bilder must contain at least one file, because the first and last entries are
	 * read directly. The two load buttons are hidden in this mode.
	 */
	public Measure(File [] bilder) {
		initialize();
		jButton4.setVisible(false);
		jButton1.setVisible(false);
		multiImage = true;
		this.bilder = bilder;
		this.geladenesBild = this.bilder[0];
		this.letztesBild = this.bilder[this.bilder.length-1];

		// The pane receives the whole series before setImage is called for the first image.
		myjScrollPane.setMultiFile(this.bilder);

		setTitle("actual image: " + geladenesBild.getName());
		// Removes the last four characters of the name, for example probe01.jpg gives probe01. The
		// extension is taken to be a dot plus three letters.
		Dateiname = geladenesBild.getName().substring(0, geladenesBild.getName().length()-4);
		Pfad = geladenesBild.getParent();

		myjScrollPane.setImage(geladenesBild.toString(),Dateiname);
		// The pane is sized to the preferred size it reports after setImage.
		myjScrollPane.setSize(myjScrollPane.getPreferredSize());
		myjScrollPane.repaint();
		// serieGeladen, together with the checkbox selected just below, makes save values also
		// write the XY file. Enabling the box lets the user switch that off again.
		serieGeladen = true;

		jCheckBox2.setEnabled(true);
		jCheckBox2.setSelected(true);
		jButton7.setEnabled(true);
		
	}

	/**
	 * Erzeugt das Fenster f&uuml;r ein einzelnes Bild.
	 */
	public Measure(File geladenesBild) {
		// Single image mode. multiImage and serieGeladen stay false, so the XY file is never
		// written and the handlers take their non-series branches.
		initialize();
		jButton4.setVisible(false);
		jButton1.setVisible(false);
		this.geladenesBild = geladenesBild;
		setTitle("actual image: " + this.geladenesBild.getName());
		// Same stem rule as in series mode, for example probe01.tif gives probe01.
		Dateiname = this.geladenesBild.getName().substring(0, this.geladenesBild.getName().length()-4);
		Pfad = this.geladenesBild.getParent();

		myjScrollPane.setImage(this.geladenesBild.toString(),Dateiname);
		myjScrollPane.setSize(myjScrollPane.getPreferredSize());
		myjScrollPane.repaint();
		jButton7.setEnabled(true);
	}
	
	/**
	 * Baut die Oberfl&auml;che auf, l&auml;dt die Konfiguration und
	 * positioniert die Fenster.
	 */
	private void initialize() {
		// A provisional size. It is replaced further down once the screen size is known.
		setSize(600, 600);
		// By default only this frame is disposed. The listener below also disposes the properties
		// frame and the pane's window, so closing this frame closes all three.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setContentPane(getJContentPane());
		setJMenuBar(getJJMenuBar());
		setTitle("1. load image; 2. calibrate; 3. save values; 4. save image");
		// Creates the properties frame now rather than on first use, because loadDefault writes
		// into its tab fields and the close listener disposes it.
		jFrame = this.getJFrame();
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				jFrame.dispose();
				myjScrollPane.jFrame.dispose();
				dispose();
			}
		});

		// This call must come after getJContentPane, which creates both the pane and the text
		// area.
		myjScrollPane.ausgabeFenster(jTextArea);
		
		// A single calendar is kept, and it is reset to the current time before each XY file is
		// written.
		gc = new GregorianCalendar();
		// Runs only after all components exist, since it fills text fields and checkboxes and
		// clicks the calibrate button.
		this.loadDefault();
		
		// The pane's window goes at the left and this frame fills the rest of the screen. For
		// example, a 1920x1080 screen and a pane window 400 wide give a frame of 1520x1040 placed
		// at x = 400.
		int bildschirmBreite = this.getToolkit().getScreenSize().width;
		int bildschirmHoehe = this.getToolkit().getScreenSize().height;
		int fensterBreite = myjScrollPane.jFrame.getWidth();
		myjScrollPane.jFrame.setLocation(0,80);
		// These calls run after loadDefault, so a size and location read from the config are
		// replaced by this layout.
		this.setSize(bildschirmBreite-fensterBreite,bildschirmHoehe-40);
		this.setLocation(fensterBreite, 0);

		this.setVisible(true);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Buttons go on top and the output area on the right at its preferred width. The image
		// pane, wrapped in jScrollPane, fills the centre.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), BorderLayout.NORTH);
			jContentPane.add(getJScrollPane2(), BorderLayout.EAST);
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}




	/**
	 * This method initializes myjScrollPane	
	 * 	
	 * @return MyJScrollPane	
	 */
	private MyJScrollPane getmyJScrollPane() {
		// The pane is itself a scroll pane with lowered bevel borders and scroll bars shown only
		// when needed. It is then wrapped once more in jScrollPane.
		if (myjScrollPane == null) {
			myjScrollPane = new MyJScrollPane(this);
			myjScrollPane.setViewportBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			myjScrollPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			myjScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			myjScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		}
		return myjScrollPane;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Buttons appear left to right in the order added. count pixels is added here but starts
		// hidden.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.add(getJButton4(), null);
			jPanel.add(getJButton1(), null);
			jPanel.add(getJButton(), null);
			jPanel.add(getJButton3(), null);
			jPanel.add(getJButton7(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText("save values");
			jButton.setToolTipText("save values of the length measurement in a text file");
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					FileWriter out;
					try {
						// The output path is the image directory plus the stem plus .txt. For
						// example, Pfad /data and Dateiname probe01 give /data/probe01.txt, and an
						// existing file is overwritten.
						out = new FileWriter(Pfad+File.separator+Dateiname+".txt");
						// Writes a tab-separated header line, then the text area content
						// unchanged.
						out.write("sprout\tbranches\tlength\timage\n");
						out.write(jTextArea.getText());
						out.write("\n");
						out.close();
						System.out.println("File "+Dateiname+".txt was generated");
					}
					catch (IOException exc) {
						System.out.println("Error: File *.txt NOT created");
					}

					// The XY file is written only in series mode and only while the checkbox is
					// selected.
					if (jCheckBox2.isSelected() && serieGeladen ) {
						try {
							out = new FileWriter(Pfad+File.separator+"XY_Values"+Dateiname+".txt");
							gc.setTimeInMillis(System.currentTimeMillis());
							// Calendar months count from 0, hence the +1: month index 2 is written
							// as 3. The date is written as day.month.year.
							out.write("Datum: "+gc.get(GregorianCalendar.DATE)+"."+(gc.get(GregorianCalendar.MONTH)+1)+"."+gc.get(GregorianCalendar.YEAR)+"\n");
							// Names the series by the full path of the first image and the file
							// name of the last one.
							out.write("Verwendetes Bild: "+geladenesBild.getParent()+File.separator+geladenesBild.getName()+" bis "+letztesBild.getName()+"\n");
							out.write("\n");
							out.write("zaehler\tX1\tY1\tX2\tY2\n");
							// The XY rows come from the pane as one ready-made string under the
							// header just written.
							out.write(myjScrollPane.getXYValues());
							out.close();
							System.out.println("File XY_Values"+Dateiname+".txt was generated");
						} catch (IOException exc) {
							System.out.println("File *.txt can't be created");
						}
					}
				}
			});
		}
		return jButton;
	}

	/**
	 * This method initializes jTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
			// A tab size of 8 is used for the tab-separated lines shown in the area.
			jTextArea.setTabSize(8);
		}
		return jTextArea;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getmyJScrollPane());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jScrollPane2	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setViewportView(getJTextArea());
			// The width of 220 fixes the right column. BorderLayout stretches the EAST component
			// to the available height, so the 60 only matters as a minimum hint.
			jScrollPane2.setPreferredSize(new Dimension(220, 60));
		}
		return jScrollPane2;
	}

	/**
	 * This method initializes jButton1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setText("load image");
			jButton1.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setText("calibrate");
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Parses the fields in the order X pixels, X length, Y pixels, Y length. Empty
					// or non-numeric text throws NumberFormatException, which this listener does
					// not catch; when loadDefault triggers the click, that exception ends its
					// reading.
					myjScrollPane.calibrate(
					Double.parseDouble(jTextField.getText()),
					Double.parseDouble(jTextField1.getText()),
					Double.parseDouble(jTextField2.getText()),
					Double.parseDouble(jTextField3.getText())
					);
					// After calibrating, focus goes back to the pane's window.
					myjScrollPane.jFrame.requestFocus();
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setText("save image");
			jButton3.setToolTipText("save the actually displayed image");
			jButton3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// In single mode the stem fixed at construction is used. For example, Pfad
					// /data and stem probe01 give /data/editprobe01.png.
					if (!multiImage) {
						myjScrollPane.bildSpeichern(Pfad+File.separator+"edit"+Dateiname+".png");
					}
					else {
						// In series mode the stem is recomputed from the image the pane currently
						// shows. This also changes Dateiname for any later save values or count
						// pixels.
						Dateiname = myjScrollPane.getActualImageName().substring(0, myjScrollPane.getActualImageName().length()-4);
						myjScrollPane.bildSpeichern(Pfad+File.separator+"edit"+Dateiname+".png");
					}
					
				}
			});
		}
		return jButton3;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			// Grid of the calibration panel: row 0 holds the x-axis and y-axis headings over
			// columns 1 and 2. Column 0 holds the pixels and unit labels at rows 1 and 3, and each
			// field spans two rows, so the pixel counts sit in the upper pair and the lengths in
			// the lower pair. Column 3 holds jPanel2 and the calibrate button.
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.gridy = 0;
			jYAxis = new JLabel();
			jYAxis.setText("y-axis");
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 0;
			jXAxis = new JLabel();
			jXAxis.setText("x-axis");
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints15.gridx = 3;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.gridheight = 2;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints14.gridheight = 2;
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 3;
			gridBagConstraints14.weightx = 0.0D;
			gridBagConstraints14.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints13.gridheight = 2;
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.weightx = 0.0D;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints12.gridheight = 2;
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.weightx = 0.0D;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridheight = GridBagConstraints.REMAINDER;
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.gridwidth = GridBagConstraints.REMAINDER;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.gridheight = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints6.gridheight = 2;
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 0.0D;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridheight = 2;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			// The 246x90 preferred size is what the menu popup uses for the panel.
			jPanel1.setPreferredSize(new Dimension(246, 90));
			jPanel1.add(getJLabel(), gridBagConstraints5);
			jPanel1.add(getJTextField(), gridBagConstraints6);
			jPanel1.add(getJLabel1(), gridBagConstraints7);
			// jPanel2 takes column 3 from row 1 to the last row and column. The calibrate button
			// is also placed in column 3, at rows 3 and 4.
			jPanel1.add(getJPanel2(), gridBagConstraints11);
			jPanel1.add(getJTextField1(), gridBagConstraints12);
			jPanel1.add(getJTextField2(), gridBagConstraints13);
			jPanel1.add(getJTextField3(), gridBagConstraints14);
			jPanel1.add(getJButton2(), gridBagConstraints15);
			jPanel1.add(jXAxis, gridBagConstraints16);
			jPanel1.add(jYAxis, gridBagConstraints17);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setPreferredSize(new Dimension(50, 20));
			jTextField.setName("kali_Pix_X");
		}
		return jTextField;
	}

	/**
	 * This method initializes jTextField1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setPreferredSize(new Dimension(50, 20));
			jTextField1.setName("kali_Laenge_X");
		}
		return jTextField1;
	}

	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText("pixels:");
		}
		return jLabel;
	}

	/**
	 * This method initializes jLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText("unit:");
		}
		return jLabel1;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			// A one-row, two-column grid; no component is added to it in this class.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(2);
			jPanel2.setLayout(gridLayout);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setPreferredSize(new Dimension(50, 20));
			jTextField2.setName("kali_Pix_Y");
		}
		return jTextField2;
	}

	/**
	 * This method initializes jTextField3	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setPreferredSize(new Dimension(50, 20));
			jTextField3.setName("kali_Laenge_Y");
		}
		return jTextField3;
	}

	/**
	 * This method initializes jJMenuBar	
	 * 	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getJJMenuBar() {
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getJMenu());
			jJMenuBar.add(getJMenu3());
		}
		return jJMenuBar;
	}

	/**
	 * Die GUI-Komponenten nehmen die Werte der kalibrierung
	 * auf.
	 */
	private void setKalibration() {
		// kalibrierung must be non-null. The four values go into the fields in the same order that
		// calibrate reads them back.
		this.jTextField.setText(kalibrierung.getX_Pixel());
		this.jTextField1.setText(kalibrierung.getX_Laenge());
		this.jTextField2.setText(kalibrierung.getY_Pixel());
		this.jTextField3.setText(kalibrierung.getY_Laenge());
	}

	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setText("load series");
			jButton4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

				}
			});
		}
		return jButton4;
	}

	/**
	 * This method initializes jMenu3	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu3() {
		if (jMenu3 == null) {
			jMenu3 = new JMenu();
			jMenu3.add(getJMenuItem18());
			jMenu3.setText("options");
		}
		return jMenu3;
	}

	/**
	 * This method initializes jMenuItem18	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem18() {
		if (jMenuItem18 == null) {
			jMenuItem18 = new JMenuItem();
			jMenuItem18.setText("properties");
			jMenuItem18.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (jFrame == null) {
						jFrame = getJFrame();
					}
					jFrame.setVisible(true);
				}
			});
		}
		return jMenuItem18;
	}


	/**
	 * This method initializes jContentPane1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJContentPane1() {
		if (jContentPane1 == null) {
			jContentPane1 = new JPanel();
			jContentPane1.setLayout(new BorderLayout());
			jContentPane1.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return jContentPane1;
	}

	/**
	 * This method initializes jFrame	
	 * 	
	 * @return javax.swing.JFrame	
	 */
	private JFrame getJFrame() {
		// A plain JFrame hides itself on close by default, so closing the properties window only
		// hides it and the menu item can show it again.
		if (jFrame == null) {
			jFrame = new JFrame();
			jFrame.setContentPane(getJContentPane1());
			jFrame.setSize(404, 136);
			jFrame.setTitle("properties");
			jFrame.setResizable(true);
		}
		return jFrame;
	}

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// Tabs are added with null titles and then named by index, so the order of the addTab
			// calls decides which title each panel gets.
			jTabbedPane.addTab(null, null, getJPanel5(), null);
			jTabbedPane.addTab(null, null, getJPanel3(), null);
			jTabbedPane.addTab(null, null, getJPanel4(), null);
			jTabbedPane.addTab(null, null, getJPanel6(), null);
			jTabbedPane.setTitleAt(0, "global");
			jTabbedPane.setTitleAt(1, "box size");
			jTabbedPane.setTitleAt(2, "save changes");
			jTabbedPane.setTitleAt(3, "path");
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			FlowLayout flowLayout = new FlowLayout();
			jPanel3 = new JPanel();
			jPanel3.setLayout(flowLayout);
			jPanel3.add(getJLabel4(), null);
			jPanel3.add(getJTextField4(), null);
			jPanel3.add(getJLabel5(), null);
			jPanel3.add(getJTextField5(), null);
			jPanel3.add(getJButton5(), null);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jTextField4	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField4() {
		if (jTextField4 == null) {
			jTextField4 = new JTextField();
			// Width and height fields are only 20 pixels wide; FlowLayout keeps that preferred
			// size.
			jTextField4.setPreferredSize(new Dimension(20, 20));
			jTextField4.setName("jTextField4");
			jTextField4.setText("");
		}
		return jTextField4;
	}

	/**
	 * This method initializes jLabel4	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText("width:");
			jLabel4.setName("jLabel4");
		}
		return jLabel4;
	}

	/**
	 * This method initializes jLabel5	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText("height:");
			jLabel5.setName("jLabel5");
		}
		return jLabel5;
	}

	/**
	 * This method initializes jTextField5	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField5() {
		if (jTextField5 == null) {
			jTextField5 = new JTextField();
			jTextField5.setPreferredSize(new Dimension(20, 20));
			jTextField5.setName("jTextField5");
			jTextField5.setText("");
			
		}
		return jTextField5;
	}

	/**
	 * This method initializes jButton5	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton5() {
		if (jButton5 == null) {
			jButton5 = new JButton();
			jButton5.setText("apply");
			jButton5.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Both fields must hold integers. Empty or non-numeric text throws
					// NumberFormatException here, and the box is left unchanged.
					myjScrollPane.setBox(Integer.parseInt(jTextField4.getText()), Integer.parseInt(jTextField5.getText()));
				}
			});
		}
		return jButton5;
	}

	/**
	 * This method initializes jPanel4	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			jPanel4 = new JPanel();
			jPanel4.add(getJButton6(), null);
		}
		return jPanel4;
	}

	/**
	 * This method initializes jButton6	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton6() {
		if (jButton6 == null) {
			jButton6 = new JButton();
			jButton6.setText("save changes");
			jButton6.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					FileWriter out;
					try {
						// The relative name resolves against the working directory, which is the
						// same file loadDefault reads by default. Each key written below uses the
						// same prefix that loadDefault matches.
						out = new FileWriter("auswertung.cfg");
						out.write("# Diese Datei nicht ver\u00e4ndern...\n");
						out.write("Box_Breite: " + jTextField4.getText() + "\n");
						out.write("Box_Hoehe: " + jTextField5.getText() + "\n");
						if (jCheckBox1.isSelected()) {
							out.write("Kontrollfenster zeigen: 1\n");
						}
						else {
							out.write("Kontrollfenster zeigen: 0\n");
						}
						out.write("# Die (X,Y)-Werte koennen nur gespeichert werden, wenn eine Bildserie geladen wurde.\n");
						if (jCheckBox2.isSelected()) {
							out.write("(X,Y)-Werte speichern: 1\n");
						}
						else {
							out.write("(X,Y)-Werte speichern: 0\n");
						}
						// The current frame size is stored. On the next start, initialize replaces
						// it after loadDefault has applied it.
						out.write("Fenstergroesse X: " + getWidth() + "\n");
						out.write("Fenstergroesse Y: " + getHeight() + "\n");
						// No line starting with Kalibrierung is matched by loadDefault, so this
						// line is skipped when the config is read.
						out.write("Kalibrierung: \n");
						// The microscope lines are written only when the config held both of them.
						if (kalibrierung != null) {
							out.write("Mikroskop: " + kalibrierung.getMikroskop() + "\n");
							out.write("Vergroesserung: " + kalibrierung.getVergroesserung() + "\n");
						}
						
						// The path line is written only once a path exists, either from the config
						// or from the path field.
						if (currentPath != null) {
							out.write("CurrentPath: " + currentPath.getAbsolutePath() + "\n");
						}
						// getLocationOnScreen requires the frame to be showing. It is when this
						// button can be clicked, because the properties window is opened from this
						// frame's menu.
						out.write("LocationX: " + getFrameLocation().x + "\n");
						out.write("LocationY: " + getFrameLocation().y + "\n");						
						
						out.close();
					} catch (IOException e1) {
						System.out.println("Konfigurationsdatei konnte nicht erstellt werden");
					}
				}
			});
		}
		return jButton6;
	}

	/**
	 * This method initializes jPanel5	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			GridLayout gridLayout1 = new GridLayout();
			jPanel5 = new JPanel();
			gridLayout1.setRows(1);
			gridLayout1.setColumns(2);
			gridLayout1.setHgap(5);
			gridLayout1.setVgap(5);
			jPanel5.setLayout(gridLayout1);
			jPanel5.add(getJCheckBox1(), null);
			jPanel5.add(getJCheckBox2(), null);
		}
		return jPanel5;
	}

	/**
	 * This method initializes jCheckBox1	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox1() {
		if (jCheckBox1 == null) {
			jCheckBox1 = new JCheckBox();
			jCheckBox1.setText("show control window");
			// Starts selected; a config line with any value other than 1 clears it.
			jCheckBox1.setSelected(true);
		}
		return jCheckBox1;
	}


	/**
	 * Reads auswertung.cfg line by line and dispatches on fixed prefixes, including their trailing
	 * blank. Unknown lines are ignored, and a missing file only prints a message. Non-numeric
	 * values for box size, window size or location throw NumberFormatException, which ends the
	 * reading there.
	 */
	private void loadDefault() {
		// Each setting that needs two lines has a pair of flags. The matching action runs only
		// once both lines of the pair have been seen.
		int kalibMikroskopSet = 0;
		int kalibVergroesserungSet = 0;
		int fenstergroesseXSet = 0;
		int fenstergroesseYSet = 0;
		int fenstergroesseXValue = 0;
		int fenstergroesseYValue = 0;
		int boxbreiteSet = 0;
		int boxhoeheSet = 0;
		int boxbreiteValue = 0;
		int boxhoeheValue = 0;
		String path   = null;
		int locationXSet = 0;
		int locationYSet = 0;
		int locationXValue = 0;
		int locationYValue = 0;

		/**
		 * Standardpfad der Konfigurationsdatei
		 */
		if (config == null) {
			// Without an explicit config, the relative file in the working directory is used.
			config = new File("auswertung.cfg");
		}

		// A single blank is the fallback if only one of the two microscope lines is present, but
		// Calibration is built only after both have been read.
		String mikroskopTyp = " ";
		String mikroskopVergroesserung = " ";
		// try-with-resources closes the reader when the loop ends, when the file is missing and
		// when a NumberFormatException stops the loop.
		try (BufferedReader in = new BufferedReader(new FileReader(config))) {
			String line;
			while ((line = in.readLine()) != null) {
				// Jetzt muss der Inhalt eingeordnet werden
				if (line.startsWith("Box_Breite: ")) {
					String width = line.substring("Box_Breite: ".length());
					// Prueft, ob width eine Zahl ist
					Integer.parseInt(width);
					jTextField4.setText(width);
					boxbreiteSet = 1;
				}
				else if (line.startsWith("Box_Hoehe: ")) {
					String height = line.substring("Box_Hoehe: ".length());
					// Prueft, ob height eine Zahl ist
					Integer.parseInt(height);
					jTextField5.setText(height);
					boxhoeheSet = 1;
				}
				else if (line.startsWith("Kontrollfenster zeigen: ")) {
					String checked = line.substring("Kontrollfenster zeigen: ".length());
					// Only exactly 1 turns the control window on; any other value, including
					// empty, turns it off.
					if (checked.equalsIgnoreCase("1")) {
						myjScrollPane.showControl(true);
						jCheckBox1.setSelected(true);
					}
					else {
						myjScrollPane.showControl(false);
						jCheckBox1.setSelected(false);
					}
				}
				else if (line.startsWith("Fenstergroesse X: ")) {
					// The parsed width is kept until a height line also appears, then setSize is
					// applied below.
					fenstergroesseXValue = Integer.parseInt(line.substring("Fenstergroesse X: ".length()));
					fenstergroesseXSet = 1;
				}
				else if (line.startsWith("Fenstergroesse Y: ")) {
					fenstergroesseYValue = Integer.parseInt(line.substring("Fenstergroesse Y: ".length()));
					fenstergroesseYSet = 1;
				}
				else if (line.startsWith("(X,Y)-Werte speichern: ")) {
					// Only the saveXY field is set; jCheckBox2 keeps its own state and stays
					// disabled outside series mode.
					String checked = line.substring("(X,Y)-Werte speichern: ".length());
					if (checked.equalsIgnoreCase("1")) {
						saveXY = true;
					}
					else {
						saveXY = false;
					}
				}
				else if (line.startsWith("Mikroskop: ")) {
					String mikroskop = line.substring("Mikroskop: ".length());
					kalibMikroskopSet = 1;
					mikroskopTyp = mikroskop;
					System.out.println(mikroskop);
				}
				else if (line.startsWith("Vergroesserung: ")) {
					String vergroesserung = line.substring("Vergroesserung: ".length());
					kalibVergroesserungSet = 1;
					mikroskopVergroesserung = vergroesserung;
					System.out.println(vergroesserung);
				}
				else if (line.startsWith("CurrentPath: ")) {
					path = line.substring("CurrentPath: ".length());
					// Also shown in the path field and passed to the pane, so both agree with the
					// config.
					currentPath = new File(path);
					myjScrollPane.setCurrentPath(currentPath);
					jTextField6.setText(currentPath.getAbsolutePath());
					System.out.println(path);
				}
				else if (line.startsWith("LocationX: ")) {
					locationXValue = Integer.parseInt(line.substring("LocationX: ".length()));
					locationXSet = 1;
				}
				else if (line.startsWith("LocationY: ")) {
					locationYValue = Integer.parseInt(line.substring("LocationY: ".length()));
					locationYSet = 1;
				}

				if (kalibMikroskopSet != 0 && kalibVergroesserungSet != 0) {
					kalibrierung = new Calibration(mikroskopTyp, mikroskopVergroesserung);
					jTextField.setText(kalibrierung.getX_Pixel());
					jTextField1.setText(kalibrierung.getX_Laenge());
					jTextField2.setText(kalibrierung.getY_Pixel());
					jTextField3.setText(kalibrierung.getY_Laenge());
					// doClick runs the calibrate listener at once. It parses the fields just
					// filled, and a NumberFormatException from it lands in the catch below.
					jButton2.doClick();
				}
				if (boxhoeheSet != 0 && boxbreiteSet != 0) {
					// Reparses the width and height that the two branches above already checked as
					// integers.
					myjScrollPane.setBox(Integer.parseInt(jTextField4.getText()), Integer.parseInt(jTextField5.getText()));
				}
				if (fenstergroesseXSet != 0 && fenstergroesseYSet != 0) {
					// Applies the stored size, but initialize replaces it after this method
					// returns.
					this.setSize(fenstergroesseXValue, fenstergroesseYValue);
				}
				if (locationXSet != 0 && locationYSet != 0) {
					this.setLocation(locationXValue, locationYValue);
				}
			}
		} catch (IOException | NumberFormatException e) {
			// Stops at the first unreadable file or bad number; settings applied before that point
			// stay in effect.
			System.out.println("Konfiguration konnte nicht geladen werden...");
		}
	}

	/**
	 * Hier wird eingestellt, ob (x,y)-Werte gespeichert werden sollen
	 * Eine Speicherung ist nur m&ouml;glich, wenn eine Bildserie geladen wurde.
	 * 
	 * @return die Checkbox f&uuml;r das Speichern der (x,y)-Werte
	 */
	private JCheckBox getJCheckBox2() {
		if (jCheckBox2 == null) {
			jCheckBox2 = new JCheckBox();
			jCheckBox2.setText("save (x,y) values");
			jCheckBox2.setEnabled(false);
			jCheckBox2.setToolTipText("Erst moeglich, wenn mit Bildserien gearbeitet wird");
			jCheckBox2.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// Keeps saveXY in step with the checkbox, including the selection made by the
					// series constructor.
					saveXY = jCheckBox2.isSelected();
				}
			});
		}
		return jCheckBox2;
	}
	
	/**
	 * This method initializes jPanel6	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel6() {
		if (jPanel6 == null) {
			jPanel6 = new JPanel();
			jPanel6.add(getJLabel6(), null);
			jPanel6.add(getJTextField6(), null);
		}
		return jPanel6;
	}

	/**
	 * This method initializes jLabel6	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setText("path:");
		}
		return jLabel6;
	}

	/**
	 * This method initializes jTextField6	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField6() {
		if (jTextField6 == null) {
			jTextField6 = new JTextField();
			jTextField6.setPreferredSize(new Dimension(200, 20));
			jTextField6.addCaretListener(new javax.swing.event.CaretListener() {
				public void caretUpdate(javax.swing.event.CaretEvent e) {
					// Fires on every caret move, including each typed character, so every partial
					// path is also passed to the pane.
					currentPath = new File(jTextField6.getText());
					myjScrollPane.setCurrentPath(currentPath);
				}
			});
		}
		return jTextField6;
	}
	
	/**
	 * This method initializes jButton7	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton7() {
		if (jButton7 == null) {
			jButton7 = new JButton();
			jButton7.setText("count pixels");
			jButton7.setToolTipText("count the number of black pixels");
			jButton7.setEnabled(false);
			jButton7.setVisible(false);
			jButton7.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// In series mode every image is loaded in turn, counted and written to its own
					// file. At the end the pane shows the last image.
					if (multiImage) {
						for (int i = 0; i < bilder.length ; i++) {
							/**
							 * Laedt das i-te Bild und ermittelt dessen Dateinamen
							 */
							myjScrollPane.setImage(bilder[i].toString(), Dateiname);
							
							// The index is passed to the pane after setImage.
							myjScrollPane.setBildX(i);
							Dateiname = myjScrollPane.getActualImageName().substring(0, myjScrollPane.getActualImageName().length()-4);
							FileWriter out;
									try {
										// Uses the same name pattern as save values, so whichever
										// of the two runs later replaces the other's file for that
										// image.
										out = new FileWriter(Pfad+File.separator+Dateiname+".txt");
										// Each file holds one line: the pane's pixel count, a tab,
										// then the stem.
										out.write(myjScrollPane.countPixels()+"\t"+Dateiname+"\n");
										out.close();
										System.out.println("Datei pixel"+Dateiname+".txt wurde erstellt");
									}
									catch (IOException exc) {
										System.out.println("Datei *.txt konnte nicht erstellt werden...");
									}
									System.out.println("fertig...");
						}
					}
					else {
						// In single mode one file is written for the image loaded at construction,
						// using its fixed stem.
						FileWriter out;
						
						try {
							out = new FileWriter(Pfad+File.separator+Dateiname+".txt");
							out.write(myjScrollPane.countPixels()+"\t"+Dateiname+"\n");
							out.close();
							System.out.println("Datei pixel"+Dateiname+".txt wurde erstellt");
						}
						catch (IOException exc) {
							System.out.println("Datei *.txt konnte nicht erstellt werden...");
						}
						System.out.println("fertig...");
					}
				}
			});
		}
		return jButton7;
	}

 
	/**
	 * Liest Location eines Fensters aus
	 * 
	 * @return Position des Fensters auf dem Bildschirm
	 */
	private Point getFrameLocation() {
		// Screen coordinates. getLocationOnScreen throws IllegalComponentStateException while the
		// frame is not showing.
		return this.getLocationOnScreen();
	}
	
	/**
	 * Setzt Position eines Fensters
	 * 
	 * @param x
	 * @param y
	 */
	private void setFrameLocation(int x, int y) {
		// For a top-level frame, setLocation places it in screen coordinates, the same space that
		// getFrameLocation reads.
		this.setLocation(x, y);
	}
	
}
