/*
 * Chooser filter that accepts every directory and any file whose text after the last dot,
 * lower-cased, matches one of the stored extensions.
 */
import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

class MyFileFilter extends FileFilter {

	Vector<String> extensions = new Vector<String>();

	public MyFileFilter(String extension) {
		// falls ein punkt in extension...
		if (extension.indexOf('.') != -1) {
			// ... bis zum punkt alles weg
			extension = extension.substring(extension.lastIndexOf('.') + 1);
		}
		// Lower-casing here and in accept makes matching case-insensitive; ".JPG" and "photo.jpg"
		// are both stored as "jpg".
		extension = extension.toLowerCase();
		extensions.add(extension);
	}

	public void addExtension(String extension) {
		if (extension.indexOf('.') != -1) {
			extension = extension.substring(extension.lastIndexOf('.') + 1);
		}
		extension = extension.toLowerCase();
		extensions.add(extension);
	}

	@Override
	public boolean accept(File file) {

		if (file.isDirectory())
			return true;

		// A name with no dot gives lastIndexOf -1, so the whole name is compared, for example
		// "README" as "readme".
		String ext = file.getName().substring(
				file.getName().lastIndexOf('.') + 1);
		ext = ext.toLowerCase();
		if (extensions.contains(ext))
			return true;

		return false;

	}

	@Override
	public String getDescription() {
		return "jpg, png";
	}
}
