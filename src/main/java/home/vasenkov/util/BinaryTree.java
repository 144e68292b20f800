package home.vasenkov.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parallel arrays in heap numbering. The root has index 1 and a node with index k has its left
 * child at 2k and its right child at 2k+1. For example, root 1, right child 3, that child's left
 * child 6. An index of 0 marks an unused cell and -1 marks a removed one.
 */
public class BinaryTree extends AbstractTree implements Tree{

	/**
	 * The tree container array. Index of each element 
	 * in <index> array corresponds to location of element in <elementData>.
	 * Therefore, if elementData[i]==elementData[j] => 
	 * index[i]==index[j] &&
	 * [contents in j-th position is smaller than in i-th position]
	 * 
	 * 
	 * Hierarchical relationship is that parent elements always have index 
	 * twice as smaller then its' child node. For the left-hand node index
	 * is even, and for right-hand node index is odd. Accordingly index 
	 * of the parent node is calculated as index/2, if integer division is applied.
	 * 
	 * This structure allows to build and to represent binary trees.
	 * The position of an element in the container is its local address.
	 * <index> array is used for binary search operations. 
	 * 
	 * 
	 * The implementation is based on the same principle as 
	 * java.util.Vector and java.util.ArrayList   
	 */
	private transient Object[] elementData;
	private transient long[] index;
	
	private int INITIAL_CAPACITY;
	private float DENSITY;
	
	/**
	  * The size of the tree contaner (including count of empty cells).
	  * @serial
	  */
	private int size;
	/**
	 * realSize counts live elements. size counts the used cells, including removed ones, and is
	 * where the next element is written.
	 */
	private int realSize;
	
	/**
	 * The number of times this tree has been structurally modified.
	 */
	private int modCount;

	/**
	 * Grows the arrays to at least minCapacity. Only the first size cells are copied, so anything
	 * beyond size is lost.
	 */
	protected synchronized void ensureCapacity(int minCapacity){
		
		++this.modCount; // mark involvement in structural modification
		
		// re-sort before ensuring capacity if
		// the real-size / sizeOfContainer ratio is below given one
		if((float)this.realSize/(float)this.size < this.DENSITY)
			this.sort();
		
		int oldCapacity = this.index.length;
		
		if(minCapacity > oldCapacity){
 			
			System.out.println("ensuring capacity");
			Object oldElements[] = this.elementData;
			long oldIndeces[] = this.index;
			// Grows by half plus one, for example 100 -> 151.
			int newCapacity = (oldCapacity*3)/2 + 1;
			
			if(newCapacity < minCapacity)
				newCapacity = minCapacity;
			
			this.elementData = new Object[newCapacity];
			this.index = new long[newCapacity];
			
			// copy existing elements to the new arrays
			System.arraycopy(oldElements, 0, this.elementData, 0, this.size);
			System.arraycopy(oldIndeces, 0, this.index, 0, this.size);
		}
		
	}

