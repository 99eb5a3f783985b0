/*
 * Window that shows a MyPanel inside a scroll pane and passes most of its public calls straight to
 * that panel, such as image loading, filters, undo, calibration and histogram control. Both
 * constructors build the contents and make the window visible at (400,400) with size 600x600. Each
 * scroll bar listener copies its value to a linked window, if one was set, so two frames can
 * scroll together. The panel exists only once initialize has run, which both constructors do
 * first, so the forwarding methods can rely on it.
 */
import java.awt.BorderLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class MyFrame extends JFrame {
	private static final long serialVersionUID = 1L;
	private MyFrame linkedWindow = null;
	private MyPanel mypanel = null;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	private JScrollBar jScrollBar_h = null;
	private JScrollBar jScrollBar_v = null;

	public MyFrame() {
		super();
		initialize();
	}

	/**
	 * The title is set after initialize, which sets "JFrame", so the given title is the one kept.
	 */
	public MyFrame(String s) {
		super();
		initialize();
		setTitle(s);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		setLocation(400, 400);

		this.setSize(600, 600);
		this.setContentPane(getJContentPane());
		this.setTitle("JFrame");
		this.setVisible(true);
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

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getmyPanel());
			jScrollBar_h = jScrollPane.getHorizontalScrollBar();
			// Every change of this bar, by the user or by setHorizontalScroll, is pushed to the
			// linked window; the link is one-way unless each frame is given the other.
			jScrollBar_h.addAdjustmentListener(new AdjustmentListener() {
				@Override
				public void adjustmentValueChanged(AdjustmentEvent e) {
					if (linkedWindow != null)
						linkedWindow.setHorizontalScroll(jScrollBar_h.getValue());
				}
			});

			jScrollBar_v = jScrollPane.getVerticalScrollBar();
			jScrollBar_v.addAdjustmentListener(new AdjustmentListener() {
				@Override
				public void adjustmentValueChanged(AdjustmentEvent e) {
					if (linkedWindow != null)
						linkedWindow.setVerticalScroll(jScrollBar_v.getValue());
				}
			});
		}
		return jScrollPane;
	}

	private MyPanel getmyPanel() {
		if (mypanel == null) {
			mypanel = new MyPanel();
		}
		return mypanel;
	}

	public void setImage(String s, int i) {
		mypanel.setImage(s, i);
	}

	public void setImage(String s) {
		mypanel.setImage(s);
	}

	public void setJCheckBox(JCheckBox jCheckBox) {
		mypanel.setJCheckBox(jCheckBox);
	}

	/**
	 * Read straight from the panel's fields; AorticRingStitch uses these as the point the user
	 * chose.
	 */
	public int getSelectedX() {
		return mypanel.selectedX;
	}

	public int getSelectedY() {
		return mypanel.selectedY;
	}

	public void runFilter(double radius, double sigma) {
		mypanel.runFilter_seperate(radius, sigma);
	}

	public void saveImage(String fileName) {
		mypanel.saveImage(fileName);
	}

	public void check(int minValue, int maxValue) {
		mypanel.check(minValue, maxValue);
	}

	public void erode() {
		mypanel.erode();
	}

	public void dilate() {
		mypanel.dilate();
	}

	public void skeletonize() {
		mypanel.skeletonizeZHANG2();
	}

	public void setLinkedWindow(MyFrame frame) {
		linkedWindow = frame;

	}

	/**
	 * setValue fires this frame's own listener, so the value is forwarded further along this
	 * frame's link as well.
	 */
	public void setHorizontalScroll(int val) {
		jScrollBar_h.setValue(val);
	}

	public void setVerticalScroll(int val) {
		jScrollBar_v.setValue(val);
	}

	public void undo() {
		mypanel.undo();
	}

	public void setRealSize(boolean b) {
		mypanel.setRealSize(b);
	}

	public void disposeMyHistogram() {
		mypanel.disposeMyHistogram();
	}

	public void countPixels() {
		mypanel.countPixels();

	}

	public void setCalibration(double xpixel, double xlaenge, double ypixel,
			double ylaenge) {
		mypanel.setCalibration(xpixel, xlaenge, ypixel, ylaenge);
	}

	public void setHistoLocation(int x, int y) {
		mypanel.setHistoLocation(x, y);
	}

	public void setHistoSize(int newWidth, int newHeight) {
		mypanel.setHistoSize(newWidth, newHeight);

	}

	public void setVisibleHistogram(boolean b) {
		mypanel.setVisibleHistogram(b);
	}

}
