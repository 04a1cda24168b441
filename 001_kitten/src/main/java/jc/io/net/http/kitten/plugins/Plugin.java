/*
 * Records what was found while loading one plugin jar: the page instances, plus the jar entries
 * sorted into non-class files, classes that could not be found and utility classes. A plugin
 * counts as valid only after setPlugin has supplied a non-null KittenPluginIf. unload closes the
 * class loader and then drops the reference to it.
 */
package jc.io.net.http.kitten.plugins;

import java.io.File;
import java.io.IOException;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.jar.JarEntry;

import jc.io.net.http.kitten.pages.KittenPageIf;

public class Plugin {
	/**
	 * These lists are public and mutable, so the add methods are not the only way entries get in.
	 */
	public final ArrayList<KittenPageIf> mPages = new ArrayList<>();
	public final ArrayList<JarEntry> mNonClassfileEntries = new ArrayList<>();
	public final ArrayList<JarEntry> mClassNotFoundEntries = new ArrayList<>();
	public final ArrayList<JarEntry> mUtilityClassEntries = new ArrayList<>();

	private final File mFile;
	private URLClassLoader mClassLoader;
	private KittenPluginIf mPlugin;


	public Plugin ( File pFile, URLClassLoader pClassLoader ) {
		mFile = pFile;
		mClassLoader = pClassLoader;
	}


	public void setPlugin ( KittenPluginIf pPlugin ) {
		this.mPlugin = pPlugin;
	}


	public void addPage ( KittenPageIf pPage ) {
		mPages.add( pPage );
	}


	public void addNonClassfile ( JarEntry pJarEntry ) {
		mNonClassfileEntries.add( pJarEntry );
	}


	public void addClassNotFoundEntry ( JarEntry pJarEntry ) {
		mClassNotFoundEntries.add( pJarEntry );
	}


	public void addUtilityClass ( JarEntry pJarEntry ) {
		mUtilityClassEntries.add( pJarEntry );
	}


	public boolean isValid () {
		if ( mPlugin != null ) return true;
		return false;
	}


	public File getFile () {
		return mFile;
	}


	public KittenPluginIf getPlugin () {
		return mPlugin;
	}


	public void unload () {
		try {
			// An IOException from close is ignored, and the reference is cleared either way.
			mClassLoader.close();
		} catch ( IOException e ) {}
		mClassLoader = null;
	}

}
