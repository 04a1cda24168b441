/*
 * Collects markup in one StringBuilder through chained methods that each return the builder. In
 * whole-page mode the constructor opens the doctype, html and head. The first body method closes
 * the head through startBody, and toString closes the body and page on a copy, so more can still
 * be added afterwards. The static getInput methods return markup strings instead of appending, so
 * callers can place them inside table cells or other text. Those methods, along with the form and
 * select helpers, escape through escapeHtml.
 */
package jc.io.net.http.kitten.pages.impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import jc.lib.io.textencoded.html.enums.TableCellAlign;
import jc.lib.io.textencoded.javascript.JScript;
import jc.lib.lang.JcULambda.JcLambda_TrT;
import jc.lib.lang.JcULambda.JcLambda_TrU;
import jc.lib.lang.date.JcUDate;
import jc.lib.lang.string.JcUString;

/**
 * Builds an HTML page: head entries first, then the body, which the first body entry begins.
 * Texts are taken as HTML; only the values and options of inputs are escaped here.
 */
public class JcHtmlBuilder {

	/**
	 * The constant's name, lowercased, becomes the form's method attribute, so POST is written as
	 * method='post'.
	 */
	public enum FormSubmitType {
		GET, POST
	}

	/**
	 * The constant's name is written into the type attribute as it stands, which is why the
	 * constants are lowercase.
	 */
	public enum InputType {
		text, range
	}

	/** In a table row: COLSPAN, "n" spans the next cell over n columns; RAW, text is the whole markup of a cell. */
	public enum TdOption {
		COLSPAN, RAW
	}

	/** The scripts that a page needs, each written once at the end of its body. */
	public static class Scripts {
		/**
		 * A LinkedHashSet keeps scripts in the order they were first required and drops a script
		 * that equals one already present, so requiring the same script from several places writes
		 * it once.
		 */
		private final LinkedHashSet<JScript> mScripts = new LinkedHashSet<>();

		public void require(final JScript pScript) {
			mScripts.add(pScript);
		}
	}

	/**
	 * Public, so page code calls SCRIPT.require; toString reads the set when the page is rendered,
	 * not when the script is required.
	 */
	public final Scripts SCRIPT = new Scripts();

	private final boolean mWholePage;
	private final StringBuilder mHtml = new StringBuilder();
	/**
	 * True only while a whole page is still in its head; startBody sets it to false once, so the
	 * head is closed at most one time.
	 */
	private boolean mInHead;

	public JcHtmlBuilder() {
		this(true);
	}

	/** @param pWholePage false builds body content only, for embedding in another page */
	public JcHtmlBuilder(final boolean pWholePage) {
		mWholePage = pWholePage;
		// A fragment starts outside any head, so startBody and toString never write head or body
		// tags for it.
		mInHead = pWholePage;
		if (pWholePage) mHtml.append("<!DOCTYPE html>\n<html>\n<head>\n");
	}

	@Override
	public String toString() {
		// A fragment is returned as collected, without closing tags and without the required
		// scripts.
		if (!mWholePage) return mHtml.toString();
		// toString works on a copy so that it can be called more than once and the builder stays
		// open for further entries.
		final StringBuilder sb = new StringBuilder(mHtml);
		// A page that only got head entries still receives an empty body here.
		if (mInHead) sb.append("</head>\n<body>\n");
		for (final JScript s : SCRIPT.mScripts)
			sb.append("<script>\n").append(s.CODE).append("</script>\n");
		return sb.append("</body>\n</html>\n").toString();
	}

	/*
	 * head
	 */

	private JcHtmlBuilder addHead(final String pHtml) {
		// Head entries are appended wherever the buffer currently ends, so callers add them before
		// the first body entry for them to land inside the head.
		mHtml.append(pHtml).append('\n');
		return this;
	}

	public JcHtmlBuilder addMetaCharset() {
		return addMetaCharset("UTF-8");
	}

	public JcHtmlBuilder addMetaCharset(final String pCharset) {
		return addHead("<meta charset='" + pCharset + "' />");
	}

	public JcHtmlBuilder addMetaViewport() {
		return addHead("<meta name='viewport' content='width=device-width, initial-scale=1' />");
	}

	public JcHtmlBuilder addMetaTitle(final String pTitle) {
		return addHead("<title>" + pTitle + "</title>");
	}

