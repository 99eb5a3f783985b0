import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;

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
		int h = x * 73856093 ^ y * 19349663;
		h ^= h >>> 13;
		h *= 0x5bd1e995;
		return (h ^ h >>> 15) & 0xFFFFFF;
	}

	private File crop(BufferedImage picture, String name, int x, int y) throws Exception {
		File file = folder.newFile(name);
		ImageIO.write(picture.getSubimage(x, y, 200, 200), "png", file);
		return file;
	}

	/** The pair as AorticRingStitch records it from the two clicked points. */
	private MyFileInfo pair(File source, int sx, int sy, File target, int tx, int ty)
			throws Exception {
		MyStitch stitch = new MyStitch();
		stitch.setPositionSource(sx, sy);
		stitch.setPositionTarget(tx, ty);
		MyVektor result = stitch.align_manual();
		MyFileInfo mfi = new MyFileInfo();
		mfi.setNameSource(source.getCanonicalPath());
		mfi.setNameTarget(target.getCanonicalPath());
		mfi.setTranslationX(result.getX());
		mfi.setTranslationY(result.getY());
		mfi.setPosX_Source(sx);
		mfi.setPosY_Source(sy);
		mfi.setPosX_Target(tx);
		mfi.setPos_Y_Target(ty);
		return mfi;
	}

	@Test
	public void compositeOfCropsWithClicksOffEqualsPicture() throws Exception {
		BufferedImage picture = Gui.image(440, 290, folder.newFile("picture.png"), AlignTest::texture);
		int[][] at = { { 0, 0 }, { 120, 50 }, { 240, 90 } };
		File first = crop(picture, "c0.png", 0, 0);
		File second = crop(picture, "c1.png", 120, 50);
		File third = crop(picture, "c2.png", 240, 90);
		Vector<MyFileInfo> fileInfo = new Vector<MyFileInfo>();
		// the same features, picked a few pixels off in each target image
		fileInfo.add(pair(first, 150, 80, second, 30 + 3, 30 - 2));
		fileInfo.add(pair(second, 180, 100, third, 60 - 4, 60 + 3));

		AlignImages alg = Gui.onEdt(AlignImages::new);
		Gui.run(() -> {
			alg.setFilePrefix("aligned");
			alg.alignAllFiles(fileInfo);
		});

		BufferedImage composite = ImageIO.read(new File(folder.getRoot(), "alignedc0.png"));
		assertEquals(440, composite.getWidth());
		assertEquals(290, composite.getHeight());
		for (int[] c : at)
			for (int y = c[1]; y < c[1] + 200; y++)
				for (int x = c[0]; x < c[0] + 200; x++)
					assertEquals(x + "," + y, picture.getRGB(x, y), composite.getRGB(x, y) | 0xFF000000);
	}
}
