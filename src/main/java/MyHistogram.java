import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Frame holding a histogram panel above a colour gradient strip.
 */
class MyHistogram extends JFrame {
	private static final long serialVersionUID = 1L;
	private int[] histo = null;
	private JPanel jContentPane   = null;
	private MyHistoPanel myHistoPanel = null;
	private MyColorGradient jPanel = null;
	/**
	 * creates the histogram frame for the given histogram
	 * @param histo
	 */
	public MyHistogram(int[] histo) {
		this.histo = histo;
		initialize();
		pack();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setContentPane(getJContentPane());
		this.setTitle("histogram");
		// Shown during construction; pack in the constructor then sizes it afterwards.
		setVisible(true);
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
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(getMyHistoPanel(), BorderLayout.CENTER);
			jContentPane.add(getJPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes myHistoPanel	
	 * 	
	 * @return MyHistoPanel	
	 */
	private MyHistoPanel getMyHistoPanel() {
		if (myHistoPanel == null) {
			myHistoPanel = new MyHistoPanel(histo);
			myHistoPanel.setBorder(BorderFactory.createLineBorder(Color.white, 1));
		}
		return myHistoPanel;
	}
	/**
	 * sets the minimum value of the image-histogramm to the passed value
	 * @param in
	 */
	public void setMinValue(int in){
		// Needs the panel already built, which the constructor ensures via initialize. The change
		// shows only after the next repaint.
		myHistoPanel.setMinValue(in);
	}
	/**
	 * sets the maximum value of the image-histogramm to the passed value
	 * @param in
	 */
	public void setMaxValue(int in){
		myHistoPanel.setMaxValue(in);
	}
	/**
	 * sets the content of the MyHistogram to the passed value
	 * @param histo
	 */
	public void setHisto(int[] histo){
		this.histo = histo;
		// Both copies are replaced so the frame and panel keep referring to the same array.
		myHistoPanel.setHisto(histo);
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			// These constraints are built but never handed to the panel.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.anchor = GridBagConstraints.CENTER;
			gridBagConstraints2.gridy = 0;
			jPanel = new MyColorGradient();
			jPanel.setLayout(new GridBagLayout());
		}
		return jPanel;
	}
	/**
	 * sets the location of the MyHistogramm frame
	 * @param x X-position
	 * @param y Y-position
	 */
	public void setHistoLocation(int x, int y){
		this.setLocation(x,y);
	}
	/**
	 * sets the size of the MyHistogramm frame
	 * @param w width
	 * @param h height
	 */
	public void setHistoSize(int w, int h){
		this.setSize(w,h);
	}
}
