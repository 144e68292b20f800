package home.vasenkov.util;

class HashTreeTest extends TreeTest {

	Tree newTree(Object root) {
		return new HashTree(root);
	}
}
