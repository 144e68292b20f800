/*
 * Runs the shared tree checks against BinaryTree via newTree, plus checks for its left and right
 * slots and for sort.
 */
package home.vasenkov.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class BinaryTreeTest extends TreeTest {

	Tree newTree(Object root) {
		return new BinaryTree(root);
	}

	@Test
	void leftAndRight() {
		BinaryTree t = new BinaryTree("r");
		assertTrue(t.addRight("r", "b"));
		assertTrue(t.addLeft("r", "a"));
		assertFalse(t.addLeft("zz", "y"));
		assertEquals("a", t.getLeftNode("r"));
		assertEquals("b", t.getRightNode("r"));
		// Order follows the slots, not the calls: right was added first, yet the children read
		// left then right.
		assertEquals(Arrays.asList("a", "b"), t.getChildren("r"));
		assertNull(t.getChildren("a"));
		assertFalse(t.add("r", "c"));
		assertEquals(3, t.size());
	}

	// sort drops the removed cells and orders the rest by heap index; the structure stays.
	@Test
	void sort() {
		BinaryTree t = new BinaryTree("r");
		t.addRight("r", "b");
		t.addLeft("b", "e");
		t.addLeft("r", "a");
		t.addLeft("a", "c");
		t.remove("c");
		t.sort();
		assertEquals(Arrays.asList("r", "a", "b", "e", null),
				Arrays.asList(t.elements()).subList(0, 5));
		// Heap index starts at 1 for the root; e is the left child of b at 3, so its index is 2*3
		// = 6.
		assertEquals(1, t.indices()[0]);
		assertEquals(6, t.indices()[3]);
		assertEquals("b", t.getParent("e"));
		assertEquals(Arrays.asList("a", "b"), t.getChildren("r"));
		assertTrue(t.add("a", "d"));
		assertEquals(Arrays.asList("d"), t.getChildren("a"));
	}
}
