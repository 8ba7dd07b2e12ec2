/*
 * A labelled text field: the title is drawn on one line, and the text, wrapped to the screen
 * width, goes in a rounded box below it. setText rewraps the text into lines, computeHeight turns
 * the line count into the item's height, and paint uses the same line metrics for the box. After
 * setText, computeHeight has to run again or height keeps the old line count.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextItem

    extends Component
{
    /**
     * Biến rect mô tả Padding
     */
    private static Rect padding = new Rect(1,5,1,5);
    /**
     * Tiêu đề
     */
    private String title;
    /**
     * Text
     */
    private String text;
    
    /**
     * Khởi tạo font
     */
    private Font font = vn.zentalin.controller.AppController.getFont();

    /**
     * The wrapped lines of text, rebuilt on every setText call; paint draws these and never the
     * raw string.
     */
    private Vector lines;
    
    private int selectedIndex = 0;
    
    private String hint = "";

    public TextItem(
        String  title,
        String  text)
    {
        super();
        
        setText(text);
        this.title = title;
    }
    
    public final void paint(
        Graphics graphics,
        boolean  focused)
    {
        // The title line starts 4 pixels below the item's top, and the box starts one line height
        // below that.
        int    top    = y + 4;
        int    mid    = top + font.getLineHeight();
        
        int    textHeight;
        // An empty wrap still gets a box one line tall, matching the one-line minimum in
        // computeHeight.
        if (lines.size() > 0) {
            textHeight = font.getTextHeight(lines, font.getLineHeight());
        }
        else {
            textHeight = font.getLineHeight();
        }

        // The focus fill is drawn before the text so the text stays visible on top of it.
        if (focused) {
            graphics.setColor(0x757575);
            graphics.fillRoundRect(padding.left, mid,
                vn.zentalin.controller.AppController.screenWidth - (padding.right + padding.left), textHeight+Resources.itemPadding.top + Resources.itemPadding.bottom,
                10, 10);
        }
        
        graphics.setColor(0);
        font.drawString(graphics, title, Resources.itemPadding.left, top);

        graphics.setColor(0);
        font.drawLines(graphics, lines, padding.left+Resources.itemPadding.left, mid+Resources.itemPadding.top,font.getLineHeight());

        graphics.setColor(0xB7B7B7);
        // The outline is drawn last over the same rectangle as the fill, so it shows whether or
        // not the item has focus.
        graphics.drawRoundRect(padding.left, mid,
            vn.zentalin.controller.AppController.screenWidth - (padding.right + padding.left), textHeight+Resources.itemPadding.top + Resources.itemPadding.bottom,
            10, 10);

    }
    
    public final void computeHeight()
    {
        // One line is reserved for the title above the text, and an empty text counts as one line.
        // With 3 lines, line height 10 and itemPadding top 3 and bottom 3: 4 + 4*10 + 6 + 3 = 53.
        height = 4 + ( ((lines.size()>0)?lines.size():1) +1) * font.getLineHeight()  + (Resources.itemPadding.top << 1) + Resources.itemPadding.bottom;
    }

    public final void setText(
        String text)
    {
        this.text = text;
        // The wrap width takes both paddings off the screen width: 240 - (1 + 1 + 3 + 3) = 232
        // with the default itemPadding. Resources.itemPadding is read at call time, so text set
        // before loadImages changes it keeps the old width.
        lines = font.wrapText(this.text, vn.zentalin.controller.AppController.screenWidth - (padding.right + padding.left + Resources.itemPadding.left + Resources.itemPadding.right));
              
    }
    
    public final String getText()
    {
        return text;
    }
}
