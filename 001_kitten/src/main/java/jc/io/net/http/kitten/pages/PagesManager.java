/*
 * Loads page classes on a thread started by the constructor: it registers a PluginManager, lists
 * each VHost's dynamic folder, compiles and loads every source whose name matches the parse-file
 * pattern, then calls checkLoadPlugins. Each loaded page is mapped by its handled addresses to a
 * PageConfig, which request threads look up through willHandleAddress and getPluginConfig. Status
 * moves LISTING, LOADING, READY, and getStatusString reports progress from the per-file results in
 * mFileLoadedMap.
 */
package jc.io.net.http.kitten.pages;

import com.sun.org.apache.xalan.internal.xsltc.compiler.CompilerException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.plugins.PluginManager;
import jc.io.net.http.kitten.tools.config.ConfigFile;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.collection.list.JcList;
import jc.lib.io.files.finder.JcFileFinder;
import jc.lib.io.textencoded.html.enums.TableCellAlign;
import jc.lib.lang.JcUFile;
import jc.lib.lang.exception.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.reflect.JcUClass;
import jc.lib.lang.reflect.compiler.JcJavaFileCompiler;
import jc.lib.lang.string.JcUString;
import jc.lib.lang.thread.JcUThread;
import jc.lib.lang.thread.event.JcEvent;

public class PagesManager {
	public static enum Status {
		LISTING,
		LOADING,
		READY
	}

	/**
	 * One VHost with the files found under its dynamic folder.
	 */
	private static class Pack {
		public final VHost mHost;
		public final JcList<File> mFiles;

		public Pack(VHost pHost, JcList<File> pFiles) {
			mHost = pHost;
			mFiles = pFiles;
		}
	}
	public final JcEvent<PagesManager> EVENT_FILEPARSED = new JcEvent<>();
	public final JcEvent<File> EVENT_FILEPARSEFAILED = new JcEvent<>();
	private final HashMap<String, PageConfig> mAddress2PluginMap = new HashMap<>();
	private final HashMap<File, PageConfig> mFile2PluginMap = new HashMap<>();

	private final ArrayList<Pack> mPacks = new ArrayList<>();
	// read by the requests' threads while the pages load
	private final ConcurrentHashMap<File, Boolean> mFileLoadedMap = new ConcurrentHashMap<>();
	private final JcHttpKitten mJcHttpKitten;

	/**
	 * volatile so request threads see status changes made by the loader thread.
	 */
	private volatile Status mStatus = Status.LISTING;

	public PagesManager(JcHttpKitten pJcHttpKitten) {
		mJcHttpKitten = pJcHttpKitten;

		new Thread(() -> this.loadPages()).start();
	}

	private void loadPages() {
		JcUThread.printHereNL();
		ConfigFile cf = mJcHttpKitten.getConfigFile();
		// The PluginManager has no source file, so its PageConfig has a null file and VHost.
		PageConfig config = new PageConfig(null, null);
		PluginManager pm = new PluginManager();
		config.updateStats(pm);
		registerPlugin(pm, config);

		this.mStatus = Status.LISTING;
		for (VHost h : mJcHttpKitten.getConfigFile().mVHosts) {
			JcList<File> files = JcFileFinder.findInDir(h.getDynamicFolder(), true);
			Pack p = new Pack(h, files);
			mPacks.add(p);
		}
		this.mStatus = Status.LOADING;
		for (Pack pack : mPacks)
			for (File f : pack.mFiles) {
				// String.matches needs the whole file name to match the pattern, not just a part
				// of it.
				if (!f.getName().matches(cf.mParseFiles))
					continue;
				boolean done = loadPage(f, cf, pack.mHost);
				// Records true or false per parsed file; files never reached stay absent and show
				// as "..." in the status table.
				mFileLoadedMap.put(f, done);
				if (done)
					EVENT_FILEPARSED.trigger(this);
				else
					EVENT_FILEPARSEFAILED.trigger(f);
			}
		// A plugin failure is only logged; the status still becomes READY.
		try {
			pm.checkLoadPlugins(mJcHttpKitten, this);
		} catch (Exception e) {
			System.err.println("Caught Exception:");
			e.printStackTrace();
		}
		this.mStatus = Status.READY;
	}

	private boolean loadPage(File f, ConfigFile cf, VHost h) {
		try {
			this.compileFile(f, cf, h);
			return true;
		} catch (IsNotAPluginException e) {
			System.out.println("\tNot a plugin");
		} catch (Exception e) {
			System.err.println("Caught Exception:");
			e.printStackTrace();
		}
		return false;
	}

	public Status getStatus() { return this.mStatus; }

