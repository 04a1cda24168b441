/*
 * Holds one virtual host's settings, filled by setters while the config is parsed and then fixed
 * by seal, which checks them. Folder setters reject paths that do not exist on disk. Getters for
 * port, folders and URL path throw until seal succeeds, while the name and HTTPS flag can be read
 * at any time.
 */
package jc.io.net.http.kitten.tools.config;

import java.io.File;

public class VHost {

	private final String mName;
	/**
	 * -1 marks an unset port; seal accepts only values of 1 or more.
	 */
	private int mPort = -1;
	private String mFolder = null;
	private String mStaticFolder = null;
	private String mDynamicFolder = null;
	private String mUrlPath = null;
	private boolean mSealed = false;
	private boolean mHTTPS = false;
	
	public VHost(final String pName) {
		mName = pName;
	}

	public String getName() {
		return mName;
	}
	
	public void setPort(int pPort) {
		mPort = pPort;
	}
	
	public int getPort() {
		ensureSealed();
		return mPort;
	}
	
	public void setFolder(String pFolder) {
		checkFolderExists(pFolder);
		mFolder = pFolder;
	}
	
	public String getFolder() {
		ensureSealed();
		return mFolder;
	}
	
	public void setStaticFolder(String pFolder) {
		checkFolderExists(pFolder);
		mStaticFolder = pFolder;
	}
	
	public String getStaticFolder() {
		ensureSealed();
		return mStaticFolder;
	}
	
	public void setDynamicFolder(String pFolder) {
		checkFolderExists(pFolder);
		mDynamicFolder = pFolder;
	}
	
	public String getDynamicFolder() {
		ensureSealed();
		return mDynamicFolder;
	}
	
	public void setUrlPath(String pUrlPath) {
		mUrlPath = pUrlPath;
	}
	
	public String getUrlPath() {
		ensureSealed();
		return mUrlPath;
	}
	
	@Override
	public String toString() {
		return mName+"["+mFolder+"]";
	}

	/**
	 * Static and dynamic folders are optional and may stay null after sealing.
	 */
	public void seal() throws IllegalStateException {
		if (mPort < 1) throw new IllegalStateException("Port must be > 0! Currently is set to '"+mPort+"' or not specified.");
		if (mFolder == null) throw new IllegalStateException("Folder must be specified!");
		if (mUrlPath == null) throw new IllegalStateException("UrlPath must be specified!");
		mSealed = true;
	}

	private void ensureSealed() {
		if (!mSealed) throw new IllegalStateException("VHost was not checked!");
	}

	/**
	 * A relative path is resolved against the working directory, and the error message shows that
	 * absolute form.
	 */
	private static void checkFolderExists(String pFolder) {
		final File f = new File(pFolder);
		if (!f.exists()) throw new IllegalStateException("Folder '"+f.getAbsolutePath()+"' does not exist!");
		
	}

	public boolean isHTTPS() {
		return mHTTPS;
	}

	public void setHTTPS(boolean pHTTPS) {
		mHTTPS = pHTTPS;
	}
	
	
	
}
