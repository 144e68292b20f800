/*
 * Declares the operations of a general tree whose nodes are plain Objects: adding single nodes,
 * lists and whole subtrees under a parent, and queries for parent, children, ancestors, leaves and
 * ancestors shared or not shared by two nodes. OrdinaryTree implements it.
 */
package home.vasenkov.util;

import java.util.Iterator;
import java.util.List;

public interface Tree {
  boolean add(Object parent, Object node);
  List getChildren(Object parent);
  List getDescendents(Object parent);
  List getAncestors(Object node);
  List getSiblings(Object node);
  Object getParent(Object node);
  List getContents();
  boolean addAll(Object parent, List cnodes) throws Exception;
  boolean contains(Object node);
  boolean hasChildren(Object node);
  boolean isParentOf(Object parent, Object suspect_child);
  boolean isChildOf(Object child, Object suspect_parent);
  Object getRoot();
  List getLeaves();
  Tree remove(Object node);
  Tree getSubTree(Object root);
  int size();
  boolean replaceWith(Object oldNode, Object newNode);
  Iterator iterator();
  List getCommonNodes(Object node1, Object node2);
  List getDiffNodes(Object node1, Object node2);
  Object get(Object elem);
  boolean addTree(Object to, Tree subTree);
}
