package app.media;

import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
  Utility methods relating to images.
 */
public class ImageUtil {

  /**
    Render the input <tt>Image</tt> into a <tt>BufferedImage</tt>.
    If the input is an instance of <tt>BufferedImage</tt>, then 
    it is returned as-is.
  */
  public static BufferedImage toBufferedImage(Image inputImage){
    //check if already a BufferedImage
    if ( inputImage instanceof BufferedImage ) {
      return (BufferedImage) inputImage;
    }
    
    // Wrapping in ImageIcon waits for the image to finish loading, so the width and height read
    // below are known rather than -1.
    Image image = new ImageIcon(inputImage).getImage();

    BufferedImage bufferedImage = null;

    boolean hasAlpha = false;
    
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    try {
      int transparency = Transparency.OPAQUE;
      if(hasAlpha == true)
          transparency = Transparency.BITMASK;
      // Create a buffered image compatible with the screen
      bufferedImage = ge.getDefaultScreenDevice().getDefaultConfiguration()
            .createCompatibleImage(image.getWidth(null), image.getHeight(null), transparency);
    }
    catch (HeadlessException e) {
      //The system does not have a screen
    }

    // Reached when there is no screen or no compatible image was made; a plain in-memory image of
    // the same size is used instead.
    if (bufferedImage == null) {
      //Create a buffered image using the default color model
      int type = BufferedImage.TYPE_INT_RGB;
      if (hasAlpha == true) {
        type = BufferedImage.TYPE_INT_ARGB;
      }
      bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), type);
    }
    
    //Copy image to buffered image
    Graphics g = bufferedImage.createGraphics();

    //Paint the image onto the buffered image
    g.drawImage(image, 0, 0, null);
    // Releases the graphics context; the returned image keeps what was painted.
    g.dispose();
    return bufferedImage;
  }
}
