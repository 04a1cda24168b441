/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Text files in UTF-8, and the parts of file names. */
public class JcUFile {

	public static String loadString(final File pFile) throws IOException {
		return Files.readString(pFile.toPath(), StandardCharsets.UTF_8);
	}

	/** @return the file's lines, or null when there is no such file */
	public static String[] readLines(final File pFile) throws IOException {
		if (!pFile.isFile()) return null;
		return Files.readAllLines(pFile.toPath(), StandardCharsets.UTF_8).toArray(new String[0]);
	}

	public static void writeString(final File pFile, final String pText) throws IOException {
		Files.writeString(pFile.toPath(), pText, StandardCharsets.UTF_8);
	}

	/** @return the extension of the name's last part, such as "java" or ".java"; "" when it has none */
	public static String getFileExtension(final String pName, final boolean pWithDot) {
		final String name = pName.substring(pName.lastIndexOf('/') + 1);
		final int dot = name.lastIndexOf('.');
		if (dot < 0) return "";
		return name.substring(pWithDot ? dot : dot + 1);
	}

	/**
	 * Puts together the parts of a file's path: its folder, the separator after it, its name
	 * without extension and its extension with the dot.
	 */
	public static String toString(final File pFile, final boolean pFolder, final boolean pSeparator, final boolean pName, final boolean pExtension) {
		final String name = pFile.getName();
		final String extension = getFileExtension(name, true);
		final StringBuilder sb = new StringBuilder();
		if (pFolder && pFile.getParent() != null) sb.append(pFile.getParent());
		if (pSeparator && pFile.getParent() != null) sb.append(File.separator);
		if (pName) sb.append(name, 0, name.length() - extension.length());
		if (pExtension) sb.append(extension);
		return sb.toString();
	}

}
