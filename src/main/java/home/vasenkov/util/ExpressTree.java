package home.vasenkov.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parallel arrays. parents[i] is the cell position of i's parent, or -1 for a free cell. The
 * root's parent is itself (0). childrenCounter[i] counts i's direct children.
 */
public class ExpressTree extends AbstractTree implements Tree{

	/**
	 * The tree container array. Index of each element 
	 * in <parents> array corresponds to location of element in <elementData>.
	 * Element in each position of <parents> array has a link to its parent element.
	 * Children can be counted from it, out of elements' position in <parents>
	 * Therefore, if elementData[i]==elementData[j] => 
	 * children[i]==children[j] &&
	 * [j-th element is in i-th element's subtree]
	 * 
	 * Parent of the root is itself, so no index is required
	 * There is no equality rule for them
	 * 
	 * The position of an element in the container is its local address.
	 * 
	 * 
	 * The implementation is based on the same principle as 
	 * java.util.Vector and java.util.ArrayList   
	 */
	private transient Object[] elementData;
	private transient int[] parents;
	private transient int[] childrenCounter;
	
	private int INITIAL_CAPACITY;
	private float DENSITY;
	
	/**
	  * The size of the tree contaner (including count of empty cells).
	  * @serial
	  */
	private int size;
	private int realSize;
	
	/**
	 * The number of times this tree has been structurally modified.
	 */
	private int modCount;
		
		/** 
		 * Cache for <i>getElementsPosition(Object node)</i>.
		 * <b>Note that it should be nullified 
		 * on every kind of structural modification of the array</b>
		 */
		private Object lastAccessedObject;
		private int lastAccessedObjectIndex;
		
	
	/**
	 * Compacts when less than half full, for example 40 live out of 100 cells gives 0.4 < 0.5. It
	 * then grows by half plus one, for example 100 -> 151. Only the first size cells are copied.
	 */
	private final void ensureCapacity(int minCapacity){
	
	++this.modCount;
	
	// shrink before ensuring capacity if
	// the real-size / sizeOfContainer ratio is below given one
	if((float)this.realSize/(float)this.size < this.DENSITY)
		this.shrink();
	
	int oldCapacity = this.parents.length;
	
	if(minCapacity > oldCapacity){
		
		System.out.println("ensuring capacity");
		this.lastAccessedObject = null;
		this.lastAccessedObjectIndex = -1;
		Object oldElements[] = this.elementData;
		int oldCount[] = this.childrenCounter;
		int oldIndeces[] = this.parents;
		
		// increase in 1.5 times
		int newCapacity = (oldCapacity*3)/2 + 1;
		
		if(newCapacity < minCapacity)
			newCapacity = minCapacity;
		
		this.elementData = new Object[newCapacity];
		this.parents = new int[newCapacity];
		this.childrenCounter = new int[newCapacity];
		Arrays.fill(this.childrenCounter, 0);
		// -1 marks the new cells as free for findInsertionPoint and shrink.
		Arrays.fill(this.parents, -1);
		
		// copy existing elements to the new arrays
		System.arraycopy(oldElements, 0, this.elementData, 0, this.size);
		System.arraycopy(oldIndeces, 0, this.parents, 0, this.size);
		System.arraycopy(oldCount, 0, this.childrenCounter, 0, this.size);
	}
	
}
	
	// could boost performance if makes sense to cache it.
	// will have to change between last removal and coming add
	private final int findInsertionPoint(){
		
		// Returns one past the last live cell, or 0 if none. Holes before that cell are not
		// reused.
		for(int i = this.parents.length - 1;i > -1; i--){
			if(this.parents[i] > -1)
				return i+1;
		}
		
		return 0;
	}
	
	/**
	 * Returns array position (index) of an element in the local container array
	 * @param node
	 * @return index of the object in array. default is -1 which indicates 
	 * that there was no such element in current tree
	 */
	public int getElementsPosition(Object node){
		
		// The last hit is cached and any miss clears the cache. A null argument matches the first
		// free or removed cell.
		if(node == null){
			
			// maybe we got jackpot, just cache the answer
			// if last accessed object - current
			// last its index is right
			if(this.lastAccessedObjectIndex != -1 && this.lastAccessedObject == null)
				return lastAccessedObjectIndex;
			
			for (int i = 0; i < this.size; i++)
				if (this.elementData[i] == null){
					this.lastAccessedObject = node;
					this.lastAccessedObjectIndex = i;
					return i;
				}
		} else {
			
			// maybe we got jackpot, just cache the answer
			// if last accessed object - current
			// last its index is right
			if(node.equals(this.lastAccessedObject) && this.lastAccessedObjectIndex != -1)
				return lastAccessedObjectIndex;
			
			for (int i = 0; i < this.size; i++)
				if (node.equals(this.elementData[i])){
					this.lastAccessedObject = node;
					this.lastAccessedObjectIndex = i;
					return i;
				}
		}
		
		this.lastAccessedObject = null;
		this.lastAccessedObjectIndex = -1;
		return -1;
	}
	