	/**
	 * Drops empty cells form the <index> and <elementData> 
	 * arrays by copying them to the resized temporary arrays.
	 * O(n)
	 */
	private final synchronized void shrink(){
		
		// Moves every cell with index > 0 toward the front, keeping their order. This drops both
		// unused (0) and removed (-1) cells. The root in cell 0 is kept as is. Array lengths stay
		// the same. Only size shrinks to realSize.
		System.out.println("shrinkin");
		int size = this.index.length;
		Object elementData[] = new Object[size];
		long index[] = new long[size];
		
		// process the root first
		index[0] = this.index[0];
		elementData[0] = this.elementData[0];
		int offset = 0;
		
		for(int i = 1;i < size;i++){
			
			if(this.index[i] > 0){
				
				index[i-offset] = this.index[i];
				elementData[i-offset] = this.elementData[i];
			} else {
				offset = offset+1;
			}
		}
		
		this.elementData = elementData;
		this.index = index;
		this.size = this.realSize;
	}
	
	
	/**
	 * Sorts the tree contents according to the elements' <index> values
	 */
	public void sort(){
		
		// Insertion sort by index value after compacting. Cells whose index is 0 are copied in
		// place.
		System.out.println("sorting");
		// first we shrink the structure
		this.shrink();
		int size = this.index.length;
		Object elementData[] = new Object[size];
		long index[] = new long[size];
		
		// process the root first
		index[0] = this.index[0];
		elementData[0] = this.elementData[0];
		
		int final_pos = 0;
		int first_index = 0;
		
		for(int i = 1;i < size;i++){
			
			if(this.index[i] == 0){
				index[i] = this.index[i];
				elementData[i] = this.elementData[i];
				continue;
			}
			
			// append to the new array directly
			// if the already processed item is smaller than
			// currently processed one
			if(index[i-1] < this.index[i]){			
			
				index[i] = this.index[i];
				elementData[i] = this.elementData[i];
			} else {
				// find the proper position for item insertion
				final_pos = findInsertionPoint(index, i);
				
				// we got the position where the element should be (assigned to "final_pos")
				// initialize the position in the destination array
				// with initial values
				elementData[final_pos] = this.elementData[i];
				index[final_pos] = this.index[i];
				
				// out by one not to overwrite zero position
				first_index = final_pos + 1;
				
				// now we must shift all greater elements than the one processed
				// which are in the left-hand part 
				// start copying from first_index
				System.arraycopy(this.index, final_pos, index, first_index, i - final_pos);
				System.arraycopy(this.elementData, final_pos, elementData, first_index, i - final_pos);
				
				// copy sorted left side to the original array for the next search
				System.arraycopy(index, 0, this.index, 0, i+1);
				System.arraycopy(elementData, 0, this.elementData, 0, i+1);

				// Unfortunately, we have to do two coping operations since
				// there is no way to manipulate content positioning
				// when using linear collections
				// The first one was unnecessary in case with linked structure, 
				// because we could have just connected sorted list?
			}
		}
		
		this.index = index;
		this.elementData = elementData;
	}
	
	/**
	 * Finds the position in the already sorted part of an index array
	 * where the current element should be inserted
	 * @param newIndex sorted index array
	 * @param current position of the element being processed
	 * @return insertion position
	 */
	private final int findInsertionPoint(long newIndex[],int current){
		
		// Scans back through the sorted part while the values are greater. It never goes below 1,
		// so cell 0, the root, is never an insertion target.
		int i = current - 1;
		
		while(newIndex[i] > this.index[current] && i > 0)
			i = i - 1;
		// insertion point is +1 position from the found action point
		return i+1;
	}
	
	/**
	 * May be costly. O(n)
	 * Returns an index of an element in the local container
	 * @param node
	 * @return index of the object. default is -1 which indicates 
	 * that there was no such element in current tree
	 */
	public int getElementsPosition(Object node){
		
		// Linear scan over the first size cells using equals, so duplicate nodes resolve to the
		// earliest cell. A null argument matches the first empty or removed cell.
		if(node == null){
			for (int i = 0; i < this.size; i++)
				if (this.elementData[i] == null)
					return i;
		} else {
			for (int i = 0; i < this.size; i++)
				if (node.equals(this.elementData[i]))
					return i;
		}
		return -1;
	}
	
	/**
	 * May be costly. O(n)
	 * Returns the position of an index value in the local container
	 * @param i index value to look for
	 * @return position of the index value. default is -1 which indicates 
	 * that there was no such index in current tree
	 */
	protected int getIndecesPosition(long i){
		
		
		// A hit always holds the value even if the array is unsorted. A miss can be wrong when the
		// array is unsorted, so a linear scan over live cells (index > 0) follows.
		int p = Arrays.binarySearch(this.index,i);
		if(p>-1)
			return p;
		
		for (int j = 0; j < this.size; j++)
			if (this.index[j]>0 && this.index[j]==i)
				return j;
		
		return -1;
	}
	
	// may cause iteration, therefore potential overhead. 
	// can be performed constant time idealistically?
	private final int add(Object node){
		
		 // Appends at cell size and returns that position. The caller must then set the cell's
		 // index.
		 ensureCapacity(size + 1);  // Increments modCount!!
		 // increase local size -- it is considered with empty cells
		 this.size++;
		 this.realSize++;
		 this.elementData[this.size-1]=node;

		 
		 return this.size - 1;	
		 
	}
	
