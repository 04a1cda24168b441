/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.io.files.finder;

import java.io.File;
import java.util.Arrays;

import jc.lib.collection.list.JcList;

public class JcFileFinder {

	/** @return the files (not folders) in the folder, in name order, with those of its sub folders when pRecursive */
	public static JcList<File> findInDir(final String pFolder, final boolean pRecursive) {
		final JcList<File> ret = new JcList<>();
		addFiles(new File(pFolder), pRecursive, ret);
		return ret;
	}

	private static void addFiles(final File pFolder, final boolean pRecursive, final JcList<File> pFiles) {
		final File[] files = pFolder.listFiles();
		if (files == null) return;
		Arrays.sort(files);
		for (final File f : files) {
			if (f.isFile()) pFiles.add(f);
			else if (pRecursive && f.isDirectory()) addFiles(f, true, pFiles);
		}
	}

}
