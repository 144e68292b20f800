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
		
		// The node must be present, since a missing key gives null here and equals would throw
		// NullPointerException.
		if(parent.equals("null")){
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
			new ArrayList();
			HashTree tree = new HashTree(node);
			// getChildren returns a fresh list, so removing entries from data during the recursion
			// does not disturb its iterator.
			this._level(tree, node);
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
	 */
	private final void _level(HashTree tree, Object node){
		
		if(this.hasChildren(node)){
			
			Iterator itr = this.getChildren(node).iterator();
			Object child = null;
			while(itr.hasNext()){
				child = itr.next();
				tree.add(node,child);
				this._level(tree, child);
			}
		}
		// Runs after the subtree is copied, so each node is removed after its children.
		this.data.remove(node);
	}
	@Override
	public Tree getSubTree(Object node) {
		return null;
	}

	@Override
	public int size() {
		return this.data.size();
	}

	@Override
	public boolean replaceWith(Object node1, Object node2) {
		return this.data.put(node2,node2).equals(node1);
	}

	@Override
	public Object get(Object node) {
		return this.data.get(node);
	}


	@Override
	public boolean addTree(Object parent, Tree tree){
		
		if(this.contains(parent)){
			HashTree t = (HashTree)tree;
			this.data.putAll(t.data);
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
