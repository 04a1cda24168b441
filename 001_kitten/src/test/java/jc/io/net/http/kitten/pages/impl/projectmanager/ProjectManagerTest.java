/*
 * Drives the project manager's pages through a running test server, using a session cookie made by
 * TestSession. It checks both the HTML that comes back and the Project and TimeSlot rows held by
 * Projects.sPA. The helpers page and redirect assert a 200 or 302 status and return the body or
 * the Location header. saveProject and saveSlot submit the save pages, then reload the new row by
 * its name or description, which unique makes distinct so that rows left by earlier runs don't
 * match. start must run first, because every helper uses the shared server and cookie. The last
 * three tests call Projects_Billing, Project and Status directly, without the server.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jc.io.net.http.kitten.KittenTestServer;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.TimeSlot;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.TimeSlot.Status;
import jc.lib.lang.date.JcUDate;

/** The project manager's pages through the server, behind the login, and the rules they rest on. */
public class ProjectManagerTest {

	/**
	 * Prefix for every page; helpers take paths relative to it, so "projects_list" is requested as
	 * "/projectmanager/projects_list".
	 */
	private static final String PM = "/projectmanager/";
	/**
	 * Set once in start and shared by every test, so rows saved by one test stay visible to the
	 * others.
	 */
	private static KittenTestServer sServer;
	/**
	 * Name=value part of the session cookie, sent with every helper request; the tests rely on
	 * sServer accepting a session that TestSession made on its own throwaway server.
	 */
	private static String sCookie;

	/**
	 * Runs once before the tests and in this order: the server must be up and the cookie known
	 * before any helper runs.
	 */
	@BeforeAll
	static void start() throws Exception {
		sServer = KittenTestServer.startWithPages();
		sCookie = TestSession.login();
	}

	/**
	 * The failure message carries the path and the body, so a wrong status shows what the server
	 * answered.
	 */
	private static String page(final String pPath) throws Exception {
		final HttpResponse<String> r = sServer.get(PM + pPath, sCookie);
		assertEquals(200, r.statusCode(), pPath + ": " + r.body());
		return r.body();
	}

	/**
	 * Any status other than 302 fails; a 302 without a Location header makes get() throw
	 * NoSuchElementException.
	 */
	private static String redirect(final String pPath) throws Exception {
		final HttpResponse<String> r = sServer.get(PM + pPath, sCookie);
		assertEquals(302, r.statusCode(), pPath + ": " + r.body());
		return r.headers().firstValue("Location").get();
	}

	/**
	 * Uses form encoding, so the spaces that unique adds become "+" and the date strings survive
	 * the query.
	 */
	private static String enc(final String pText) {
		return URLEncoder.encode(pText, StandardCharsets.UTF_8);
	}

	/** Saves a new active project through project_save, of type PROJECT unless pMore names one; @return it */
	private static Project saveProject(final String pName, final int pParentId, final String pMore) throws Exception {
		// Adds "&type=4" only when pMore names no type; for example pMore "&prio=3" sends
		// "...&prio=3&type=4", while "&prio=2&type=7" is sent as it stands.
		redirect("project_save?id=0&parentId=" + pParentId + "&name=" + enc(pName) + "&isActive=true&showOnBill=true" + pMore + (pMore.contains("&type=") ? "" : "&type=4"));
		// get(0) needs at least one row with this name, and unique names keep it to one; the
		// persistence API holds one instance per row, so later assertSame checks compare with this
		// object.
		return Projects.sPA.loadInstances(Project.class, "WHERE mname=?", pName).get(0);
	}

	/** Saves a new time slot through timeslot_save; @return it */
	private static TimeSlot saveSlot(final Project pProject, final String pDescription, final Date pStart, final Date pEnd, final Status pStatus) throws Exception {
		// A null end sends an empty end value, which the tests use for a slot still running; the
		// status is sent as the enum constant's name.
		redirect("timeslot_save?createTimeslotForProjectId=" + pProject.mId + "&timeslotId=0&description=" + enc(pDescription) + "&start=" + enc(JcUDate.SCIENTIFIC.format(pStart)) + "&end=" + (pEnd == null ? "" : enc(JcUDate.SCIENTIFIC.format(pEnd))) + "&status=" + pStatus);
		return Projects.sPA.loadInstances(TimeSlot.class, "WHERE mtaskdesc=?", pDescription).get(0);
	}

