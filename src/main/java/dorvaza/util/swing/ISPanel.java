package dorvaza.util.swing;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel that can tile a texture behind its children, or draw a background image at its top
 * left corner.
 */
public class ISPanel extends JPanel {

  public void setTexture(Image anImage) {
    texture = anImage;
    repaint();
  }

  public void setBackgroundImage(Image anImage) {
    backgroundImage = anImage;
    repaint();
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (texture != null) {
      int w = texture.getWidth(this);
      int h = texture.getHeight(this);
      // getWidth and getHeight return -1 until the image is loaded. The w > 0 and h > 0 guards
      // stop the loops from never advancing; the panel, as observer, repaints once the image is
      // loaded.
      for (int x = 0; w > 0 && x < getWidth(); x += w)
        for (int y = 0; h > 0 && y < getHeight(); y += h)
          g.drawImage(texture, x, y, this);
    }
    // Drawn after the texture, so it covers it.
    if (backgroundImage != null)
      g.drawImage(backgroundImage, 0, 0, this);
  }

  private Image texture;
  private Image backgroundImage;
}
