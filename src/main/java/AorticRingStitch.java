/*
 * Lets the user step through a list of image files, pairing each new selection with the one before
 * it and showing the pair in two MyFrame windows. When both checkboxes are ticked, setValues reads
 * the point picked in each window, gets a translation from MyStitch and stores it with the file
 * names in a MyFileInfo added to fileInfo. The generate button hands that list to an AlignImages
 * window, then setNull clears the selection history and the list so the next selection starts a
 * new chain. The handlers share prev_selec, prev_selec2, mfi and fileInfo.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AorticRingStitch extends JFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * Created in initialize and placed directly below this window with the same size; the generate
	 * button shows it again if hidden and gives it the collected pairs.
	 */
	AlignImages alg = null;

	private String filePrefix = "aligned";

	/**
	 * Screen size and this window's width, measured in initialize; the image windows fill the
	 * strip to the right of this window, one above the other. Example: a 1920x1080 screen and a
	 * 390 wide window give both image windows 1530x540, at (390,0) and (390,540).
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	int windowWidth = 0;

	/**
	 * Pairs accepted since the last generate; created on the first acceptance and dropped again by
	 * setNull.
	 */
	Vector<MyFileInfo> fileInfo = null;
	/**
	 * Record for the pair currently shown; a new object is made on each paired selection.
	 */
	MyFileInfo mfi = null;

	/**
	 * List indices of the previous and the current selection; -1 means no selection yet, which
	 * makes the next selection load only the source window. Example: selecting 0, then 3, then 5
	 * shows pair 0 to 3 and then pair 3 to 5.
	 */
	private int prev_selec = -1;
	private int prev_selec2 = -1;

	private JScrollBar targethor = null;
	private JScrollBar targetver = null;

	private MyStitch mystitch = null;
	private MyVektor result = null;

	private File[] bilder = null;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JList jList1 = null;
	private JScrollPane jScrollPane1 = null;
	private MyFrame sourceImg = null;
	private MyFrame targetImg = null;
	private JCheckBox jCheckBox = null;
	private JCheckBox jCheckBox1 = null;
	private JButton jButton1 = null;
	private JButton removeLast = null;
	private JPanel jPanel1 = null;
	private JLabel jLabel = null;

	/**
	 * Top row with the remove button in column 0 and the generate button in column 1; building it
	 * also creates both buttons, which the list listener uses, so the content pane adds this panel
	 * before the list.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 1;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setPreferredSize(new Dimension(150, 60));
			jPanel.add(getJButton1(), gridBagConstraints);
			jPanel.add(getRemoveLast(), gridBagConstraints1);

		}
		return jPanel;
	}

	/**
	 * This method initializes jList1
	 * 
	 * @return javax.swing.JList
	 */
	private JList getJList1() {
		if (jList1 == null) {
			jList1 = new JList();
			jList1.setSize(new Dimension(100, 100));
			jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jList1.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Both buttons are disabled on every selection change and only setValues
					// enables them again, so the shown pair must be accepted before it can be
					// removed or used.
					removeLast.setEnabled(false);
					jButton1.setEnabled(false);
					try {
						// Skips the intermediate events of a drag so each finished selection is
						// handled once.
						if (!e.getValueIsAdjusting()) {
							// Once a previous index exists, the previous selection becomes the
							// source and the new one the target; otherwise only the source window
							// is loaded.
							if (prev_selec >= 0 && prev_selec2 >= 0) {
								if (mfi != null) {
									mfi = null;

								}
								if (mfi == null) {
									mfi = new MyFileInfo();

								}
								if (sourceImg == null) {
									sourceImg = new MyFrame("source image");
									int breite = screenWidth - windowWidth;
									sourceImg.setSize(breite, screenHeight / 2);
									sourceImg.setLocation(windowWidth, 0);
								}
								// Clearing the acceptance box means the new pair is recorded only
								// after both boxes are ticked again.
								jCheckBox.setSelected(false);
								sourceImg.setImage(bilder[prev_selec]
										.getCanonicalPath());
								mfi.setNameSource(bilder[prev_selec]
										.getCanonicalPath());
								sourceImg.setJCheckBox(jCheckBox);
								sourceImg.toFront();
								sourceImg.repaint();

								if (targetImg == null) {
									targetImg = new MyFrame("target image");
									int breite = screenWidth - windowWidth;
									targetImg.setSize(breite, screenHeight / 2);
									targetImg.setLocation(windowWidth,
											screenHeight / 2);
								}
								jCheckBox1.setSelected(false);
								// The new index is read only here, after the source was loaded
								// from the old prev_selec.
								prev_selec2 = jList1.getSelectedIndex();
								mfi.setNameTarget(bilder[prev_selec2]
										.getCanonicalPath());
								targetImg.setImage(bilder[prev_selec2]
										.getCanonicalPath());
								targetImg.setJCheckBox(jCheckBox1);
								targetImg.toFront();
								targetImg.repaint();

								// The current target becomes the source for the next selection.
								prev_selec = prev_selec2;

								System.out.println("pre nach " + prev_selec);

							} else {
								if (sourceImg == null) {
									sourceImg = new MyFrame("source image");
									int breite = screenWidth - windowWidth;
									sourceImg.setSize(breite, screenHeight / 2);
									sourceImg.setLocation(windowWidth, 0);
								}
								jCheckBox.setSelected(false);
								prev_selec = jList1.getSelectedIndex();
								sourceImg.setImage(bilder[prev_selec]
										.getAbsolutePath());
								sourceImg.setJCheckBox(jCheckBox);
								sourceImg.toFront();
								sourceImg.repaint();

								// Equal indices make the next selection take the paired branch.
								prev_selec2 = prev_selec;
							}
						}
					} catch (IOException ioe) {
					}
				}

			});

		}
		return jList1;
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJList1());
			if (targethor == null) {
				targethor = jScrollPane1.getHorizontalScrollBar();
			}
			if (targetver == null)
				targetver = jScrollPane1.getVerticalScrollBar();
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBox() {
		if (jCheckBox == null) {
			jCheckBox = new JCheckBox();
			jCheckBox.setText("source image");
			jCheckBox.setEnabled(false);

			jCheckBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {

					// setValues runs only when both boxes end up ticked, so the unticking done by
					// the list and remove handlers never records a pair.
					if (jCheckBox.isSelected() && jCheckBox1.isSelected())
						setValues();

				}
			});
		}

		return jCheckBox;
	}

	/**
	 * This method initializes jCheckBox1
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBox1() {
		if (jCheckBox1 == null) {
			jCheckBox1 = new JCheckBox();
			jCheckBox1.setText("target image");
			jCheckBox1.setEnabled(false);
			jCheckBox1.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (jCheckBox.isSelected() && jCheckBox1.isSelected())
						setValues();

				}
			});
		}
		return jCheckBox1;
	}

	/**
	 * Takes the point selected in each window, computes the translation between them with
	 * align_manual and stores it with both points in mfi, then adds mfi to fileInfo. It needs both
	 * image windows and mfi to exist, which a paired list selection provides.
	 */
	private void setValues() {
		if (fileInfo == null)
			fileInfo = new Vector<MyFileInfo>();
		// One MyStitch is reused; each call sets both positions before align_manual.
		if (mystitch == null)
			mystitch = new MyStitch();
		mystitch.setPositionSource(sourceImg.getSelectedX(),
				sourceImg.getSelectedY());
		mystitch.setPositionTarget(targetImg.getSelectedX(),
				targetImg.getSelectedY());
		result = mystitch.align_manual();
		mfi.setTranslationX(result.getX());
		mfi.setTranslationY(result.getY());
		mfi.setPosX_Source(sourceImg.getSelectedX());
		mfi.setPosY_Source(sourceImg.getSelectedY());
		mfi.setPosX_Target(targetImg.getSelectedX());
		mfi.setPosY_Target(targetImg.getSelectedY());
		// Unticking and re-ticking a box before the next selection updates the pair already added.
		if (!fileInfo.contains(mfi))
			fileInfo.add(mfi);
		removeLast.setEnabled(true);
		jButton1.setEnabled(true);
	}

	/**
	 * This method initializes jButton1
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setText("generate composite image");
			jButton1.setEnabled(false);
			jButton1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Reopens the alignment window if it was closed and passes the current prefix
					// on each run, so a setFilePrefix call between runs takes effect; afterwards
					// setNull starts a new chain.
					if (!alg.isVisible()) {
						alg.setVisible(true);
					}
					alg.setFilePrefix(filePrefix);
					alg.alignAllFiles(fileInfo);
					alg.repaint();
					setNull();

				}
			});

		}
		return jButton1;
	}

	/**
	 * @throws HeadlessException
	 */
	public AorticRingStitch(File[] bilder) {
		// The window shows itself as soon as construction finishes, listing bilder in the order
		// given.
		super();
		this.bilder = bilder;
		initialize();
		setVisible(true);
	}

	private void initialize() {

		setPreferredSize(new Dimension(350, 350));
		setSize(new Dimension(390, 340));

		setContentPane(getJContentPane());
		setTitle("image alignment");

		// Needs the list built through setContentPane above, so it must stay after that call.
		jList1.setListData(this.bilder);

		// pack runs first, then the height is set to half the screen; windowWidth is read after
		// that so the image windows start at this window's right edge.
		pack();
		screenWidth = getToolkit().getScreenSize().width;
		screenHeight = getToolkit().getScreenSize().height;
		setSize(390, screenHeight / 2);
		windowWidth = getWidth();
		alg = new AlignImages();
		alg.setLocation(0, getSize().height);
		alg.setSize(getSize());
		// Closing also disposes the helper windows; the image windows exist only after the first
		// selection, hence the null checks.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.out.println("windowClosing()");
				if (sourceImg != null)
					sourceImg.dispose();
				if (targetImg != null)
					targetImg.dispose();
				alg.dispose();
				dispose();
			}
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

			jContentPane.add(getJPanel(), BorderLayout.NORTH);
			jContentPane.add(getJScrollPane1(), BorderLayout.CENTER);
			jContentPane.add(getJPanel1(), BorderLayout.SOUTH);

		}
		return jContentPane;
	}

	/**
	 * This method initializes removeLast
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getRemoveLast() {
		if (removeLast == null) {
			removeLast = new JButton();
			removeLast.setText("remove last pair");
			removeLast.setEnabled(false);
			removeLast.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Removes only the most recently added pair and does nothing on a missing or
					// empty list; the button then disables itself. Since the current mfi is no
					// longer in the list, ticking both boxes again adds it back.
					if (fileInfo != null && fileInfo.size() > 0)
						fileInfo.remove(fileInfo.size() - 1);
					removeLast.setEnabled(false);
					jCheckBox.setSelected(false);
					jCheckBox1.setSelected(false);

				}
			});
		}
		return removeLast;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {

			// Bottom row: label in column 0, source box in column 1, target box in column 2.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints3.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText("value accepted:");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridx = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 1;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getJCheckBox(), gridBagConstraints);
			jPanel1.add(getJCheckBox1(), gridBagConstraints2);
			jPanel1.add(jLabel, gridBagConstraints3);

		}
		return jPanel1;
	}

	/**
	 * With both indices at -1 the next selection loads only the source; dropping fileInfo makes
	 * setValues start a new list, so the list given to AlignImages is no longer changed here.
	 */
	private void setNull() {
		prev_selec = -1;
		prev_selec2 = -1;
		if (fileInfo != null)
			fileInfo = null;
	}

	public String getFilePrefix() {
		return filePrefix;
	}

	public void setFilePrefix(String filePrefix) {
		this.filePrefix = filePrefix;
	}
}
