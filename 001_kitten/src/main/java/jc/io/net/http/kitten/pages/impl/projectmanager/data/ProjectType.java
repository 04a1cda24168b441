/*
 * Levels run from broad to narrow, and their ordinals are stored and compared by position.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager.data;

public enum ProjectType {
	$INVALID$, CATEGORY, CLIENT, TEAM, PROJECT, MILESTONE, TASK, TODO
}
