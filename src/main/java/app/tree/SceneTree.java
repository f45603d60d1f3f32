/*
 * Holds a Koin-backed tree of scopes. The constructor creates one root Scope with the "_root_"
 * qualifier and id, and records it both in the qualifier set and in the map keyed by scope id.
 */
package app.tree;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

public final class SceneTree {

    public static final SceneTree EMPTY = null;

    public static final StringQualifier ROOT_NODE;

    public final Scope rootNode;

    /**
     * Scopes keyed by scope id. This map is concurrent, while the qualifier set beside it is a
     * plain HashSet.
     */
    public final Map<String, Scope> nodesByName = new ConcurrentHashMap<>();

    public final HashSet<Qualifier> nodes;
    public final Koin owner;

    static {
        ROOT_NODE = new StringQualifier("_root_");
    }

    public SceneTree(Koin treeOwner) {
        this.owner = treeOwner;
        HashSet<Qualifier> hashSet = new HashSet<>();
        this.nodes = hashSet;
        Scope treeNode = new Scope(ROOT_NODE, "_root_", true, treeOwner);
        this.rootNode = treeNode;
        hashSet.add(treeNode.getScopeQualifier());
        this.nodesByName.put(treeNode.getId(), treeNode);
    }
}
