/*
 * Holds the tree checks that each subclass runs against its own kind of Tree, supplied through
 * newTree. Most tests start from the six-node tree built by sample and compare ordered lists, so
 * the order in which nodes come back is part of what each check demands; sets are used where order
 * is not fixed.
 */
package home.vasenkov.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The jobs every tree offers, run against each tree by its subclass.
 */
abstract class TreeTest {

	abstract Tree newTree(Object root);

	// r -> a, r -> b, a -> c, a -> d, b -> e
	Tree sample() {
		Tree t = newTree("r");
		t.add("r", "a");
		t.add("r", "b");
		t.add("a", "c");
		t.add("a", "d");
		t.add("b", "e");
		return t;
	}

	/**
	 * Compares groups of nodes without regard to order; MeshTest uses it as well.
	 */
	static HashSet set(Object... nodes) {
		return new HashSet(Arrays.asList(nodes));
	}

	// the part of the sample under a: a with children c and d
	static void assertPartUnderA(Tree t) {
		assertEquals("a", t.getRoot());
		assertEquals(Arrays.asList("c", "d"), t.getChildren("a"));
		assertEquals(3, t.size());
	}

	@Test
	void buildAndRead() {
		Tree t = sample();
		assertEquals("r", t.getRoot());
		assertEquals(Arrays.asList("a", "b"), t.getChildren("r"));
		assertEquals("a", t.getParent("c"));
		assertNull(t.getParent("r"));
		assertTrue(t.contains("e"));
		assertFalse(t.contains("zz"));
		assertTrue(t.hasChildren("a"));
		assertFalse(t.hasChildren("c"));
		assertTrue(t.isParentOf("a", "d"));
		assertTrue(t.isChildOf("d", "a"));
		assertFalse(t.isChildOf("d", "r"));
		assertEquals("c", t.get("c"));
		assertNull(t.get("zz"));
		assertFalse(t.add("zz", "y"));
		assertEquals(6, t.size());
	}

	@Test
	void family() {
		Tree t = sample();
		// Ancestors run nearest first, from c up through a to the root.
		assertEquals(Arrays.asList("a", "r"), t.getAncestors("c"));
		// A node counts among its own siblings; the root has none, so it gets null.
		assertEquals(Arrays.asList("c", "d"), t.getSiblings("c"));
		assertNull(t.getSiblings("r"));
		// Level by level: both children of r come before any grandchild.
		assertEquals(Arrays.asList("a", "b", "c", "d", "e"), t.getDescendents("r"));
		assertEquals(set("c", "d", "e"), new HashSet(t.getLeaves()));
		assertEquals(Arrays.asList("r"), t.getCommonNodes("c", "e"));
		// c and e share only r above them; a and b are the ancestors they do not share.
		assertEquals(Arrays.asList("a", "b"), t.getDiffNodes("c", "e"));
	}

	@Test
	void contentsAndIterator() {
		Tree t = sample();
		assertEquals(set("r", "a", "b", "c", "d", "e"), new HashSet(t.getContents()));
		// The size check catches duplicates that the set would hide.
		assertEquals(6, t.getContents().size());
		List seen = new ArrayList();
		for (Iterator it = t.iterator(); it.hasNext();)
			seen.add(it.next());
		assertEquals(6, seen.size());
	}

	@Test
	void removeThenAdd() {
		Tree t = sample();
		// remove hands back the cut part rooted at a, leaving r, b and e behind.
		Tree cut = t.remove("a");
		assertPartUnderA(cut);
		assertNull(t.remove("zz"));
		assertEquals(3, t.size());
		assertFalse(t.contains("a"));
		assertFalse(t.contains("c"));
		assertEquals(Arrays.asList("b"), t.getChildren("r"));

		t.remove("e");
		assertFalse(t.hasChildren("b"));
		assertEquals(Arrays.asList("b"), t.getLeaves());
		assertTrue(t.add("b", "f"));
		assertEquals("b", t.getParent("f"));
		assertEquals(Arrays.asList("b", "r"), t.getAncestors("f"));
	}

