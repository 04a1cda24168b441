/*
 * Renders the form for editing an existing timeslot or creating a new one, and posts it to
 * Timeslot_Save. The slot is looked up by the timeslotId parameter. When no slot is found, the
 * project comes from createTimeslotForProjectId and the fields start with defaults: now as start,
 * no end and no preselected status. The input names match the parameters Timeslot_Save reads, so
 * renaming one requires renaming the other.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.util.Date;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.TimeSlot;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.lib.lang.string.JcUString;

public class Timeslot_Edit implements KittenPageIf {

	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost)) return true;

		final String timeslotIdString = pRequest.getParameters().getValue("timeslotId").toString();
		final int createTimeslotForProjectId = pRequest.getParameters().getValue("createTimeslotForProjectId").toInt(0);

		// A missing or non-numeric id becomes 0, as does the +Timeslot link's timeslotId=0; the
		// null checks below cover a slot that is not found.
		final int tsId = JcUString.toInt(timeslotIdString, 0);
		final TimeSlot timeSlot = Projects.sPA.loadInstance(TimeSlot.class, tsId);
		final JcHtmlBuilder html = new JcHtmlBuilder();
		Index.printMenu(html);
		html.addH1("Time Slot");
		// An existing slot's own project takes precedence over the parameter.
		int projectID = timeSlot != null ? timeSlot.mProjectId : createTimeslotForProjectId;
		final Project p = Projects.sPA.loadInstance(Project.class, projectID);
		html.addForm(KittenPageIf.getLinkTo(Timeslot_Save.class));
		html.addTableStart("border='1'");
		html.addTableRow("Project", p == null ? "" : p.mName);
		// The selection list is named createTimeslotForProjectId, so the parent chosen here is the
		// project Timeslot_Save attaches the slot to.
		html.addTableRow("Parent", Projects.createParentSelectionList("createTimeslotForProjectId", p));
		// The locked field echoes the raw parameter, so the save keeps the same slot id; a new
		// slot carries 0, which Timeslot_Save treats as new because it is below 1.
		html.addTableRow("Timeslot ID", JcHtmlBuilder.getInput_Text_Locked("timeslotId", timeslotIdString == null ? "" : timeslotIdString));
		html.addTableRow("Description", JcHtmlBuilder.getInput_Text_AutoFocus("description", timeSlot == null ? "" : timeSlot.mTaskDesc));
		html.addTableRow("Start", JcHtmlBuilder.getInput_Text_DateTime("start", timeSlot == null ? new Date() : timeSlot.mStart));
		html.addTableRow("End", JcHtmlBuilder.getInput_Text_DateTime("end", timeSlot == null ? null : timeSlot.mEnd));
		// Each status is shown and submitted under its toString name, in a list of size 1.
		html.addTableRow("Status", JcHtmlBuilder.getInput_List("status", 1, TimeSlot.Status.values(), s -> s.toString(), s -> s.toString(), timeSlot == null ? null : timeSlot.mStatus));
		html.addTableRow("", JcHtmlBuilder.getInput_Submit("Submit"));
		html.addTableEnd();
		html.add("</form>");
		pResponse.write_setOk_setHtml(html.toString());
		return true;
	}
}
