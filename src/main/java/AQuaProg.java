/*
 * Builds the main window, with a menu bar to open files, quit and get help, and a toolbar whose
 * buttons pass the chosen image files to AorticRingStitch, FilterGauss and Measure. Each widget is
 * made lazily: its getter creates it on the first call and returns the same instance after that.
 * initialize calls the menu bar and content pane getters, which create the toolbar and its
 * buttons, so those buttons exist before setButtons uses them. Opening files keeps either one file
 * in selectedImage or several in selectedImageSeries, and setButtons enables only the actions that
 * fit that choice. A checkbox starts or stops a memory monitor thread shown inside the frame.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class AQuaProg extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * The checkbox listener and the window-closing handler both use these two fields; they stay
	 * null until the checkbox is first selected.
	 */
	MyMemoryMonitor memoryMonitor = null;
	Thread memoryMonitorThread = null;
	
	private JPanel jContentPane = null;
	
	private JMenuBar jJMenuBar = null;
	private JMenu fileMenu = null;
	private JMenu helpMenu = null;
	private JMenuItem pInfo = null;
	private JMenuItem mOpen = null;
	private JToolBar jJToolBarBar = null;
	private JButton align = null;
	private JButton filter = null;
	private JButton measure = null;
	/**
	 * After an open action, at most one of these two is non-null: a single chosen file goes here,
	 * and two or more go into selectedImageSeries.
	 */
	private File selectedImage = null;
	private File[] selectedImageSeries = null;
	private AorticRingStitch aorticRingStitch = null;
	private JMenu jMenu = null;
	private JMenuItem jMenuItem = null;
	private JCheckBox jCheckBox = null;
	private JMenuItem pHelp = null;
	private JMenuItem mQuit = null;
	private JButton jGetAcquire = null;

	private JMenuBar getJJMenuBar() {
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getFileMenu());
			jJMenuBar.add(getHelpMenu());
		}
		return jJMenuBar;
	}

	private JMenu getFileMenu() {
		if (fileMenu == null) {
			fileMenu = new JMenu();
			fileMenu.setText("File");
			fileMenu.setMnemonic(KeyEvent.VK_F);
			fileMenu.add(getMOpen());
			fileMenu.addSeparator();
			fileMenu.add(getMQuit());

		}
		return fileMenu;
	}

	private JMenu getHelpMenu() {
		if (helpMenu == null) {
			helpMenu = new JMenu();
			helpMenu.setText("Help");
			helpMenu.setMnemonic(KeyEvent.VK_H);
			helpMenu.add(getPInfo());
			helpMenu.add(getPHelp());
		}
		return helpMenu;
	}

	private JMenuItem getPInfo() {
		if (pInfo == null) {
			pInfo = new JMenuItem();
			pInfo.setText("Info");
			pInfo.setMnemonic(KeyEvent.VK_I);
			pInfo.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new Info();
				}
			});
		}
		return pInfo;
	}


	private JMenuItem getMOpen() {
		if (mOpen == null) {
			mOpen = new JMenuItem();
			mOpen.setText("Open Image / Images");
			mOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
					java.awt.Event.CTRL_MASK));
			mOpen.setMnemonic(KeyEvent.VK_O);
			mOpen.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Both selections are cleared before the dialog opens, so a cancelled or empty
					// choice leaves nothing selected.
					setNull();
					JFileChooser file = new JFileChooser();
					MyFileFilter filter = new MyFileFilter("png");
					filter.addExtension("jpg");
					file.setFileFilter(filter);
					file.setMultiSelectionEnabled(true);
					int choice = file.showOpenDialog(AQuaProg.this);
					if (selectedImage != null)
						selectedImage = null;
					if (selectedImageSeries != null)
						selectedImageSeries = null;
					// Files highlighted in a cancelled dialog are not taken; no files fall through to
					// the final else branch.
					if (choice == JFileChooser.APPROVE_OPTION)
						selectedImageSeries = file.getSelectedFiles();
					// With three files, align, filter and measure are all enabled; with one file,
					// the file moves to selectedImage and align stays disabled, because aligning
					// uses only the series.
					if ((selectedImageSeries != null)
							&& (selectedImageSeries.length > 1)) {
						setButtons(2);
					} else if ((selectedImageSeries != null)
							&& (selectedImageSeries.length == 1)) {
						System.out.println("eine Datei geladen... ");
						selectedImage = selectedImageSeries[0];
						selectedImageSeries = null;
						setButtons(1);
					} else {
						setButtons(0);
					}
				}
			});
		}
		return mOpen;
	}

	private JToolBar getJJToolBarBar() {
		if (jJToolBarBar == null) {
			jJToolBarBar = new JToolBar();
			// check for Java Media Framework support
			try
			{
				// Class.forName throws when the media classes are not on the classpath, so the
				// acquire button is added only when they load; it then comes first in the toolbar.
				Class.forName("javax.media.CaptureDeviceInfo");
				System.out.println("Java Media Framework is installed on this computer");
				jJToolBarBar.add(getJGetAcquire());
			}
			catch (Exception e)
			{
				System.out.println("Java Media Framework is not installed on this computer");
			}
			jJToolBarBar.add(getStitch());
			jJToolBarBar.add(getFilter());
			jJToolBarBar.add(getMeasure());
			jJToolBarBar.add(getJCheckBox());
		}
		return jJToolBarBar;
	}

	private JButton getStitch() {
		if (align == null) {
			align = new JButton();
			align.setText("align");
			align.setEnabled(false);
			align.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each click builds a new AorticRingStitch from the current series and
					// replaces any earlier one; the button is enabled only by setButtons(2), when
					// two or more files are chosen.
					aorticRingStitch = null;
					if (aorticRingStitch == null) {
						aorticRingStitch = new AorticRingStitch(
								selectedImageSeries);
					}
				}
			});
		}
		return align;
	}

	private JButton getFilter() {
		if (filter == null) {
			filter = new JButton();
			filter.setText("filter");
			filter.setEnabled(false);
			filter.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Both branches use the same filter parameters and output name; nothing runs
					// if neither field or both fields are set.
					if ((selectedImage != null) && (selectedImageSeries == null))
						new FilterGauss(100,255,20,10,selectedImage,"filteredaaa");
					else if ((selectedImage == null)
							&& (selectedImageSeries != null))
						new FilterGauss(100,255,20,10,selectedImageSeries,"filteredaaa");
				}
			});
		}
		return filter;
	}

	private JButton getMeasure() {
		if (measure == null) {
			measure = new JButton();
			measure.setText("measure");
			measure.setEnabled(false);
			measure.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The series is tried before the single image.
					if (selectedImageSeries != null)
						new Measure(selectedImageSeries);
					else if (selectedImage != null)
						new Measure(selectedImage);
				}
			});
		}
		return measure;
	}

	/**
	 * This method initializes jCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox() {
		if (jCheckBox == null) {
			jCheckBox = new JCheckBox();
			jCheckBox.setText("memory monitor");
			jCheckBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Selecting the box creates a new monitor and thread each time, adds the
					// monitor to the frame and repacks so the window grows to fit it; clearing it
					// interrupts the thread and disposes the monitor.
					if (AQuaProg.this.jCheckBox.isSelected()) {
						memoryMonitor = new MyMemoryMonitor();
						memoryMonitorThread = new Thread(memoryMonitor);
						memoryMonitorThread.start();
						AQuaProg.this.add(memoryMonitor);
						AQuaProg.this.pack();
					} else {
						// Guards against clearing the box before any monitor has been started.
						if (memoryMonitorThread != null && memoryMonitor != null)
						{
							memoryMonitorThread.interrupt();
							memoryMonitor.dispose();
						}
						AQuaProg.this.pack();
					}
				}
			});
		}
		return jCheckBox;
	}

	/**
	 * This method initializes jMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getPHelp() {
		if (pHelp == null) {
			pHelp = new JMenuItem();
			pHelp.setText("howto");
			pHelp.setMnemonic(java.awt.event.KeyEvent.VK_W);
			pHelp.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new MyHelpWindow().setVisible(true);
				}
			});
		}
		return pHelp;
	}

	/**
	 * This method initializes jMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getMQuit() {
		if (mQuit == null) {
			mQuit = new JMenuItem();
			mQuit.setText("Quit");
			mQuit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
					java.awt.Event.CTRL_MASK));
			mQuit.setMnemonic(java.awt.event.KeyEvent.VK_Q);
			mQuit.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Ends the JVM at once; unlike the window-closing handler, this does not
					// interrupt the monitor thread first.
					System.exit(0);
				}
			});
		}
		return mQuit;
	}
	
	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJGetAcquire() {
		if (jGetAcquire == null) {
			jGetAcquire = new JButton();
			jGetAcquire.setText("acquire");
			jGetAcquire
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(ActionEvent e) {
							new MyGrabber();
						}
					});
		}
		return jGetAcquire;
	}
	
	public static void main(String[] args) {
		// The default locale is set before any component is built, so components that read it when
		// they are created, such as the file chooser, use English.
		Locale.setDefault(Locale.ENGLISH);
		// The frame is built and shown on the event dispatch thread, as Swing needs.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				AQuaProg thisClass = new AQuaProg();
				thisClass.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				thisClass.setVisible(true);
			}
		});
	}
	
	/**
	 * This is the default constructor
	 */
	public AQuaProg() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setJMenuBar(getJJMenuBar());
		this.setContentPane(getJContentPane());
		this.setTitle("AQuaL");
		// The pack call at the end of initialize replaces this size with the preferred size of the
		// menu bar and toolbar.
		this.setSize(new Dimension(274, 82));
		this.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e)  
			{
			   // The monitor is stopped, if it was ever started, before the process exits.
			   if (memoryMonitorThread != null && memoryMonitor != null)
			   {
				   memoryMonitorThread.interrupt();
				   memoryMonitor.dispose();
			   }
			   System.exit(0);
			}
		});
		this.pack();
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
			jContentPane.add(getJJToolBarBar(), BorderLayout.NORTH);
		}
		return jContentPane;
	}
	
	/**
	 * A code of 1 (single image) enables filter and measure, 2 (series) also enables align, and
	 * any other value disables all three. The buttons must already exist, which getJJToolBarBar
	 * ensures during construction.
	 */
	private void setButtons(int x) {
		if (x == 1) {
			align.setEnabled(false);
			filter.setEnabled(true);
			measure.setEnabled(true);
		} else if (x == 2) {
			align.setEnabled(true);
			filter.setEnabled(true);
			measure.setEnabled(true);
		} else {
			align.setEnabled(false);
			filter.setEnabled(false);
			measure.setEnabled(false);
		}
	}
	
	/**
	 * Clears both selection fields together, so the button logic never sees a mix of old and new
	 * files.
	 */
	private void setNull() {
		selectedImage = null;
		selectedImageSeries = null;
	}
}
