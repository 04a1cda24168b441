/*
 * Stores the form posted by Timeslot_Edit. It reads the project id, slot id, description, start,
 * end and status, then creates or loads the slot. It overwrites all five fields, saves the slot,
 * and redirects to the last recorded view.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.util.Date;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.TimeSlot;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Timeslot_Save implements KittenPageIf {

	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost)) return true;

		final int projectId = pRequest.getParameters().getValue("createTimeslotForProjectId").toInt(0);
		final int timeslotId = pRequest.getParameters().getValue("timeslotId").toInt();
		final String description = pRequest.getParameters().getValue("description").toString();
		final Date start = pRequest.getParameters().getValue("start").toDate();
		final Date end = pRequest.getParameters().getValue("end").toDate();
		final TimeSlot.Status status = pRequest.getParameters().getValue("status").toEnum(TimeSlot.Status.class);

		// A project id below 1 gives a fresh Project, whose mId then becomes the slot's project
		// id.
		final Project project = projectId < 1 ? new Project() : Projects.sPA.loadInstance(Project.class, projectId);
		// An id below 1 builds a new TimeSlot; otherwise the stored slot is loaded. Either way
		// every field is replaced below, so each form field must be posted.
		final TimeSlot timeslot = timeslotId < 1 ? new TimeSlot(project, description) : Projects.sPA.loadInstance(TimeSlot.class, timeslotId);

		// The project is taken from the form even for an existing slot, so choosing another parent
		// in the edit form moves the slot to it.
		timeslot.mProjectId = project.mId;
		timeslot.mTaskDesc = description;
		timeslot.mStart = start;
		timeslot.mEnd = end;
		timeslot.mStatus = status;

		Projects.sPA.save(timeslot);
		Index.redirectToLastView(pResponse);
		return true;
	}

}
