/*
 * Drives the notes pages over HTTP with one login cookie, shared from BeforeAll. Helpers create
 * and save notes through their redirects, and one test then checks the editing, the tree-shaped
 * list and deletion. The last test uses the persistence object of the notes page class directly.
 * That works because the server runs in this JVM. Here List is the notes class in this package, as
 * java.util.List is not imported.
 */
package jc.io.net.http.kitten.pages.impl.notes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jc.io.net.http.kitten.KittenTestServer;
import jc.io.net.http.kitten.pages.impl.notes.data.Note;
import jc.io.net.http.kitten.pages.impl.projectmanager.TestSession;

/** The notes pages through the server, and the persistence rules that they rest on. */
public class NotesTest {

	private static KittenTestServer sServer;
	private static String sCookie;

	@BeforeAll
	static void start() throws Exception {
		sServer = KittenTestServer.startWithPages();
		sCookie = TestSession.login();
	}

	@Test
	void everyNotesPageRedirectsToTheLoginWithoutASession() throws Exception {
		// Every notes address, whether or not it has parameters, must answer 302 to the login page
		// when no cookie is sent.
		for (final String page : new String[] { "/notes/", "/notes/list", "/notes/createnote", "/notes/editnote?id=1", "/notes/savenote?id=1", "/notes/deletenote?id=1" }) {
			final HttpResponse<String> r = sServer.get(page);
			assertEquals(302, r.statusCode(), page);
			assertEquals("/projectmanager/session_login", r.headers().firstValue("Location").get(), page);
		}
	}

	@Test
	void indexListsTheNotesAddresses() throws Exception {
		final String page = sServer.get("/notes/", sCookie).body();
		for (final String address : new String[] { "/notes/", "/notes/createnote", "/notes/deletenote", "/notes/editnote", "/notes/list", "/notes/savenote" })
			assertTrue(page.contains("<a href='" + address + "'>"), address);
		// The notes index lists only notes addresses.
		assertTrue(!page.contains("/time"), page);
	}

	/** @return the id of the new note, from the redirect to its edit page */
	private static int createNote(final int pParentId) throws Exception {
		final HttpResponse<String> r = sServer.get("/notes/createnote?parentId=" + pParentId, sCookie);
		assertEquals(302, r.statusCode());
		final String location = r.headers().firstValue("Location").get();
		// The redirect carries the new id and echoes the parent id that was passed in.
		assertTrue(location.matches("/notes/editnote\\?id=\\d+&parentId=" + pParentId), location);
		// For example, the location /notes/editnote?id=17&parentId=0 gives 17.
		return Integer.parseInt(location.replaceAll(".*id=(\\d+)&.*", "$1"));
	}

	private static void saveNote(final int pId, final int pParentId, final String pText) throws Exception {
		// The text is URL-encoded so that markup and umlauts reach the server intact; a successful
		// save redirects to the list.
		final HttpResponse<String> r = sServer.get("/notes/savenote?id=" + pId + "&parentId=" + pParentId + "&text=" + URLEncoder.encode(pText, StandardCharsets.UTF_8), sCookie);
		assertEquals("/notes/list", r.headers().firstValue("Location").get());
	}

	@Test
	void notesAreCreatedEditedSavedListedAsATreeAndDeleted() throws Exception {
		final int parent = createNote(0);
		final String edit = sServer.get("/notes/editnote?id=" + parent + "&parentId=0", sCookie).body();
		// A new note has no text yet, so the heading shows null.
		assertTrue(edit.contains("<h2>Note: null</h2>"), edit);
		assertTrue(edit.contains("<form action='/notes/savenote' method='get'>") && edit.contains("<input type='hidden' name='id' value='" + parent + "' />"), edit);
		// The text contains markup, which later shows up escaped both in the edit form and in the
		// list.
		saveNote(parent, 0, "<b>Wurzel ä</b>");

		final int child = createNote(parent);
		saveNote(child, parent, "Kind");
		// Opened without a parentId, the edit page still shows the saved text escaped inside the
		// value attribute.
		assertTrue(sServer.get("/notes/editnote?id=" + parent, sCookie).body().contains("name='text' value='&lt;b&gt;Wurzel ä&lt;/b&gt;'"));

		final String parentRow = "<tr><td><a href='/notes/editnote?id=" + parent + "&parentId=0'>" + parent + "</a></td><td>&lt;b&gt;Wurzel ä&lt;/b&gt;</td></tr>\n";
		// The child row is indented by three &nbsp; before its link. Its link carries the parent
		// id.
		final String childRow = "<tr><td>&nbsp;&nbsp;&nbsp;<a href='/notes/editnote?id=" + child + "&parentId=" + parent + "'>" + child + "</a></td><td>Kind</td></tr>\n";
		final String list = sServer.get("/notes/list", sCookie).body();
		// Joining the two rows checks that the child comes directly after its parent.
		assertTrue(list.contains(parentRow + childRow), list);
		// opened from the list, the child's form hands its parent on to savenote
		assertTrue(sServer.get("/notes/editnote?id=" + child + "&parentId=" + parent, sCookie).body().contains("<input type='hidden' name='parentId' value='" + parent + "' />"));

		// Deleting redirects to the list.
		assertEquals("/notes/list", sServer.get("/notes/deletenote?id=" + child, sCookie).headers().firstValue("Location").get());
		final String after = sServer.get("/notes/list", sCookie).body();
		// After the deletion the parent row remains, and no link points to the child any longer.
		assertTrue(after.contains(parentRow) && !after.contains("editnote?id=" + child + "&"), after);
		// Deletes the parent as well, which removes everything this test created.
		sServer.get("/notes/deletenote?id=" + parent, sCookie);
	}

	@Test
	void editNoteWithoutIdAnswersTheRedLine() throws Exception {
		final String page = sServer.get("/notes/editnote", sCookie).body();
		assertTrue(page.contains("<font color='red'>No valid ID given!</font>"), page);
	}

	@Test
	void persistenceInsertsUpdatesLoadsReferencesAndDeletes() throws Exception {
		final Note parent = new Note();
		List.sPA.save(parent);
		// The first save of a new note gives it a nonzero id.
		assertNotEquals(0, parent.mId);
		parent.mText = "parent " + parent.mId;
		// This second save of the same object stores the text, which the loaded parent must show
		// later.
		List.sPA.save(parent);
		final Note child = new Note();
		child.mParent = parent;
		child.mText = "child";
		List.sPA.save(child);

		// After reset, loading returns new objects rather than the saved ones, as the next
		// assertions require.
		List.sPA.reset();
		final Note loadedChild = List.sPA.loadInstance(Note.class, child.mId);
		assertNotEquals(child, loadedChild);
		// Loading the child also loads its parent, together with the text from the second save.
		assertEquals("parent " + parent.mId, loadedChild.mParent.mText);
		// Loading the parent by id returns the same instance the child refers to.
		assertSame(loadedChild.mParent, List.sPA.loadInstance(Note.class, parent.mId));
		// Parameters are passed as strings, and the parent is matched by its id.
		final ArrayList<Note> found = List.sPA.loadInstances(Note.class, "WHERE mtext=? AND mparent=?", "child", "" + parent.mId);
		assertEquals(1, found.size());
		// The query hands back the very instance loaded before, not a copy.
		assertSame(loadedChild, found.get(0));

		List.sPA.delete(loadedChild);
		// After deletion, loading by id returns null.
		assertNull(List.sPA.loadInstance(Note.class, child.mId));
		List.sPA.delete(loadedChild.mParent);
	}

}
