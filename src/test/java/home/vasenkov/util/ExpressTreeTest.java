/*
 * Runs every shared tree check in TreeTest against ExpressTree, built by newTree.
 */
package home.vasenkov.util;

class ExpressTreeTest extends TreeTest {

	Tree newTree(Object root) {
		return new ExpressTree(root);
	}
}
