/*
 * Lays the list's components out end to end, tracks which one has focus and how far the content is
 * scrolled. handleKey changes the scroll and the focus, tick eases the painted offset toward
 * scroll, and paint places each item at its y and draws the visible ones inside a clip. refresh
 * must run after the items change, so that heights, focus and scroll limits match the content.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The list between the title bar and the soft-key bar. Up and down move the focus, wrapping round
 * only when circular, and scroll an item taller than the area a line at a time; the centre key
 * and -16 select. Null items are skipped.
 */
public final class Menu {

    /**
     * Raw key codes; SELECT and SELECT_COMMAND both fire the select event.
     */
    static final int UP = -1;
    static final int DOWN = -2;
    static final int SELECT = -5;
    public static final int SELECT_COMMAND = -16;

    /**
     * Public, and may hold null entries, which take no space and never get focus.
     */
    public Vector items = new Vector();

    /**
     * After refresh, null only when the list has no non-null item.
     */
    public Component selected;

    private final Screen screen;
    private int top;
    private final int bottom;
    private boolean circular = true;
    /** How far the content is scrolled up, and where the painting has got to on its way there. */
    private int scroll;
    /**
     * Lags behind scroll; tick moves it toward scroll.
     */
    private int shownScroll;

    public Menu(int top, int bottom, Screen screen) {
        this.top = top;
        this.bottom = bottom;
        this.screen = screen;
    }

    public void add(Component component) {
        items.addElement(component);
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /** Focuses the first item and scrolls back to the top. */
    public void layout() {
        selected = null;
        scroll = 0;
        shownScroll = 0;
        refresh();
    }

    /** Measures the items again after a change, keeping the focus where it can. */
    public void refresh() {
        int contentHeight = 0;
        Component first = null;
        for (int i = 0; i < items.size(); i++) {
            Component item = (Component) items.elementAt(i);
            if (item != null) {
                item.computeHeight();
                contentHeight += item.height;
                if (first == null) {
                    first = item;
                }
            }
        }
        // Focus survives a refresh only while its item is still in the list; otherwise the first
        // non-null item takes it.
        if (selected == null || !items.contains(selected)) {
            selected = first;
        }
        // Clamps scroll to 0..contentHeight − area; for example, content 500 and area 300 allow
        // 0..200, and content shorter than the area pins it to 0.
        scroll = Math.max(0, Math.min(scroll, contentHeight - (bottom - top)));
    }

    public void tick() {
        // Moves half the remaining distance, with the odd pixel included, so it always arrives:
        // from 5 it moves 3, then 1, then 1; from −3 it moves −2.
        int distance = scroll - shownScroll;
        shownScroll += distance / 2 + distance % 2;
    }

    public boolean handleKey(int key) {
        if (key == SELECT || key == SELECT_COMMAND) {
            if (selected != null) {
                screen.onEvent("select", new Object[] { selected });
            }
            // Select keys are consumed even when nothing has focus.
            return true;
        }
        if (key != UP && key != DOWN) {
            return false;
        }
        if (selected == null) {
            return true;
        }
        int direction = key == DOWN ? 1 : -1;
        int area = bottom - top;
        int start = offsetOf(selected);
        int step = vn.zentalin.controller.AppController.getFont().getLineHeight();
        // If the focused item runs past the bottom edge, down scrolls one line within it instead
        // of moving focus, stopping where its end meets the bottom; for example, an item at 0 that
        // is 400 tall, with area 300 and step 20, scrolls 20, 40 and so on up to 100.
        if (direction > 0 && start + selected.height > scroll + area) {
            scroll = Math.min(scroll + step, start + selected.height - area);
            return true;
        }
        // In the same way, up scrolls back a line while the item's start is above the view.
        if (direction < 0 && start < scroll) {
            scroll = Math.max(scroll - step, start);
            return true;
        }
        int index = items.indexOf(selected);
        Component next = null;
        // Tries each other position in turn and skips nulls; i stops before a full circle, so the
        // focused item is not picked again.
        for (int i = 1; i < items.size() && next == null; i++) {
            int j = index + direction * i;
            if (circular) {
                // Adding size keeps the index non-negative when going up from the first item:
                // index 0, size 4 and up give (−1+4)%4 = 3.
                j = (j + items.size()) % items.size();
            } else if (j < 0 || j >= items.size()) {
                // A non-circular list stops at its ends and keeps the focus.
                break;
            }
            next = (Component) items.elementAt(j);
        }
        if (next != null) {
            selected = next;
            start = offsetOf(next);
            if (start < scroll) {
                // When moving to an item above the view, a tall item shows its end and a short one
                // shows its start.
                scroll = Math.max(start, start + next.height - area);
            } else if (start + next.height > scroll + area) {
                // When moving below the view, a tall item shows from its start; otherwise its end
                // sits on the bottom edge.
                scroll = next.height > area ? start : start + next.height - area;
            }
        }
        return true;
    }

    public void paint(Graphics painter) {
        int width = vn.zentalin.controller.AppController.screenWidth;
        // The clip keeps partly visible items from drawing over the title and soft-key bars.
        painter.setClip(0, top, width, bottom - top);
        painter.setColor(0xEEEEEE);
        painter.fillRect(0, top, width, bottom - top);
        int y = top - shownScroll;
        for (int i = 0; i < items.size(); i++) {
            Component item = (Component) items.elementAt(i);
            if (item != null) {
                // Every item's y is set, whether it is visible or not.
                item.y = y;
                // Only items that overlap the area are painted.
                if (y < bottom && y + item.height > top) {
                    item.paint(painter, item == selected);
                }
                y += item.height;
            }
        }
        // Resets the clip to the whole screen for whatever paints next.
        painter.setClip(0, 0, width, vn.zentalin.controller.AppController.screenHeight);
    }

    private int offsetOf(Component component) {
        int offset = 0;
        // Sums the heights of the items before the component; if it is not in the list, the result
        // is the full content height.
        for (int i = 0; i < items.size() && items.elementAt(i) != component; i++) {
            Component item = (Component) items.elementAt(i);
            offset += item == null ? 0 : item.height;
        }
        return offset;
    }
}
