/*
 * Panel that fills its whole area with a horizontal gradient from black at the left edge to white
 * at the right, asking for a 40x10 size.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

class MyColorGradient extends JPanel {
	private static final long serialVersionUID = 1L;

	private int width = 0;
	private int height = 0;
	private Graphics2D g2d = null;

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(40, 10);
	}

	@Override
	protected void paintComponent(Graphics g) {

		width = getWidth();
		height = getHeight();

		g2d = (Graphics2D) g;

		// The size is read on every paint so the gradient always spans the current width.
		GradientPaint gp = new GradientPaint(0f, 0f, Color.black, width,
				0f, Color.white);

		g2d.setPaint(gp);
		g2d.fillRect(0, 0, width, height);
	}
}