	/**
	 * The nanoTime suffix makes each name distinct within and across runs on the same database, so
	 * lookups by name or description find the row just saved.
	 */
	private static String unique(final String pName) {
		return pName + " " + System.nanoTime();
	}

	@Test
	void loginFormWrongPasswordAndLogout() throws Exception {
		// Sent without a cookie, to get the login form itself.
		final String form = sServer.get(PM + "session_login").body();
		assertTrue(form.contains("<form action='/projectmanager/session_login' method='post'>") && form.contains("<input type='password' name='password' value='' />"), form);

		// A wrong password must fail with 500 and set no cookie.
		final HttpResponse<String> wrong = sServer.post(PM + "session_login", "username=me&password=wrong");
		assertEquals(500, wrong.statusCode());
		assertTrue(wrong.body().contains("Password invalid!"), wrong.body());
		assertFalse(wrong.headers().firstValue("Set-Cookie").isPresent());

		// The property holds the hash the server checks against; it is cleared right after the
		// request so other tests don't log in with it.
		System.setProperty("kitten.pm.passwordhash", "d005f197a1f2b297f093a7e477c5fbe3649a1c1f"); // "kittenPM" + "right"
		final HttpResponse<String> right = sServer.post(PM + "session_login", "username=me&password=right");
		System.clearProperty("kitten.pm.passwordhash");
		assertTrue(right.body().contains("<h1>Login Success!</h1>"), right.body());
		// Keeps only the name=value part before the first ';', which is the form the helpers send
		// back.
		final String cookie = right.headers().firstValue("Set-Cookie").get().split(";")[0];
		assertEquals(200, sServer.get(PM + "projects_listprios", cookie).statusCode());
		// After logout the same cookie no longer gives access and is redirected to the login page.
		final HttpResponse<String> logout = sServer.get(PM + "session_logout", cookie);
		assertEquals("/projectmanager/", logout.headers().firstValue("Location").get());
		assertEquals("/projectmanager/session_login", sServer.get(PM + "projects_listprios", cookie).headers().firstValue("Location").get());
	}

	@Test
	void indexRedirectsToThePrioritiesWithMenuOpenSlotsPrioritiesAndToDos() throws Exception {
		// An empty path, the index, redirects to the priorities page.
		assertEquals("/projectmanager/projects_listprios", redirect(""));
		final Project low = saveProject(unique("Low"), 0, "&prio=3");
		final Project high = saveProject(unique("High"), 0, "&prio=7");
		// Prio 0 puts this project outside the Priority Projects section.
		final Project none = saveProject(unique("None"), 0, "&prio=0");
		final Project todo = saveProject(unique("Todo"), high.mId, "&prio=2&type=7");
		final Project topTodo = saveProject(unique("Top todo"), 0, "&prio=1&type=7");
		final TimeSlot open = saveSlot(low, unique("open slot"), new Date(), null, Status.OPEN);

		final String prios = page("projects_listprios");
		assertTrue(prios.contains("Navigation: ") && prios.contains("<h1>Open TimeSlots</h1>") && prios.contains(open.mTaskDesc), prios);
		// Cuts out the part between the two headings, so the order checks can't be confused by the
		// same names in other sections.
		final String priorities = prios.substring(prios.indexOf("<h1>Priority Projects</h1>"), prios.indexOf("<h1>ToDos</h1>"));
		// Prio 7 lists before prio 3; indexOf(low) > 0 also proves low is present, since -1 would
		// fail.
		assertTrue(priorities.indexOf(high.mName) < priorities.indexOf(low.mName) && priorities.indexOf(low.mName) > 0, priorities);
		assertFalse(priorities.contains(none.mName), priorities);
		assertTrue(prios.substring(prios.indexOf("<h1>ToDos</h1>")).contains(todo.mName), prios);
		final String todos = page("todos_list");
		assertTrue(todos.substring(todos.lastIndexOf("<tr>", todos.indexOf(">" + topTodo.mName + "<"))).startsWith("<tr><td></td><td>"), todos);
		// Closes the slot so it doesn't stay open for later tests, such as the open-slot check in
		// projectsPageAnswersEachAction.
		redirect("timeslot_close?closeTimeslotId=" + open.mId);
	}

