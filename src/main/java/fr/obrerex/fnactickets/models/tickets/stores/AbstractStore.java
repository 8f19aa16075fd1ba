/*
 * Manages files inside one directory that each subclass sets in mDirectory. Every operation first
 * calls isReady, which creates the directory on demand. When the directory is unset or cannot be
 * made, the operations return null, false or an empty list.
 */
package fr.obrerex.fnactickets.models.tickets.stores;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractStore implements FileStore {

	protected File mDirectory;

	private boolean createIfNotExist() {
		// mkdir does not create missing parent directories, so a missing parent makes this false.
		return mDirectory.exists() || mDirectory.mkdir();
	}

	@Override
	public boolean isReady() {
		return mDirectory != null && createIfNotExist();
	}

	@Override
	public File createFile(String filename) {
		return isReady() ? new File(mDirectory, filename) : null;
	}

	@Override
	public boolean deleteFile(String filename) {
		if (!isReady()) {
			return false;
		}

		File file = createFile(filename);
		return file.delete();
	}

	@Override
	public boolean deleteStore() {
		if (!isReady()) {
			return false;
		}

		for (File child : mDirectory.listFiles()) {
			child.delete();
		}

		return mDirectory.delete();
	}

	@Override
	public List<File> getFiles() {
		if (!isReady()) {
			return new ArrayList<>();
		}

		return Arrays.asList(mDirectory.listFiles());
	}

}
