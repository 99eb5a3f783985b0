/*
 * Registers a capture device built from a picture file and checks that the acquire window saves a
 * camera frame into the folder chosen for it. The saved frame must match the picture's top-left
 * 640 × 480 pixel for pixel. A second device, pointing at a picture that does not exist, then
 * replaces the first, and Save must add no file.
 */
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.media.CaptureDeviceInfo;
import javax.media.CaptureDeviceManager;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GrabberTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void close() throws Exception {
		Gui.disposeAll();
	}

	@Test
	public void acquireSavesFramesOfTheCamera() throws Exception {
		File pictureFile = folder.newFile("seen.png");
		// The picture is larger than the 640 × 480 frame, so the saved frame must equal its
		// top-left part.
		BufferedImage picture = Gui.image(700, 520, pictureFile, (x, y) -> x * 0x010000 + y * 0x0101 & 0xFFFFFF);
		CaptureDeviceInfo camera = media.protocol.picture.DataSource.deviceInfo(pictureFile.getPath());
		CaptureDeviceManager.addDevice(camera);
		AQuaProg prog = Gui.onEdt(AQuaProg::new);
		File dir = folder.newFolder("frames");

		Gui.choose(Gui.button(prog, "acquire"), dir);
		MyGrabber grabber = Gui.waitFor(MyGrabber.class);
		Gui.run(() -> {
			// The typed text becomes the file name, and the first save appends 1, which gives
			// probe1.png.
			Gui.find(grabber, JTextField.class, t -> true).setText("probe");
			Gui.button(grabber, "Save").doClick();
		});
		BufferedImage frame = ImageIO.read(new File(dir, "probe1.png"));
		assertEquals(640, frame.getWidth());
		assertEquals(480, frame.getHeight());
		for (int y = 0; y < 480; y++)
			for (int x = 0; x < 640; x++)
				assertEquals(picture.getRGB(x, y), frame.getRGB(x, y));
		grabber.player.close();

		// a camera that cannot be started leaves no player: Save then saves nothing
		CaptureDeviceManager.removeDevice(camera);
		CaptureDeviceManager.addDevice(media.protocol.picture.DataSource.deviceInfo(dir + "/gone.png"));
		Gui.disposeAll();
		Gui.choose(Gui.button(prog, "acquire"), dir);
		MyGrabber idle = Gui.waitFor(MyGrabber.class);
		Gui.run(Gui.button(idle, "Save")::doClick);
		// Only probe1.png from the first run is in the folder.
		assertEquals(1, dir.list().length);
	}
}