	@Test
	void projectsAreEditedSavedShownDeactivatedAndListed() throws Exception {
		final Project parent = saveProject(unique("Parent"), 0, "&payPerHour=40&isBillingProject=true");
		final String create = page("project_edit?id=0&parentId=" + parent.mId + "&type=TODO&showOnBill=false");
		assertTrue(create.contains("<h1>Create new Project</h1>") && create.contains("<input type='text' name='id' value='0' readonly />"), create);
		assertTrue(create.contains("<option value='" + parent.mId + "' selected>" + parent.mName + "</option>"), create);
		assertTrue(create.contains("<option value='7' selected>TODO</option>") && create.contains("<input type='checkbox' name='showOnBill' value='true' />"), create);
		assertTrue(create.contains("<input type='range' name='prio' value='0' />"), create);

		final String edit = page("project_edit?id=" + parent.mId);
		// The stored rate 40 is shown as a float, "40.0".
		assertTrue(edit.contains("<h1>Project '" + parent.mName + "'</h1>") && edit.contains("name='payPerHour' value='40.0'"), edit);
		assertTrue(edit.contains("<input type='checkbox' name='isBillingProject' value='true' checked />"), edit);

		// The child has no rate of its own: mPayPerHour stays null while getPayPerHour returns the
		// parent's 40.
		final Project child = saveProject(unique("Child"), parent.mId, "&type=7&prio=4");
		assertTrue(child.mId > parent.mId);
		// assertSame holds because the parent reference resolves to the instance the persistence
		// API already holds for that row.
		assertSame(parent, child.mParent);
		assertNull(child.mPayPerHour);
		assertEquals(40f, child.getPayPerHour().floatValue());
		// Naming the project as its own parent is refused with 500; the reload after it shows the
		// stored name is unchanged.
		final HttpResponse<String> ownParent = sServer.get(PM + "project_save?id=" + child.mId + "&parentId=" + child.mId + "&name=x&type=7", sCookie);
		assertEquals(500, ownParent.statusCode());
		assertTrue(ownParent.body().contains("Project cannot be its own parent!"), ownParent.body());
		assertEquals(child.mName, Projects.sPA.loadInstance(Project.class, child.mId).mName);

		final Date now = new Date();
		// late runs from 60 minutes ago to now; early runs from 120 to 90 minutes ago, so its
		// duration is 0:30, and it must be listed first because it starts earlier.
		final TimeSlot late = saveSlot(child, unique("late"), new Date(now.getTime() - 3_600_000), now, Status.CLOSED);
		final TimeSlot early = saveSlot(child, unique("early"), new Date(now.getTime() - 7_200_000), new Date(now.getTime() - 5_400_000), Status.CLOSED);
		final String details = page("project_showdetails?id=" + child.mId);
		assertTrue(details.contains("<h1>Project '" + child.mName + "' Description</h1>"), details);
		assertTrue(details.indexOf("<tr><td>" + early.mId + "</td>") < details.indexOf("<tr><td>" + late.mId + "</td>") && details.contains("<td align='right'>0:30</td><td>CLOSED</td>"), details);
		// An unknown id still answers 200, with the message in red.
		assertTrue(page("project_showdetails?id=999999999").contains("<font color='red'>No project exists with ID '999999999'</font>"));

		final String children = page("projects_list?projectId=" + parent.mId);
		assertTrue(children.contains("<h1>" + parent.mName + " Details</h1>") && children.contains(">" + child.mName + "</a>"), children);
		assertTrue(page("todos_list").contains(">" + child.mName + "</a>"));

		// Deactivating redirects to the list; the child object itself changes, with no reload,
		// because the page changed the instance the API holds.
		assertEquals("/projectmanager/projects_list", redirect("project_deactivate?id=" + child.mId));
		assertFalse(child.mIsActive);
		assertFalse(page("projects_list").contains(">" + child.mName + "</a>"));
		assertTrue(page("projects_list?showAll=true").contains(">" + child.mName + "</a>"));
		assertFalse(page("todos_list").contains(">" + child.mName + "</a>"));
	}

	@Test
	void projectTreeOrderPutsChildrenUnderTheirParent() throws Exception {
		// The names sort the other way round, so the child showing under the parent proves the
		// order follows the tree, not the names.
		final Project parent = saveProject(unique("Zz parent"), 0, "");
		final Project child = saveProject(unique("Aa child"), parent.mId, "");
		final String edit = page("project_edit?id=0");
		final String parentOption = "<option value='" + parent.mId + "'>" + parent.mName + "</option>\n";
		// The child's option must follow the parent's option directly, indented by four &nbsp;.
		assertTrue(edit.contains(parentOption + "<option value='" + child.mId + "'>&nbsp;&nbsp;&nbsp;&nbsp;" + child.mName + "</option>"), edit);
		final String list = page("projects_list");
		// In the list the child's link is indented by six &nbsp; and comes after the parent.
		assertTrue(list.indexOf(">" + parent.mName + "<") < list.indexOf("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font style='background-color: cyan'><b><a href='/projectmanager/projects_list?projectId=" + child.mId + "'>"), list);
	}

