/*
 * Drives the main window through its menus, toolbar, check box and file choosers, and checks what
 * each action shows or starts. Each test gets a new window, built and shown on the event dispatch
 * thread. Every window is disposed afterwards, so later lookups by text or type find only
 * components that are still open. The enabled states of the align, filter and measure buttons are
 * the state these tests read back after opening files.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AQuaProgTest {

	/**
	 * This folder holds the image files used to answer the open dialog; JUnit deletes it after
	 * each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private AQuaProg prog;

	@Before
	public void start() throws Exception {
		prog = Gui.onEdt(() -> {
			AQuaProg p = new AQuaProg();
			p.setVisible(true);
			return p;
		});
	}

	@After
	public void close() throws Exception {
		Gui.disposeAll();
	}

	/**
	 * Returns the enabled states in the order align, filter, measure, so they can be compared as a
	 * whole with Arrays.equals.
	 */
	private boolean[] tools() {
		return new boolean[] { Gui.button(prog, "align").isEnabled(),
				Gui.button(prog, "filter").isEnabled(), Gui.button(prog, "measure").isEnabled() };
	}

	@Test
	public void startShowsMenusAndToolbarWithToolsDisabled() {
		assertEquals("AQuaL", prog.getTitle());
		assertEquals(2, prog.getJMenuBar().getMenuCount());
		JMenu file = prog.getJMenuBar().getMenu(0);
		JMenu help = prog.getJMenuBar().getMenu(1);
		assertEquals("File", file.getText());
		assertNotNull(Gui.button(file, "Open Image / Images"));
		assertNotNull(Gui.button(file, "Quit"));
		assertEquals("Help", help.getText());
		assertNotNull(Gui.button(help, "Info"));
		assertNotNull(Gui.button(help, "howto"));
		assertNotNull(Gui.button(prog, "acquire"));
		assertNotNull(Gui.button(prog, "memory monitor"));
		// No tool is enabled before any image has been opened.
		assertTrue(java.util.Arrays.equals(new boolean[] { false, false, false }, tools()));
	}

	@Test
	public void openEnablesToolsByNumberOfFiles() throws Exception {
		AbstractButton open = Gui.button(prog.getJMenuBar(), "Open Image / Images");
		File a = folder.newFile("a.png");
		File b = folder.newFile("b.png");

		// One file enables filter and measure but not align, and two files enable align as well.
		// The files are empty and only need to exist under image names.
		Gui.choose(open, a);
		assertTrue(java.util.Arrays.equals(new boolean[] { false, true, true }, tools()));
		Gui.choose(open, a, b);
		assertTrue(java.util.Arrays.equals(new boolean[] { true, true, true }, tools()));
		// files highlighted in a cancelled dialog are not opened
		Gui.cancel(open, a, b);
		// A cancelled open disables all three tools, even though the open before it had enabled
		// every one.
		assertTrue(java.util.Arrays.equals(new boolean[] { false, false, false }, tools()));
	}

	@Test
	public void fileFilterTakesExtensionAfterLastDotInAnyCaseAndDirectories() throws Exception {
		// The extension is the part after the last dot, here PNG. Matching ignores case, so
		// ring.v2.png and RING.JPG pass, while ring.png.txt and a name without a dot do not.
		MyFileFilter filter = new MyFileFilter("image.PNG");
		filter.addExtension("jpg");
		assertTrue(filter.accept(new File("ring.v2.png")));
		assertTrue(filter.accept(new File("RING.JPG")));
		assertFalse(filter.accept(new File("ring.png.txt")));
		assertFalse(filter.accept(new File("ring")));
		// A directory is accepted even though its name has an extension that is not registered.
		assertTrue(filter.accept(folder.newFolder("series.d")));
	}

	@Test
	public void infoOpensWindowWithProgramName() throws Exception {
		Gui.run(Gui.button(prog.getJMenuBar(), "Info")::doClick);
		// waitFor polls the showing windows up to 200 times, 50 ms apart, before it fails.
		Info info = Gui.waitFor(Info.class);
		assertTrue(Gui.find(info, JLabel.class, l -> l.getText().contains("AQuaL")) != null);
		Gui.run(Gui.button(info, "close")::doClick);
		// The close button disposes only the info window; the main window must still be on screen.
		assertFalse(info.isDisplayable());
		assertTrue(prog.isShowing());
	}

	@Test
	public void howtoShowsHelpPage() throws Exception {
		Gui.run(Gui.button(prog.getJMenuBar(), "howto")::doClick);
		JEditorPane page = Gui.waitFor(JEditorPane.class);
		// The text may arrive after the pane is shown, so the test waits up to 100 × 50 ms for the
		// document to fill.
		for (int i = 0; i < 100 && page.getDocument().getLength() == 0; i++)
			Thread.sleep(50);
		// The document is read on the event dispatch thread, where Swing updates it.
		String text = Gui.onEdt(() -> page.getDocument().getText(0, page.getDocument().getLength()));
		assertTrue(text, text.contains("AQuaL howto"));
		assertTrue(text, text.contains("generate composite image"));
	}

	@Test
	public void memoryMonitorThreadFillsLabelsUntilUnticked() throws Exception {
		AbstractButton box = Gui.button(prog, "memory monitor");
		// Ticking the box starts the monitor thread and adds the monitor panel to the window.
		Gui.run(box::doClick);
		assertTrue(prog.memoryMonitorThread.isAlive());
		assertTrue(Gui.find(prog, MyMemoryMonitor.class, m -> true) != null);
		java.util.List<JLabel> labels = new java.util.ArrayList<>();
		// The predicate adds each label and returns false, so find visits the whole panel and
		// collects every label in component order. The last label holds the percentage and the one
		// before it the used megabytes.
		Gui.find(prog.memoryMonitor, JLabel.class, l -> !labels.add(l));
		JLabel percent = labels.get(labels.size() - 1);
		// The dash marks the label as stale, so a later change to digits shows that the thread
		// refreshed it; the loop waits up to 100 × 20 ms for that.
		Gui.run(() -> percent.setText("-"));
		for (int i = 0; i < 100 && percent.getText().equals("-"); i++)
			Thread.sleep(20);
		assertTrue(percent.getText().matches("\\d+"));
		// the used memory is the heap less its free part
		Runtime heap = Runtime.getRuntime();
		long used = Long.parseLong(labels.get(labels.size() - 2).getText());
		// Both figures are shifted right by 20 bits to get megabytes. The shown value only has to
		// be nearer to used memory than to free memory, which tells the two apart while the heap
		// keeps changing.
		long usedNow = (heap.totalMemory() - heap.freeMemory()) >> 20, freeNow = heap.freeMemory() >> 20;
		assertTrue(used + " " + usedNow + " " + freeNow, Math.abs(used - usedNow) < Math.abs(used - freeNow));

		Gui.run(box::doClick);
		// Unticking must end the thread; join waits at most two seconds for it.
		prog.memoryMonitorThread.join(2000);
		assertFalse(prog.memoryMonitorThread.isAlive());
	}
}
