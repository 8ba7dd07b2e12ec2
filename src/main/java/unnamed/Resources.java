/*
 * Holds the app's shared layout values and images. loadImages fills the image fields and prebuilds
 * barBuffer, a bar background as wide as the screen less 4 pixels, from left and right caps and a
 * tiled body image. Layout values that depend on screen size are adjusted at the start of
 * loadImages, so code that reads them should run after it.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.zentalin.controller.AppController;

/**
 * Lớp chứa tài nguyên
 *
 */
public final class Resources
{

    private final static int colors[] = new int[]{ 0x519600, 0x4F9200, 0x4D9000, 0x4A8900, 0x488600, 0x468200, 0x437D00, 0x417800, 0x3F7500, 0x3C7000, 0x3A6C00 };
    //-------------------------------------------------------------------------------
    /**
     * spacing
     */
    public static int spacing = 20;
    // Padding
    public final static Rect boxPadding  = new Rect(6, 4, 8, 4);
    private final static Rect radioPadding = new Rect(1,  1, 1, 1);
    public final static Rect listPadding = new Rect(6,  2, 6, 2);
    private final static Rect textItemPadding = new Rect(1, 10, 2, 10);
    public final static Rect titlePadding = new Rect(3, 4, 5, 4);
    /**
     * Not final, since loadImages replaces it on small screens; anything that read it earlier
     * keeps the old values.
     */
    public static Rect itemPadding = new Rect(3, 5, 3, 5);
    
    public static int gap = 4;
    public static int titleHeight = 20;
    public static int footerHeight = 20;
    public static int scrollOffset;
    public static Image shadowImage;
    public static Image loadingImage;
    public static Image hourglassImage;
    public static Image informationImage;
    public static Image exclamationImage;
    public static Image starImage;
    public static Image bulletImage;
    
    public static String separator = " ";

    public static int maxItems = 20;
    public static int margin = 16;
    private static Image barLeftImage;
    private static Image barRightImage;

    private static Image barBodyImage;

    public static Image     barBuffer;
    
    /**
     * Read by loadImages as the height of barBuffer, which is why the small-screen change comes
     * before that image is created.
     */
    public static int barHeight = 33;

    /**
     * Khởi tạo images
     */
    public static void loadImages()
    {
        try {
            if (AppController.smallScreen) {
                maxItems = 10;
                itemPadding = new Rect(2, 4, 2, 4);
                gap = 2;
                
                barHeight = 25;
            }
            starImage          = Image.createImage("/star.png");
            // The result is not stored, so this only checks that the resource loads.
            Image.createImage("/help.png");
            barLeftImage = Image.createImage("/bar_left.png");
            barRightImage = Image.createImage("/bar_right.png");
            barBodyImage = Image.createImage("/bar_body.png");
            shareImage = Image.createImage("/share.png");
            
            // Needs AppController.screenWidth to be set already, because the buffer width is taken
            // from it here.
            barBuffer = Image.createImage(AppController.screenWidth - 4, barHeight);
            
            int step = 49;
            // The body area sits between an 8-pixel left inset and the right cap: for a 240-pixel
            // screen, total is 240 - 4 - 16 = 220 and the right cap starts at x = 228.
            int total = AppController.screenWidth - 4 - 16;
            Graphics g = barBuffer.getGraphics();
            
            g.setColor(0x222222);
            g.fillRect(0, 0, AppController.screenWidth - 4, barHeight);
            
            g.drawImage(barLeftImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(barRightImage, 8 + total, 0, Graphics.TOP | Graphics.LEFT);
            
            // The clip keeps the last body tile from drawing over the right cap.
            g.setClip(8, 0, total, barHeight);
            
            g.drawImage(barBodyImage, 8, 0, Graphics.TOP | Graphics.LEFT);
            int drawPos = step;
            
            // Tiles are placed 49 pixels apart from x = 8: with total 220 they start at 8, 57,
            // 106, 155 and 204, and the clip cuts off the last one at 228.
            while (drawPos < total) {
                g.drawImage(barBodyImage, 8 + drawPos, 0, Graphics.TOP | Graphics.LEFT);
                drawPos += step;
            }
            
            loadingImage                     = Image.createImage("/loading.png");
            shadowImage                     = Image.createImage("/shadow.png");
            hourglassImage                 = Image.createImage("/hourglass.png");
            informationImage             = Image.createImage("/information.png");
            exclamationImage         = Image.createImage("/exclamation.png");
            bulletImage                 = Image.createImage("/bullet.png");
        } catch (IOException ioe) {
            // An IOException on any image skips every image loaded after it, so those fields stay
            // null.
            ioe.printStackTrace();
        }
    }

    public static Image shareImage;
}
