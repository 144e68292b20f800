/*
 * Builds a general tree on a BinaryTree in first-child, next-sibling form: a node's left link is
 * its first child and each right link leads to its next sibling. Adding walks the right chain to
 * append a last child, getParent climbs back through siblings, and most queries are built from
 * those two. The BinaryTree passed to the constructor or returned by toBinaryTree is the live
 * backing tree.
 */
package home.vasenkov.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
   Implementation of the Tree data structure.
*/
public class OrdinaryTree implements Tree {

    private BinaryTree btree;

    /**
     * With no children, elem becomes parent's left node; otherwise it goes to the right of the
     * last sibling, so children a, b and then c give a-b-c. Only a failed addLeft returns false.
     */
    public boolean add(Object parent, Object elem) {
        Object n = btree.getLeftNode(parent);
        if (n != null) {
            Object r = btree.getRightNode(n);
            while (r != null) {
                n = r;
                r = btree.getRightNode(n);
            }
            btree.addRight(n, elem);
        } else if (!btree.addLeft(parent, elem))
            return false;

        Object x = getParent(elem);
        if (x == null)
            System.out.println("NULL!!! " + size());
        return true;
    }

    /**
     * Returns null, not an empty list, when elem has no children; otherwise the left node followed
     * by its chain of right nodes.
     */
    public List getChildren(Object elem) {
        List retval = new ArrayList();

        Object left = btree.getLeftNode(elem);
        if (left == null)
            return null;

        retval.add(left);

        Object right = btree.getRightNode(left);
        while (right != null) {
            retval.add(right);
            right = btree.getRightNode(right);
        }

        return retval;
    }

    /**
     * Returns children followed by grandchildren only, in the list that getChildren returned.
     */
    public List getDescendents(Object elem) {
        List children = getChildren(elem);

        if (children == null || children.isEmpty())
            return children;

        List ddesc = new ArrayList();

        Iterator hi = children.iterator();
        List ch = null;
        while (hi.hasNext()) {
            ch = getChildren(hi.next());
            if (ch != null)
                 ddesc.addAll(ch);
        }
        children.addAll(ddesc);
        return children;
    }

    /**
     * Nearest first, ending at the root; the loop also stops if a node is its own parent.
     */
    public List getAncestors(Object elem) {


        Object a = getParent(elem);

        List ancestors = new ArrayList();

        while (a != null) {

            Object a1 = getParent(a);
            ancestors.add(a);
            if (a.equals(a1)) {
                a = null;
                continue;
            }
            else
                a = a1;
        }
        return ancestors;
    }

    public List getSiblings(Object elem) {
        Object p = getParent(elem);

        if (p == null)
            return null;

        return getChildren(p);
    }

    /**
     * Climbs binary parents until it finds one whose left node is the node just left, which is the
     * real parent. For root R with children A, B, C stored as R-left-A, A-right-B, B-right-C, C
     * climbs past B and A to R.
     */
    public Object getParent(Object elem) {
        Object p = btree.getParent(elem);
        if (p == null)
            return p;
        Object prevn = elem;
        while (p != getRoot()) {
            Object n = btree.getLeftNode(p);
            if (n != null && n.equals(prevn))
                return p;

            prevn = p;
            p = btree.getParent(p);
        }
        return p;
    }

    public List getContents() {
        return btree.getContents();
    }

    /**
     * The first element becomes parent's last child and each later one is chained to the right of
     * the one before; an empty list makes next() throw NoSuchElementException.
     */
    public boolean addAll(Object parent, List elems) throws Exception {
        Iterator e = elems.iterator();
        Object elem = e.next();
        add(parent, elem);

        Object source = elem;

        while (e.hasNext()) {
            elem = e.next();
            btree.addRight(source, elem); // to the right of source (!) not parent
            source = elem;
        }

        return true;
    }

    /**
     * newTree's root becomes parent's first child if parent has none, else it is hung to the right
     * of the last child.
     */
    public boolean addTree(Object parent, BinaryTree newTree) {
        if (! btree.hasLeftNode(parent))
            return btree.addTreeLeft(parent, newTree);

        // walk to the last child of parent
        Object node1 = btree.getLeftNode(parent);
        Object node2 = btree.getRightNode(node1);

        while (node2 != null) {
            node1 = node2;
            node2 = btree.getRightNode(node1);
        }

        return btree.addTreeRight(node1, newTree);
    }

    public boolean addTree(Object parent, Tree newTree) {
        return addTree(parent, ((OrdinaryTree) newTree).toBinaryTree());
    }

    public boolean contains(Object node) {
        return btree.contains(node);
    }

    public boolean hasChildren(Object node) {
        return btree.hasLeftNode(node);
    }

    public boolean isParentOf(Object parent, Object node) {
        Object p = getParent(node);
        if (p != null && p.equals(parent))
            return true;
        else
            return false;
    }

    public boolean isChildOf(Object node, Object parent) {
        Object p = getParent(node);
        if (p != null && p.equals(parent))
            return true;
        else
            return false;
    }

    public Object getRoot() {
        return btree.getRoot();
    }

    /**
     * Removes every node with a left node through the iterator of the list that getContents
     * returned.
     */
    public List getLeaves() {
        List contents = getContents();
        Iterator e = contents.iterator();
        while (e.hasNext()) {
            Object elem = e.next();
            if (btree.hasLeftNode(elem))
                e.remove();
        }
        return contents;
    }

    /**
     * Parent is read before removal. A right sibling that comes out with the removed subtree is
     * put back under that parent and cut from the returned tree.
     */
    public Tree remove(Object root) {
        Object parent = getParent(root);
        BinaryTree stree = (BinaryTree) btree.remove(root);
        if (stree == null)
            return null;
        Object mysibl = stree.getRightNode(root);
        if (mysibl != null) {
            addTree(parent, (BinaryTree) stree.getSubTree(mysibl));
            stree.remove(mysibl);
        }
        return new OrdinaryTree(stree);
    }

    /**
     * Copies root plus its left subtree only, so root's siblings are not included.
     */
    public Tree getSubTree(Object root) {
        BinaryTree tree = new BinaryTree(root);
        Object child = btree.getLeftNode(root);
        if (child != null)
            tree.addTreeLeft(root, (BinaryTree) btree.getSubTree(child));
        return new OrdinaryTree(tree);
    }

    public BinaryTree toBinaryTree() {
        return btree;
    }

    public int size() {
        return btree.size();
    }

    public OrdinaryTree(Object root) {
        btree = new BinaryTree(root);
    }

    public OrdinaryTree(BinaryTree tree) {
        btree = tree;
    }

    public boolean replaceWith(Object existing, Object newone) {
        return btree.replaceWith(existing, newone);
    }

    public Iterator iterator() {
        return getContents().iterator();
    }

    public List getCommonNodes(Object node1, Object node2) {
        List anodes1 = getAncestors(node1);
        List anodes2 = getAncestors(node2);
        anodes1.retainAll(anodes2);

        return anodes1;
    }

    /**
     * Ancestors of exactly one node: for X under A and Z under B, both under R, the lists [A, R]
     * and [B, R] give [A, B].
     */
    public List getDiffNodes(Object node1, Object node2) {
        List anodes1 = getAncestors(node1);
        List anodes2 = getAncestors(node2);
        List common = new ArrayList(anodes1);
        common.retainAll(anodes2);

        anodes1.addAll(anodes2);
        anodes1.removeAll(common);

        return anodes1;
    }

    public Object get(Object elem) {
        return btree.get(elem);
    }

}