	public JcHtmlBuilder addMetaStyle(final String pCss) {
		return addHead("<style>\n" + pCss + "</style>");
	}

	/** @param pUrl where to go after the seconds; "" reloads the page */
	public JcHtmlBuilder addMetaRedirect(final String pUrl, final int pSeconds) {
		// For example, ("/x", 5) writes content='5; url=/x', while ("", 1) writes content='1',
		// which makes the browser reload the same address after one second; a null pUrl fails on
		// isEmpty.
		return addHead("<meta http-equiv='refresh' content='" + pSeconds + (pUrl.isEmpty() ? "" : "; url=" + escapeHtml(pUrl)) + "' />");
	}

	/** Ends the head and begins the body, where that has not happened yet. */
	public JcHtmlBuilder startBody() {
		// Every body method passes through here, so whichever body entry comes first closes the
		// head.
		if (mInHead) mHtml.append("</head>\n<body>\n");
		mInHead = false;
		return this;
	}

	/*
	 * body
	 */

	public JcHtmlBuilder add(final String pHtml) {
		// pHtml is appended as markup without escaping; callers escape any user text themselves.
		startBody();
		mHtml.append(pHtml);
		return this;
	}

	public JcHtmlBuilder addText(final String pText) {
		return add(pText);
	}

	public JcHtmlBuilder addLine() {
		return add("<br />\n");
	}

	public JcHtmlBuilder addLine(final String pText) {
		return add(pText + "<br />\n");
	}

	public JcHtmlBuilder addBR() {
		return add("<br />");
	}

	public JcHtmlBuilder addP(final String pText) {
		return add("<p>" + pText + "</p>\n");
	}

	public JcHtmlBuilder addPStart() {
		return add("<p>");
	}

	public JcHtmlBuilder addPEnd() {
		return add("</p>\n");
	}

	public JcHtmlBuilder addH1(final String pText) {
		return add("<h1>" + pText + "</h1>\n");
	}

	public JcHtmlBuilder addH2(final String pText) {
		return add("<h2>" + pText + "</h2>\n");
	}

	public JcHtmlBuilder addH3(final String pText) {
		return add("<h3>" + pText + "</h3>\n");
	}

	public JcHtmlBuilder addRed(final String pText) {
		return add("<font color='red'>" + pText + "</font>");
	}

	public JcHtmlBuilder addGreen(final String pText) {
		return add("<font color='green'>" + pText + "</font>");
	}

	public JcHtmlBuilder addBlue(final String pText) {
		return add("<font color='blue'>" + pText + "</font>");
	}

	public JcHtmlBuilder addAnchor(final String pHref, final String pText) {
		return add("<a href='" + pHref + "'>" + pText + "</a>");
	}

	public JcHtmlBuilder addForm(final String pAction) {
		return addForm(pAction, FormSubmitType.GET);
	}

	public JcHtmlBuilder addForm(final String pAction, final FormSubmitType pType) {
		// Only the action is escaped; for example, ("/alc/", GET) gives <form action='/alc/'
		// method='get'>.
		return add("<form action='" + escapeHtml(pAction) + "' method='" + pType.name().toLowerCase() + "'>\n");
	}

	public JcHtmlBuilder addFormEnd() {
		return add("</form>\n");
	}

	public JcHtmlBuilder addHiddenParameter(final String pName, final String pValue) {
		return add(getInput("hidden", pName, pValue));
	}

	public JcHtmlBuilder addInput_Text(final String pName, final String pValue) {
		return add(getInput_Text(pName, pValue));
	}

	public JcHtmlBuilder addInput_Password(final String pName, final String pValue) {
		return add(getInput("password", pName, pValue));
	}

	public JcHtmlBuilder addInput_Submit(final String pValue) {
		return add(getInput_Submit(pValue));
	}

	public JcHtmlBuilder addInput_Submit(final String pName, final String pValue) {
		return add(getInput("submit", pName, pValue));
	}

	/*
	 * tables
	 */

	public JcHtmlBuilder addTableStart(final String pAttributes) {
		return add("<table " + pAttributes + ">\n");
	}

	public JcHtmlBuilder addTableEnd() {
		return add("</table>\n");
	}

	public JcHtmlBuilder addTableHeader(final String... pTitles) {
		addTableHeaderStart();
		for (final String title : pTitles)
			addTableHeaderCell(title, "");
		return addTableHeaderEnd();
	}

