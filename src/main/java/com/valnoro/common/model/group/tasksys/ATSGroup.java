/*
 * Base for groups that gather elements matching an identifier through an AFilter. createGroups
 * walks the input once and keeps the last group used while elements keep matching it. Otherwise it
 * searches the existing groups in creation order, and failing that it builds a new group of the
 * requested class reflectively, using the element itself as the identifier. The finished list is
 * sorted with the comparator taken from its first group.
 */
package com.valnoro.common.model.group.tasksys;

import com.valnoro.common.model.job.filter.tasksys.AFilter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class ATSGroup {
	
	protected ArrayList elements;
	protected Object identifier;
	protected AFilter filter;

	protected ATSGroup(Object identifier, AFilter filter) {
		initialize(identifier, filter);
	}
	
	private void initialize(Object identifier, AFilter filter) {
		this.identifier = identifier;
		this.filter = filter;
		elements = new ArrayList();
	}
	
	public Object getIdentifier() {
		return identifier;
	}
	
	public ArrayList getElements() {
		return elements;
	}
	
	public AFilter getFilter() {
		return filter;
	}
	
	public static ArrayList<ATSGroup> createGroups(Iterable ec, Class<? extends ATSGroup> cls) {	
		ArrayList<ATSGroup> groups = new ArrayList<ATSGroup>();
		ATSGroup g = null;
		for (Object e : ec) {
			// The last group is tried first, so runs of matching elements skip the linear search.
			// For A1, A2, B1, A3, a search happens for A1 (none yet), B1 and A3, where A3 finds
			// the existing A group.
			if ((g == null) || (!g.objectBelongToGroup(e))) {
				g = tryFindingGroup(groups, e);
				if (g == null) {
					g = createGroup(cls, e);
					groups.add(g);					
				}
			}
			// A new group starts empty, so the element that seeded it is added here like every
			// other element.
			g.addElement(e);
		}
		
		if (!groups.isEmpty()) {
			// The raw cast lets a comparator typed for the subclass sort the ATSGroup list. Every
			// group here was created from cls, so the first group's comparator fits all of them.
			Collections.sort(groups, (Comparator) groups.get(0).getGroupComparator());
		}
		return groups;
	}
	
	/**
	 * getConstructor needs an exact parameter-type match with the element's runtime class, so an
	 * element whose class is a subclass of the identifier type finds no constructor. Reflection
	 * failures are printed and null is returned.
	 */
	private static ATSGroup createGroup(Class<? extends ATSGroup> cls, Object e) {
		Constructor<? extends ATSGroup> c;
		try {
			// Get IdentifierClass of the Element used as param to the needed ATS Group Class
			c = cls.getConstructor(e.getClass());
			return c.newInstance(e);
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Returns the first group, in creation order, whose filter accepts e, or null when none does.
	 */
	private static ATSGroup tryFindingGroup(ArrayList<ATSGroup> groups, Object e) {
		for (ATSGroup tg : groups) {
			if (tg.objectBelongToGroup(e)) {
				return tg;
			}
		}
		return null;
	}
	
	public abstract String getGroupName();
	
	public abstract Comparator<? extends ATSGroup> getGroupComparator();
	
	public abstract boolean addElement(Object e);
	
	public abstract boolean removeElement(Object e);
	
	public abstract boolean objectBelongToGroup(Object e);
	

}