	// may cause iteration, therefore potential overhead. 
	// can be performed constant time idealistically?
	private final int add(Object node){
		
		 ensureCapacity(size + 1);  // Increments modCount!!
		 // increase local size -- it is considered with empty cells
		 this.size++;
		 this.realSize++;
		 this.elementData[this.size-1]=node;

		 
		 return this.size - 1;	
		 
	}
	
	/**
	 * Creates a new child element at the end of the container (position size, starting from 0)
	 * and links it to the parent.
	 * O(n) since the parent has to be looked up.
	 * @param parent - parent node
	 * @param child - child node
	 * @return true if succeed. false otherwise (parent not found)
	 */
	public boolean add(Object parent,Object child){
		
		// The parent must be present before anything is appended.
		int p = this.getElementsPosition(parent);
		
		if(p > -1){
			
			int l  = this.add(child);
		
			// look the parent up again, since adding
			// may have shrunk the arrays and moved it
			int i = this.getElementsPosition(parent);
			// Stores the parent's position in the child's cell.
			this.parents[l] = i;
			++this.childrenCounter[i];
			return true;
		}
		return false;
	}

	public int getChildrenCount(Object node){

		// A missing node gives 0.
		int j = this.getElementsPosition(node);
		if(j == -1)
			return 0;
		return this.childrenCounter[j];
		
	}
	
	
	/**
	 * Get direct children of a node. It iterates the whole parents[] array.
	 * Depending on children amount may return list in current order.
	 * O(n); unknowable>?
	 */
	public List getChildren(Object node) {
		
		// An unknown node gives null. A node with no children gives an empty list. The scan stops
		// once as many children as counted have been found, and the list is in cell order.
		int j = this.getElementsPosition(node);
		
		if(j>-1){
			if(this.childrenCounter[j] == 0)
				return new ArrayList();
			
			List children = new ArrayList();
			int childrenAmount = this.childrenCounter[j];
			for(int i = 1; i < this.parents.length; i++){
				if(this.parents[i] == j){
					--childrenAmount;
					children.add(this.elementData[i]);
				}
				if(childrenAmount == 0)
					break;
			}
			
			return children;
		}
		return null;
	}

	// no iteration over parents[] is required
	// since the parent index is stored
	public Object getParent(Object node) {
		
		int i = this.getElementsPosition(node);
		// i > 0 excludes the root, whose stored parent is itself, and also unknown nodes (-1).
		if(i>0 ){
			
			return this.elementData[this.parents[i]];
		}
		return null;
		
	}

	
	public List getContents() {
		
		// Holds the nodes alone, skipping free cells.
		List contents = new ArrayList();
		for(int i = 0; i < this.size; i++)
			if(this.elementData[i] != null)
				contents.add(this.elementData[i]);
		return contents;
	}

	
	/**
	 * Insert a tree (subtree t2 of another one t1, for example)
	 * into this tree under the node.
	 * Works inefficiently as hell. O(n^2).. strange. FIX PLEASE. Possibly better to add a list
	 */
	public boolean addTree(Object node, Tree tree) {
		
		// tree must be an ExpressTree. A copy of its parent positions is shifted by insPoint, for
		// example a parent at 2 becomes 12 when insPoint is 10; tree itself stays as it is.
		ExpressTree aTree = (ExpressTree)tree;
		int aParents[] = aTree.parents.clone();
		int newSize = this.size + aTree.size + 1; // add an element for insertion
		int newRealSize = this.realSize + aTree.realSize;
		this.ensureCapacity(newSize);
		int insPoint = this.findInsertionPoint();
		
		int i = this.getElementsPosition(node);
		if(i>=0){
			
			int startPoint = 1; // skip root since it is already know
			// update parents
			for(int z = startPoint; z < aTree.elementData.length;z++){
				// Free cells keep -1.
				if(aParents[z] > -1)
					aParents[z] = aParents[z] + insPoint;
			}
			// the exeption: the parent of this tree will be the one we insert to the node
			aParents[0] = i;
			// Only the attach node gains a child. The source counters are copied unchanged.
			this.childrenCounter[i]++;
//			Copy to linear cells of the array..
			System.arraycopy(aTree.elementData, 0, this.elementData, insPoint, aTree.size);
			System.arraycopy(aParents, 0, this.parents, insPoint, aTree.size);
			System.arraycopy(aTree.childrenCounter, 0, this.childrenCounter, insPoint, aTree.size);
//			Reflect the changes..
			this.size = newSize;
			this.realSize = newRealSize;
			return true;
		}
		
		return false;
	}

	
	public boolean contains(Object o) {
		
		boolean hasNode = false;
		
		if(this.getElementsPosition(o) >= 0 )
			hasNode = true;
		
		return hasNode;
	}

	public Object getRoot() {
		
		return this.elementData[0];
	}

	
	public List getLeaves() {
		
		List leaves = new ArrayList();
		// Starts at 1, so the root is never listed.
		for(int i = 1; i < this.childrenCounter.length; i++){
			if(this.elementData[i] != null && this.childrenCounter[i] == 0)
				leaves.add(this.elementData[i]);
		}
		
		return leaves;
	}

