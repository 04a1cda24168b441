/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.io.textencoded.javascript;

/** Scripts that a page can require. */
public enum JScript {
	/** checkboxSelectAll(source, name): checks or clears every box of that name as the source box is */
	checkbox_selectAll("function checkboxSelectAll(source, name) {\n"
			+ "\tvar boxes = document.getElementsByName(name);\n"
			+ "\tfor (var i = 0; i < boxes.length; i++) boxes[i].checked = source.checked;\n"
			+ "}\n");

	public final String CODE;

	JScript(final String pCode) {
		CODE = pCode;
	}
}
