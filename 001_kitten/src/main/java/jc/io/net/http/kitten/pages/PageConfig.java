/*
 * Holds a page's source file, VHost and plugin, plus the file time recorded at the last load.
 * needsUpdate is true while the file's current time differs; File.lastModified gives 0 for a
 * missing file. updateStats skips the time when the file is null.
 */
package jc.io.net.http.kitten.pages;

import java.io.File;

import jc.io.net.http.kitten.tools.config.VHost;

public class PageConfig {
	private final File mFile;
	private final VHost mVHost;
	private long mLastUpdateMs;
	private KittenPageIf mPlugin;
	public PageConfig(File pFile, VHost pVHost) {
		mFile = pFile;
		mVHost = pVHost;
		mLastUpdateMs = 0;
	}

	public File getFile() { return mFile; }
	public VHost getVHost() { return mVHost; }
	public long getLastUpdateMs() { return mLastUpdateMs; }
	public KittenPageIf getPlugin() { return mPlugin; }

	public boolean needsUpdate() {
		if (mLastUpdateMs != mFile.lastModified())
			return true;
		return false;
	}

	public void updateStats(KittenPageIf pPlugin) {
		if (mFile != null)
			mLastUpdateMs = mFile.lastModified();
		mPlugin = pPlugin;
	}
}
