/*
 * Checks image alignment on overlapping crops cut from one generated picture, so the correct
 * composite is known pixel for pixel. The first test picks points through the source and target
 * windows, removes a wrong pair, and compares the written composite with the picture. The second
 * test calls the aligner directly with prepared pairs, to show that a failed run leaves nothing
 * behind for the next one.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AlignTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void close() throws Exception {
		Gui.disposeAll();
	}

	/** Texture without repeats, so block matching finds one place only. */
	private static int texture(int x, int y) {
		// Multiplies each coordinate by a fixed constant and mixes the bits, so neighbouring
		// pixels get unrelated colours; the mask keeps the low 24 bits as RGB.
		int h = x * 73856093 ^ y * 19349663;
		h ^= h >>> 13;
		h *= 0x5bd1e995;
		return (h ^ h >>> 15) & 0xFFFFFF;
	}

	private File crop(BufferedImage picture, String name, int x, int y) throws Exception {
		File file = folder.newFile(name);
		// Every crop is 200 × 200, so a crop origin must leave 200 pixels of picture to its right
		// and below it.
		ImageIO.write(picture.getSubimage(x, y, 200, 200), "png", file);
		return file;
	}

	/** Picks a list entry as a mouse click does: one event while adjusting, one after. */
	private static void pick(JList<?> list, int index) {
		list.setValueIsAdjusting(true);
		list.setSelectedIndex(index);
		list.setValueIsAdjusting(false);
	}

	private static void click(String frameTitle, int x, int y) {
		MyPanel panel = Gui.find(Gui.frame(frameTitle), MyPanel.class, p -> true);
		// The click is dispatched straight to the panel at panel coordinates, in the newest frame
		// with that title.
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
				0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void compositeOfCropsWithClicksOffEqualsPicture() throws Exception {
		BufferedImage picture = Gui.image(440, 290, folder.newFile("picture.png"), AlignTest::texture);
		// These are the crop origins in the picture. The width 440 is 240 + 200 and the height 290
		// is 90 + 200, so the third crop reaches the far corner.
		int[][] at = { { 0, 0 }, { 120, 50 }, { 240, 90 } };
		File first = crop(picture, "c0.png", 0, 0);
		File second = crop(picture, "c1.png", 120, 50);
		File third = crop(picture, "c2.png", 240, 90);
		AorticRingStitch stitch = Gui.onEdt(() -> new AorticRingStitch(new File[] { first, second, third }));
		JList<?> list = Gui.find(stitch, JList.class, l -> true);
		// the same features, picked a few pixels off in each target image; the first image is
		// picked by a click, the next ones by the arrow key, which gives one event each
		Gui.run(() -> {
			pick(list, 0);
			list.setSelectedIndex(1);
			// Picture point 150,80 lies at 30,30 in crop 1, which is 150 − 120 by 80 − 50. The
			// target click is 3 right of it and 2 above it, yet the composite must still match
			// exactly.
			click("source image", 150, 80);
			click("target image", 30 + 3, 30 - 2);
			list.setSelectedIndex(2);
			click("source image", 180, 100);
			// This target point is wrong for the source click at 180,100, which lies at 60,60 in
			// crop 2; the next button removes the pair.
			click("target image", 120, 20);
			Gui.button(stitch, "remove last pair").doClick();
			click("source image", 180, 100);
			click("target image", 60 - 4, 60 + 3);
			Gui.button(stitch, "generate composite image").doClick();
		});

		// The composite is expected as alignedc0.png in the crops' folder.
		BufferedImage composite = ImageIO.read(new File(folder.getRoot(), "alignedc0.png"));
		assertEquals(440, composite.getWidth());
		assertEquals(290, composite.getHeight());
		// OR-ing in opaque alpha makes the comparison ignore the composite's alpha channel, since
		// getRGB on the TYPE_INT_RGB picture always reports full alpha.
		for (int[] c : at)
			for (int y = c[1]; y < c[1] + 200; y++)
				for (int x = c[0]; x < c[0] + 200; x++)
					assertEquals(x + "," + y, picture.getRGB(x, y), composite.getRGB(x, y) | 0xFF000000);
	}

	private static Vector<MyFileInfo> pair(File source, int sx, int sy, File target, int tx, int ty) {
		MyFileInfo info = new MyFileInfo();
		info.setNameSource(source.getPath());
		info.setNameTarget(target.getPath());
		info.setPosX_Source(sx);
		info.setPosY_Source(sy);
		info.setPosX_Target(tx);
		info.setPosY_Target(ty);
		// The translation is the source point less the target point. Here 150 − 30 = 120 and 80 −
		// 30 = 50, which is exactly the second crop's offset.
		info.setTranslationX(sx - tx);
		info.setTranslationY(sy - ty);
		return new Vector<>(List.of(info));
	}

	@Test
	public void failedCompositeLeavesNothingToTheNext() throws Exception {
		BufferedImage picture = Gui.image(320, 250, folder.newFile("picture.png"), AlignTest::texture);
		File first = crop(picture, "c0.png", 0, 0);
		File second = crop(picture, "c1.png", 120, 50);
		// gone.png is never written, so neither image of the first pair can be read.
		File gone = new File(folder.getRoot(), "gone.png");
		AlignImages alg = Gui.onEdt(AlignImages::new);
		Gui.run(() -> {
			alg.setFilePrefix("aligned");
			// unreadable images give a canvas without width, which cannot be made
			alg.alignAllFiles(pair(gone, 0, 0, gone, 15, 55));
			// After the failed call, this valid pair must still give a 320 × 250 composite, that
			// is 120 + 200 by 50 + 200.
			alg.alignAllFiles(pair(first, 150, 80, second, 30, 30));
		});
		BufferedImage composite = ImageIO.read(new File(folder.getRoot(), "alignedc0.png"));
		assertEquals(320, composite.getWidth());
		assertEquals(250, composite.getHeight());
	}
}
