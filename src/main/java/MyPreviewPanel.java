/*
 * Shows a preview image scaled to fit the component while keeping its aspect ratio. setImage
 * stores the image and its size and asks for a repaint; each paintComponent then calls genImage,
 * which builds an offscreen image the size of the component, draws the scaled preview into its
 * top-left corner, and that offscreen image is painted.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

//Funktion zur Darstellung des Previewbildes
class MyPreviewPanel extends JComponent {
	private static final long serialVersionUID = 1L;
	private double aspectW = 0.0;
	private double aspectI = 0.0;
	private Image prevImage = null;
	private Image showImage = null;
	int previewWidth = 0;
	int previewHeight = 0;
	int pImageWidth = 0;
	int pImageHeight = 0;
	double scale = 1.0;
	Graphics2D g2d = null;

	// Skaliertes Bild erzeugen und zeichnen
	public void paintComponent(Graphics g) {
		genImage();
		if (showImage != null) {
			g.drawImage(showImage, 0, 0, this);
		}
	}

	public void setImage(Image prevImage) {
		this.prevImage = prevImage;
		pImageWidth = this.prevImage.getWidth(this);
		pImageHeight = this.prevImage.getHeight(this);
		repaint();
	}

	// Berechnung Bildakpekt
	public void genImage() {
		if (prevImage != null) {
			previewWidth = getWidth();
			previewHeight = getHeight();

			showImage = createImage(previewWidth, previewHeight);

			aspectW = (double) previewWidth / (double) previewHeight;
			aspectI = (double) pImageWidth / (double) pImageHeight;
			// Whichever side of the image is relatively larger decides the scale. Example: panel
			// 400x300 (aspect 1.33), image 800x400 (aspect 2.0), so scale = 400/800 = 0.5, drawing
			// it 400x200.
			if (aspectI >= aspectW) {
				scale = (1.0 / (double) pImageWidth) * (double) previewWidth;
			} else {
				scale = (1.0 / (double) pImageHeight) * (double) previewHeight;
			}

			AffineTransform transform = new AffineTransform();
			transform.scale(scale, scale);

			g2d = (Graphics2D) showImage.getGraphics();
			g2d.setTransform(transform);
			g2d.drawImage(prevImage, 0, 0, this);
			g2d.dispose();
		}
	}
}
