/*
 * Checks Mesh on a chain built node by node: one-way path search, the choice of the shortest path,
 * link edits, replace, remove and the continuity check.
 */
package home.vasenkov.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collection;

import org.junit.jupiter.api.Test;

class MeshTest {

	// d links to c, c to b, b to a
	Mesh chain() {
		Mesh m = new Mesh();
		m.addNode(null, "a");
		m.addNode("a", "b");
		m.addNode("b", "c");
		m.addNode("c", "d");
		return m;
	}

	@Test
	void pathAndLength() {
		Mesh m = chain();
		assertEquals(Arrays.asList("c", "b", "a"), m.getPath("a", "c"));
		assertEquals(Arrays.asList("d", "c", "b", "a"), m.getPath("a", "d"));
		// Length counts links, not nodes: the path from a to d holds four nodes, so its length is
		// 3.
		assertEquals(3, m.getLength("a", "d"));
		// Links run one way, so the reverse search finds nothing, and an empty mesh gives -1 too.
		assertNull(m.getPath("d", "a"));
		assertEquals(-1, m.getLength("d", "a"));
		assertEquals(-1, new Mesh().getLength("a", "b"));
	}

	@Test
	void shortestOfSeveralPaths() {
		Mesh m = chain();
		m.addNode("a", "e");
		m.addLink("e", "d");
		// Through e the path takes 2 links instead of the 3 along the chain, so it wins.
		assertEquals(Arrays.asList("d", "e", "a"), m.getPath("a", "d"));
		assertEquals(2, m.getLength("a", "d"));
	}

	@Test
	void linksReplaceRemoveAndContinuity() {
		Mesh m = chain();
		m.addLink("a", "c");
		assertEquals(TreeTest.set("a", "b"), m.getLinks("c"));
		assertTrue(m.getLinks("zz").isEmpty());
		assertFalse(m.checkMeshContinuity());
		m.addLink("d", "a");
		assertTrue(m.checkMeshContinuity());

		m.replace("c", "x");
		assertFalse(m.contains("c"));
		assertEquals(TreeTest.set("a", "b"), m.getLinks("x"));

		m.removeLink("a", "x");
		assertEquals(TreeTest.set("b"), m.getLinks("x"));
		Collection removed = m.removeNode("x");
		assertEquals(TreeTest.set("b"), removed);
		assertFalse(m.contains("x"));
	}
}
