/*
 * Exercises the filter window and the image frame behind it on small generated images whose
 * correct result is known. It covers blurring, inclusive thresholds, calibrated pixel counts,
 * stepping through a series, erosion, dilation, thinning and scaled painting. Shapes are given as
 * text rows of '#' and '.', loaded into a frame and thresholded. After each change they are read
 * back through the frame's own save, so every check sees what the frame writes to disk. Components
 * are built and driven on the event dispatch thread.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void close() throws Exception {
		Gui.disposeAll();
	}

	/**
	 * These are opaque black and white as getRGB reports them, the only two values a thresholded
	 * image may hold.
	 */
	private static final int BLACK = 0xFF000000, WHITE = 0xFFFFFFFF;

	@Test
	public void filterThresholdSaveAndCountPixels() throws Exception {
		File image = folder.newFile("cells.png");
		// The image is a 20 × 20 black square in the middle of a white 100 × 100 image.
		Gui.image(100, 100, image, (x, y) -> x >= 40 && x < 60 && y >= 40 && y < 60 ? 0 : 0xFFFFFF);
		FilterGauss filter = Gui.onEdt(
				() -> new FilterGauss(100, 255, 20, 10, image, "filteredaaa"));
		Gui.run(() -> {
			Gui.button(filter, "filter").doClick();
			Gui.button(filter, "threshold").doClick();
			Gui.button(filter, "save image").doClick();
		});
		BufferedImage saved = ImageIO.read(new File(folder.getRoot(), "filteredaaacells.png"));
		int black = 0;
		for (int y = 0; y < 100; y++)
			for (int x = 0; x < 100; x++) {
				int rgb = saved.getRGB(x, y);
				// Thresholding must leave no gray: each pixel is exactly black or white, whatever
				// the blur did at the square's edges.
				assertTrue(rgb == BLACK || rgb == WHITE);
				black += rgb == BLACK ? 1 : 0;
			}
		// The square's centre stays black and a far corner stays white. The black count is taken
		// as found, because blurring shifts the edge.
		assertEquals(BLACK, saved.getRGB(50, 50));
		assertEquals(WHITE, saved.getRGB(10, 10));

		Gui.run(() -> {
			// 4 pixels per 2 units in x and 4 pixels per 1 unit in y make each pixel 0.5 × 0.25 =
			// 0.125 square units, so the 10000 pixels cover 1250.0.
			String[] values = { "4", "2", "4", "1" };
			String[] names = { "kali_Pix_X", "kali_Laenge_X", "kali_Pix_Y", "kali_Laenge_Y" };
			for (int i = 0; i < 4; i++)
				Gui.named(filter.getJMenuBar(), JTextField.class, names[i]).setText(values[i]);
			Gui.button(filter.getJMenuBar(), "calibrate").doClick();
			Gui.button(filter, "count pixels").doClick();
		});
		// The counts file is named after the image plus _pixels, without the filter prefix.
		List<String> counts = Files.readAllLines(new File(folder.getRoot(), "cells_pixels.txt").toPath());
		assertEquals("black\twhite\tsum\tarea_black\tarea_white\tsum_area\timage", counts.get(0));
		assertEquals(black + "\t" + (10000 - black) + "\t10000\t" + black * 0.125 + "\t"
				+ (10000 - black) * 0.125 + "\t1250.0\tcells.png", counts.get(1));
	}

	@Test
	public void seriesNextAndPreviousWrapAround() throws Exception {
		File[] series = { folder.newFile("s0.png"), folder.newFile("s1.png"), folder.newFile("s2.png") };
		for (File f : series)
			Gui.image(50, 50, f, (x, y) -> 0x808080);
		FilterGauss filter = Gui.onEdt(
				() -> new FilterGauss(100, 255, 20, 10, series, "filteredaaa"));
		Gui.run(() -> {
			// previous from the first image wraps to the last one, s2, so s0 must not be saved
			// yet. next from s2 then wraps back to s0.
			Gui.button(filter, "previous").doClick();
			Gui.button(filter, "save image").doClick();
		});
		assertTrue(new File(folder.getRoot(), "filteredaaas2.png").exists());
		assertFalse(new File(folder.getRoot(), "filteredaaas0.png").exists());
		Gui.run(() -> {
			Gui.button(filter, "next").doClick();
			Gui.button(filter, "save image").doClick();
		});
		assertTrue(new File(folder.getRoot(), "filteredaaas0.png").exists());
	}

	/** Loads rows of '#' (black) and '.' (white) into a filtered image frame. */
	private MyFrame frame(String... rows) throws Exception {
		File file = folder.newFile();
		Gui.image(rows[0].length(), rows.length, file,
				(x, y) -> rows[y].charAt(x) == '#' ? 0 : 0xFFFFFF);
		return Gui.onEdt(() -> {
			MyFrame frame = new MyFrame();
			frame.setImage(file.getPath(), 1);
			// The range 128 to 255 keeps white pixels white and black pixels black, so the frame
			// starts out as a clean binary image.
			frame.check(128, 255);
			return frame;
		});
	}

	/** The image the frame shows, as its save image writes it. */
	private BufferedImage saved(MyFrame frame) throws Exception {
		File file = folder.newFile();
		// Saving through the frame writes the image as the frame currently holds it, after any
		// filter or shape change.
		Gui.run(() -> frame.saveImage(file.getPath()));
		return ImageIO.read(file);
	}

	private String[] shown(MyFrame frame) throws Exception {
		BufferedImage image = saved(frame);
		String[] rows = new String[image.getHeight()];
		for (int y = 0; y < rows.length; y++) {
			StringBuilder row = new StringBuilder();
			// Only exact opaque black becomes '#'; every other value reads as '.'.
			for (int x = 0; x < image.getWidth(); x++)
				row.append(image.getRGB(x, y) == BLACK ? '#' : '.');
			rows[y] = row.toString();
		}
		return rows;
	}

	@Test
	public void gaussWeightsAndInclusiveThresholds() throws Exception {
		// Arguments 1, 1 give the integer weights 1, 2, 1. Raising the first argument to 1.2
		// widens the row to five weights.
		assertArrayEquals(new int[] { 1, 2, 1 }, new MyPanel().genFilterMatrix1D(1, 1));
		assertEquals(5, new MyPanel().genFilterMatrix1D(1.2, 1).length);

		File file = folder.newFile();
		int[] grays = { 99, 100, 150, 200, 201 };
		Gui.image(5, 1, file, (x, y) -> grays[x] * 0x010101);
		MyFrame frame = Gui.onEdt(() -> {
			MyFrame f = new MyFrame();
			f.setImage(file.getPath(), 1);
			// Both bounds are inclusive. Grays 100 and 200 fall inside the range and turn white,
			// while 99 and 201 fall outside and turn black, giving #...#.
			f.check(100, 200);
			return f;
		});
		assertArrayEquals(new String[] { "#...#" }, shown(frame));

		// each pass reads unfiltered values, so the blur of a dot is as symmetric as the dot
		File dot = folder.newFile();
		Gui.image(21, 21, dot, (x, y) -> x == 10 && y == 10 ? 0 : 0xFFFFFF);
		MyFrame blurred = Gui.onEdt(() -> {
			MyFrame f = new MyFrame();
			f.setImage(dot.getPath(), 1);
			// The single black dot sits at the centre, 10,10, so its blur must mirror onto 20 − x
			// and 20 − y.
			f.runFilter(2, 1);
			return f;
		});
		BufferedImage blur = saved(blurred);
		for (int y = 0; y < 21; y++)
			for (int x = 0; x < 21; x++) {
				assertEquals(x + "," + y, blur.getRGB(x, y), blur.getRGB(20 - x, y));
				assertEquals(x + "," + y, blur.getRGB(x, y), blur.getRGB(x, 20 - y));
			}
	}

	@Test
	public void lowerSliderKeepsTheConfiguredUpperThreshold() throws Exception {
		File file = folder.newFile("grays.png");
		Gui.image(2, 1, file, (x, y) -> x == 0 ? 0x969696 : 0xE6E6E6);
		// The upper threshold 200 comes from the constructor, and only the lower slider is moved.
		FilterGauss filter = Gui.onEdt(() -> new FilterGauss(100, 200, 20, 10, file, "t"));
		Gui.run(() -> {
			// With min at 120, gray 150 lies within 120..200 and turns white. Gray 230 lies above
			// the configured 200 and turns black.
			Gui.find(filter, JSlider.class, s -> "min".equals(s.getToolTipText())).setValue(120);
			Gui.button(filter, "save image").doClick();
		});
		BufferedImage saved = ImageIO.read(new File(folder.getRoot(), "tgrays.png"));
		assertEquals(WHITE, saved.getRGB(0, 0));
		assertEquals(BLACK, saved.getRGB(1, 0));
	}

	@Test
	public void morphologyOnKnownShapes() throws Exception {
		String[] block = { "........", "..####..", "..####..", "..####..", "..####..", "........" };
		MyFrame frame = frame(block);
		// Erosion of the 4 × 4 block leaves its 2 × 2 centre, and undo restores the block exactly.
		Gui.run(frame::erode);
		assertArrayEquals(new String[] { "........", "........", "...##...", "...##...", "........",
				"........" }, shown(frame));
		Gui.run(frame::undo);
		assertArrayEquals(block, shown(frame));

		MyFrame corner = frame("........", ".####...", ".#......", ".#......", "........");
		// The only change is the pixel at column 2, row 2, in the inner corner of the L; the shape
		// does not grow outward.
		Gui.run(corner::dilate);
		assertArrayEquals(new String[] { "........", ".####...", ".##.....", ".#......", "........" },
				shown(corner));

		MyFrame bar = frame("...........", ".#########.", ".#########.", ".#########.", "...........");
		// The three-row bar thins to its middle row and is shortened at both ends: of columns 1 to
		// 9, only 2 to 7 remain.
		Gui.run(bar::skeletonize);
		assertArrayEquals(new String[] { "...........", "...........", "..######...", "...........",
				"..........." }, shown(bar));
		// the border is left as it is
		String[] line = { "......", "####..", "......" };
		MyFrame edge = frame(line);
		Gui.run(edge::skeletonize);
		assertArrayEquals(line, shown(edge));
	}

	@Test
	public void windowSizeModeFitsImageIntoFrame() throws Exception {
		File file = folder.newFile();
		Gui.image(100, 50, file, (x, y) -> (x * 7 + y * 13) % 256 * 0x010101);
		// The panel is looked up once; its preferred size is read after switching from real size
		// back to window size.
		MyFrame frame = Gui.onEdt(MyFrame::new);
		MyPanel panel = Gui.find(frame, MyPanel.class, p -> true);
		java.awt.Dimension size = Gui.onEdt(() -> {
			frame.setImage(file.getPath(), 1);
			frame.setRealSize(true);
			frame.validate();
			frame.setRealSize(false);
			return panel.getPreferredSize();
		});
		// The 100 × 50 image is scaled to between 500 and 600 pixels wide, and its 2:1 aspect is
		// kept to within one pixel.
		assertTrue(size.toString(), size.width > 500 && size.width < 600);
		assertEquals(size.width / 2.0, size.height, 1);

		// painted in the frame, the scaled image stays where the panel is
		BufferedImage[] painted = Gui.onEdt(() -> {
			frame.validate();
			// The panel is painted alone and again as part of the whole root pane. The crop of the
			// whole at the panel's position must match, so the scaled image is drawn where the
			// panel lies.
			BufferedImage alone = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
			panel.paint(alone.getGraphics());
			BufferedImage whole = new BufferedImage(frame.getRootPane().getWidth(),
					frame.getRootPane().getHeight(), BufferedImage.TYPE_INT_RGB);
			frame.getRootPane().paint(whole.getGraphics());
			java.awt.Point at = SwingUtilities.convertPoint(panel, 0, 0, frame.getRootPane());
			return new BufferedImage[] { alone, whole.getSubimage(at.x, at.y, alone.getWidth(), alone.getHeight()) };
		});
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				assertEquals(x + "," + y, painted[0].getRGB(x, y), painted[1].getRGB(x, y));
	}

	@Test
	public void transitionAndBlackPixelCountsOfSkeletonize() {
		MyRemovePixel mrp = new MyRemovePixel();
		// In the neighbour array, 1 marks black, so 1, 0, 1, 1 and then zeros count three.
		assertEquals(3, mrp.countBlackPixels(new int[] { 1, 0, 1, 1, 0, 0, 0, 0 }));
		// Steps from 0 to 1 are counted round the array, the wrap from last to first included. So
		// 1, 0, 1, 0, ... gives steps at index 1→2 and 7→0, which is 2, and 1, 0, 0 has only the
		// wrap step, which is 1.
		assertEquals(1, mrp.count01Sequence(new int[] { 0, 1, 1, 0, 0, 0, 0, 0 }));
		assertEquals(2, mrp.count01Sequence(new int[] { 1, 0, 1, 0, 0, 0, 0, 0 }));
		assertEquals(1, mrp.count01Sequence(new int[] { 1, 0, 0 }));
	}
}
