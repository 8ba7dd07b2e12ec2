package unnamed;

import java.util.Vector;

/**
 * Node of a configuration tree.
 * <br>Holds string attributes and a link to its parent node.<br>
 * @see Navigator
 */

public final class ConfigNode
                                  extends ConfigBase {

    /**
     * The parent node, or null.
     */
    private ConfigBase              parent;

    /**
     * The collection of <b>String</b> entries.
     * The length of each entries is constantly 2.
     */
    private Vector                  attributes;

    /**
     * Looks up a node by the specified name.
     * Delegates to the parent if there is one, otherwise to the base implementation.
     * @param name the name of a node
     * @return a node instance
     */

    public final ConfigNode find ( String name ) {
        // With a parent set, lookup always goes up the chain, so only the root's base
        // implementation ever answers.
        if ( parent == null )
            return super.find ( name );
        else
            return parent.find ( name );
    }


    //--------------------------------------------
    //
    //                  attributes
    //
    //--------------------------------------------

    /**
     * This method is used to find specified attribute.
     * @param name the attribute name
     * @return the value of the attribute
     */

    public final String getAttribute ( String name ) {
        // A node that never had an attribute set has no vector yet; the null check makes every
        // lookup return null instead of failing.
        for ( int i = 0; attributes != null && i < attributes.size (); i++ ) {
            String [] buf = ( String [] ) attributes.elementAt ( i );
            // Comparing from the name side means a null name throws here, while entries are never
            // searched by their stored value.
            if ( name.equals ( buf [ 0 ] ) )
                return buf [ 1 ];
        }
        // Null means either no such attribute or no attributes at all.
        return null;
    }

    /**
     * Returns the parent node of the current <b>ConfigNode</b> object.
     * @return parent node
     */

    public final ConfigBase getParent () {
        return this.parent;
    }

    /**
     * This method adds a new attribute entry to the node.
     * If the value is null, then the entry is removed.
     * @param name the string identifier
     * @param value the char sequence assigned to the attribute
     */

    public final void setAttribute ( String name, String value ) {
        // The vector is created lazily on the first set, even when that set is a removal.
        if ( attributes == null )
            attributes = new Vector ();

        // find and update/remove entry
        for ( int i = attributes.size () - 1; i >= 0; i-- ) {
            String [] buf = ( String [] ) attributes.elementAt ( i );
            // Names are unique per node: an update or removal ends at the first match, so at most
            // one entry per name exists.
            if ( !buf [ 0 ].equals ( name ) )
                continue;
            if ( value == null ) {  // remove entry
                // Removing while iterating is safe here because the method returns right after.
                attributes.removeElementAt ( i );
                return;
            }
            // update entry
            buf [ 1 ] = value;
            return;
        }

        // Reached only when no entry matched; a null value for a new name still stores a pair
        // holding null.
        attributes.addElement ( new String [] {
            name, value
        } );
    }


    /**
     * Called by the navigator when a found node is attached under the current one.
     */
    protected final void setParent ( ConfigBase configbase ) {
        this.parent = configbase;
    }
}
