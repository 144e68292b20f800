/*
 * Runs the shared tree checks against HashTree, and checks that the subtree of an absent node is
 * null.
 */
package home.vasenkov.util;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class HashTreeTest extends TreeTest {

	Tree newTree(Object root) {
		return new HashTree(root);
	}

	@Test
	void absentNodeGivesNoTree() {
		assertNull(sample().getSubTree("zz"));
	}
}
