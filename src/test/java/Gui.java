import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.function.IntBinaryOperator;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/** Finds and drives the program's Swing components from a test, on the event dispatch thread. */
class Gui {

	static <T> T onEdt(Callable<T> task) throws Exception {
		// A lambda cannot assign a local, so the result passes through this array.
		Object[] result = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = task.call();
			} catch (Exception e) {
				// Checked exceptions are wrapped; invokeAndWait rethrows them as
				// InvocationTargetException.
				throw new RuntimeException(e);
			}
		});
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	static void run(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/** First component of the type below c (menus included) that the test accepts, or null. */
	static <T> T find(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && test.test(type.cast(c)))
			return type.cast(c);
		// Menu entries sit in the menu's popup, not among its components, so menus need
		// getMenuComponents.
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component child : children) {
			T found = find(child, type, test);
			if (found != null)
				return found;
		}
		return null;
	}

	static AbstractButton button(Component c, String text) {
		return find(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

	static <T> T named(Component c, Class<T> type, String name) {
		// The type must be a component, or this cast fails.
		return find(c, type, t -> name.equals(((Component) t).getName()));
	}

	/** The newest frame with the title; earlier ones are left from closed windows. */
	static Frame frame(String title) {
		Frame newest = null;
		for (Frame f : Frame.getFrames())
			if (title.equals(f.getTitle()))
				newest = f;
		return newest;
	}

	/** Waits for a showing window holding a component of the type, then returns that component. */
	static <T> T waitFor(Class<T> type) throws Exception {
		// Up to 200 × 50 ms = 10 s.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				// Windows that are not showing, such as disposed ones, are skipped.
				T found = w.isShowing() ? find(w, type, t -> true) : null;
				if (found != null)
					return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** Starts a button's action, which opens a file chooser, and answers it with the files. */
	static void choose(AbstractButton opener, File... files) throws Exception {
		answer(opener, true, files);
	}

	/** The same, but the files are only highlighted and the dialog is cancelled. */
	static void cancel(AbstractButton opener, File... files) throws Exception {
		answer(opener, false, files);
	}

	private static void answer(AbstractButton opener, boolean approve, File[] files) throws Exception {
		// The chooser is modal and blocks the click that opens it, so the click is queued rather
		// than waited for.
		SwingUtilities.invokeLater(opener::doClick);
		JFileChooser chooser = waitFor(JFileChooser.class);
		run(() -> {
			// A single-selection chooser takes only the first file.
			if (chooser.isMultiSelectionEnabled())
				chooser.setSelectedFiles(files);
			else
				chooser.setSelectedFile(files[0]);
			if (approve)
				chooser.approveSelection();
			else
				chooser.cancelSelection();
		});
		// Waits until the events the answer queued have run.
		run(() -> { });
	}

	/** Writes a PNG whose pixels the rule gives as RGB from x and y. */
	static BufferedImage image(int width, int height, File file, IntBinaryOperator rule) throws Exception {
		// The image has no alpha, so any bits the rule sets above the low 24 are dropped.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				image.setRGB(x, y, rule.applyAsInt(x, y));
		ImageIO.write(image, "png", file);
		return image;
	}

	static void disposeAll() throws Exception {
		run(() -> {
			// getWindows includes dialogs and frames already disposed.
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
