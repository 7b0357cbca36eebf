package Utils;

import java.io.File;
import java.io.IOException;

/**
 * File operations of the framework.
 */
public class FileUtils {

	private static FileUtils singleton = null;

	private FileUtils() {
	}

	public static FileUtils getInstance() {
		if (singleton == null) {
			singleton = new FileUtils();
		}
		return singleton;
	}

	/**
	 * Deletes a directory and everything in it.
	 */
	public void removeDir(File dir) throws IOException {
		// commons-io leaves a directory that does not exist alone and throws IOException when the
		// deletion fails.
		org.apache.commons.io.FileUtils.deleteDirectory(dir);
	}
}
