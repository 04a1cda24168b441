/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.io.stream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class JcUInputStream {

	/** Reads the stream to its end as UTF-8 text. */
	public static String readAllString(final InputStream pStream) throws IOException {
		return new String(pStream.readAllBytes(), StandardCharsets.UTF_8);
	}

}
