/*
 * Contract for a directory-backed file store: a readiness check, file creation by name, deletion
 * of one file or the whole store, and listing.
 */
package fr.obrerex.fnactickets.models.tickets.stores;

import java.io.File;
import java.util.List;

public interface FileStore {

	boolean isReady();

	File createFile(String filename);

	boolean deleteFile(String filename);

	boolean deleteStore();

	List<File> getFiles();

}
