package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

/**
 * Walks a <b>ConfigNode</b> tree and attaches elements to it.
 * @see ConfigNode
 */

public class Navigator {

    /**
     * The fixed starting point that reset returns to.
     */
    private final ConfigNode root;
    ConfigNode current;
    /**
     * The node made by the latest push, which stays the target of setLabel even after pop.
     */
    ConfigNode pending;

    /**
     * Resets the current pointer to the root node.
     */

    public void reset () {
        current = root;
    }

    /**
     * Looks up a node by name, attaches it to the current element and moves the current pointer to it.
     * @param name the element's name
     * @param attributes properties which will be set for the element, or <b>null</b>
     * @see #pop()
     */

    public void push ( String name, Hashtable attributes ) {
        // Lookup goes through the current node, which in turn climbs to the root for the answer.
        pending = current.find ( name );
        // The parent must be set before pop, which moves back up through getParent.
        pending.setParent( current );
        current.attach ( XmlPullParser.START_TAG, pending );
        Enumeration enumeration;
        if ( attributes != null && ( enumeration = attributes.keys () ) != null ) {
            while ( enumeration.hasMoreElements() ) {
                Object object = enumeration.nextElement ();
                // Keys and values are both stored via toString, so a null value in the table would
                // throw here.
                pending.setAttribute ( object.toString(), attributes.get ( object ).toString() );
            }
        }
        // Later pushes nest under this node until pop is called.
        current = pending;
    }

    /**
     * Moves the current pointer to the parent's location.
     * @see #push(String, Hashtable)
     */

    public void pop () {
        // Popping from the root gives null as current, and the next push would throw.
        current = ( ConfigNode ) current.getParent ();
    }

    /**
     * Attaches the given text to the last pushed node.
     * @param name the text
     * @see #push(String, Hashtable)
     */

    public void setLabel ( String name ) {
        // Throws if called before any push, because pending is still null.
        pending.attach ( XmlPullParser.TEXT, name );
    }

    Navigator ( ConfigNode node ) {
        root = node;
    }
}
