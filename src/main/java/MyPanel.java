import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class MyPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private double n_Pixel_X = 0;
	private double n_Laenge_X = 0;
	private double n_Pixel_Y = 0;
	private double n_Laenge_Y = 0;

	private String imageName = "";

	// For Scaling
	private Graphics2D scalable = null;
	private AffineTransform scaling = null;
	private boolean realSize = true;
	private double scale = 0;
	private double aspectW = 0;
	private double aspectI = 0;
	private int scaledWidth = 0;
	private int scaledHeight = 0;

	public void setRealSize(boolean realSize) {

		this.realSize = realSize;
		calculateDimension();

	}

	// determine width and height, according to real size or window size
	private void calculateDimension() {

		// fit to real size
		if (this.realSize) {
			setSize(iWidth, iHeight);
			setPreferredSize(new Dimension(iWidth, iHeight));

		}
		// window size
		else {

			// calculate scaling factor
			aspectI = (double) iWidth / (double) iHeight;
			// The scale fits the image into the visible area along the limiting side. For example,
			// an 800x600 image in a 400x400 view has aspectI 1.33 >= 1, which gives scale 0.5.
			aspectW = getVisibleRect().getWidth() / getVisibleRect().getHeight();

			// width of image is limiting factor
			if (aspectI >= aspectW) {
				scale = (1 / (double) iWidth) * getVisibleRect().getWidth();

			}
			// height of image is limiting factor
			else {
				scale = (1 / (double) iHeight) * getVisibleRect().getHeight();

			}

			scaledWidth = Math.round((float) scale * iWidth);
			scaledHeight = Math.round((float) scale * iHeight);

			setSize(scaledWidth, scaledHeight);
			setPreferredSize(new Dimension(scaledWidth, scaledHeight));

		}

		repaint();
	}

	public MyPanel() {

		initialize();
	}

	private void initialize() {

		addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				selectedX = e.getX();
				selectedY = e.getY();

				// setJCheckBox must have been called before the first click.
				jcb.setSelected(true);
			}

		});

	}

	public void paintComponent(Graphics g) {

		// normal paint mode
		if (realSize) {
			if (oImage != null && rImage == null) {
				g.drawImage(oImage, 0, 0, this);
			}

			else if (rImage != null)
				g.drawImage(rImage, 0, 0, this);
		}

		// paint mode = window size
		else {
			scalable = (Graphics2D) g;
			scaling = new AffineTransform();
			scaling.scale(scale, scale);

			// The scale, from the last calculateDimension call, is added to the transform already on
			// the Graphics, which places the panel in its container.
			scalable.transform(scaling);

			if (oImage != null && rImage == null) {
				scalable.drawImage(oImage, 0, 0, this);
			}

			else if (rImage != null)
				scalable.drawImage(rImage, 0, 0, this);
		}

	}

	private Image oImage = null;
	private int iWidth = 0;
	private int iHeight = 0;
	private int[] pixels_original = null;
	private int[] pixels_before_function = null;
	private int[] pixels_after_function = null;

	private Image rImage = null;

	private int []pixels_result = null;
	
	public void setImage(String filePath) {

		// get image
		oImage = null;
		oImage = getToolkit().getImage(filePath);

		// wait for image loading
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(oImage, 0);

		try {
			// This blocks until loading ends. If the thread is interrupted, the wait stops early
			// and the width and height can still be -1.
			mt.waitForAll();
		} catch (InterruptedException ie) {
		}

		// set width, height and final size of panel
		iWidth = oImage.getWidth(this);
		iHeight = oImage.getHeight(this);
		setPreferredSize(new Dimension(oImage.getWidth(this), oImage.getHeight(this)));

	}

	private MyHistogram myHistogram = null;

	public int threshold = 0;

	public int selectedX = 0;
	public int selectedY = 0;

	private JCheckBox jcb = null;

	public void setImage(String filePath, int command) {

		this.imageName = filePath;

		// get image
		oImage = null;
		oImage = getToolkit().getImage(filePath);

		// wait for image loading
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(oImage, 0);

		try {
			mt.waitForAll();
		} catch (InterruptedException ie) {
		}

		// set width, height and final size of panel
		iWidth = oImage.getWidth(this);
		iHeight = oImage.getHeight(this);
		setPreferredSize(new Dimension(oImage.getWidth(this), oImage.getHeight(this)));

		// get pixeldata
		if (command == 1) {
			// command 1 also grabs the pixels and resets all working buffers to the grayscale
			// original; other values only load the image for display.
			pixels_original = new int[iWidth * iHeight];
			PixelGrabber pg = new PixelGrabber(oImage, 0, 0, iWidth, iHeight, pixels_original, 0, iWidth);

			try {
				pg.grabPixels();

				convertToGrayscale(pixels_original);

				pixels_before_function = new int[pixels_original.length];
				pixels_after_function = new int[pixels_original.length];
				pixels_result = new int[pixels_original.length];
				
				copyArrayValues(pixels_original, pixels_before_function);
				copyArrayValues(pixels_original, pixels_after_function);
				// Clearing rImage makes paintComponent show the newly loaded original.
				rImage = null;

			} catch (InterruptedException e) {
				System.err.println("interrupted waiting for pixels!");
			}

			if (myHistogram == null) {
				myHistogram = new MyHistogram(pixels_before_function);
			} else {
				myHistogram.setHisto(pixels_before_function);
			}

			myHistogram.repaint();
		}

	}

	public void setHistoLocation(int x, int y) {

		if (myHistogram != null)
			myHistogram.setHistoLocation(x, y);

	}

	public void setHistoSize(int width, int height) {
		if (myHistogram != null)
			myHistogram.setHistoSize(width, height);
	}

	public void setVisibleHistogram(boolean b) {

		if (myHistogram != null)
			myHistogram.setVisible(b);
	}

	public void setJCheckBox(JCheckBox jcb) {

		this.jcb = jcb;

	}

	public double square(double i) {

		return i * i;
	}

	public int[] genFilterMatrix1D(double radius, double sigma) {

		// The kernel has 2*ceil(radius)+1 taps centred on i0, so radius 1.2 gives 5 taps with i0 =
		// 2.
		int size = 2 * (int) Math.ceil(radius) + 1;
		int i0 = (int) Math.ceil(radius);

		float[] matrix = new float[size];
		int[] intMatrix = null;

		float matrixSum = 0;
		for (int i = 0; i < matrix.length; i++) {

			// Each tap is an unnormalised Gaussian, 1 at the centre and falling off with distance
			// from i0.
			matrix[i] = (float) Math.exp(-1
					* ((float) square((i - i0)) / (2 * (float) square(sigma))));
			System.out.println("Matrix value: " + matrix[i]);
			matrixSum += matrix[i];
		}

		intMatrix = new int[size];
		for (int i = 0; i < intMatrix.length; i++) {

			// The weights are scaled up by their own sum and rounded to ints, so callers must
			// divide by the sum of the returned ints. For example, radius 1 and sigma 1 give
			// 0.607, 1, 0.607 with sum 2.213, which scale to 1.34, 2.21, 1.34 and round to 1, 2,
			// 1.
			matrix[i] = matrix[i] * matrixSum;

			intMatrix[i] = Math.round(matrix[i]);

		}
		matrix = null;

		return intMatrix;
	}

	/*
	 * Perform Parzen (Gauss) filtering
	 */
	public void runFilter_seperate(double radius, double sigma) {

		// Each run starts from the grayscale original, so repeated filtering does not accumulate.
		copyArrayValues(pixels_original, pixels_before_function);
		copyArrayValues(pixels_original, pixels_after_function);

		int[] filter1D = genFilterMatrix1D(radius, sigma);

		// This is the divisor that brings the integer weights back to unit gain; with the 1, 2, 1
		// kernel it is 4.
		int filterSum = 0;
		for (int j = 0; j < filter1D.length; j++) {
			filterSum += filter1D[j];
		}

		int deltaX = (filter1D.length - 1) / 2;
		int deltaY = (filter1D.length - 1) / 2;

		int x1 = 0;
		int y1 = 0;

		// horizontal pass
		for (int x = 0; x < iWidth; x++) {

			// Near the left and right edges the window centre is clamped so that x1 + iX stays
			// inside the row.
			if (x <= deltaX)
				x1 = deltaX;
			else if (x >= iWidth - deltaX - 1)
				x1 = iWidth - deltaX - 1;
			else
				x1 = x;

			for (int y = 0; y < iHeight; y++) {

				if (y <= deltaY)
					y1 = deltaY;
				else if (y >= iHeight - deltaY - 1)
					y1 = iHeight - deltaY - 1;
				else
					y1 = y;

				int gaussTotal = 0;

				for (int iX = -deltaX; iX <= deltaX; iX++) {

					int index = y * iWidth + (x1 + iX);

					int u = pixels_original[index];
					int uMat = filter1D[iX + deltaX];

					gaussTotal += u * uMat;

				}

				gaussTotal = gaussTotal / filterSum;

				// normalize
				gaussTotal = Math.round(gaussTotal);

				// The pass reads the original and writes the working array, so no window sees a
				// value that was already filtered.
				pixels_after_function[y * iWidth + x] = gaussTotal;

			}
		}

		// vertical pass, which reads a copy of the horizontal result
		int[] pixels_horizontal = pixels_after_function.clone();
		for (int x = 0; x < iWidth; x++) {

			if (x <= deltaX)
				x1 = deltaX;
			else if (x >= iWidth - deltaX - 1)
				x1 = iWidth - deltaX - 1;
			else
				x1 = x;

			for (int y = 0; y < iHeight; y++) {

				if (y <= deltaY)
					y1 = deltaY;
				else if (y >= iHeight - deltaY - 1)
					y1 = iHeight - deltaY - 1;
				else
					y1 = y;

				int gaussTotal = 0;

				for (int iY = -deltaY; iY <= deltaY; iY++) {

					// The row index is taken from the clamped y1, which keeps (y1 + iY) inside the
					// image at the top and bottom.
					int index = (y1 + iY) * iWidth + x;
					int u = pixels_horizontal[index];

					int uMat = filter1D[iY + deltaY];

					gaussTotal += u * uMat;
				}

				gaussTotal = gaussTotal / filterSum;

				// normalize
				gaussTotal = Math.round(gaussTotal);

				pixels_after_function[y * iWidth + x] = gaussTotal;
			}
		}

		// invert the filtered image
		for (int i = 0; i < pixels_after_function.length; i++) {

			// Inverting turns the blurred background into its complement, so the averaging below
			// flattens slow brightness changes.
			pixels_after_function[i] = 255 - pixels_after_function[i];

		}

		// average with the unfiltered image
		for (int i = 0; i < pixels_after_function.length; i++) {

			// Integer average of the original and the inverted blur. For example, original 100 and
			// blur 80 give (100 + 175) / 2 = 137, and a flat area ends up near 127.
			pixels_after_function[i] = Math.round((pixels_before_function[i] + pixels_after_function[i]) / 2);

		}
		
		// The filtered image becomes the new undo base and the input to thresholding.
		copyArrayValues(pixels_after_function,pixels_before_function);
		copyArrayValues(pixels_after_function,pixels_result);
		
		if (myHistogram == null)
			myHistogram = new MyHistogram(pixels_before_function);

		myHistogram.repaint();

		generateResultImage();
	}

	/*
	 * Perform manual thresholding
	 */
	public void check(int minValue, int maxValue) {

		// Values inside [minValue, maxValue], inclusive, become white (255) and all others black
		// (0). If minValue > maxValue, everything becomes black.
		for (int i = 0; i < pixels_before_function.length; i++) {

			if (pixels_before_function[i] >= minValue && pixels_before_function[i] <= maxValue) {
				pixels_after_function[i] = 255;
			} else{
				pixels_after_function[i] = 0;
			}
		}
		
		copyArrayValues(pixels_after_function,pixels_result);

		if (myHistogram != null) {
			myHistogram.setMinValue(minValue);
			myHistogram.setMaxValue(maxValue);

			myHistogram.repaint();
		}

		generateResultImage();

	}



	public void saveImage(String filePath) {

		System.gc();

		BufferedImage bthr = null;
		try {
			// The image is sized to the source image, not to the scaled panel.
			bthr = (BufferedImage) createImage(iWidth, iHeight);
			Graphics g = bthr.getGraphics();
			if (rImage != null) {
				g.drawImage(rImage, 0, 0, this);
			}
			ImageIO.write(bthr, "png", new File(filePath));
			System.out.println("image saved");

			bthr = null;

		} catch (IOException e) {

			System.out.println("can't generate image");
			JOptionPane.showMessageDialog(this, "can't generate image: " + e.getMessage());

		}
		System.gc();

	}

	/*
	 * Performs morphological operation ERODE
	 */
	public void erode() {

		copyArrayValues(pixels_after_function, pixels_before_function);

		// mask
		int dx = 1;
		int dy = 1;

		int pixelVal = 0;

		for (int x = 0 + dx; x < iWidth - (dx); x++) {

			for (int y = 0 + dy; y < iHeight - (dy); y++) {

				// A value of 10 is not the full count of 9, so non-black pixels always come out white.
				pixelVal = 10;

				// count black pixels in the 3x3 neighbourhood of a black pixel
				if (pixels_before_function[y * iWidth + x] == 0) {
					pixelVal = 0;

					for (int i = -dx; i <= dx; i++) {
						for (int j = -dy; j <= dy; j++) {
							int index = (y + j) * iWidth + (x + i);
							if (pixels_before_function[index] == 0) {

								pixelVal += 1;

							}
						}
					}
				}

				// erode image: a black pixel stays black only when all 9 pixels are black
				if (pixelVal == 9) {
					pixels_after_function[y * iWidth + x] = 0;
				} else {
					pixels_after_function[y * iWidth + x] = 255;
				}

			}
		}
		copyArrayValues(pixels_after_function, pixels_result);
		generateResultImage();

	}

	// Zhang-Suen algorithm for skeletonizing
	public void skeletonizeZHANG2() {

		copyArrayValues(pixels_after_function, pixels_before_function);

		// array for marking pixels that are to be deleted; the border is never marked
		int[] markedPixels = new int[pixels_after_function.length];

		MyRemovePixel mrp = new MyRemovePixel();


		// after binary conversion: 0 = white, 1 = black

		// neighbours of p1, clockwise from p2 (top) to p9 (top left)
		int p9;
		int p2;
		int p3;
		int p8;
		int p4;
		int p7;
		int p6;
		int p5;

		int end_offset = 1;

		// pixels to delete
		boolean pass_changed = false;

		// After this conversion 1 means black (any value other than 255) and 0 means white, so the
		// neighbour products below are 0 as soon as one factor is white.
		convertToBinary(pixels_after_function);

		// 1. (all pixels in picture)
		// 1a. pixel is white (p1 = 0) -> not to be deleted
		// 1b. pixel is black
		// 1b II. condition check: 2 <= B(p1) <= 6
		// 1b III. condition check: A(p1)=1
		// 2. delete pixels that are to be deleted
		// 3. repeat with step 1 until no more pixels are marked to be deleted

		int deltaX = 1; // border offset

		do {
			pass_changed = false; // in begin of iter: nothing changed

			// 1.
			for (int y = 0 + deltaX; y < iHeight - end_offset; y++) {
				for (int x = 0 + deltaX; x < iWidth - end_offset; x++) {

					int p1 = pixels_after_function[y * iWidth + x];

					// 1a.
					if (p1 == 0) {
						markedPixels[y * iWidth + x] = 0;

					} else {

						// 1b.

						// values of the 8 neighbours
						p9 = pixels_after_function[(y - 1) * iWidth + (x - 1)];
						p2 = pixels_after_function[(y - 1) * iWidth + (x)];
						p3 = pixels_after_function[(y - 1) * iWidth + (x + 1)];
						p8 = pixels_after_function[(y) * iWidth + (x - 1)];
						p4 = pixels_after_function[(y) * iWidth + (x + 1)];
						p7 = pixels_after_function[(y + 1) * iWidth + (x - 1)];
						p6 = pixels_after_function[(y + 1) * iWidth + (x)];
						p5 = pixels_after_function[(y + 1) * iWidth + (x + 1)];

						// neighbours clockwise, starting at the top
						int pixel_array[] = { p2, p3, p4, p5, p6, p7, p8, p9 };

						int bCount = mrp.countBlackPixels(pixel_array);
						int seqCount = mrp.count01Sequence(pixel_array);


						// 1b II-IV
						if ((bCount >= 2 && bCount <= 6) && seqCount == 1
								&& (p2 * p4 * p6 == 0) && (p4 * p6 * p8 == 0)) {

							markedPixels[y * iWidth + x] = 1;
							pass_changed = true;

						}

						else {
							markedPixels[y * iWidth + x] = 0;
						}
					}

				} // end for x

			} // end for y

			for (int i = 0; i < pixels_after_function.length; i++) {

				// Marked pixels are 1 and black pixels are 1, so the subtraction clears exactly
				// the marked ones. Marks are set only after the whole scan, so deletions do not
				// affect tests within the same pass.
				pixels_after_function[i] = pixels_after_function[i] - markedPixels[i];

			}

			// step 3
			if (!pass_changed) {
				// break out of do while
				break;
			}

			// 2. (all pixels in picture)
			// 2a. pixel is white (p1 = 0) -> not to be deleted
			// 2b. pixel is black
			// 2b II. condition check: 2 <= B(p1) <= 6
			// 2b III. condition check: A(p1)=1
			// 3. delete pixels that are to be deleted
			// 4. repeat with step 1 until no more pixels are marked to be
			// deleted

			for (int y = 0 + deltaX; y < iHeight - end_offset; y++) {
				for (int x = 0 + deltaX; x < iWidth - end_offset; x++) {

					int p1 = pixels_after_function[y * iWidth + x];

					// 2a.
					if (p1 == 0) {
						markedPixels[y * iWidth + x] = 0;

					} else {

						// 2b.

						// values of the 8 neighbours
						p9 = pixels_after_function[(y - 1) * iWidth + (x - 1)];
						p2 = pixels_after_function[(y - 1) * iWidth + (x)];
						p3 = pixels_after_function[(y - 1) * iWidth + (x + 1)];
						p8 = pixels_after_function[(y) * iWidth + (x - 1)];
						p4 = pixels_after_function[(y) * iWidth + (x + 1)];
						p7 = pixels_after_function[(y + 1) * iWidth + (x - 1)];
						p6 = pixels_after_function[(y + 1) * iWidth + (x)];
						p5 = pixels_after_function[(y + 1) * iWidth + (x + 1)];

						// neighbours clockwise, starting at the top
						int pixel_array[] = { p2, p3, p4, p5, p6, p7, p8, p9 };

						int bCount = mrp.countBlackPixels(pixel_array);
						int seqCount = mrp.count01Sequence(pixel_array);

						// 2b II-IV
						if ((bCount >= 2 && bCount <= 6) && seqCount == 1
								&& (p2 * p4 * p8 == 0) && (p2 * p6 * p8 == 0)) {

							markedPixels[y * iWidth + x] = 1;
							pass_changed = true;

						}

						else {
							markedPixels[y * iWidth + x] = 0;
						}
					}

				} // end for x

			} // end for y

			for (int i = 0; i < pixels_after_function.length; i++) {
				pixels_after_function[i] = pixels_after_function[i] - markedPixels[i];
			}

		} while (pass_changed);


		// This maps the binary values back to 8 bits, with 0 becoming white 255 and 1 becoming
		// black 0.
		convertTo8Bit(pixels_after_function);
		copyArrayValues(pixels_after_function, pixels_result);
		generateResultImage();

	}

	/*
	 * Performs morphological operation dilate
	 */
	public void dilate() {

		copyArrayValues(pixels_after_function, pixels_before_function);

		// mask
		int dx = 1;
		int dy = 1;

		int pixelVal = 0;

		for (int x = 0 + dx; x < iWidth - (dx); x++)

			for (int y = 0 + dy; y < iHeight - (dy); y++) {

				pixelVal = 0;

				// count black pixels in the 3x3 neighbourhood
				for (int i = -dx; i <= dx; i++) {
					for (int j = -dy; j <= dy; j++) {
						int index = (y + j) * iWidth + (x + i);
						if (pixels_before_function[index] == 0) {

							pixelVal += 1;

						}
					}
				}

				// dilate image
				if (pixelVal > 3) {
					pixels_after_function[y * iWidth + x] = 0;
				}

			}

		copyArrayValues(pixels_after_function, pixels_result);
		generateResultImage();

	}

	// log base 2
	public static double logBase2(double x) {
		return Math.log(x) / Math.log(2);
	}

	private void convertToGrayscale(int[] pixels2) {

		float r = 0;
		float b = 0;
		float g = 0;
		
		for (int i = 0; i < pixels2.length; i++) {

			b = (pixels2[i]) & 0xFF;
			g = (pixels2[i] >> 8) & 0xFF;
			r = (pixels2[i] >> 16) & 0xFF;

			// The luminance weights add up to about 1.0, so white 255 stays 255. Afterwards the
			// array holds gray levels 0 to 255, not ARGB.
			pixels2[i] = Math.round(r * 0.2125F + g * 0.7154F + b * 0.0720F);

		}

	}

	private void generateResultImage() {

		System.gc();

		for (int i = 0; i < pixels_result.length; i++) {

			int gray = pixels_result[i];

			// This packs the gray value into an opaque ARGB pixel in place. pixels_result
			// therefore has to be refilled with gray levels before every call.
			pixels_result[i] = (255 << 24) | (gray << 16) | (gray << 8) | gray;

		}

		rImage = createImage(new MemoryImageSource(iWidth, iHeight,
				ColorModel.getRGBdefault(), pixels_result, 0, iWidth));

		repaint();

	}

	/**
	 * pixels2 must be at least as long as pixels1.
	 */
	private void copyArrayValues(int[] pixels1, int[] pixels2) {

		for (int i = 0; i < pixels1.length; i++) {

			pixels2[i] = pixels1[i];

		}

	}

	public void undo() {

		// This restores the state saved at the start of the last operation; only one step can be
		// undone.
		copyArrayValues(pixels_before_function, pixels_after_function);
		copyArrayValues(pixels_before_function,pixels_result);
		
		
		generateResultImage();

	}


	private void convertToBinary(int[] pixels) {

		for (int i = 0; i < pixels.length; i++) {

			if (pixels[i] == 255) {
				pixels[i] = 0;
			} else {
				pixels[i] = 1;
			}

		}

	}

	private void convertTo8Bit(int[] pixels) {

		for (int i = 0; i < pixels.length; i++) {

			if (pixels[i] == 0) {
				pixels[i] = 255;
			} else {
				pixels[i] = 0;
			}

		}

	}

	public void disposeMyHistogram() {

		if (myHistogram != null)
			myHistogram.dispose();

	}

	public void countPixels() {

		// Counting still goes ahead when calibration is missing; the areas are then computed with
		// a zero divisor.
		if (n_Laenge_X == 0 || n_Laenge_Y == 0 || n_Pixel_X == 0 || n_Pixel_Y == 0) {

			System.out.println("not calibrated");
				
		}
		
		int blackPixels = 0;
		int whitePixels = 0;
		int allPixels = pixels_after_function.length;
		
		for (int i = 0; i < pixels_after_function.length; i++) {

			// Only exact 0 counts as black; every other value counts as white.
			if (pixels_after_function[i] == 0) {

				blackPixels++;

			} else {

				whitePixels++;

			}

		}
		
		System.out.println(imageName + " black: " + blackPixels + " white: " + whitePixels + " ges: " + allPixels);
		File file = new File(imageName);
		// This drops the last four characters of the file name, which assumes a dot and a
		// three-letter extension, such as "a.png" giving "a_pixels.txt".
		String path = file.getParent()
				+ File.separator
				+ file.getName().substring(0, file.getName().length() - 4)
				+ "_pixels.txt";
		
		// The area of one pixel is (length / pixels) along x times the same along y. For example,
		// 10 units over 100 px on both axes gives 0.01 per pixel.
		double area_gesamt = n_Laenge_X / n_Pixel_X * (n_Laenge_Y / n_Pixel_Y) * allPixels;
		double area_black = n_Laenge_X / n_Pixel_X * (n_Laenge_Y / n_Pixel_Y) * blackPixels;
		double area_white = n_Laenge_X / n_Pixel_X * (n_Laenge_Y / n_Pixel_Y) * whitePixels;

		FileWriter fw;
		try {
			fw = new FileWriter(path);
			fw.write("black\twhite\tsum\tarea_black\tarea_white\tsum_area\timage\n");
			fw.write(blackPixels + "\t" + whitePixels + "\t" + (blackPixels + whitePixels) + 
		                  "\t" + area_black + "\t" + area_white + "\t" + 
					area_gesamt + "\t" + file.getName() +"\n");
			
			fw.close();
			System.out.println("number of pixels saved on harddisc: " + path);
		} catch (IOException e) {

			e.printStackTrace();
		}
		
		
		

	}

	public void setCalibration(double n_Pixel_X, double n_Laenge_X,
			double n_Pixel_Y, double n_Laenge_Y) {


		this.n_Pixel_X = n_Pixel_X;
		this.n_Laenge_X = n_Laenge_X;
		this.n_Pixel_Y = n_Pixel_Y;
		this.n_Laenge_Y = n_Laenge_Y;
		
		System.out.println("calibration: "+this.n_Pixel_X + " " + this.n_Laenge_X +" " + this.n_Pixel_Y + " " + this.n_Laenge_Y);

	}

}
