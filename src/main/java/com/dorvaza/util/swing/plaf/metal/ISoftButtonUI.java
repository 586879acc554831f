/*
 * Button delegate that fills bordered buttons with a vertical gradient before Metal draws the
 * text, icon and focus on top. Buttons with no border or an EmptyBorder keep plain Metal painting,
 * and disabled text is drawn gray.
 */
package com.dorvaza.util.swing.plaf.metal;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * ISoftButtonUI is a MetalButtonUI extension.
 *
 * @see MetalButtonUI
 * @see ISoftToggleButtonUI
 */
public class ISoftButtonUI extends MetalButtonUI {

  public static ComponentUI createUI(JComponent c) {
    return new ISoftButtonUI();
  }

  public Color getDisabledTextColor() {
    return Color.gray;
  }

  public void paint(Graphics g, JComponent c) {
    AbstractButton b = (AbstractButton)c;

    // buttons with no border or an empty border keep the default painting
    if(c.getBorder() == null || c.getBorder().getClass().equals(new EmptyBorder(0,0,0,0).getClass())) {
      super.paint(g,c);
      return;
    }

    Graphics2D g2 = (Graphics2D)g;

    Color color1,color2;
    color1 = UIManager.getColor("Button.background").brighter();
    color2 = UIManager.getColor("Button.background").darker();

    // A background that differs from Button.background, such as one set with setBackground,
    // becomes the top color, with its darker shade at the bottom.
    if(!c.getBackground().equals(UIManager.getColor("Button.background"))) {
      color1 = c.getBackground();
      color2 = c.getBackground().darker();
    }

    Rectangle r = new Rectangle(0,0,b.getSize().width,b.getSize().height);

    int x = r.x;
    int y = r.y;
    int w = r.width;
    int h = r.height;

  	// The gradient ends at 1.3 times the height, below the button, so the bottom edge never fully
  	// reaches color2; with h = 20 the end point is y = 26.
  	g2.setPaint(new GradientPaint( (float)x, (float)y, color1, (float) x, (int)(y + h * 1.3), color2));
    g2.fillRect(x, y, w, h);
    g2.setPaintMode();
    // Metal painting runs after the fill, so its content lands on top of the gradient.
    super.paint(g,c);
  }
}
