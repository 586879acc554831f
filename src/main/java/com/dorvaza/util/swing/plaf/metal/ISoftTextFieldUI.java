package com.dorvaza.util.swing.plaf.metal;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTextFieldUI;

/* **********************************************************

   ISoftTextFieldUI is a MetalTextFieldUI extension

   se usa para cambiar el metodo paintBackground

******************************************************** */
public class ISoftTextFieldUI extends MetalTextFieldUI {

  public static ComponentUI createUI(JComponent c) {
    return new ISoftTextFieldUI();
  }

  public void propertyChange(PropertyChangeEvent evt) {
    super.propertyChange(evt);
  }

  /**
   * Replaces the plain fill with a gradient; the component's background color is not used.
   */
  protected void paintBackground(Graphics g) {
    // Cast to Graphics2D to paint with a gradient
    Graphics2D g2 = (Graphics2D)g;

    Color color1,color2;
    color1 = new Color(220,220,220);
    color2 = Color.white;

    // Covers the whole component, border area included, from its top-left corner.
    Rectangle r = new Rectangle(0,0,getComponent().getWidth(), getComponent().getHeight());

    int x = r.x;
    int y = r.y;
    int w = r.width;
    int h = r.height;

    // Fill the background with a vertical gray-to-white gradient.
    g2.setPaint(new GradientPaint((float)x, (float)y, color1,(float)x, (float)(y + (int)(h * 0.7)), color2));
    g2.fillRect(x, y, w, h);
  }
}
