/*
 * Holds the info and help texts, read from Messages once when the class is first loaded.
 */
package vn.zentalin;

import unnamed.Messages;

public final class TextLabels {

    public static final String infoText = Messages.get("TEXT_INFO");
    public static final String helpText = Messages.get("TEXT_HELP");
}