	/**
	 * Returns the value of the first attribute named pName; (?s) lets .* span lines, and when
	 * nothing matches the whole page comes back unchanged; for example "name='end' value=''" gives
	 * "".
	 */
	private static String value(final String pPage, final String pName) {
		return pPage.replaceFirst("(?s).*name='" + pName + "' value='([^']*)'.*", "$1");
	}

	@Test
	void timeslotsAreEditedSavedClosedAndShownOnTheTimeline() throws Exception {
		final Project project = saveProject(unique("Slots"), 0, "");
		final String create = page("timeslot_edit?createTimeslotForProjectId=" + project.mId + "&timeslotId=0");
		assertTrue(create.contains("<tr><td>Project</td><td>" + project.mName + "</td></tr>") && create.contains("<option value='" + project.mId + "' selected>"), create);
		assertTrue(create.contains("<input type='text' name='end' value='' />") && create.contains("<option value='OPEN'>OPEN</option>"), create);

		// One hour before now; assertEquals on the Date then checks that the form's date format
		// and the database keep the exact millisecond.
		final Date start = new Date(System.currentTimeMillis() - 3_600_000);
		final TimeSlot slot = saveSlot(project, unique("work"), start, null, Status.OPEN);
		assertEquals(start, slot.mStart);
		assertNull(slot.mEnd);
		final String edit = page("timeslot_edit?createTimeslotForProjectId=" + project.mId + "&timeslotId=" + slot.mId);
		assertTrue(edit.contains("name='description' value='" + slot.mTaskDesc + "' autofocus") && edit.contains("<option value='OPEN' selected>OPEN</option>"), edit);
		// Submits the values the edit form shows, unchanged, to check that saving them back
		// changes neither start nor the empty end.
		redirect("timeslot_save?createTimeslotForProjectId=" + project.mId + "&timeslotId=" + slot.mId + "&description=" + enc(slot.mTaskDesc) + "&start=" + enc(value(edit, "start")) + "&end=" + enc(value(edit, "end")) + "&status=OPEN");
		// Saving keeps the same instance for the row, so the fields checked below are the ones the
		// page stored.
		assertSame(slot, Projects.sPA.loadInstance(TimeSlot.class, slot.mId));
		assertEquals(start, slot.mStart);
		assertNull(slot.mEnd);
		assertEquals(Status.OPEN, slot.mStatus);
		final String link = "<a href='/projectmanager/timeslot_edit?createTimeslotForProjectId=" + project.mId + "&timeslotId=" + slot.mId + "'>";
		final String open = page("projects_timeline");
		// While open, the slot's edit link lies between the Open and Closed headings.
		assertTrue(open.indexOf("<h2>Open Timeslots</h2>") < open.indexOf(link) && open.indexOf(link) < open.indexOf("<h2>Closed Timeslots</h2>"), open);

		redirect("timeslot_close?closeTimeslotId=" + slot.mId);
		// The result is dropped: loading reads the row's fields afresh into the same instance, so
		// slot now shows the closed state.
		Projects.sPA.loadInstance(TimeSlot.class, slot.mId);
		assertEquals(Status.CLOSED, slot.mStatus);
		assertTrue(slot.mEnd != null);
		final String closed = page("projects_timeline");
		// The timeline groups closed slots under the start's weekday name in bold.
		assertTrue(closed.indexOf("<h2>Closed Timeslots</h2>") < closed.indexOf(link) && closed.contains("<b>" + JcUDate.getWeekDayName(start) + "</b>"), closed);
	}