	public JcHtmlBuilder addTableHeaderStart() {
		return add("<tr>");
	}

	public JcHtmlBuilder addTableHeaderCell(final String pText, final String pAttributes) {
		// An empty pAttributes gives a bare <th>; otherwise one space separates the tag from the
		// attributes. A null pAttributes fails on isEmpty.
		return add("<th" + (pAttributes.isEmpty() ? "" : " " + pAttributes) + ">" + pText + "</th>");
	}

	public JcHtmlBuilder addTableHeaderEnd() {
		return add("</tr>\n");
	}

	/** A cell for each value; a {@link TableCellAlign} or a {@link TdOption} with its value applies to the next cell. */
	public JcHtmlBuilder addTableRow(final Object... pCells) {
		// Attributes gathered from alignment or colspan entries wait in attributes until the next
		// plain cell consumes them.
		final StringBuilder row = new StringBuilder("<tr>");
		String attributes = "";
		for (int i = 0; i < pCells.length; i++) {
			final Object cell = pCells[i];
			// Trace of ("a", TdOption.COLSPAN, 2, "b"): "a" becomes <td>a</td>, and COLSPAN
			// consumes the 2 to give <td colspan='2'>b</td>. COLSPAN and RAW each skip the value
			// that follows them, so placing either one last throws ArrayIndexOutOfBoundsException.
			// RAW does not clear pending attributes, so they carry over to the next plain cell.
			if (cell instanceof TableCellAlign) attributes += " align='" + ((TableCellAlign) cell).name().toLowerCase() + "'";
			else if (cell == TdOption.COLSPAN) attributes += " colspan='" + pCells[++i] + "'";
			else if (cell == TdOption.RAW) row.append(pCells[++i]);
			else {
				// Each cell is written through append(Object), so a null cell prints as "null".
				// Clearing attributes afterwards limits an alignment or colspan to this one cell.
				row.append("<td").append(attributes).append('>').append(cell).append("</td>");
				attributes = "";
			}
		}
		return add(row.append("</tr>\n").toString());
	}

	/*
	 * inputs, as markup
	 */

	public static String getInput(final InputType pType, final String pName, final String pValue, final String... pAttributes) {
		return getInput(pType.name(), pName, pValue, pAttributes);
	}

	private static String getInput(final String pType, final String pName, final String pValue, final String... pAttributes) {
		final StringBuilder sb = new StringBuilder("<input type='" + pType + "'");
		// A null name leaves out the name attribute, as getInput_Submit does, so that button sends
		// no parameter.
		if (pName != null) sb.append(" name='").append(escapeHtml(pName)).append('\'');
		// A value is always written, and a null value gives value=''.
		sb.append(" value='").append(escapeHtml(pValue)).append('\'');
		for (final String a : pAttributes)
			sb.append(' ').append(a);
		return sb.append(" />").toString();
	}

	public static String getInput_Text(final String pName, final String pValue) {
		return getInput("text", pName, pValue);
	}

	public static String getInput_Text_Locked(final String pName, final String pValue) {
		return getInput("text", pName, pValue, "readonly");
	}

	public static String getInput_Text_AutoFocus(final String pName, final String pValue) {
		return getInput("text", pName, pValue, "autofocus");
	}

	/** A date in the form that {@link jc.lib.lang.variable.JcVariable#toDate()} reads back; null gives an empty field. */
	public static String getInput_Text_DateTime(final String pName, final Date pDate) {
		return getInput_Text(pName, pDate == null ? "" : JcUDate.SCIENTIFIC.format(pDate));
	}

	public static String getInput_Checkbox(final String pName, final boolean pChecked) {
		// The value is always "true". Under HTML form rules an unchecked box sends no parameter at
		// all, so absence is what signals false.
		return pChecked ? getInput("checkbox", pName, "true", "checked") : getInput("checkbox", pName, "true");
	}

	public static String getInput_Submit(final String pValue) {
		return getInput("submit", null, pValue);
	}

	public static <T> String getInput_List(final String pName, final int pSize, final T[] pItems, final JcLambda_TrU<T, String> pValueResolver, final JcLambda_TrU<T, String> pTitleResolver, final T pSelected) {
		return getInput_List(pName, pSize, Arrays.asList(pItems), pValueResolver, pTitleResolver, pSelected);
	}