	/**
	 * Recursively walks through the tree structure until universal end
	 * For each level create a new branch node in destination tree
	 * 
	 * @param destTree destination tree
	 * @param node node from which to start traversal
	 * @param nodeIndex position of the node in this tree
	 * @param remove if remove from the source tree
	 */
	private final void visitLevel(Tree destTree, Object node, int nodeIndex, boolean remove){

		// Preorder copy into destTree. With remove set, each cell is cleared only after its whole
		// subtree has been visited, so the child scan still finds nodeIndex.
		int nodeChildrenRef = this.childrenCounter[nodeIndex];
		
		if(nodeChildrenRef > 0){
			for(int i = 1; i < this.parents.length; i++){
				
				if(this.parents[i] == nodeIndex){
					--nodeChildrenRef;
					destTree.add(node,this.elementData[i]);
					// go deeper
					this.visitLevel(destTree, this.elementData[i], i, remove);
				}
				
				// no more child
				if(nodeChildrenRef == 0)
					break;
			}
		}
		// won't have to remove empty nodes, 
		// because their children counters will be zeroed
		// in addTree
		if(remove){
			// parents -1 makes shrink and findInsertionPoint treat the cell as free.
			--this.childrenCounter[this.parents[nodeIndex]];
			this.elementData[nodeIndex] = null;
			this.parents[nodeIndex] = -1;
			this.childrenCounter[nodeIndex] = 0;
			this.realSize--;
		}
	}
	
	public Tree remove(Object node) {
		
		int i = this.getElementsPosition(node);	
		
		if(i>-1){
			Object newRoot = this.elementData[i];
			ExpressTree tree = new ExpressTree(newRoot);
			this.visitLevel(tree, newRoot, i, true);
			this.lastAccessedObject = null;
			this.lastAccessedObjectIndex = -1;
			
			return tree;
		}
		return null;
	}

	
	public Tree getSubTree(Object node) {
		
		int i = this.getElementsPosition(node);	
		
		if(i>-1){
			Object newRoot = this.elementData[i];
			ExpressTree tree = new ExpressTree(newRoot);
			this.visitLevel(tree, newRoot, i, false);

			return tree;
		}
		return null;
	}


	public Object[] elements() {
		return this.elementData;
	}

	public int size() {
		return this.realSize;
	}

	// will work only if we have any element somehow knows where it is
	public boolean replaceWith(Object old_v, Object new_v) {
		
		int i = this.getElementsPosition(old_v);
		if(i>=0){
			this.elementData[i] = new_v;
			this.lastAccessedObject = new_v;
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
	
	/**
	 * Drops empty cells form the <parents>, <childrenCounter> and <elementData> 
	 * arrays by copying them to the resized temporary arrays.
	 * O(n)
	 */
	private final void shrink(){
		
		System.out.println("shrinkin");
		// Keeps cells with parents > -1 in their order, with the root in cell 0, and points their
		// parents at the new positions. The freed cells get -1. Array lengths stay the same and
		// size becomes realSize.
		int size = this.parents.length;
		Object elementData[] = new Object[size];
		int parents[] = new int[size];
		int children[] = new int[size];
		int moved[] = new int[size];
		Arrays.fill(parents, -1);
		this.lastAccessedObject = null;
		this.lastAccessedObjectIndex = -1;
		
		// process the root first
		parents[0] = this.parents[0];
		children[0] = this.childrenCounter[0];
		elementData[0] = this.elementData[0];
		int offset = 0;
		
		for(int i = 1;i < size;i++){
			
			if(this.parents[i] > -1){
				
				parents[i-offset] = this.parents[i];
				children[i-offset] = this.childrenCounter[i];
				elementData[i-offset] = this.elementData[i];
				moved[i] = i-offset;
			} else {
				offset = offset+1;
			}
		}
		for(int i = 1;i < size-offset;i++)
			parents[i] = moved[parents[i]];
		
		this.elementData = elementData;
		this.parents = parents;
		this.childrenCounter = children;
		this.size = this.realSize;
	}
	
	public boolean hasChildren(Object element){
		
		boolean hasChildren = false;
		
		if(this.getChildrenCount(element)>0)
			hasChildren = true;
		
		return hasChildren;
	}
	
	private final void initFields(){
		this.INITIAL_CAPACITY = 100; // default size of container
		this.DENSITY = 0.5f; 		// default 
		this.size = 0;				// actual size (including empty cells)
		this.realSize = 0;			// elements in data
		this.modCount = 0;			// structural modifications count
		this.lastAccessedObject = null;
		this.lastAccessedObjectIndex = -1;
	}

	public ExpressTree(Object root){
		
		this.initFields();
		
		this.elementData = new Object[INITIAL_CAPACITY];
		this.parents = new int[INITIAL_CAPACITY];
		this.childrenCounter = new int[INITIAL_CAPACITY];
		Arrays.fill(this.childrenCounter,0);
		Arrays.fill(this.parents,-1);
		
		this.elementData[0] = root;
		// A parent of 0 rather than -1 keeps the root counted as live.
		this.parents[0] = 0; // no parent for root; it's the root
		this.size = 1;
		this.realSize = 1;
	}
	
}
