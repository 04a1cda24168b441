/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.reflect.compiler;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import jc.lib.lang.JcUFile;

/**
 * Compiles Java source files at run time with the JDK's compiler and loads their classes. A class
 * that the program itself holds loads as the program's own; one found only beside its source loads
 * from its compiled file.
 */
public class JcJavaFileCompiler {

	private static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
	/** the folders where compiled classes begin their package path */
	private static final LinkedHashSet<URL> sRoots = new LinkedHashSet<>();

	/**
	 * Compiles the files on this JVM's class path and the given entries.
	 *
	 * @param pOutputFolder where the class files go; null puts each beside its source
	 * @throws IOException when the compiler reports an error
	 */
	public static void compileFiles(final File[] pFiles, final File pOutputFolder, final String[] pClassPath) throws IOException {
		final JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		final StringBuilder classPath = new StringBuilder(System.getProperty("java.class.path"));
		for (final String entry : pClassPath)
			if (entry != null && !entry.isEmpty()) classPath.append(File.pathSeparator).append(entry);
		final ArrayList<String> options = new ArrayList<>();
		options.add("-classpath");
		options.add(classPath.toString());
		if (pOutputFolder != null) {
			options.add("-d");
			options.add(pOutputFolder.toString());
		}
		final StringWriter out = new StringWriter();
		try (StandardJavaFileManager files = compiler.getStandardFileManager(null, null, null)) {
			if (!compiler.getTask(out, files, null, options, null, files.getJavaFileObjects(pFiles)).call()) throw new IOException("Compiling failed:\n" + out);
		}
	}

	/** @return the full name of the file's class, from its package and its file name */
	public static String getClassNameFromJavaCode(final File pFile) throws IOException {
		final Matcher m = PACKAGE.matcher(JcUFile.loadString(pFile));
		final String name = JcUFile.toString(pFile, false, false, true, false);
		if (!m.find()) return name;
		final String packageName = m.group(1);
		Path root = pFile.getAbsoluteFile().getParentFile().toPath();
		final Path packagePath = Path.of(packageName.replace('.', File.separatorChar));
		if (root.endsWith(packagePath)) {
			for (int i = 0; i < packagePath.getNameCount(); i++)
				root = root.getParent();
			synchronized (sRoots) {
				sRoots.add(root.toUri().toURL());
			}
		}
		return packageName + "." + name;
	}

	/** Loads a class, through a new loader on the folders of the files named so far, after the program's own. */
	@SuppressWarnings("resource") // the loader stays open for the class's life
	public static Class<?> getClass(final String pClassName) throws ClassNotFoundException {
		final URL[] roots;
		synchronized (sRoots) {
			roots = sRoots.toArray(new URL[0]);
		}
		return new URLClassLoader(roots, JcJavaFileCompiler.class.getClassLoader()).loadClass(pClassName);
	}

}
