/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.io.textencoded.html.enums;

/** The horizontal alignment of a table cell, written as its lower case name. */
public enum TableCellAlign {
	CENTER, RIGHT
}