	private KittenPageIf compileFile(File pSourceFile, ConfigFile pConfigFile, VHost pVHost) throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException, CompilerException {
		if (!pSourceFile.exists())
			throw new FileNotFoundException(pSourceFile.getAbsolutePath());

		PageConfig config = this.mFile2PluginMap.get(pSourceFile);
		if (config == null) {
			config = new PageConfig(pSourceFile, pVHost);
			this.mFile2PluginMap.put(pSourceFile, config);
		}
		// A file whose time matches the last load returns the cached plugin without recompiling.
		if (!config.needsUpdate())
			return config.getPlugin(); ////up to date!
		String out = "Loading file: " + pSourceFile.toString().substring(new File(pVHost.getDynamicFolder()).toString().length());
		// Pads the log line with spaces up to column 80.
		String add = JcUString.createString(" ", 80 - out.length());
		System.out.print(out + add);

		String classFileName = JcUFile.toString(pSourceFile, true, true, true, false) + ".class";
		File classFile = new File(classFileName);

		boolean exists = classFile.exists();
		boolean upToDate = classFile.lastModified() == pSourceFile.lastModified();
		System.out.print("\tclass file " + (exists ? "exists" : "missing"));
		if (exists)
			System.out.print("\t" + (upToDate ? "up to date" : "old"));
		// After compiling, the class file gets the source's time, so an equal time means up to
		// date on later runs and any edit to the source forces a recompile.
		if (!exists || !upToDate) {
			System.out.print("\tcompiling...");
			classFile.delete();
			JcJavaFileCompiler.compileFiles(new File[] { pSourceFile }, null, new String[] { pConfigFile.mLinkLibraries });
			classFile.setLastModified(pSourceFile.lastModified());
		}

		String className = JcJavaFileCompiler.getClassNameFromJavaCode(pSourceFile);
		Class<?> clazz = JcJavaFileCompiler.getClass(className);
		// loadPage logs this exception as "Not a plugin" and counts the file as failed.
		if (!JcUClass.isSubclassOf(clazz, KittenPageIf.class))
			throw new IsNotAPluginException("\tFile '" + pSourceFile + "' is not a '" + KittenPageIf.class + "'!");
		// Needs a no-argument constructor; the new instance replaces any earlier one in the
		// config.
		KittenPageIf plugin = (KittenPageIf) clazz.newInstance();
		config.updateStats(plugin);
		registerPlugin(plugin, config);
		System.out.println("\tLoaded.");
		return plugin;
	}

	/**
	 * Puts the config under each address; a later registration for an address replaces the earlier
	 * one, so a page can take over an address the PluginManager claimed.
	 */
	private void registerPlugin(KittenPageIf pPlugin, PageConfig pConfig) {
		if (pPlugin == null)
			return;

		String[] pages = pPlugin.getHandledPages();
		if (pages == null || pages.length < 1)
			return;
		for (String adr : pages) {
			mAddress2PluginMap.put(adr, pConfig);
		}

	}

	public boolean willHandleAddress(String pAddress) {
		return this.mAddress2PluginMap.containsKey(pAddress);
	}

	public PageConfig getPluginConfig(String pFileOnly) {
		return this.mAddress2PluginMap.get(pFileOnly);
	}

	public HashMap<String, PageConfig> getAddress2PluginMap() {
		return this.mAddress2PluginMap;
	}

	public String getStatusString() {
		switch (this.mStatus) {
			case LISTING:
				return "Finding Plugins...";
			case LOADING:
				// Lists every .java file per host, relative to the dynamic folder and without the
				// extension: folder /srv/dyn and file /srv/dyn/google/Search.java show as
				// /google/Search.
				JcHtmlBuilder html = new JcHtmlBuilder(false);
				html.addH1("System is loading Plugins...");
				html.addTableStart("border='1'");
				html.addTableHeader("Plugin", "Loaded");
				for (Pack pack : mPacks) {
					String f = pack.mHost.getDynamicFolder();
					html.addTableRow(JcHtmlBuilder.TdOption.COLSPAN, "100", TableCellAlign.CENTER, "<b>Host: " + pack.mHost + "</b>");
					for (File file : pack.mFiles) {
						if (!file.toString().endsWith(".java"))
							continue;
						String fileS = file.toString().substring(f.length());
						if (fileS.endsWith(".java"))
							fileS = fileS.substring(0, fileS.length() - 5);
						Boolean loaded = this.mFileLoadedMap.get(file);
						// Shows "..." until loadPages records a result, then OK or FAIL.
						String loadedS = loaded == null ? "..." : loaded ? "OK" : "FAIL";
						html.addTableRow(fileS, loadedS);
					}
				}
				html.addTableEnd();
				return html.toString();
			case READY:
				return "All Systems GO!";
		}
		// Reached only if a Status value has no case above.
		throw new JcXNotImplementedCaseException(this.mStatus);
	}

}