	@Test
	void subTreeIsACopy() {
		Tree t = sample();
		Tree sub = t.getSubTree("a");
		assertPartUnderA(sub);
		// A leaf's subtree holds just that leaf, and taking subtrees leaves the source whole.
		assertEquals(1, t.getSubTree("d").size());
		assertEquals(6, t.size());
		assertEquals("a", t.getParent("d"));
	}

	@Test
	void addTree() {
		Tree t = sample();
		Tree other = newTree("s");
		other.add("s", "x");
		other.add("s", "y");
		other.add("x", "z");
		assertTrue(t.addTree("e", other));
		assertEquals("e", t.getParent("s"));
		assertEquals(Arrays.asList("x", "s", "e", "b", "r"), t.getAncestors("z"));
		assertEquals(Arrays.asList("x", "y"), t.getChildren("s"));
		// The four nodes of other join the six here, giving 10, while other keeps its own links.
		assertEquals(10, t.size());
		assertEquals(Arrays.asList("x", "s"), other.getAncestors("z"));
	}

	@Test
	void replaceWith() {
		Tree t = sample();
		assertTrue(t.replaceWith("a", "a2"));
		assertFalse(t.contains("a"));
		assertEquals("r", t.getParent("a2"));
		assertEquals("a2", t.getParent("c"));
		assertEquals(Arrays.asList("c", "d"), t.getChildren("a2"));
		assertEquals(6, t.size());
		assertTrue(t.replaceWith("r", "r2"));
		assertEquals("r2", t.getRoot());
		assertEquals("r2", t.getParent("b"));
		assertFalse(t.replaceWith("zz", "y"));
		assertEquals(6, t.size());
	}

	@Test
	void addAll() throws Exception {
		Tree t = sample();
		assertTrue(t.addAll("c", Arrays.asList("p", "q")));
		assertEquals(Arrays.asList("p", "q"), t.getChildren("c"));
		assertEquals("c", t.getParent("q"));
	}

	// Root 0 and nodes 1..149, node i under (i-1)/2, fill more than the first 100 cells; removing
	// node 1 drops 86 of them, and the adds that follow compact what is left.
	@Test
	void growRemoveMostAndAddAgain() {
		Tree t = newTree(0);
		for (int i = 1; i < 150; i++)
			assertTrue(t.add((i - 1) / 2, i));
		assertEquals(150, t.size());
		// Node 149 sits under (149-1)/2 = 74.
		assertEquals(74, t.getParent(149));

		// The part under 1 holds full levels of 1, 2, 4, 8, 16 and 32 nodes plus nodes 127 to 149,
		// 23 more, so 86 go and 64 stay.
		assertEquals(86, t.remove(1).size());
		for (int leaf = 95; leaf <= 126; leaf++)
			assertTrue(t.add(leaf, 1000 + leaf));
		// The 32 new leaves, one under each of 95 to 126, bring the 64 back up to 96.
		assertEquals(96, t.size());
		assertEquals(2, t.getParent(6));
		assertEquals(Arrays.asList(5, 6), t.getChildren(2));
		assertEquals(Arrays.asList(2), t.getChildren(0));
		// From 1126 up: 126, then (126-1)/2 = 62, then 30, 14, 6, 2 and 0.
		assertEquals(Arrays.asList(126, 62, 30, 14, 6, 2, 0), t.getAncestors(1126));
		Tree other = newTree("s");
		other.add("s", "x");
		assertTrue(t.addTree(1126, other));
		assertEquals(Arrays.asList("s", 1126, 126), t.getAncestors("x").subList(0, 3));
	}

	@Test
	void printer() {
		// System.out is swapped for a buffer so the printed tree can be read back, and put back in
		// finally even if print throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			new TreePrinter(sample()).print();
		} finally {
			System.setOut(out);
		}
		String nl = System.lineSeparator();
		// Only the tail is fixed: a line ending in size 6, then one node per line, with a and b
		// indented 4 spaces and their children 7.
		assertTrue(buffer.toString().endsWith(" size 6" + nl + "r" + nl + "    a" + nl + "       c" + nl
				+ "       d" + nl + "    b" + nl + "       e" + nl), buffer.toString());
	}
}
