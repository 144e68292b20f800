import home.vasenkov.util.Mesh;
import home.vasenkov.util.OrdinaryTree;
import home.vasenkov.util.TreePrinter;
import home.vasenkov.util.logging.LoggerImpl;

// Builds a small tree and prints it, finds a path in a mesh, and logs one line.
public class Example {

	public static void main(String[] args) throws Exception {

		OrdinaryTree tree = new OrdinaryTree("root");
		tree.add("root", "a");
		tree.add("root", "b");
		tree.add("a", "c");
		new TreePrinter(tree).print();

		Mesh mesh = new Mesh();
		mesh.addNode(null, "w");
		mesh.addNode("w", "x");
		mesh.addNode("x", "y");
		mesh.addNode("y", "z");
		System.out.println("path from w to z: " + mesh.getPath("w", "z"));

		new LoggerImpl(Example.class).warn("done");
	}
}
