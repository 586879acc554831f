package com.dorvaza.util.swing.plaf.metal;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * ISMetalLookAndFeel is a MetalLookAndFeel that uses ISMetalTheme
 *
 *
 * @see MetalLookAndFeel
 */
public class ISMetalLookAndFeel extends MetalLookAndFeel {

  public ISMetalLookAndFeel() {
    super();
    // The theme is set here, in the constructor, so UIManager sees it whenever this look and feel
    // is installed.
    setCurrentTheme(new ISMetalTheme());
  }
}