	@Test
	void billingListsSlotsUnderTheirBillingProjectAndMovesThemOn() throws Exception {
		final Project client = saveProject(unique("Client"), 0, "&payPerHour=40&isBillingProject=true");
		final Project task = saveProject(unique("Task"), client.mId, "");
		final Date end = new Date();
		// A 90-minute closed slot on a task without its own rate: 1.5 h × 40 from the client gives
		// "60.00 €", shown with "1:30".
		final TimeSlot slot = saveSlot(task, unique("billable"), new Date(end.getTime() - 5_400_000), end, Status.CLOSED);
		final String checkbox = "<input type='checkbox' name='tsid' value='" + slot.mId + "' />";

		final String closed = page("projects_billing");
		// The slot is listed under its billing ancestor, the client, so the client's name comes
		// before its checkbox.
		assertTrue(closed.contains("<h1>Items in Closed</h1>") && closed.indexOf(">" + client.mName + "</a>") < closed.indexOf(checkbox), closed);
		assertTrue(closed.contains("<td align='right'>1:30</td><td align='right'>60.00 €</td><td>" + checkbox), closed);

		// The redirect is relative, a query only; the lower-case action on the next page works
		// too, since resolve ignores case.
		assertEquals("?action=showBILLED", redirect("projects_billing?action=setBILLED&tsid=" + slot.mId));
		assertEquals(Status.BILLED, Projects.sPA.loadInstance(TimeSlot.class, slot.mId).mStatus);
		assertTrue(page("projects_billing?action=showbilled").contains(checkbox));
		// Status not checked here; the showbilling page below must then print the client and slot
		// description.
		sServer.get(PM + "projects_billing?action=setBILLING&tsid=" + slot.mId, sCookie);
		final String billing = page("projects_billing?action=showbilling");
		assertTrue(billing.contains("<h1>Printout for Billing</h1>") && billing.contains("<td>" + client.mName + " (" + slot.mTaskDesc + ")</td>"), billing);

		// Moves the slot back to CLOSED so that project_bill, called on the task, has a closed
		// slot to move to BILLED, and project_pay then to PAID.
		sServer.get(PM + "projects_billing?action=setCLOSED&tsid=" + slot.mId, sCookie);
		redirect("project_bill?projectId=" + task.mId);
		assertEquals(Status.BILLED, Projects.sPA.loadInstance(TimeSlot.class, slot.mId).mStatus);
		redirect("project_pay?projectId=" + task.mId);
		assertEquals(Status.PAID, Projects.sPA.loadInstance(TimeSlot.class, slot.mId).mStatus);

		final TimeSlot ended = saveSlot(task, unique("ended"), new Date(end.getTime() - 5_400_000), end, Status.OPEN);
		// running has no end, so it shows "/" as its end, 0 as its duration and no pay.
		final TimeSlot running = saveSlot(task, unique("running"), new Date(end.getTime() - 600_000), null, Status.OPEN);
		final String open = page("projects_billing?action=showopen");
		assertTrue(open.contains("<td>/</td><td align='right'>0</td><td align='right'></td><td><input type='checkbox' name='tsid' value='" + running.mId + "' />"), open);
		// The bold 1:30 and 60.00 € match ended alone, since running counts as 0.
		assertTrue(open.contains("<b>1:30</b></td><td align='right'><b>60.00 €</b>"), open);
		// Cleanup: no slot of this test stays OPEN.
		redirect("timeslot_close?closeTimeslotId=" + running.mId);
		redirect("projects_billing?action=setCLOSED&tsid=" + ended.mId);
	}

	@Test
	void projectsPageAnswersEachAction() throws Exception {
		final Project client = saveProject(unique("Acme"), 0, "&payPerHour=50&isBillingProject=true");
		assertTrue(page("projects").contains("<a href='?action=showProjectDetails&projectId=" + client.mId + "'>"));
		// Slots whose stored status column is 0 are taken here as open ones; any open slot in the
		// database changes which page showCreateTimeslot answers.
		final boolean hasOpen = !Projects.sPA.loadInstances(TimeSlot.class, "WHERE mstatus=?", "0").isEmpty();
		final String show = page("projects?action=showCreateTimeslot&createTimeslotForProjectId=" + client.mId);
		assertTrue(show.contains(hasOpen ? "Cannot create new timeslot while others are open!" : "<input type='text' name='pDescription' value='' />"), show);

		final String description = unique("acme slot");
		assertTrue(page("projects?action=createTimeslot&createTimeslotForProjectId=" + client.mId + "&pDescription=" + enc(description)).contains("Timeslot created."));
		final TimeSlot slot = Projects.sPA.loadInstances(TimeSlot.class, "WHERE mtaskdesc=?", description).get(0);
		assertEquals(Status.OPEN, slot.mStatus);
		assertTrue(page("projects?action=closeTimeslot&closeTimeslotId=" + slot.mId).contains("Timeslot closed!"));
		assertEquals(Status.CLOSED, Projects.sPA.loadInstance(TimeSlot.class, slot.mId).mStatus);
		final String details = page("projects?action=showProjectDetails&projectId=" + client.mId);
		assertTrue(details.contains("Project '" + client.mName + "' Description") && details.contains("<tr><td>" + slot.mId + "</td>"), details);

		saveSlot(client, unique("acme closed without end"), new Date(), null, Status.CLOSED);
		final String billing = page("projects?action=billing");
		assertTrue(billing.contains("<h1>Billed</h1>") && billing.contains("<a href='?action=billProject&projectId=" + client.mId + "'>Project Billed</a>"), billing);
		assertTrue(page("projects?action=billProject&projectId=" + client.mId).contains("<h1>Billing Timeslots</h1>"));
		// No reload needed: billProject changed the instance the API holds for this row.
		assertEquals(Status.BILLED, slot.mStatus);
		assertTrue(page("projects?action=payProject&projectId=" + client.mId).contains("<tr><td>" + slot.mId + "</td><td>" + description + "</td></tr>"));
		assertEquals(Status.PAID, Projects.sPA.loadInstance(TimeSlot.class, slot.mId).mStatus);
	}