	/**
	 * Finds the position of the parent node in local container array.
	 * Creates a new child element at the end of the container. 
	 * Counts its local index as parentsIndex*2+position.
	 * O(n)
	 * @param parent - parent node
	 * @param child - child node
	 * @param position - 0 - left; 1 - right positioning
	 * @return true if succeed. false otherwise (parent not found)
	 */
	protected boolean add(Object parent,Object child,int position){
		
		// The child's index is 2*parentIndex+position. For example, parent 3 with position 1 gives
		// 7. The slot is not checked for being free. Returns false only when the parent is absent.
		int p = this.getElementsPosition(parent);
		if(p>-1){
			
			long pp = this.index[p];
			int  l = this.add(child);
			this.index[l] = 2*pp + position;
			return true;
		}
		return false;
	}
	
	
	public boolean addLeft(Object parent, Object child) {
		
		return this.add(parent,child,0);
	}
	
	
	public boolean addRight(Object parent, Object child) {
		
		return add(parent,child,1);
	}
	
	protected boolean hasLeaf(Object node, int pos) {
		
		if(this.getLeaf(node, pos) == null)
			return false;
		return true;
	}
	
	
	/**
	 * Returns node by relative argument
	 * @param node parent node
	 * @param pos 0 - get left; 1 - get right;
	 * @return the child node or null if there is none
	 */
	protected Object getLeaf(Object node, int pos) {

			// Finds the cell whose index is 2*index+pos.
			int i = this.getElementsPosition(node);
			if(i>-1 ){
				
				// search for by position in the local container
				int p = this.getIndecesPosition(2*this.index[i]+pos);
				if(p>-1)
					return this.elementData[p];
			}
			
		return null;
	}
	
	
	public boolean hasLeftNode(Object obj) {
		
		return this.hasLeaf(obj,0);
	}
	
	public boolean hasRightNode(Object obj) {
		
		return this.hasLeaf(obj,1);
		
	}
	
	
	/**
	 * Fills the left slot first, then the right. Returns false when both slots are taken.
	 */
	public boolean add(Object parent, Object child) {
		
		if(!this.hasLeftNode(parent)){
			return this.addLeft(parent, child);
		} else if(!this.hasRightNode(parent)){
			return this.addRight(parent, child);
		}
		return false;
	}

	public List getChildren(Object node) {
		
		Object l = this.getLeftNode(node);
		Object r = this.getRightNode(node);
		
		// No children gives null, not an empty list.
		if(l == null && r == null)
			return null;
		
		List children = new ArrayList();
		if(l != null)
			children.add(l);
		if(r != null)
			children.add(r);
		
		return children;
	}

	
	public Object getParent(Object node) {
		
		int i = this.getElementsPosition(node);
		if(i>-1 ){
			// For the root, 1/2 is 0, which no live cell holds, so the result is null.
			int j = this.getIndecesPosition(this.index[i]/2);
			if(j==-1)
				return null;
			return this.elementData[j];
		}
		return null;
	}

	
	public List getContents() {
		
		// Holds the nodes alone, skipping empty and removed cells.
		List contents = new ArrayList();
		for(int i = 0; i < this.size; i++)
			if(this.elementData[i] != null)
				contents.add(this.elementData[i]);
		return contents;
	}

	
	/**
	 * tree must be a BinaryTree, or the cast throws ClassCastException.
	 */
	public boolean addTree(Object node, Tree tree) {
		
		if(!this.hasLeftNode(node)){
			return this.addTreeLeft(node, (BinaryTree)tree);
		} else if(!this.hasRightNode(node)){
			return this.addTreeRight(node, (BinaryTree)tree);
		}
		return false;
	}

	// potential overhead by linear operation
	public boolean addTreeLeft(Object parent, BinaryTree tree) {
		
		// The nodes are shared, not cloned. Lookups go by equals, so nodes equal to ones already
		// here resolve to the earlier cell.
		if(!this.addLeft(parent, tree.getRoot()))
			return false;
		
		this.copyTree(tree.getRoot(), tree);
		return true;
	}
	
	// potential overhead by linear operation
	public boolean addTreeRight(Object parent, BinaryTree tree) {
		
		if(!this.addRight(parent, tree.getRoot()))
			return false;
		this.copyTree(tree.getRoot(), tree);
		return true;
	}

