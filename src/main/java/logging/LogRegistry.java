package logging;

import java.util.ArrayList;

import app.logging.LogTree;
import trees.BaseTree;

/**
 * The planted log trees. {@link #tree} (also {@link #logger}) forwards every call to all of
 * them; {@link #treeArray} is the snapshot it iterates, rebuilt under the {@link #trees} lock.
 */
public final class LogRegistry {

    public static final ArrayList<BaseTree> trees = new ArrayList<>();
    public static volatile BaseTree[] treeArray = new BaseTree[0];
    /** The dispatching tree (kind 1). */
    public static final LogTree tree = new LogTree(1);
    public static final LogTree logger = tree;

    private LogRegistry() {
    }

    /** Adds a tree; every later log call reaches it too. */
    public static void plant(BaseTree newTree) {
        if (newTree == null) {
            throw new NullPointerException("tree == null");
        }
        if (newTree == tree) {
            throw new IllegalArgumentException("Cannot plant the dispatching tree into itself.");
        }
        synchronized (trees) {
            trees.add(newTree);
            treeArray = trees.toArray(new BaseTree[0]);
        }
    }

    public static void register(BaseTree newTree) {
        plant(newTree);
    }
}