	/** A select with an option for each item, the selected one chosen. */
	public static <T> String getInput_List(final String pName, final int pSize, final List<T> pItems, final JcLambda_TrU<T, String> pValueResolver, final JcLambda_TrU<T, String> pTitleResolver, final T pSelected) {
		final StringBuilder sb = new StringBuilder(getSelectStart(pName, pSize));
		for (final T item : pItems)
			sb.append(getOption(pValueResolver.run(item), escapeHtml(pTitleResolver.run(item)), Objects.equals(item, pSelected)));
		return sb.append("</select>").toString();
	}

	/**
	 * A select in tree order: each item that has no parent among the items, then its children under
	 * it, each option indented pIndentCount times pIndent per ancestor.
	 */
	public static <T> String getInput_Tree(final String pName, final int pSize, final List<T> pItems, final JcLambda_TrU<T, String> pValueResolver, final JcLambda_TrU<T, String> pTitleResolver, final T pSelected, final JcLambda_TrT<T> pParentResolver, final String pIndent, final int pIndentCount) {
		final StringBuilder sb = new StringBuilder(getSelectStart(pName, pSize));
		// An identity set makes each list entry appear once, even where entries are equal to each
		// other. It also stops the recursion when parents form a circle.
		final Set<T> done = Collections.newSetFromMap(new IdentityHashMap<>());
		// The indent unit is pIndent repeated pIndentCount times. For example, "&nbsp;" with a
		// count of 3 gives three non-breaking spaces per depth level.
		final String indent = JcUString.createString(pIndent, pIndentCount);
		for (final T item : pItems) {
			final T parent = item == null ? null : pParentResolver.run(item);
			// An item counts as a root when it has no parent, or when its parent is not equal to
			// any item in the list; a null item is a root without the resolver being asked.
			if (parent == null || !pItems.contains(parent)) addTreeOptions(sb, pItems, item, 0, done, pValueResolver, pTitleResolver, pSelected, pParentResolver, indent);
		}
		// items in a circle of parents, which no top item reaches
		for (final T item : pItems)
			addTreeOptions(sb, pItems, item, 0, done, pValueResolver, pTitleResolver, pSelected, pParentResolver, indent);
		return sb.append("</select>").toString();
	}

	private static <T> void addTreeOptions(final StringBuilder pSb, final List<T> pItems, final T pItem, final int pDepth, final Set<T> pDone, final JcLambda_TrU<T, String> pValueResolver, final JcLambda_TrU<T, String> pTitleResolver, final T pSelected, final JcLambda_TrT<T> pParentResolver, final String pIndent) {
		// Set.add returns false for an item that has already been written, so the first path to
		// reach an item fixes its place and depth.
		if (!pDone.add(pItem)) return;
		// The indent is added outside escaping so that markup such as &nbsp; survives. For items
		// A, B under A, and C under B, the titles get zero, one and two indent units. The value
		// resolver is also called for a null item.
		pSb.append(getOption(pValueResolver.run(pItem), JcUString.createString(pIndent, pDepth) + escapeHtml(pTitleResolver.run(pItem)), Objects.equals(pItem, pSelected)));
		// A null item gets its option but is never treated as a parent.
		if (pItem == null) return;
		for (final T child : pItems)
			if (child != null && Objects.equals(pParentResolver.run(child), pItem)) addTreeOptions(pSb, pItems, child, pDepth + 1, pDone, pValueResolver, pTitleResolver, pSelected, pParentResolver, pIndent);
	}

	private static String getSelectStart(final String pName, final int pSize) {
		// Only the name is escaped; pSize is written as the number of visible rows.
		return "<select name='" + escapeHtml(pName) + "' size='" + pSize + "'>\n";
	}

	private static String getOption(final String pValue, final String pTitle, final boolean pSelected) {
		// Without selection the tag reads <option value='x'>, with no extra space.
		return "<option value='" + escapeHtml(pValue) + "'" + (pSelected ? " selected" : "") + ">" + pTitle + "</option>\n";
	}

	/** Escapes the five characters that are special in HTML; null gives "". */
	private static String escapeHtml(final String pText) {
		if (pText == null) return "";
		// The & must be replaced first; otherwise the & inside the later &lt; and &gt; would be
		// escaped a second time. For example, a<'b' becomes a&lt;&#39;b&#39;.
		return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

}
