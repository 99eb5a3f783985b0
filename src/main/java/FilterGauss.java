/*
 * A control window that loads one image file, or steps through an array of them, into two linked
 * MyFrame windows titled original and filtered, and sends most button presses to the filtered one.
 * A constructor stores the thresholds, radius, sigma, file or files and save prefix. Then
 * initialize builds the widgets lazily through the getters, shows this window and places the two
 * frames below it, and showImage or showImages loads the first picture. The two sliders keep the
 * lower threshold at or below the upper one and re-run the threshold step on every move, while the
 * filter button parses radius and sigma from text fields. Dilate, erode and skeletonize become
 * enabled only after filtering and are disabled again whenever next or previous loads another
 * image.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FilterGauss extends JFrame
{
	private static final long serialVersionUID=1L;

	
	/**
	 * Length of imagesSeries, set only by the array constructor; it stays 0 in single-image mode,
	 * where next and previous are disabled.
	 */
	int numberOfImages = 0;
	/**
	 * Index into imagesSeries of the image on screen; the next and previous handlers wrap it
	 * within 0 to numberOfImages-1.
	 */
	int indexActualImage = 0;
	/**
	 * The one file shown when single_image_mode is true; imagesSeries is used instead when it is
	 * false.
	 */
	File images = null;
	File imagesSeries[] = null;
	private boolean single_image_mode = false;

	/**
	 * Prepended to the file name of the shown image to build the save path. For example, prefix
	 * "filtered" and /data/a.png give /data/filtereda.png, with no separator between prefix and
	 * name.
	 */
	private String filteredImagePrefix = "filtered";
	/**
	 * Defaults for the no-argument constructor; the other constructors overwrite them before
	 * initialize, so the text fields and sliders are created with the passed values.
	 */
	private double filter_radius = 10.0;
	private double filter_sigma = 0.2;
	/**
	 * Threshold range on the 0 to 255 slider scale; threshold_min seeds the lower slider and its
	 * field, threshold_max the upper ones.
	 */
	private int threshold_min = 140, threshold_max = 255;
	
	
	/**
	 * Screen size and this window's height, read in initialize to size and place the two image
	 * frames below this window.
	 */
	int screenWidth = 0, screenHeight = 0, windowHeight = 0;
	/**
	 * Save path for the current image, rebuilt on every showImage or showImages call and used by
	 * the save button.
	 */
	private String filteredImageName = null;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JButton jButton = null;
	/**
	 * Both frames are created in initialize after the widget tree, and the listeners read them
	 * only when they fire.
	 */
	private MyFrame filtered = null;
	private MyFrame original = null;
	private JButton jButton1 = null;
	private JPanel jPanel1 = null;
	private JSlider jSlider = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;
	private JSlider jSlider1 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JButton jButton4 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JButton jErode = null;
	private JButton jButton5 = null;
	private JButton jButton6 = null;
	private JButton jButton7 = null;
	private JCheckBox jCheckBox = null;
	private JButton jButton8 = null;
	private JMenuBar jJMenuBar = null;
	private JMenu jMenu = null;
	private JPanel jPanel11 = null;
	private JLabel jLabel4 = null;
	private JTextField jTextField4 = null;
	private JLabel jLabel11 = null;
	private JTextField jTextField11 = null;
	private JTextField jTextField21 = null;
	private JTextField jTextField31 = null;
	private JButton jButton21 = null;
	private JCheckBox jHistogram = null;
	
	
	private JLabel jXAxis = null;
	private JLabel jYAxis = null;
	/**
	 * Builds the bottom toolbar once and caches it. Buttons sit in one row ordered by gridx:
	 * previous, next, filter, threshold, dilate, erode, skeletonize, save image, undo and count
	 * pixels, with a 20-pixel left inset before filter, save image, undo and count pixels.
	 */
	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 9;
			gridBagConstraints8.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints8.gridy = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 8;
			gridBagConstraints7.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints7.gridy = 0;
			// These four labels are created here but placed by getJPanel1, so this method must run
			// first; getJContentPane keeps that order, and reversing it would make getJPanel1 add
			// null components.
			jLabel1 = new JLabel();
			jLabel1.setText("sigma:");
			jLabel = new JLabel();
			jLabel.setText("radius:");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 6;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 5;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints4.gridy = 0;
			jLabel3 = new JLabel();
			jLabel3.setText("lower:");
			jLabel2 = new JLabel();
			jLabel2.setText("upper:");
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 7;
			gridBagConstraints2.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints1.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			jPanel.add(getJButton(), gridBagConstraints21);
			jPanel.add(getJButton1(), gridBagConstraints1);
			jPanel.add(getJButton2(), gridBagConstraints2);
			jPanel.add(getJButton3(), gridBagConstraints3);
			jPanel.add(getJButton4(), gridBagConstraints11);
			jPanel.add(getJErode(), gridBagConstraints4);
			jPanel.add(getJButton5(), gridBagConstraints5);
			jPanel.add(getJButton6(), gridBagConstraints6);
			jPanel.add(getJButton7(), gridBagConstraints7);
			jPanel.add(getJButton8(), gridBagConstraints8);
		}
		return jPanel;
	}

	private JButton getJButton()
	{
		if (jButton == null)
		{
			jButton = new JButton();
			jButton.setText("next");
			jButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Advances while a later image exists and otherwise wraps to 0; with 3 images,
					// index 2 goes back to 0.
					if((indexActualImage < numberOfImages-1) && (indexActualImage >= 0))
						indexActualImage++;
					else indexActualImage = 0;
					showImages(indexActualImage);
					// The morphology buttons stay disabled until filter is pressed on the newly
					// shown image.
					jButton5.setEnabled(false);
					jErode.setEnabled(false);
					jButton6.setEnabled(false);
				}
			});
		}
		return jButton;
	}

	private JButton getJButton1()
	{
		if (jButton1 == null)
		{
			jButton1 = new JButton();
			jButton1.setText("filter");
			jButton1.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Radius and sigma are parsed from the editable fields at click time;
					// non-numeric text makes Double.parseDouble throw NumberFormatException, so
					// the enabling lines below are skipped.
					filtered.runFilter(
							Double.parseDouble(jTextField2.getText()),
							Double.parseDouble(jTextField3.getText())
							);
					// Enables dilate, erode and skeletonize, which start disabled and are disabled
					// again by next and previous.
					jButton5.setEnabled(true);
					jErode.setEnabled(true);
					jButton6.setEnabled(true);
				}
			});
		}
		return jButton1;
	}

	/**
	 * Builds the top panel. Row 0 holds the upper label, its read-only value field, the upper
	 * slider spanning three columns, the radius and sigma labels and fields, and the realSize box.
	 * Row 1 holds the lower label, its value field, the lower slider and the histogram box.
	 */
	private JPanel getJPanel1()
	{
		if (jPanel1 == null)
		{
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 9;
			gridBagConstraints15.gridy = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 0, 0, 10);
			gridBagConstraints14.gridx = 8;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.weightx = 0.0;
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints13.gridx = 7;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 10);
			gridBagConstraints12.gridx = 6;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.weightx = 0.0;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.weightx = 0.0;
			gridBagConstraints10.gridx = 5;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.weightx = 0.0;
			gridBagConstraints9.gridwidth = 1;
			gridBagConstraints9.gridheight = 1;
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.insets = new Insets(3, 3, 3, 3);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints6.gridwidth = 1;
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 0.0;
			gridBagConstraints6.gridheight = 1;
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 9;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 0.0;
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.gridx = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.weightx = 0.0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setPreferredSize(new Dimension(400, 80));
			jPanel1.add(getJSlider(), gridBagConstraints);
			jPanel1.add(getJSlider1(), gridBagConstraints1);
			jPanel1.add(getJCheckBox(), gridBagConstraints3);
			jPanel1.add(getJTextField(), gridBagConstraints6);
			jPanel1.add(jLabel2, gridBagConstraints7);
			jPanel1.add(jLabel3, gridBagConstraints8);
			jPanel1.add(getJTextField1(), gridBagConstraints9);
			jPanel1.add(jLabel, gridBagConstraints10);
			jPanel1.add(getJTextField2(), gridBagConstraints12);
			jPanel1.add(jLabel1, gridBagConstraints13);
			jPanel1.add(getJTextField3(), gridBagConstraints14);
			jPanel1.add(getJHistogram(), gridBagConstraints15);
		}
		return jPanel1;
	}

	/**
	 * Upper threshold slider on 0 to 255 with ticks every 30, starting at threshold_max.
	 */
	private JSlider getJSlider()
	{
		if (jSlider == null)
		{
			jSlider = new JSlider();
			jSlider.setOrientation(JSlider.HORIZONTAL);
			jSlider.setPaintTicks(true);
			jSlider.setPreferredSize(new Dimension(500, 40));
			jSlider.setToolTipText("max");
			jSlider.setMaximum(255);
			jSlider.setPaintLabels(false);
			jSlider.setMinorTickSpacing(30);
			jSlider.setMajorTickSpacing(30);
			jSlider.setPaintTrack(true);
			// The value is set before the listener is attached, so construction fires no change
			// event while jSlider1, jTextField1 and jButton3 do not exist yet.
			jSlider.setValue(threshold_max);
			jSlider.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					// Keeps lower at or below upper: dragging upper to 100 while lower is 140
					// pulls lower down to 100. The lower slider's own listener then sets upper to
					// the same 100, which changes nothing and fires no further event.
					if (jSlider.getValue() <= jSlider1.getValue())
						jSlider1.setValue(jSlider.getValue());
					// Mirrors the value into the read-only field that the threshold button parses,
					// then clicks that button so the filtered frame is re-checked on every slider
					// move.
					jTextField1.setText(String.valueOf(jSlider.getValue()));
					jButton3.doClick();
				}
			});
		}
		return jSlider;
	}

	private JButton getJButton2()
	{
		if (jButton2 == null)
		{
			jButton2 = new JButton();
			jButton2.setText("save image");
			jButton2.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Writes to the path built by the last showImage or showImages call.
					filtered.saveImage(filteredImageName);
				}
			});
		}
		return jButton2;
	}

	private JButton getJButton3()
	{
		if (jButton3 == null)
		{
			jButton3 = new JButton();
			jButton3.setText("threshold");
			jButton3.setVisible(true);
			jButton3.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Reads lower then upper from the read-only fields the sliders keep in sync,
					// so both parse as integers; after any slider move they lie in 0 to 255.
					filtered.check(
							Integer.parseInt(jTextField.getText()),
							Integer.parseInt(jTextField1.getText()));
				}
			});
		}
		return jButton3;
	}

	/**
	 * Lower threshold slider with the same 0 to 255 range and tick spacing as the upper one, but
	 * with painted labels, starting at threshold_min.
	 */
	private JSlider getJSlider1()
	{
		if (jSlider1 == null)
		{
			jSlider1 = new JSlider();
			jSlider1.setOrientation(JSlider.HORIZONTAL);
			jSlider1.setPreferredSize(new Dimension(500, 40));
			jSlider1.setToolTipText("min");
			jSlider1.setInverted(false);
			jSlider1.setBackground(new Color(238, 238, 238));
			jSlider1.setPaintLabels(true);
			jSlider1.setPaintTicks(true);
			jSlider1.setExtent(0);
			jSlider1.setMaximum(255);
			jSlider1.setMajorTickSpacing(30);
			jSlider1.setMinorTickSpacing(30);
			jSlider1.setPaintTrack(true);
			// Set before the listener is added, for the same reason as on the upper slider.
			jSlider1.setValue(threshold_min);
			jSlider1.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					// Mirror of the upper slider's rule: raising lower to or above upper pushes
					// upper up to match, so lower 200 against upper 180 leaves both at 200.
					if (jSlider1.getValue() >= jSlider.getValue())
						jSlider.setValue(jSlider1.getValue());
					jTextField.setText(String.valueOf(jSlider1.getValue()));
					jButton3.doClick();
				}
			});
		}
		return jSlider1;
	}

	/**
	 * Read-only display of the lower threshold; the threshold button parses this text rather than
	 * the slider value.
	 */
	private JTextField getJTextField()
	{
		if (jTextField == null)
		{
			jTextField = new JTextField();
			jTextField.setPreferredSize(new Dimension(40, 20));
			jTextField.setEnabled(true);
			jTextField.setEditable(false);
			jTextField.setText(String.valueOf(threshold_min));
		}
		return jTextField;
	}

	/**
	 * Read-only display of the upper threshold, kept in step by the upper slider's listener.
	 */
	private JTextField getJTextField1()
	{
		if (jTextField1 == null)
		{
			jTextField1 = new JTextField();
			jTextField1.setPreferredSize(new Dimension(40, 20));
			jTextField1.setEnabled(true);
			jTextField1.setEditable(false);
			jTextField1.setText(String.valueOf(threshold_max));
		}
		return jTextField1;
	}

	/**
	 * Editable radius field; String.valueOf(10.0) shows the default as 10.0, and the filter button
	 * parses whatever text it holds when clicked.
	 */
	private JTextField getJTextField2()
	{
		if (jTextField2 == null)
		{
			jTextField2 = new JTextField();
			jTextField2.setPreferredSize(new Dimension(40, 20));
			jTextField2.setText(String.valueOf(filter_radius));
		}
		return jTextField2;
	}

	/**
	 * Editable sigma field, parsed at filter time like the radius field; the default shows as 0.2.
	 */
	private JTextField getJTextField3()
	{
		if (jTextField3 == null)
		{
			jTextField3 = new JTextField();
			jTextField3.setPreferredSize(new Dimension(40, 20));
			jTextField3.setText(String.valueOf(filter_sigma));
		}
		return jTextField3;
	}

	/**
	 * Builds the window with the field defaults but loads no image, since neither images nor
	 * imagesSeries is set.
	 */
	public FilterGauss()
	{
		super();
		initialize();
	}

	/**
	 * Single-image mode: parameters are stored before initialize because the widget getters read
	 * them, and the file is shown only after initialize has created both frames.
	 */
	public FilterGauss(
			int threshold_min, int threshold_max, double filter_radius,
			double filter_sigma, File images, String filteredImagePrefix)
	{
		super();
		this.threshold_min = threshold_min;
		this.threshold_max = threshold_max;
		this.filter_radius = filter_radius;
		this.filter_sigma = filter_sigma;
		this.single_image_mode = true;
		this.images = images;
		this.filteredImagePrefix = filteredImagePrefix;

		initialize();
		showImage();
		// Passes this window's width as the histogram's x position and its height as the
		// histogram's height, with 255 as its width.
		filtered.setHistoLocation(this.getWidth(), 0);
		filtered.setHistoSize(255, this.getHeight());
	}

	/**
	 * Series mode: the array must be non-empty, because showImages(0) reads its first element; its
	 * length becomes numberOfImages for the wraparound in next and previous.
	 */
	public FilterGauss(
			int threshold_min, int threshold_max, double filter_radius,
			double filter_sigma, File imagesSeries[], String filteredImagePrefix)
	{
		super();
		this.threshold_min = threshold_min;
		this.threshold_max = threshold_max;
		this.filter_radius = filter_radius;
		this.filter_sigma = filter_sigma;
		this.single_image_mode = false;
		this.imagesSeries  = imagesSeries;
		this.numberOfImages = this.imagesSeries.length;
		this.filteredImagePrefix = filteredImagePrefix;
		
		initialize();
		showImages(0);
		filtered.setHistoLocation(this.getWidth(), 0);
		filtered.setHistoSize(255, this.getHeight());
	}

	private void initialize()
	{
		// Vertical margin subtracted from each image frame's height.
		int position = 30;

		this.setSize(885, 171);
		this.setJMenuBar(getJJMenuBar());
		// The content pane creates every widget lazily, so it must be set before the two lines
		// below disable next and previous.
		this.setContentPane(getJContentPane());
		this.setTitle("filter");
		
		if (single_image_mode) jButton.setEnabled(false);
		if (single_image_mode) jButton4.setEnabled(false);


		screenWidth = this.getToolkit().getScreenSize().width;
		screenHeight = this.getToolkit().getScreenSize().height;

		windowHeight = this.getHeight();

		// weitere schrammel noch aufn bildschirm
		this.setVisible(true);

		// Space left below this window. A 1920 by 1080 screen with a 171-pixel window gives 909,
		// so each frame is 960 by 879, with original at (0, 171) and filtered at (960, 171).
		int useableHeight = screenHeight - windowHeight;

		if (original != null) original = null;
		original = new MyFrame();
		original.setSize(screenWidth / 2, useableHeight - position);
		original.setLocation(0, windowHeight);
		original.setTitle("original");

		if (filtered != null) filtered = null;
		filtered = new MyFrame();
		filtered.setTitle("filtered");
		filtered.setSize(screenWidth / 2, useableHeight - position);
		filtered.setLocation(screenWidth / 2, windowHeight);

		// Each frame gets a reference to the other.
		original.setLinkedWindow(filtered);
		filtered.setLinkedWindow(original);

		// Closing this window first disposes both frames and their histograms, then disposes this
		// frame itself.
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				if (filtered != null)
				{
					filtered.disposeMyHistogram();
					filtered.dispose();
				}
				if (original != null)
				{
					original.disposeMyHistogram();
					original.dispose();
				}
				dispose();
			}
		});
	}

	/**
	 * Adds the bottom toolbar first so getJPanel creates the labels that getJPanel1 then places.
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), BorderLayout.SOUTH);
			jContentPane.add(getJPanel1(), BorderLayout.NORTH);
		}
		return jContentPane;
	}

	public String getFilteredImagePrefix()
	{
		return filteredImagePrefix;
	}

	// image kind: 1 = filtered, 0 = original
	private void showImage()
	{
		filtered.setImage(
				images.getAbsolutePath(), 1);
		original.setImage(
				images.getAbsolutePath(), 0);

		filteredImageName =
			images.getParent()
			+ File.separator
			+ filteredImagePrefix
			+ images.getName();
		
		// The realSize box is reapplied on every load so its setting carries over to the new
		// image.
		original.setRealSize(jCheckBox.isSelected());
		filtered.setRealSize(jCheckBox.isSelected());
	}

	/**
	 * Series counterpart of showImage for imagesSeries[index]; index must lie in 0 to
	 * numberOfImages-1, which the next and previous handlers keep when the array is non-empty.
	 */
	private void showImages(int index)
	{
		
		filtered.setImage(
				imagesSeries[index].getAbsolutePath(),
				1);
		original.setImage(
				imagesSeries[index].getAbsolutePath(),
				0);

		filteredImageName =
			imagesSeries[index].getParent()
			+ File.separator
			+ filteredImagePrefix
			+ imagesSeries[index].getName();

		System.out.println("prefix... " + filteredImageName);
		
		original.setRealSize(jCheckBox.isSelected());
		filtered.setRealSize(jCheckBox.isSelected());
	}

	private JButton getJButton4()
	{
		if (jButton4 == null)
		{
			jButton4 = new JButton();
			jButton4.setText("previous");
			jButton4.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Steps back while index is in 1 to numberOfImages-1 and otherwise wraps to
					// the last image; with 3 images, index 0 goes to 2.
					if((indexActualImage < numberOfImages) 
							&& (indexActualImage > 0))
						indexActualImage--;
					else indexActualImage = numberOfImages-1;
					showImages(indexActualImage);
					jButton5.setEnabled(false);
					jErode.setEnabled(false);
					jButton6.setEnabled(false);
				}
			});
		}
		return jButton4;
	}

	/**
	 * This method initializes jErode
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJErode()
	{
		if (jErode == null)
		{
			jErode = new JButton();
			jErode.setText("erode");
			// Starts disabled; only the filter button enables it.
			jErode.setEnabled(false);
			jErode.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					filtered.erode();
				}
			});
		}
		return jErode;
	}

	/**
	 * This method initializes jButton5
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton5()
	{
		if (jButton5 == null)
		{
			jButton5 = new JButton();
			jButton5.setText("dilate");
			// Starts disabled like erode and follows the same enable and disable rules.
			jButton5.setEnabled(false);
			jButton5.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					filtered.dilate();
				}
			});
		}
		return jButton5;
	}

	/**
	 * This method initializes jButton6
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton6()
	{
		if (jButton6 == null)
		{
			jButton6 = new JButton();
			jButton6.setText("skeletonize");
			// Starts disabled like erode and dilate.
			jButton6.setEnabled(false);
			jButton6.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					filtered.skeletonize();
				}
			});
		}
		return jButton6;
	}

	/**
	 * This method initializes jButton7
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton7()
	{
		if (jButton7 == null)
		{
			jButton7 = new JButton();
			jButton7.setText("undo");
			// Unlike the morphology buttons, undo is never disabled, so it can be pressed before
			// any filtering.
			jButton7.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					filtered.undo();
				}
			});
		}
		return jButton7;
	}

	/**
	 * This method initializes jCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBox()
	{
		if (jCheckBox == null)
		{
			jCheckBox = new JCheckBox();
			jCheckBox.setText("realSize");
			jCheckBox.setSelected(false);
			// An ItemListener also fires on programmatic setSelected changes; it is attached after
			// setSelected(false), while original and filtered are still null.
			jCheckBox.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					original.setRealSize(jCheckBox.isSelected());
					filtered.setRealSize(jCheckBox.isSelected());
				}
			});
		}
		return jCheckBox;
	}

	/**
	 * This method initializes jButton8
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton8()
	{
		if (jButton8 == null)
		{
			jButton8 = new JButton();
			jButton8.setText("count pixels");
			jButton8.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					System.out.println("actionPerformed()");
					// Prints a trace line to standard output before counting.
					filtered.countPixels();
				}
			});
		}
		return jButton8;
	}

	/**
	 * This method initializes jJMenuBar
	 * 
	 * @return javax.swing.JMenuBar
	 */
	private JMenuBar getJJMenuBar()
	{
		if (jJMenuBar == null)
		{
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getJMenu());
		}
		return jJMenuBar;
	}

	/**
	 * This method initializes jMenu
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getJMenu()
	{
		if (jMenu == null)
		{
			jMenu = new JMenu();
			jMenu.setText("calibrate system");
			jMenu.add(getJPanel11());
		}
		return jMenu;
	}

	/**
	 * Calibration panel placed inside the menu. The pixels and unit labels sit in column 0, x-axis
	 * values in column 1 and y-axis values in column 2 under their headers in row 0, and the
	 * calibrate button in column 3 of the unit row.
	 */
	private JPanel getJPanel11()
	{
		if (jPanel11 == null)
		{
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 2;
			gridBagConstraints41.gridy = 0;
			jYAxis = new JLabel();
			jYAxis.setText("y-axis");
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 0;
			jXAxis = new JLabel();
			jXAxis.setText("x-axis");
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints21.gridy = 2;
			gridBagConstraints21.anchor = GridBagConstraints.CENTER;
			gridBagConstraints21.gridx = 3;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.anchor = GridBagConstraints.CENTER;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.anchor = GridBagConstraints.CENTER;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.anchor = GridBagConstraints.CENTER;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.anchor = GridBagConstraints.CENTER;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.gridx = 0;
			jLabel11 = new JLabel();
			jLabel11.setText("unit:");
			jLabel11.setComponentOrientation(ComponentOrientation.UNKNOWN);
			jLabel4 = new JLabel();
			jLabel4.setText("pixels:");
			jPanel11 = new JPanel();
			jPanel11.setLayout(new GridBagLayout());
			jPanel11.setPreferredSize(new Dimension(247, 76));
			jPanel11.add(jLabel4, gridBagConstraints1);
			jPanel11.add(getJTextField4(), gridBagConstraints2);
			jPanel11.add(jLabel11, gridBagConstraints3);
			jPanel11.add(getJTextField11(), gridBagConstraints5);
			jPanel11.add(getJTextField21(), gridBagConstraints11);
			jPanel11.add(getJTextField31(), gridBagConstraints12);
			jPanel11.add(getJButton21(), gridBagConstraints21);
			jPanel11.add(jXAxis, gridBagConstraints31);
			jPanel11.add(jYAxis, gridBagConstraints41);
		}
		return jPanel11;
	}

	/**
	 * This method initializes jTextField4
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField4()
	{
		if (jTextField4 == null)
		{
			jTextField4 = new JTextField();
			jTextField4.setName("kali_Pix_X");
			// Each of the four calibration fields starts at 0; setName only tags the component and
			// does not change what is shown.
			jTextField4.setText("0");
			jTextField4.setPreferredSize(new Dimension(50, 20));
		}
		return jTextField4;
	}

	/**
	 * This method initializes jTextField11
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField11()
	{
		if (jTextField11 == null)
		{
			jTextField11 = new JTextField();
			jTextField11.setName("kali_Laenge_X");
			jTextField11.setText("0");
			jTextField11.setPreferredSize(new Dimension(50, 20));
		}
		return jTextField11;
	}

	/**
	 * This method initializes jTextField21
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField21()
	{
		if (jTextField21 == null)
		{
			jTextField21 = new JTextField();
			jTextField21.setName("kali_Pix_Y");
			jTextField21.setText("0");
			jTextField21.setPreferredSize(new Dimension(50, 20));
		}
		return jTextField21;
	}

	/**
	 * This method initializes jTextField31
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField31()
	{
		if (jTextField31 == null)
		{
			jTextField31 = new JTextField();
			jTextField31.setName("kali_Laenge_Y");
			jTextField31.setText("0");
			jTextField31.setPreferredSize(new Dimension(50, 20));
		}
		return jTextField31;
	}

	/**
	 * This method initializes jButton21
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton21()
	{
		if (jButton21 == null)
		{
			jButton21 = new JButton();
			jButton21.setText("calibrate");
			jButton21
					.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							System.out
									.println("actionPerformed()");
							// Arguments go in the order x pixels, x unit, y pixels, y unit; a
							// non-numeric field throws NumberFormatException before the label
							// changes.
							filtered.setCalibration(
									Double
											.parseDouble(jTextField4
													.getText()),
									Double
											.parseDouble(jTextField11
													.getText()),
									Double
											.parseDouble(jTextField21
													.getText()),
									Double
											.parseDouble(jTextField31
													.getText()));
							// The label switches to set after the first successful call and
							// nothing switches it back.
							jButton21.setText("set");
							filtered.requestFocus();
						}
					});
		}
		return jButton21;
	}

	/**
	 * This method initializes jHistogram
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJHistogram()
	{
		if (jHistogram == null)
		{
			jHistogram = new JCheckBox();
			jHistogram.setText("histogram");
			jHistogram.setSelected(true);
			// An ActionListener fires only on user clicks, not on the setSelected(true) above, so
			// the frame's histogram visibility changes only when the box is clicked.
			jHistogram.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					System.out.println("actionPerformed()");
					if (filtered != null)
						filtered.setVisibleHistogram(jHistogram
								.isSelected());
				}
			});
		}
		return jHistogram;
	}
}
