/*
 * Prints a Tree to standard output, one node per line: the root first, then each child followed by
 * its own subtree, with depth shown by indentation.
 */
package home.vasenkov.util;

import java.util.Collection;
import java.util.Iterator;

public class TreePrinter {


   static String SPACE = "  ";

   private Tree tree;
   private StringBuffer buffer;
   private int indent;

   public void print() {

      System.out.println("--- tree " + this.tree.getClass().getName() + " size " + this.tree.size());

      Object root = tree.getRoot();
      System.out.println(root);

      Collection children = tree.getChildren(root);
      if (children != null && !children.isEmpty())
         printLevel(children);
   }


   /**
    * Each level adds three spaces to the shared prefix and trims indent characters on return, so
    * nodes at depth d print with 1 + 3d spaces.
    */
   private final void printLevel(Collection children) {

      buffer.append("   ");

      Iterator ci = children.iterator();

      while (ci.hasNext()) {
         Object child = ci.next();
         System.out.println(buffer.toString() + child);

         Collection gc = tree.getChildren(child);
         if (gc != null && !gc.isEmpty())
            printLevel(gc);
      }

      buffer.setLength(buffer.length() - indent);
   }


   private final void initialize() {
      buffer = new StringBuffer(" ");
      indent = 3;
   }


   public TreePrinter(Tree tree) {
      initialize();
      this.tree = tree;
   }


}
