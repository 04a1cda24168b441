package jc.io.net.http.kitten.pages.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The percent codes of JcHttpCodes, and the merging of a base page with a sub page. */
public class JcHttpTest {

	@Test
	void eachCharacterIsCodedOnceAndEachCodeDecodedOnce() {
		// Every character is coded, letters too, and a space becomes '+'.
		assertEquals("%61+%62%2B%63%25", JcHttp.convertUtf8ToHttp("a b+c%"));
		// Decoding runs once: "%2541" gives "%41", not "A".
		assertEquals("a b c+d%41\u00a0", JcHttp.convertHttpToUtf8("a%20b+c%2Bd%2541%A0"));
	}

	@Test
	void aBaseOfSchemeAndHostKeepsItsHost() {
		assertEquals("http://host/sub", JcHttp.mergeBaseWithUrl("http://host", "/sub"));
		assertEquals("http://host/sub", JcHttp.mergeBaseWithUrl("http://host", "sub"));
	}

}
