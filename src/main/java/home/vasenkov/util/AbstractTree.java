package home.vasenkov.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract base class for all implementations of {@value home.vasenkov.util.Tree} interface.
 * 
 * Default implementations for basic set of 
 * {@value home.vasenkov.util.Tree} interface methods included here 
 * but can be overriden for better performance if other way is possible.
 * 
 * @see java.util.AbstractList
 */
public abstract class AbstractTree implements Tree {

	// should always yield O(n)
	public Iterator iterator(){
		
		return this.getContents().iterator();
	}
	
	// can yield better that O(n) performance, depending on implementation
	public List getCommonNodes(Object node1,Object node2){
		
		// Holds node1's ancestors that are also ancestors of node2, nearest first in node1's
		// order. Neither node itself is counted.
		List ancestors = this.getAncestors(node1);
		ancestors.retainAll(this.getAncestors(node2));
		
		return ancestors;
	}
	
	// can yield better that O(n) performance, depending on implementation
	public List getDiffNodes(Object node1,Object node2){
		
		// Holds the ancestors found in only one of the two chains, node1's first and then node2's.
		List ancestors = this.getAncestors(node1);
		List ancestors2 = this.getAncestors(node2);
		List commonNodes = new ArrayList(ancestors);
		commonNodes.retainAll(ancestors2);// we got common nodes
		
		// join the sets
		ancestors.addAll(ancestors2);
		// remove common nodes to get different
		// since we have all nodes involved from both lists
		ancestors.removeAll(commonNodes);
		
		return ancestors;
	}
	
	public boolean isChildOf(Object child, Object node) {
		
		// Checks only the direct parent, not deeper ancestors.
		Object p = this.getParent(child);
		if(p != null && p.equals(node))
			return true;
		return false;
	}

	public boolean isParentOf(Object node, Object child) {
		
		Object p = this.getParent(child);
		if(p != null && p.equals(node))
			return true;
		return false;
	}

	public boolean addAll(Object parent, List children) {
		Iterator it = children.iterator();
		Object child = null;
		
		while(it.hasNext()){
			child = it.next();
			this.add(parent, child);
		}
		
		return true;
	}
	
	public List getSiblings(Object node) {
		
		// The result includes the node itself, since it is its parent's child list. The root gives
		// null.
		Object parent = this.getParent(node);
		if( parent != null)
			return this.getChildren(parent);
		return null;
	}

	public List getAncestors(Object node) {
		
		// Walks up until getParent returns null, so the root gives an empty list and the nearest
		// parent comes first.
		Object parent = this.getParent(node);
		List ancestors = new ArrayList();
		
		while (parent != null){
			ancestors.add(parent);
			parent = this.getParent(parent);
		}
		
		return ancestors;
	}
	
	// returns the children and grandchildren of the node
	public List getDescendents(Object node) {
		
		// Only two levels are collected: children and then grandchildren, with no deeper
		// recursion. The list from getChildren is extended and returned.
		List children = this.getChildren(node);
		if(children != null && !children.isEmpty()){
		
			List grandChildren = new ArrayList();
			Iterator iterator = children.iterator();
			while(iterator.hasNext()){
				List nodeChildren = this.getChildren(iterator.next());
				if(nodeChildren != null)
					grandChildren.addAll(nodeChildren);
			}
			children.addAll(grandChildren);
			return children;
		} else
			return children;
	}
	
}
