package jc.io.net.http.kitten.pages.impl.projectmanager.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import jc.lib.container.db.persistence.interfaces.JcPaClass;
import jc.lib.lang.JcULambda.JcGenericLambdaTest;
import jc.lib.lang.JcULambda.JcLambda_TrU;
import jc.lib.lang.string.JcStringBuilder;
import jc.lib.lang.string.JcUString;

@JcPaClass
public class Project implements Comparable<Project> {

	/**
	 * Sole identity for equals and hashCode. A new Project holds 0 until stored, so all unsaved
	 * instances are equal to each other.
	 */
	public final int mId;

	public String mName;
	public Float mPayPerHour;
	public Float mFixPay;
	public Project mParent;
	public boolean mIsBillingProject;
	public long mTimeMs;
	public boolean mIsActive;
	public ProjectType mType;
	public boolean mShowOnBill;
	public int mPriority;

	public Project() {
		mId = 0;
		mName = "[neu]";
		mPayPerHour = null;
		mFixPay = null;
		mParent = null;
		mIsBillingProject = false;
		mTimeMs = 0;
		mIsActive = true;
		mType = ProjectType.$INVALID$;
		mShowOnBill = true;
		mPriority = 0;
	}

	/**
	 * The nearest non-null rate wins: a task without a rate under a project with 40 returns 40,
	 * and the result is null if no project in the chain has one.
	 */
	public Float getPayPerHour() {
		for (Project cur = this; cur != null; cur = cur.mParent) {
			if (cur.mPayPerHour != null) { return cur.mPayPerHour; }
		}
		return null;
	}

	@Override
	public String toString() {
		return this.mName;
	}

	@Override
	public int compareTo(final Project pO) {
		// Ordering is by name while equality is by mId, so sorting and equality can disagree.
		return JcUString.compareTo(mName, pO.mName, false);
	}

	@Override
	public boolean equals(Object pObj) {
		if (!(pObj instanceof Project)) { return false; }
		final Project other = (Project) pObj;
		if (mId == other.mId) { return true; }
		return false;
	}

	@Override
	public int hashCode() {
		return mId;
	}

	public boolean isTopLevel() {
		if (mParent == null) { return true; }
		return false;
	}

	public Project getParent(ProjectType pType) {
		for (final Project p : getParentIterator()) {
			if (p.mType == pType) { return p; }
		}
		return null;
	}

	public Project getParentOrHigher(ProjectType pType) {
		for (final Project p : getParentIterator()) {
			// Returns the first ancestor at the same or a broader level in ProjectType order. For
			// TASK, a MILESTONE or PROJECT ancestor qualifies, and so does any $INVALID$ one,
			// since its ordinal is 0.
			if (p.mType.ordinal() <= pType.ordinal()) { return p; }
		}
		return null;
	}

	public Project getParent_billing() {
		// Unlike getParent, the project itself is checked before its ancestors.
		if (this.mIsBillingProject) { return this; }
		for (final Project p : getParentIterator()) {
			System.out.println("Project.getParent_billing() " + p);
			if (p.mIsBillingProject) { return p; }
		}
		return null;
	}

	public Project.ParentIterator getParentIterator() {
		return new Project.ParentIterator(this);
	}

	public int getParentDepth() {
		int counter = 0;
		for (final Project p : this.getParentIterator()) {
			counter++;
		}
		return counter;
	}

	public Project getTopLevelParent() {
		// Only ancestors are checked, so a top-level project gets null rather than itself.
		for (final Project p : getParentIterator()) {
			if (p.isTopLevel()) { return p; }
		}
		return null;
	}

	public LinkedList<Project> getParentList() {
		final LinkedList<Project> ret = new LinkedList<>();
		for (final Project p : getParentIterator()) {
			// Prepending turns the bottom-up walk into a root-first list that ends with the direct
			// parent.
			ret.addFirst(p);
		}
		return ret;
	}

	public Project getParentByDepth(int pDepth) {
		// Depth counts from the root. With the chain A > B > this, depth 0 gives A, depth 1 or
		// more gives B, and a top-level project gets null.
		final LinkedList<Project> list = getParentList();
		if (list.size() > pDepth) {
			return list.get(pDepth);
		} else if (list.size() > 0) {
			return list.get(list.size() - 1);
		}
		return null;
	}

	public String getFullName(JcGenericLambdaTest<Project> pTestLambda, JcLambda_TrU<Project, String> pToStrLambda) {
		final ArrayList<String> ps = new ArrayList<>();
		if (pTestLambda.run(this)) { ps.add(pToStrLambda.run(this)); }
		for (final Project p : getParentIterator()) {
			if (pTestLambda.run(p)) {
				ps.add(pToStrLambda.run(p));
			}
		}
		// Names are gathered bottom-up, so reversing yields root-first text such as Client -
		// Project - Task.
		Collections.reverse(ps);
		return JcStringBuilder.buildFromIterable(" - ", ps);
	}

	public String getFullName(JcGenericLambdaTest<Project> pTest) {
		return getFullName(pTest, p -> p.mName);
	}

	public String getFullName() {
		return getFullName(p -> true);
	}

	public String getFullName_billing() {
		return getFullName(p -> p.mIsBillingProject);
	}

	public String getFullNameLinked_billing() {
		final JcLambda_TrU<Project, String> linker = new JcLambda_TrU<Project, String>() {

			@Override
			public String run(final Project pT) {
				return null;
			}
		};
		return getFullName(p -> p.mIsBillingProject, linker);
	}

	/**
	 * Walks from the direct parent up to the top level; getParentList() gives the top-down order.
	 */
	public static class ParentIterator implements Iterator<Project>, Iterable<Project> {
		private Project mProject;

		public ParentIterator(Project pProject) {
			this.mProject = pProject;
		}

		@Override
		public boolean hasNext() {
			if (this.mProject.mParent != null) { return true; }
			return false;
		}

		@Override
		public Project next() {
			this.mProject = this.mProject.mParent;
			return this.mProject;
		}

		@Override
		public Iterator<Project> iterator() {
			return this;
		}
	}
}