	/**
	 * Preorder copy that keeps each child on its original side. Parents are looked up in this tree
	 * by equals.
	 */
	private final boolean copyTree(Object parent, BinaryTree tree){
		
		Object l = tree.getLeftNode(parent);
		Object r = tree.getRightNode(parent);
		
		if(l!=null){
			this.addLeft(parent, l);
			this.copyTree(l, tree);
		}
			
		if(r!=null){
			this.addRight(parent, r);
			this.copyTree(r, tree);
		}
		return true;
	}

	
	public boolean contains(Object o) {
		
		boolean hasNode = false;
		
		if(this.getElementsPosition(o) >= 0 )
			hasNode = true;
		
		return hasNode;
	}

	
	public boolean hasChildren(Object node) {
		
		boolean hasChildren = false;
		
		if(this.hasLeftNode(node) || this.hasRightNode(node))
			hasChildren = true;
		
		return hasChildren;
	}

	public Object getRoot() {
		
		return this.elementData[0];
	}

	// returns bottom-level elements
	// potential overhead? can be reduced by more appropriate number of traversals
	public List getLeaves() {
		
		List leaves = new ArrayList();
		// Starts at 1, so the root is never listed. Scans the whole capacity and skips null cells.
		for(int i = 1; i < this.index.length; i++){
			if(this.elementData[i] != null && !this.hasChildren(this.elementData[i]))
				leaves.add(this.elementData[i]);
		}
		
		return leaves;
	}

	
	/**
	 * Removes children before the node itself and returns them as a detached tree. The holes stay
	 * until shrink runs. size is not reduced.
	 */
	public Tree remove(Object node) { // for any purpose it is better to fill the hole?
		
		BinaryTree tree = new BinaryTree(node);
		
		Object l = this.getLeftNode(node);
		Object r = this.getRightNode(node);
		if(l!=null)
			tree.addTreeLeft(node,(BinaryTree)this.remove(l));
		if(r!=null)
			tree.addTreeRight(node,(BinaryTree)this.remove(r));
		
		int implicitIndex = this.getElementsPosition(node);
		if(implicitIndex == -1)
			return null;
		// -1 makes shrink drop the cell and the linear index search skip it.
		this.index[implicitIndex] = -1;
		this.elementData[implicitIndex] = null;
		this.realSize--;
		return tree;
	}

	
	public Tree getSubTree(Object root) {
		
		BinaryTree tree = new BinaryTree(root);
		
		// The structure is read from this tree and written into the new one.
		tree.copyTree(tree.getRoot(), this);
		
		return tree;
	}

	public Object getLeftNode(Object parent) {
		
		return this.getLeaf(parent, 0);
	}

	public Object getRightNode(Object parent) {
		return this.getLeaf(parent, 1);
	}

	/**
	 * Returns the backing array itself. Writes through it change the tree.
	 */
	public Object[] elements() {
		return this.elementData;
	}
	
	public long[] indices(){
		
		return this.index;
	}

	public int size() {
		return this.realSize;
	}

	// will work only if we have any element somehow knows where it is
	public boolean replaceWith(Object old_v, Object new_v) {
		// The new value keeps the old index, so it takes over the old position and children.
		int i = this.getElementsPosition(old_v);
		if(i>=0){
			this.elementData[i] = new_v;
			return true;
		}
		return false;
	}

	public Object get(Object o){
		
		int p = this.getElementsPosition(o);
		
		if(p>-1)
			return this.elementData[p];
		
		return null;
	}
	
	private final void initFields(){
		
		this.INITIAL_CAPACITY = 100; // default size of container
		this.DENSITY = 0.5f; 		// default 
		this.size = 0;				// actual size (including empty cells)
		this.realSize = 0;			// elements in data
		this.modCount = 0;			// structural modifications count
	}

	public BinaryTree(Object root){
		
		this.initFields();
		
		this.elementData = new Object[INITIAL_CAPACITY];
		this.index = new long[INITIAL_CAPACITY];
		
		this.elementData[0] = root;
		// Index 1 puts the children at 2 and 3 and leaves 0 for empty cells.
		this.index[0] = 1;
		this.size = 1;
		this.realSize = 1;
	}
	
}
