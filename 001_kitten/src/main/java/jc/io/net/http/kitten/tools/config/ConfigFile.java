/*
 * Parses a line-based key=value configuration file into public settings fields and a list of
 * virtual hosts. Lines are read in order by a two-state machine: top-level keys set fields
 * directly, while a VHOST line opens a block whose keys configure one VHost until /VHOST seals it
 * and appends it to mVHosts. Any exception from parsing or validation escapes the constructor.
 * After all lines are read, the hosts are reordered by URL path length.
 */
package jc.io.net.http.kitten.tools.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

import jc.lib.lang.JcUFile;
import jc.lib.lang.exception.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.string.JcUString;
import jc.lib.lang.variable.JcVariable;

public class ConfigFile {

	public static final String OPCODE_THREADPOOLSIZE = "THREADPOOLSIZE";
	public static final String OPCODE_PARSEFILES = "PARSEFILES";
	public static final String OPCODE_LOADFILES = "LOADFILES";
	public static final String OPCODE_DONTTOUCHFILES = "DONTTOUCHFILES";
	public static final String OPCODE_LINK_LIBRARIES = "LINKLIBRARIES";
	public static final String OPCODE_UPDATE_CHECK_MS = "UPDATECHECKMS";
	public static final String OPCODE_PLUGINFOLDER = "PLUGINFOLDER";
	public static final String OPCODE_VHOST_BEGIN = "VHOST";
	public static final String OPCODE_VHOST_PORT = "PORT";
	public static final String OPCODE_VHOST_HTTPS_SECURE = "HTTPS-SECURE";
	public static final String OPCODE_VHOST_FOLDER = "FOLDER";
	public static final String OPCODE_VHOST_STATICFOLDER = "STATICFOLDER";
	public static final String OPCODE_VHOST_DYNAMICFOLDER = "DYNAMICFOLDER";
	public static final String OPCODE_VHOST_URLPATH = "URLPATH";
	public static final String OPCODE_VHOST_END = "/VHOST";
	
	/**
	 * These initial values stay in place when the file omits the matching key, e.g. the thread
	 * pool size remains 10.
	 */
	public int mThreadPoolSize = 10;
	public String mParseFiles = "";
	public String mLoadFiles = "";
	public String mDontTouchFiles = "";
	public String mLinkLibraries = "";
	public ArrayList<VHost> mVHosts = new ArrayList<>(); 
	/**
	 * Stays 0 when UPDATECHECKMS is absent and gets 0 as the fallback passed to JcVariable.toInt;
	 * mPluginFolder stays null when absent.
	 */
	public int mUpdateCheckMs;
	public String mPluginFolder;

	
	/**
	 * Selects which set of keys is accepted: NORMAL for top-level keys, VHOST between a VHOST line
	 * and its /VHOST line.
	 */
	private enum Phase {
		NORMAL,
		VHOST
	}
	
	public ConfigFile(final String pFileName) throws FileNotFoundException, IOException {
		Phase phase = Phase.NORMAL;
		VHost vhost = null;
		final File file = new File(pFileName);
		final String contents = JcUFile.loadString(file);
		final String[] lines = JcUString.toLines(contents);
		for (String line : lines) {
			if (line == null) continue;
			// Whitespace-only lines and lines whose first non-blank character is '#' are skipped.
			if (line.trim().length() < 1) continue;
			if (line.trim().startsWith("#")) continue;
			// The limit of 2 keeps later '=' signs in the value, e.g. "URLPATH=/a=b" gives key
			// URLPATH and value "/a=b". Keys are upper-cased, so matching ignores case, and a line
			// without '=' gets a null value.
			final String[] parts = line.split("=",2);
			final String op = parts[0].toUpperCase().trim();
			final String param = (parts.length > 1)?parts[1].trim():null;
			
			switch (phase) {
			case NORMAL:
				switch (op) {
				case OPCODE_THREADPOOLSIZE: mThreadPoolSize = Integer. parseInt(param); break;
				case OPCODE_PARSEFILES: mParseFiles = param; break;
				case OPCODE_LOADFILES: mLoadFiles = param; break;
				case OPCODE_DONTTOUCHFILES: mDontTouchFiles = param; break;
				case OPCODE_LINK_LIBRARIES: mLinkLibraries = param; break;
				case OPCODE_UPDATE_CHECK_MS: mUpdateCheckMs = JcVariable.toInt(param, 0); break;
				case OPCODE_PLUGINFOLDER: mPluginFolder = param; break;
				case OPCODE_VHOST_BEGIN: phase = Phase.VHOST; vhost = new VHost(param); break;
				// Unknown keys throw, so a misspelled key stops parsing instead of being ignored.
				default: throw new JcXNotImplementedCaseException(op);
				}
				break;
				
			case VHOST:
				if (vhost == null) throw new IllegalStateException("VHost gets closed but was not opened before!");
				switch (op) {
				case OPCODE_VHOST_PORT: vhost.setPort(Integer.parseInt(param)); break;
				case OPCODE_VHOST_URLPATH: vhost.setUrlPath(param); break;
				case OPCODE_VHOST_FOLDER: vhost.setFolder(param); break;
				case OPCODE_VHOST_STATICFOLDER: vhost.setStaticFolder(param); break;
				case OPCODE_VHOST_DYNAMICFOLDER: vhost.setDynamicFolder(param); break;
				case OPCODE_VHOST_HTTPS_SECURE: vhost.setHTTPS(Boolean.parseBoolean(param)); break;
				// seal throws if port, folder or URL path is missing, so only validated hosts
				// reach mVHosts. A block with no closing /VHOST line is never added.
				case OPCODE_VHOST_END: vhost.seal(); mVHosts.add(vhost); phase = Phase.NORMAL; break;
				default: throw new JcXNotImplementedCaseException(op);
				}
				break;
				
			default: throw new JcXNotImplementedCaseException(phase);
				
			}
		}
		sortHosts();
	}

	// longest url path first, so the most specific host matches before shorter prefixes
	private void sortHosts() {
		mVHosts.sort(new Comparator<VHost>() {
			@Override
			public int compare(VHost pO1, VHost pO2) {
				// Sorts longer URL paths first, e.g. "/api/v1" (length 7) before "/" (length 1).
				// Every host here is sealed, so getUrlPath does not throw.
				return pO2.getUrlPath().length() - pO1.getUrlPath().length();
			}
		});
	}

}
