/*
 * Keeps one chosen point from each of two frames and returns their offset as source minus target:
 * source (10,5) and target (4,8) give (6,-3).
 */
import javax.swing.JScrollPane;

class MyStitch extends JScrollPane {
	private static final long serialVersionUID = 1L;
	private int selectedXFrame1 = 0;
	private int selectedYFrame1 = 0;
	private int selectedXFrame2 = 0;
	private int selectedYFrame2 = 0;

	public MyStitch() {

	}

	public void setPositionSource(int x, int y) {
		selectedXFrame1 = x;
		selectedYFrame1 = y;
	}

	public void setPositionTarget(int x, int y) {
		selectedXFrame2 = x;
		selectedYFrame2 = y;
	}

	public MyVektor align_manual() {
		int deltaX = selectedXFrame1-selectedXFrame2;
		int deltaY = selectedYFrame1-selectedYFrame2;
		
		return (new MyVektor(deltaX,deltaY));
	}
}
