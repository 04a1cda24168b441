/*
 * Serves as the manager's entry page, which only redirects to the priority list, and holds helpers
 * the other project pages share. Action pages call isConfirmed to ask before acting and
 * redirectToLastView to return afterwards. List pages call registerLastView so that return has a
 * target. printMenu writes the common page head and navigation bar that every rendered page starts
 * with.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.enums.JcEHttpMethod;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Index implements KittenPageIf {
	
	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {				
		// The entry page has no content of its own and forwards to Projects_ListPrios.
		pResponse.setReplyCodeRedirectTo(KittenPageIf.getLinkTo(Projects_ListPrios.class));
		return true;
	}
	
	/**
	 * There is one slot for the whole process, shared by every request and session, so the latest
	 * registerLastView call wins. It stays null until some page registers.
	 */
	private static Class<?> sLastView = null;
	
	public static void registerLastView(final Class<?> pLastPageClass) {
		sLastView = pLastPageClass;
	}
	
	public static void registerLastView(final KittenPageIf pLastPage) {
		registerLastView(pLastPage.getClass());
	}
	
	/**
	 * Falls back to Index, whose handler redirects to the priority list, so a redirect before any
	 * registration still lands there.
	 */
	private static Class<?> getLastView() {
		return sLastView == null ? Index.class : sLastView;
	}
	
	public static void redirectToLastView(final JcHttpResponse pResponse) throws InstantiationException, IllegalAccessException {
		pResponse.setReplyCodeRedirectTo(getLinkToLastView());		
	}
	
	public static String getLinkToLastView() throws InstantiationException, IllegalAccessException {
		return KittenPageIf.getLinkTo(getLastView());
	}
	
	/**
	 * A visit of pPage only asks: its action runs when the form that this answers with is POSTed
	 * back, which a link or a foreign page doesn't do.
	 *
	 * @return true for that POST
	 */
	public static boolean isConfirmed(final KittenPageIf pPage, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final String pQuestion) throws Exception {
		// Any POST counts as the answer, even one that carries no form field.
		if (pRequest.getParameters().getRequestMode() == JcEHttpMethod.POST) return true;
		final JcHtmlBuilder html = new JcHtmlBuilder();
		printMenu(html);
		// The form targets the calling page's own class, so pressing Yes runs that same handler
		// again as a POST and this returns true.
		html.addForm(KittenPageIf.getLinkTo(pPage.getClass()), JcHtmlBuilder.FormSubmitType.POST);
		html.addText(pQuestion + " ").addInput_Submit("Yes");
		html.addFormEnd();
		pResponse.write_setOk_setHtml(html.toString());
		return false;
	}

	/**
	 * Writes the head (charset, viewport, title, and a style that stops table cells from wrapping
	 * and collapses borders), then one paragraph of links separated by dashes.
	 */
	public static void printMenu(final JcHtmlBuilder pHtml) throws InstantiationException, IllegalAccessException {
		pHtml.addMetaCharset();
		pHtml.addMetaViewport();
		pHtml.addMetaTitle("JC Project Manager");
		pHtml.addMetaStyle("td { white-space: nowrap; }\ntable { border: 0px; border-collapse: collapse; }\n");
		pHtml.addPStart();
		pHtml.add("Navigation: ");
	    pHtml.addAnchor(KittenPageIf.getLinkTo(Projects_ListPrios.class), "Prios").add(" - ");
		pHtml.addAnchor(KittenPageIf.getLinkTo(Projects_List.class), "Active Projects").add(" - ");
		// Same list page as Active Projects, with showAll=true added as the query.
		pHtml.addAnchor(KittenPageIf.getLinkTo(Projects_List.class, "showAll=true"), "All Projects").add(" - ");
		pHtml.addAnchor(KittenPageIf.getLinkTo(Projects_TimeLine.class), "TimeLine").add(" - ");
		pHtml.addAnchor(KittenPageIf.getLinkTo(Projects_Billing.class), "Billing").add(" - ");
		pHtml.addAnchor(KittenPageIf.getLinkTo(ToDos_List.class), "ToDos").add(" - ");
		// Following one of these links only asks; the reset or the restart runs on the answer.
		pHtml.addAnchor(KittenPageIf.getLinkTo(Control_Reset.class), "Reset DB PA").add(" - ");
		pHtml.addAnchor(KittenPageIf.getLinkTo(Control_Restart.class), "Restart").add(" - ");
		pHtml.addAnchor(KittenPageIf.getLinkTo(Session_Logout.class), "Logout").add(" - ");
		pHtml.addText("Version: 2019-06-17_3");
	    pHtml.addPEnd();
	}

}
