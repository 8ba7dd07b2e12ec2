package unnamed;

import java.util.Vector;

/**
 * What a node of the configuration tree holds below it: child nodes and texts, in order.
 * @see Navigator
 */
public abstract class ConfigBase {

    private final Vector children = new Vector();

    /** A new node for that name; ConfigNode hands the call up to the root. */
    public ConfigNode find(String name) {
        return new ConfigNode();
    }

    /**
     * Adds a child: a node as XmlPullParser.START_TAG, a text as XmlPullParser.TEXT.
     */
    public void attach(int type, Object child) {
        // The type is not kept, so getChild tells nodes from texts by their class.
        children.addElement(child);
    }

    public int childCount() {
        return children.size();
    }

    /** The child node at i, or null where that child is a text. */
    public ConfigNode getChild(int i) {
        Object child = children.elementAt(i);
        // Texts sit in the same list, so every index counts them too.
        return child instanceof ConfigNode ? (ConfigNode) child : null;
    }
}