	@Test
	void controlResetAsksThenForgetsTheInstancesAndReturnsToTheLastView() throws Exception {
		final Project project = saveProject(unique("Reset"), 0, "");
		// Visits the list first, because after the reset the server redirects back to the last
		// view.
		page("projects_list");
		assertTrue(page("control_reset").contains("<form action='/projectmanager/control_reset' method='post'>\nReset DB PA? <input type='submit'"));
		// The GET only asks; the instance held is still the same one.
		assertSame(project, Projects.sPA.loadInstance(Project.class, project.mId));
		assertEquals("/projectmanager/projects_list", sServer.post(PM + "control_reset", "", sCookie).headers().firstValue("Location").get());
		// After the POST the API has forgotten its instances, so the load makes a new object.
		assertNotSame(project, Projects.sPA.loadInstance(Project.class, project.mId));
	}

	@Test
	void payComesFromTheDurationAndTheInheritedHourlyRate() {
		final Project client = new Project();
		client.mPayPerHour = Float.valueOf(40);
		final Project task = new Project();
		task.mParent = client;
		// 5400 s is 1.5 h; at the inherited 40 per hour that is 60, formatted with two decimals
		// and the euro sign.
		assertEquals(60f, Projects_Billing.times2Pay(Duration.ofSeconds(5400), task));
		assertEquals("60.00 €", Projects_Billing.times2PayStr(Duration.ofSeconds(5400), task));
		// A rate of its own overrides the parent's: 1.5 h × 10 = 15.
		task.mPayPerHour = Float.valueOf(10);
		assertEquals(15f, Projects_Billing.times2Pay(Duration.ofSeconds(5400), task));
		client.mPayPerHour = null;
		task.mPayPerHour = null;
		// With no rate on the task or any ancestor, the pay text is empty.
		assertEquals("", Projects_Billing.times2PayStr(Duration.ofSeconds(5400), task));
	}

	@Test
	void billingProjectIsTheProjectOrItsNearestBillingAncestor() {
		final Project top = new Project();
		final Project middle = new Project();
		final Project leaf = new Project();
		middle.mParent = top;
		leaf.mParent = middle;
		// No project in the chain is a billing project yet, so the result is null.
		assertNull(leaf.getParent_billing());
		top.mIsBillingProject = true;
		assertSame(top, leaf.getParent_billing());
		middle.mIsBillingProject = true;
		assertSame(middle, leaf.getParent_billing());
		leaf.mIsBillingProject = true;
		// The project itself counts first, then the nearest ancestor.
		assertSame(leaf, leaf.getParent_billing());
	}

	@Test
	void statusResolvesByItsEndingAndMovesOnInOrder() {
		// resolve matches a status by the action's ending, ignoring case; "showAll" ends in no
		// status name and gives null.
		assertEquals(Status.BILLED, Status.resolve("setBILLED"));
		assertEquals(Status.BILLING, Status.resolve("showbilling"));
		assertNull(Status.resolve("showAll"));
		Status s = Status.OPEN;
		// getNext steps through the statuses in this order and gives null after IRRELEVANT.
		for (final Status next : new Status[] { Status.CLOSED, Status.BILLING, Status.BILLED, Status.PAID, Status.INACTIVE, Status.IRRELEVANT, null })
			assertEquals(next, s = s.getNext());
	}

}
