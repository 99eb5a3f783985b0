/*
 * Drives the measuring window with mouse clicks and key events dispatched to its scroll pane. It
 * checks the values table, the text files and the edited image that the window saves. Measure
 * reads auswertung.cfg in the working directory and can write it back, so every test copies the
 * file first and restores it afterwards. Tests that write their own settings rely on that restore.
 * Left clicks add points to a line, a right click ends the line, space moves to the next image of
 * a series, and keys 2 and 3 mark points.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MeasureTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The shipped settings, which Measure reads from and writes to the working directory. */
	private static final File CFG = new File("auswertung.cfg");
	private byte[] shipped;

	private Measure measure;
	private MyJScrollPane pane;

	@Before
	public void keepSettings() throws Exception {
		// The bytes are kept in memory, so the restore works even after a test has overwritten the
		// file.
		shipped = Files.readAllBytes(CFG.toPath());
	}

	@After
	public void restoreSettings() throws Exception {
		Gui.disposeAll();
		Files.write(CFG.toPath(), shipped);
	}

	private File image(String name) throws Exception {
		File file = folder.newFile(name);
		Gui.image(200, 150, file, (x, y) -> 0x404040);
		return file;
	}

	private void open(Object images) throws Exception {
		// A single File picks the one-image constructor, and an array picks the series
		// constructor.
		measure = Gui.onEdt(() -> images instanceof File ? new Measure((File) images)
				: new Measure((File[]) images));
		pane = Gui.find(measure, MyJScrollPane.class, p -> true);
	}

	private void click(int x, int y, int button) throws Exception {
		// Events go straight to the scroll pane, in pane coordinates, without a real mouse.
		Gui.run(() -> pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, x, y, 1, false, button)));
	}

	private void click(int x, int y) throws Exception {
		click(x, y, MouseEvent.BUTTON1);
	}

	private void key(int id, char c) throws Exception {
		Gui.run(() -> pane.dispatchEvent(new KeyEvent(pane, id, System.currentTimeMillis(), 0,
				id == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED : KeyEvent.getExtendedKeyCodeForChar(c), c)));
	}

	private String values() throws Exception {
		return Gui.onEdt(() -> Gui.find(measure, JTextArea.class, t -> true).getText());
	}

	private List<String> lines(String name) throws Exception {
		return Files.readAllLines(new File(folder.getRoot(), name).toPath());
	}

	@Test
	public void measureLineSaveValuesAndImage() throws Exception {
		open(image("ring.png"));
		click(10, 10);
		click(40, 50);
		click(60, 60, MouseEvent.BUTTON3);
		// A row holds the line number, the branches, the length and the image name without its
		// extension. From 10,10 to 40,50 is 30 by 40, which gives length 50, and the right click
		// adds no point.
		assertEquals("1\t0\t50\tring\n", values());

		Gui.run(() -> {
			Gui.button(measure, "save values").doClick();
			Gui.button(measure, "save image").doClick();
		});
		assertEquals(List.of("sprout\tbranches\tlength\timage", "1\t0\t50\tring", ""), lines("ring.txt"));
		BufferedImage edited = ImageIO.read(new File(folder.getRoot(), "editring.png"));
		assertEquals(200, edited.getWidth());
		// With the shipped box of 4 by 4, the mark for the click at 10,10 spans 8 to 11 on both
		// axes, so 8,8 is its top-left pixel.
		assertEquals(Color.red.getRGB(), edited.getRGB(8, 8));
	}

	@Test
	public void seriesPresetEndPointsAndSpaceForNextImage() throws Exception {
		File larger = folder.newFile("s1.png");
		Gui.image(300, 200, larger, (x, y) -> 0x404040);
		open(new File[] { image("s0.png"), larger });
		click(10, 10);
		// A step of 3 by 4 pixels gives length 5 on the first image.
		click(13, 14);
		// Space moves to the second image. Its line of 6 by 8 gives 10, and that row carries the
		// name with its extension.
		key(KeyEvent.KEY_TYPED, ' ');
		click(20, 20);
		click(26, 28);
		assertEquals("1\t0\t5\ts0\n2\t0\t10\ts1.png\n", values());

		Gui.run(() -> {
			Gui.button(measure, "save values").doClick();
			Gui.button(measure, "save image").doClick();
		});
		// the edited image has the size of the image shown
		assertEquals(300, ImageIO.read(new File(folder.getRoot(), "edits1.png")).getWidth());
		List<String> xy = lines("XY_Valuess0.txt");
		assertTrue(xy.get(0).startsWith("Datum: "));
		// The header names the first image by full path and the last one by name only.
		assertEquals("Verwendetes Bild: " + new File(folder.getRoot(), "s0.png") + " bis s1.png", xy.get(1));
		// Each line lists its start and end points in image pixels.
		assertEquals(List.of("", "zaehler\tX1\tY1\tX2\tY2", "1\t10\t10\t13\t14", "2\t20\t20\t26\t28"),
				xy.subList(2, 6));
	}

	@Test
	public void calibrationOnceEndPointKeysAndBranchPoints() throws Exception {
		open(image("ring.png"));
		// the shipped settings calibrated 10 px = 10; a second calibration is ignored
		Gui.run(() -> pane.calibrate(10, 20, 10, 20));
		// Lengths here stay equal to pixel distances, so the second calibration had no effect.
		click(10, 10);
		click(40, 50);
		click(0, 0, MouseEvent.BUTTON3);
		// each press of the end point key counts; branches are end points less one
		click(10, 10);
		key(KeyEvent.KEY_PRESSED, '2');
		click(10, 40);
		key(KeyEvent.KEY_PRESSED, '2');
		click(10, 60);
		click(0, 0, MouseEvent.BUTTON3);
		// a branch starts at the newest earlier point within 10 px on both axes of the click
		click(10, 10);
		click(50, 10);
		click(55, 12);
		key(KeyEvent.KEY_PRESSED, '3');
		click(70, 30);
		// The expected 75 is 40 from 10,10 to 50,10, about 5.4 to 55,12, and 30 from 55,12 to
		// 55,42. The click at 53,11 falls within 10 px of 55,12, so the branch starts there, and
		// 70,30 adds nothing to the length.
		click(53, 11);
		click(55, 42);
		click(0, 0, MouseEvent.BUTTON3);
		// the branch point ends with its line
		click(10, 10);
		key(KeyEvent.KEY_PRESSED, '2');
		click(10, 40);
		click(10, 60);
		click(0, 0, MouseEvent.BUTTON3);
		assertEquals("1\t0\t50\tring\n2\t1\t50\tring\n3\t0\t75\tring\n4\t0\t50\tring\n", values());
		// hiding the data sheet, which was never shown, does nothing
		Gui.run(pane::hideDatenblatt);
	}

	/** A field of the newest properties window. */
	private JTextField property(String name) {
		// jTextField4 and jTextField5 hold the box width and height, as the settings test shows.
		return Gui.named(Gui.frame("properties"), JTextField.class, name);
	}

	@Test
	public void settingsAreAppliedAndNonNumericBoxSizeEndsReading() throws Exception {
		// These settings give a box of 6 by 8, a hidden control window, a start path and both
		// microscope lines.
		Files.write(CFG.toPath(), ("Box_Breite: 6\nBox_Hoehe: 8\nKontrollfenster zeigen: 0\n"
				+ "CurrentPath: " + folder.getRoot() + "\nMikroskop: m\nVergroesserung: v\n").getBytes());
		open(image("ring.png"));
		assertEquals("6", property("jTextField4").getText());
		assertEquals("8", property("jTextField5").getText());
		assertFalse(pane.jFrame.isVisible());
		// The field whose text starts with a slash must hold the configured current path.
		assertEquals(folder.getRoot().getAbsolutePath(), Gui.find(property("jTextField4").getRootPane(),
				JTextField.class, t -> t.getText().startsWith("/")).getText());
		click(20, 20);
		Gui.run(Gui.button(measure, "save image")::doClick);
		BufferedImage edited = ImageIO.read(new File(folder.getRoot(), "editring.png"));
		int red = Color.red.getRGB();
		// A 6 × 8 box at 20,20 spans x 17 to 22 and y 16 to 23. The pixels just outside it, 16,16
		// and 23,24, must not be red.
		assertEquals(red, edited.getRGB(17, 16));
		assertEquals(red, edited.getRGB(22, 23));
		assertFalse(edited.getRGB(16, 16) == red || edited.getRGB(23, 24) == red);

		// An empty box width is not a number, so reading stops there. The control window line
		// after it is not applied, and the window still shows.
		Files.write(CFG.toPath(), "Box_Breite: \nKontrollfenster zeigen: 0\n".getBytes());
		open(image("next.png"));
		assertTrue(measure.isShowing());
		assertTrue(pane.jFrame.isVisible());
		// without microscope lines, save changes writes the others
		Gui.run(Gui.button(property("jTextField4").getRootPane(), "save changes")::doClick);
		String saved = new String(Files.readAllBytes(CFG.toPath()));
		// Save changes writes the shown flag as 1 and the location lines. With no microscope lines
		// loaded, it writes none.
		assertTrue(saved, saved.contains("Kontrollfenster zeigen: 1\n") && saved.contains("LocationY: "));
		assertFalse(saved, saved.contains("Mikroskop"));
	}

	@Test
	public void saveChangesWritesSettingsThatLoadAgain() throws Exception {
		open(image("ring.png"));
		Gui.run(Gui.button(measure.getJMenuBar(), "properties")::doClick);
		// The shipped settings give a box of 4 by 4.
		assertEquals("4", property("jTextField4").getText());
		assertEquals("4", property("jTextField5").getText());
		Gui.run(Gui.button(property("jTextField4").getRootPane(), "save changes")::doClick);

		String saved = new String(Files.readAllBytes(CFG.toPath()));
		// Each expected line must be followed by a newline, except prefixes ending in a space,
		// whose values are empty or not known ahead of time.
		for (String line : new String[] { "Box_Breite: 4", "Box_Hoehe: 4", "Kontrollfenster zeigen: 1",
				"(X,Y)-Werte speichern: 0", "Fenstergroesse X: " + measure.getWidth(),
				"Fenstergroesse Y: " + measure.getHeight(), "Mikroskop: ", "Vergroesserung: ",
				"LocationX: " + measure.getLocationOnScreen().x, "LocationY: " })
			assertTrue(saved, saved.contains(line + (line.endsWith(" ") ? "" : "\n")));
		Gui.disposeAll();
		open(image("again.png"));
		// A new window reads back the box width that save changes wrote.
		assertEquals("4", property("jTextField4").getText());
	}
}
