package app.tree;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import node.NodeName;
import node.NodeRef;
import owner.TreeOwner;
import tree.TreeNode;

public final class SceneTree {

    public static final SceneTree EMPTY = null;

    public static final NodeName ROOT_NODE;

    public final TreeNode rootNode;

    /**
     * The root is put here under its name and its reference goes into nodes, so both lookups find
     * it from construction on.
     */
    public final Map<String, TreeNode> nodesByName = new ConcurrentHashMap<>();

    public final HashSet<NodeRef> nodes;
    public final TreeOwner owner;

    static {
        ROOT_NODE = new NodeName("_root_");
    }

    public SceneTree(TreeOwner treeOwner) {
        this.owner = treeOwner;
        HashSet<NodeRef> hashSet = new HashSet<>();
        this.nodes = hashSet;
        TreeNode treeNode = new TreeNode(ROOT_NODE, "_root_", true, treeOwner);
        this.rootNode = treeNode;
        hashSet.add(treeNode.nodeRef);
        this.nodesByName.put(treeNode.name, treeNode);
    }
}
