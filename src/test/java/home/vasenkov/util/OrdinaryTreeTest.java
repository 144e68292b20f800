/*
 * Runs every shared tree check in TreeTest against OrdinaryTree, built by newTree.
 */
package home.vasenkov.util;

class OrdinaryTreeTest extends TreeTest {

	Tree newTree(Object root) {
		return new OrdinaryTree(root);
	}
}
