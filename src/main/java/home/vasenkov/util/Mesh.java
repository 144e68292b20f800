/*
 * Keeps a map from each node to a sorted set of the objects it links to, and finds shortest link
 * paths by a breadth-first search over those sets. Links are one-way: addLink records csystem only
 * in node's own set. A node must be added before links are added to it, and linked objects must be
 * mutually comparable because they are kept in TreeSets.
 */
package home.vasenkov.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

/**
    Simple implementation of the mesh.
*/
public class Mesh {

    /**
     * Maps each node to its TreeSet of links; a key with an empty set is a node with no links.
     */
    protected HashMap nodes = new HashMap();

    /**
     * A null csystem stores a fresh empty set, which also clears the links of a node already
     * present; otherwise csystem is linked, creating the set first if node is new.
     */
    public synchronized void addNode(Object csystem, Object node) {
        if (nodes.containsKey(node) && csystem != null)
            addLink(csystem, node);
        else if (csystem == null)
            nodes.put(node, new TreeSet());
        else {
            nodes.put(node, new TreeSet());
            addLink(csystem, node);
        }
    }

    /**
     * A known node gives its live set, so adding to the result changes the mesh; an unknown node
     * gives a new empty set that is not stored.
     */
    public Collection getLinks(Object node) {
        Object coll = nodes.get(node);
        if (coll != null)
            return (TreeSet) coll;

        return new TreeSet();
    }

    public void addLink(Object csystem, Object node) {
        ((TreeSet) nodes.get(node)).add(csystem);
    }

    private final void addAllLinks(Object node, Collection csystems) {
        TreeSet localLinks = (TreeSet) nodes.get(node);

        Iterator li = csystems.iterator();
        while (li.hasNext())
            localLinks.add(li.next());
    }

    public synchronized Collection removeNode(Object node) {
        return (TreeSet) nodes.remove(node);
    }

    public synchronized  void removeLink(Object csystem, Object node) {
        ((TreeSet) nodes.get(node)).remove(csystem);
    }

    public boolean contains(Object node) {
        return nodes.containsKey(node);
    }

    /**
     * Breadth-first from to: each queued path ends at a newly reached node, and the first path
     * whose last node links to from is returned, running from to to from; null if none. Nodes with
     * no links are never queued, so at most nodes.size() + 1 paths are stored.
     */
    public Collection getPath(Object from, Object to) {
        System.out.println("Getting path from " + from + " to " + to);
        System.out.println("links for " + to + " are " + getLinks(to));
        LinkedList[] paths = new LinkedList[nodes.size() + 1];
        paths[0] = new LinkedList();
        paths[0].add(to);
        int count = 1;
        Collection checkedNodes = new TreeSet();
        checkedNodes.add(to);

        for (int i = 0; i < count; i++) {
            Object node = paths[i].getLast();
            Collection linked = getLinks(node);
            System.out.println(linked);
            if (linked.contains(from)) {
                paths[i].addLast(from);
                return paths[i];
            }

            Iterator li = linked.iterator();
            Object next;
            while (li.hasNext()) {
                next = li.next();
                if (checkedNodes.contains(next))
                    continue;

                Collection linked1 = getLinks(next);
                if (! linked1.isEmpty()) {
                    // Each new neighbour gets a copy of this path with itself appended, queued
                    // behind the others: [c] with neighbours b and d gives [c, b] and [c, d].
                    paths[count] = new LinkedList();
                    paths[count].addAll(paths[i]);
                    paths[count].addLast(next);
                    checkedNodes.add(next);
                    if (linked1.contains(from)) {
                        paths[count].addLast(from);
                        return paths[count]; //we are done
                    }
                    count++;
                }
            }

        }
        return null;
    }

    /**
     * Counts links, not nodes: the path [to, from] gives 1, and no path gives -1.
     */
    public int getLength(Object from, Object to) {
        Collection path = getPath(from, to);
        if (path == null)
            return -1;
        else
            return path.size() - 1;
    }

    public String toString() {
        return nodes.toString();
    }

    /**
     * Moves node's links onto withNew, merging them with any links withNew already has; the sets
     * of other nodes that contain node are left as they are.
     */
    public void replace(Object node, Object withNew) {
        if (contains(node)) {
            Collection oldLinks = removeNode(node);
            if (! contains(withNew))
                nodes.put(withNew, new TreeSet());
            addAllLinks(withNew, oldLinks);
        }
    }

    public boolean checkMeshContinuity() {
        Set nodeSet = nodes.keySet();
        Iterator ni = nodeSet.iterator();
        boolean ok = true;
        while (ni.hasNext()) {
            Object node = ni.next();
            Collection links = getLinks(node);
            if (links.isEmpty()) {
                ok = false;
                System.out.println("Mesh is broken at " + node);
            }
        }
        return ok;
    }
}
