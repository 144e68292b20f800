package home.vasenkov.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * data maps each node to its parent and the root to the string "null". Nodes are keys, so equal
 * nodes collapse into one entry.
 */
public class HashTree extends AbstractTree implements Tree{

	protected HashMap data;
	protected Object root;
	
	// TODO here: for children search make another Map reverse to this one?
	// optimize search then.. optimize add also
	
	public boolean add(Object parent, Object child) {
		
		// The parent must already be present. Adding a child that is already present re-parents
		// it.
		if(this.data.containsKey(parent)){
			this.data.put(child, parent);
			return true;
		}
		
		return false;
	}
	
	/**
	 * probably can be implemented in AbstractTree 
	 * if no other way of direct children search available 
	 * or it is not efficient
	 */
	public List getChildren(Object node) {
		
		// Scans every key, so this is O(n). An unknown node gives null. The root's "null" value is
		// compared with equals like any other.
		List children = new ArrayList();
		
		// faster check
		if(this.contains(node)){
			Iterator itr = data.keySet().iterator();
			Object child = null;
			while(itr.hasNext()){
				child = itr.next();
				if(this.data.get(child).equals(node))
					children.add(child);
			}
			return children;
		}
		
		return null;
	}

	
	public Object getParent(Object node) {
		
		Object parent = this.data.get(node);
		
		// A missing key gives null here, which is returned as it is.
		if("null".equals(parent)){
			return null;
		} else{
			return parent;
		}
	}

	@Override
	public List getContents() {
		
		List contents = new ArrayList();
		contents.addAll(this.data.keySet());
		return contents;
	}

	@Override
	public boolean contains(Object node) {
		return this.data.containsKey(node);
	}

	@Override
	public boolean hasChildren(Object node) {
		// containsValue is a linear scan.
		return this.data.containsValue(node);
	}

	@Override
	public Object getRoot() {
		return this.root;
	}

	@Override
	public List getLeaves() {
		
		// Leaves are the keys that never appear as a parent. A root with no children is included.
		List leaves = new ArrayList();
		leaves.addAll(this.data.keySet());
		leaves.removeAll(this.data.values());
		return leaves;
	}

	/**
	 * returns subtree
	 */
	@Override
	public Tree remove(Object node) {
		
		if(this.data.containsKey(node)){
			HashTree tree = new HashTree(node);
			// getChildren returns a fresh list, so removing entries from data during the recursion
			// does not disturb its iterator.
			this.visitLevel(tree, node, true);
			return tree;
		}
		
		return null;
	}

	/**
	 * Recursively goes down the tree
	 * until it collects all children
	 * of the node
	 * @param tree subtree reference
	 * @param node starting node
	 * @param remove if remove from this tree
	 */
	private final void visitLevel(HashTree tree, Object node, boolean remove){
		
		if(this.hasChildren(node)){
			
			Iterator itr = this.getChildren(node).iterator();
			Object child = null;
			while(itr.hasNext()){
				child = itr.next();
				tree.add(node,child);
				this.visitLevel(tree, child, remove);
			}
		}
		// Runs after the subtree is copied, so each node is removed after its children.
		if(remove)
			this.data.remove(node);
	}
	@Override
	public Tree getSubTree(Object node) {
		
		if(this.data.containsKey(node)){
			HashTree tree = new HashTree(node);
			this.visitLevel(tree, node, false);
			return tree;
		}
		
		return null;
	}

	@Override
	public int size() {
		return this.data.size();
	}

	@Override
	public boolean replaceWith(Object node1, Object node2) {
		
		// node2 takes node1's parent and children, and the root's place when node1 is the root.
		if(this.data.containsKey(node1)){
			Iterator itr = this.getChildren(node1).iterator();
			this.data.put(node2, this.data.remove(node1));
			while(itr.hasNext())
				this.data.put(itr.next(), node2);
			if(node1.equals(this.root))
				this.root = node2;
			return true;
		}
		return false;
	}

	@Override
	public Object get(Object node) {
		
		// Returns the key held in data, which equals node but need not be the same object.
		Iterator itr = this.data.keySet().iterator();
		Object key = null;
		while(itr.hasNext()){
			key = itr.next();
			if(key.equals(node))
				return key;
		}
		return null;
	}


	@Override
	public boolean addTree(Object parent, Tree tree){
		
		if(this.contains(parent)){
			HashTree t = (HashTree)tree;
			this.data.putAll(t.data);
			// t's root carries the "null" marker: hang it under parent instead.
			this.data.put(t.root, parent);
			return true;
		}
		return false;
	}

	public HashTree(Object root){
		
		this.root = root;
		this.data = new HashMap();
		// The "null" marker keeps the root's value non-null, so getParent can tell the root apart
		// from an absent key.
		this.data.put(root, "null");
	}
}
