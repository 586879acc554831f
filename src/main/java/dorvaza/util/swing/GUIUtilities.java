package dorvaza.util.swing;

import com.dorvaza.app.ContextUtils;

import dorvaza.util.log.Log;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Colección de utilidades para las clases de GUI.
 */
public class GUIUtilities {

	/** Constante para posicionar la ventana en el centro */
	public static final int CENTER = 0;
	/** Constante para posicionar la ventana al Noroeste */
	public static final int NORTHWEST = 1;
	/** Constante para posicionar la ventana al Norte */
	public static final int NORTH = 2;
	/** Constante para posicionar la ventana al Noreste */
	public static final int NORTHEAST = 3;
	/** Constante para posicionar la ventana al Este */
	public static final int EAST = 4;
	/** Constante para posicionar la ventana al Sureste */
	public static final int SOUTHEAST = 5;
	/** Constante para posicionar la ventana al Sur */
	public static final int SOUTH = 6;
	/** Constante para posicionar la ventana al Suroeste */
	public static final int SOUTHWEST = 7;
	/** Constante para posicionar la ventana al Oeste */
	public static final int WEST = 8;

	/** Constante para posicionar la ventana arriba a la izquierda de un punto determinado */
	public static final int UPLEFT = 9;
	/** Constante para posicionar la ventana arriba a la derecha de un punto determinado */
	public static final int UPRIGHT = 10;
	/** Constante para posicionar la ventana abajo a la izquierda de un punto determinado */
	public static final int DOWNLEFT = 11;
	/** Constante para posicionar la ventana abajo a la derecha de un punto determinado */
	public static final int DOWNRIGHT = 12;

	/** Icono por defecto */
	protected static ImageIcon defaultImageIcon = null;

	/** Menu popup con cortar, copiar y pegar */
	protected static CCAndPastePopup ccandPastePopup = null;

	protected final static JButton DEFAULT_BUTTON = new JButton("default");

	/** Porcentaje de tamaño de ventana horizontal con respecto a la resolución de pantalla */
	protected static final int HORIZONTAL_DEFAULT_SIZE = 80;
	/** Porcentaje de tamaño de ventana vertical con respecto a la resolución de pantalla */
	protected static final int VERTICAL_DEFAULT_SIZE = 80;
	/** Valor maximo para los porcentajes */
	protected static final int MAX = 100;

	protected final static String DEFAULT_ICON_NAME = "images/TRANSP.gif";

	/**
	 * This value is read once, when the class loads. Changing the property later has no effect.
	 */
	public final static boolean MULTIPLE_SCREENS = ContextUtils.getBooleanProperty("support.multiple.screens", true);

	static {
		// The path is relative to this class's package. The icon stays null when the resource is
		// missing, so getDefaultImageIcon and getImageIcon can return null.
		URL url = GUIUtilities.class.getResource(DEFAULT_ICON_NAME);
		if (url != null)
			defaultImageIcon = new ImageIcon(url);
		else {
			System.out.println(
				"dorvaza.util.swing.GUIUtilities: Can\ufffdt find default icon. NullPointerException may occur."
			);
			defaultImageIcon = null;
		}
	};

	/**
	 * Devuelve un ImageIcon, o el icono por defecto si no se encuentra la imagen.
	 *
	 * @param clas Clase de referencia de la imagen.
	 * @param relativePath Ruta relativa.
	 * @return Objeto ImageIcon.
	 */
	public static ImageIcon getImageIcon(Class clas, String relativePath) {

		URL imgURL = clas.getResource(relativePath);
		if (imgURL != null)
			return new ImageIcon(imgURL);

		// A missing image is only logged at warning level. The caller still gets the default icon,
		// which may be null.
		Log.warning("GUIUtilities.getImageIcon: invalid url " + relativePath);
		return getDefaultImageIcon();
	}

	/**
	 * Sets window position on the center on the screen.
	 *
	 * @param window
	 */
	public static void setLocation(Window window)
	{
		// With support.multiple.screens on, which is the default, centering uses the main
		// monitor's own bounds. Otherwise it uses Toolkit.getScreenSize(), whose coordinates start
		// at 0,0.
		if (MULTIPLE_SCREENS)
		{
			centerWindowOnMainScreen(window, 0, 0);
		}
		else
		{
			// Example: on a 1920x1080 screen, an 800x600 window is placed at (560, 240).
			int xLocation = getWidth() / 2;
			int yLocation = getHeight() / 2;

			int x = getWidth(window) / 2;
			int y = getHeight(window) / 2;

			xLocation = xLocation - x;
			yLocation = yLocation - y;
			window.setLocation(xLocation, yLocation);
		}
	}

	public static void centerWindowOnMainScreen(Window window, int xPercent, int yPercent)
	{
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice dev;

		// When screen.main.wider is true, which is the default, the widest monitor is treated as
		// the main screen. Otherwise the platform's default screen device is used.
		boolean widerScreen = ContextUtils.getBooleanProperty("screen.main.wider", true);
		if (widerScreen) {
			dev = getWiderDevice();
		} else {
			dev = env.getDefaultScreenDevice();
		}

		// The device's bounds origin is the top-left of that monitor in virtual desktop
		// coordinates. Adding it keeps the window on the chosen monitor when there are several.
		int screenX = dev.getDefaultConfiguration().getBounds().x;
		int screenY = dev.getDefaultConfiguration().getBounds().y;

		// The bounds give the size in the same scaled units as the origin and the window.
		Dimension size = dev.getDefaultConfiguration().getBounds().getSize();
		// Resizing happens only when xPercent > 0, and yPercent is used only in that case. Screens
		// 768 pixels tall or less get a fixed 800x600 instead of a percentage. Example: 1920x1080
		// at 80/80 gives 1536x864.
		if (xPercent > 0)
		{
			if (size.height > 768)
			{
				window.setSize(size.width*xPercent/MAX, size.height*yPercent/MAX);
			} else {
				window.setSize(800, 600);
			}
		}

		int screenCenterX = screenX + size.width / 2;
		int screenCenterY = screenY + size.height / 2;

		// The window's current size is read after any resize above, so centering uses its final
		// size.
		int xLoc = screenCenterX - window.getWidth() / 2;
		int yLoc = screenCenterY - window.getHeight() / 2;

		window.setLocation(xLoc, yLoc);
	}

	public static GraphicsDevice getWiderDevice()
	{
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// The loop picks the device whose display mode is strictly widest. On a tie, the first
		// such device is kept. With no screen devices the method returns null.
		int maxWidth = Integer.MIN_VALUE;
		GraphicsDevice selected = null;
		for (GraphicsDevice dev : env.getScreenDevices())
		{
			if (dev.getDisplayMode().getWidth() > maxWidth) {
				selected = dev;
				maxWidth = dev.getDisplayMode().getWidth();
			}
		}

		return selected;
	}

	public static void setLocation(Component windowParent, Window window) {

		// This falls back to centering on the screen when there is no parent or the parent is not
		// showing. Such a component cannot report its location on screen.
		if (windowParent != null && windowParent.isShowing()) {

			int xLocation = windowParent.getLocationOnScreen().x;
			int yLocation = windowParent.getLocationOnScreen().y;

			xLocation = getWidth(windowParent) / 2 + xLocation;
			yLocation = getHeight(windowParent) / 2 + yLocation;

			int x = getWidth(window) / 2;
			int y = getHeight(window) / 2;

			xLocation = xLocation - x;
			yLocation = yLocation - y;

			window.setLocation(xLocation, yLocation);
		}
		else
			setLocation(window);
	}

	/**
	 * Ubica la ventana desde el parametro en el lugar indicado por <code>position</code>.<br>
	 * <br>
	 * Valores de <code>position</code> y su significado:<br>
	 *
	 * <table>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>NORTHWEST</td>
	 * 	   <td>Noroeste</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>NORTH</td>
	 * 	   <td>Norte</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>NORTHEAST</td>
	 * 	   <td>Noreste</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>EAST</td>
	 * 	   <td>Este</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>SOUTHEAST</td>
	 * 	   <td>Sureste</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>SOUTH</td>
	 * 	   <td>Sur</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>SOUTHWEST</td>
	 * 	   <td>Suroeste</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>WEST</td>
	 * 	   <td>Oeste</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>Default</td>
	 * 	   <td>Centro</td>
	 * 	   </tr>
	 * </table>
	 *
	 * @param window
	 * @param position
	 */
	public static void setLocation(Window window, int position) {
		switch (position) {
			case CENTER:
			setLocation(window);
			break;

			case NORTHWEST:
			setNorthWestLocation(window);
			break;

			case NORTH:
			setNorthLocation(window);
			break;

			case NORTHEAST:
			setNorthEastLocation(window);
			break;

			case EAST:
			setEastLocation(window);
			break;

			case SOUTHEAST:
			setSouthEastLocation(window);
			break;

			case SOUTH:
			setSouthLocation(window);
			break;

			case SOUTHWEST:
			setSouthWestLocation(window);
			break;

			case WEST:
			setWestLocation(window);
			break;

			default:
			setLocation(window);
		}
	}

	/**
	 * Ubica la ventana desde el parametro en el lugar indicado por <code>position</code>.<br>
	 * <br>
	 * Valores de <code>position</code> y su significado:<br>
	 *
	 * <table>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>NORTHWEST</td>
	 * 	   <td>Noroeste</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>NORTH</td>
	 * 	   <td>Norte</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>NORTHEAST</td>
	 * 	   <td>Noreste</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>EAST</td>
	 * 	   <td>Este</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>SOUTHEAST</td>
	 * 	   <td>Sureste</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>SOUTH</td>
	 * 	   <td>Sur</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>SOUTHWEST</td>
	 * 	   <td>Suroeste</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>WEST</td>
	 * 	   <td>Oeste</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>Default</td>
	 * 	   <td>Centro</td>
	 * 	   </tr>
	 * </table>
	 *
	 * @param windowParent
	 * @param window
	 * @param position
	 */
	public static void setLocation(Component windowParent, Window window, int position) {

		switch (position) {
			case CENTER:
			setLocation(windowParent, window);
			break;

			case NORTHWEST:
			setNorthWestLocation(windowParent, window);
			break;

			case NORTH:
			setNorthLocation(windowParent, window);
			break;

			case NORTHEAST:
			setNorthEastLocation(windowParent, window);
			break;

			case EAST:
			setEastLocation(windowParent, window);
			break;

			case SOUTHEAST:
			setSouthEastLocation(windowParent, window);
			break;

			case SOUTH:
			setSouthLocation(windowParent, window);
			break;

			case SOUTHWEST:
			setSouthWestLocation(windowParent, window);
			break;

			case WEST:
			setWestLocation(windowParent, window);
			break;

			default:
			setLocation(windowParent, window);
			break;
		}
	}

	/**
	 * Sets window position on the screen at location (xPercentage,yPercentage).
	 *
	 * @param window
	 * @param xPercentage
	 * @param yPercentage
	 */
	public static void setLocation(Window window, int xPercentage,
			int yPercentage) {
		// The percentages locate the window's top-left corner, not its center. Example: 50/50 on
		// 1920x1080 gives (960, 540).
		int xLocation = (getWidth() * xPercentage) / MAX;
		int yLocation = (getHeight() * yPercentage) / MAX;
		window.setLocation(xLocation, yLocation);
	}

	/**
	 * Sets window position on the parent window at location (xPercentage,yPercentage).
	 *
	 * @param windowParent
	 * @param window
	 * @param xPercentage
	 * @param yPercentage
	 */
	public static void setLocation(Component windowParent, Window window,
			int xPercentage, int yPercentage) {

		// Unlike the two-argument overload, this one does not check for null. A null windowParent
		// throws here. The private placement helpers below work the same way.
		if (!windowParent.isVisible()) {
			setLocation(window, xPercentage, yPercentage);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		xLocation = (getWidth(windowParent) * xPercentage) / MAX + xLocation;
		yLocation = (getHeight(windowParent) * yPercentage) / MAX + yLocation;

		window.setLocation(xLocation, yLocation);
	}

	/**
	 * Ubica la ventana desde el parametro en el punto (xLocation, yLocation)
	 * segun el parametro 'point'.<br>
	 * <br>
	 * Valores de 'point' y su significado:<br>
	 *
	 * <table>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>UPLEFT</td>
	 * 	   <td>Arriba izquierda</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>UPRIGHT</td>
	 * 	   <td>Arriba derecha</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>DOWNLEFT</td>
	 * 	   <td>Abajo izquierda</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>DOWNRIGHT</td>
	 * 	   <td>Abajo derecha</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>Default</td>
	 * 	   <td>Centro</td>
	 * 	   </tr>
	 * </table>
	 *
	 * @param window
	 * @param xLocation
	 * @param yLocation
	 * @param point
	 */
	public static void setLocation(Window window, int xLocation, int yLocation,
			int point) {
		switch (point) {
			case CENTER:
			setLocationCenter(window, xLocation, yLocation);
			break;
			case UPLEFT:
			// UPLEFT calls the percentage overload, so the point becomes the window's top-left
			// corner. The other cases shift the window so that the point lands on the matching
			// corner or the center.
			setLocation(window, xLocation, yLocation);
			break;
			case UPRIGHT:
			setLocationUpRight(window, xLocation, yLocation);
			break;
			case DOWNLEFT:
			setLocationDownLeft(window, xLocation, yLocation);
			break;
			case DOWNRIGHT:
			setLocationDownRight(window, xLocation, yLocation);
			break;
			default:
			setLocationCenter(window, xLocation, yLocation);
			break;
		}
	}

	/**
	 * Ubica la ventana desde el parametro en el punto (xLocation, yLocation)
	 * respecto a de la ventana 'windowParent' la ubicacion indicada por el
	 * parametro 'point'.<br>
	 * <br>
	 * Valores de 'point' y su significado:<br>
	 *
	 * <table>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>UPLEFT</td>
	 * 	   <td>Arriba izquierda</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>UPRIGHT</td>
	 * 	   <td>Arriba derecha</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>DOWNLEFT</td>
	 * 	   <td>Abajo izquierda</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>DOWNRIGHT</td>
	 * 	   <td>Abajo derecha</td>
	 * 	   </tr>
	 *
	 * 	   <tr>
	 * 	   <td width="2%"></td>
	 * 	   <td>Default</td>
	 * 	   <td>Centro</td>
	 * 	   </tr>
	 * </table>
	 *
	 * @param windowParent
	 * @param window
	 * @param xLocation
	 * @param yLocation
	 * @param point
	 */
	public static void setLocation(Component windowParent, Window window,
			int xLocation, int yLocation, int point) {
		switch (point) {
			case CENTER:
			setLocationCenter(windowParent, window, xLocation, yLocation);
			break;
			case UPLEFT:
			setLocation(windowParent, window, xLocation, yLocation);
			break;
			case UPRIGHT:
			setLocationUpRight(windowParent, window, xLocation, yLocation);
			break;
			case DOWNLEFT:
			setLocationDownLeft(windowParent, window, xLocation, yLocation);
			break;
			case DOWNRIGHT:
			setLocationDownRight(windowParent, window, xLocation, yLocation);
			break;
			default:
			setLocationCenter(windowParent, window, xLocation, yLocation);
			break;
		}
	}

	/**
	 * Puts the size of the window to the size of the screen.
	 *
	 * @param window
	 */
	public static void maximize(Window window) {
		// Multiplying by 100 and dividing by MAX leaves the screen size unchanged while MAX is
		// 100.
		int xSizeReal = (getWidth() * 100) / MAX;
		int ySizeReal = (getHeight() * 100) / MAX;
		window.setSize(xSizeReal, ySizeReal);
	}

	/**
	 * Puts the size of the window to the size of the window parent.
	 *
	 * @param windowParent
	 * @param window
	 */
	public static void maximize(Component windowParent, Window window) {
		int xSizeReal = (getWidth(windowParent) * 100) / MAX;
		int ySizeReal = (getHeight(windowParent) * 100) / MAX;
		window.setSize(xSizeReal, ySizeReal);
	}

	/**
	 * Sets window size.
	 *
	 * @param window
	 */
	public static void setSize(Window window) {
		setSize(window, HORIZONTAL_DEFAULT_SIZE, VERTICAL_DEFAULT_SIZE);
	}

	/**
	 * Sets window size to the default percentage of the screen.
	 *
	 * @param windowParent
	 *            Parent to analyze.
	 * @param window
	 */
	public static void setSize(Component windowParent, Window window) {
		// The parent is not used: the window is sized from the screen through the three-argument
		// overload.
		setSize(window, HORIZONTAL_DEFAULT_SIZE, VERTICAL_DEFAULT_SIZE);
	}

	/**
	 * Puts the size of the window to take the 'xSize' percent of the
	 * width of the screen and 'ySize' percent of the Height of the
	 * screen.
	 *
	 * @param window
	 * @param xSize
	 * @param ySize
	 */
	public static void setSize(Window window, int xSize, int ySize) {
		// xSize and ySize are percentages of the whole screen. Example: 80% of 1920x1080 is
		// 1536x864. Values above MAX make the window larger than the screen.
		int xSizeReal = (getWidth() * xSize) / MAX;
		int ySizeReal = (getHeight() * ySize) / MAX;
		window.setSize(xSizeReal, ySizeReal);
	}

	/**
	 * Puts the size of the window to take the 'xSize' percent of the
	 * width of the window parent and 'ySize' percent of the Height of the
	 * window parent.
	 *
	 * @param windowParent
	 * @param window
	 * @param xSize
	 * @param ySize
	 */
	public static void setSize(Component windowParent, Window window, int xSize,
		int ySize) {
		// Example: with 50/50 and an 800x600 parent, the window becomes 400x300.
		int xSizeReal = (getWidth(windowParent) * xSize) / MAX;
		int ySizeReal = (getHeight(windowParent) * ySize) / MAX;
		window.setSize(xSizeReal, ySizeReal);
	}

	/**
	 * Returns the dialog window associated with the object.
	 *
	 * @param component
	 *            Component to analyze.
	 * @return Window.
	 */
	public static JDialog getDialog(Component component) {
		if (component == null)
			return null;

		Component parent = component.getParent();
		Component oldParent = component;
		Class jDialogClass = JDialog.class;

		// The walk starts at the component's parent, so a JDialog passed in is not returned for
		// itself. A JPopupMenu has no parent in the component tree, so the walk continues through
		// its invoker. The method returns null when no JDialog is found.
		while (parent != null && !jDialogClass.isInstance(parent)) {
			oldParent = parent;
			parent = parent.getParent();
			if (parent == null && oldParent instanceof JPopupMenu)
				parent = ((JPopupMenu) oldParent).getInvoker();
		}

		return (JDialog) parent;
	}

	/**
	 * Returns the window associated with the object.
	 *
	 * @param component
	 *            Component to analyze.
	 * @return Window.
	 */
	public static JFrame getFrame(Component component) {
		if (component == null)
			return null;

		Component parent = component;
		Component oldParent = component;
		Class jFrameClass = JFrame.class;

		// Unlike getDialog, the walk starts at the component itself, so a JFrame passed in is
		// returned as is. Popups are crossed through their invoker. The method returns null when
		// no JFrame is found.
		while (parent != null && !jFrameClass.isInstance(parent)) {
			oldParent = parent;
			parent = parent.getParent();
			if (parent == null && oldParent instanceof JPopupMenu)
				parent = ((JPopupMenu) oldParent).getInvoker();
		}

		return (JFrame) parent;
	}

	/**
	 * Arms the window to respond to the secondary button of the mouse with the
	 * popup menu "cut, copy and paste". <br>
	 * The method acts on components only <code>JtextComponent</code> in the
	 * entire window. Processing stops at the first <code>JComboBox</code>
	 * found.
	 *
	 * @param container
	 * @see CCAndPastePopup
	 */
	public static void setPopupMenu(Container container) {
		int componentCount = container.getComponentCount();

		for (int i = 0; i < componentCount; i++) {
			Component containerChild = container.getComponent(i);

			// The tabs are visited through getComponentAt, so every tab is processed, including
			// those not currently shown. The JTabbedPane's other children are not walked.
			if (containerChild instanceof JTabbedPane) {
				int tabs = ((JTabbedPane) containerChild).getTabCount();

				for (int j = 0; j < tabs; j++) {
					Component tabComponent = ((JTabbedPane) containerChild)
					.getComponentAt(j);

					if (tabComponent instanceof Container)
						setPopupMenu((Container) tabComponent);
				}
			} else if (containerChild instanceof JTextComponent)
				((JTextComponent) containerChild)
				.addMouseListener(getCCAndPastePopup());
			else if (containerChild instanceof JComboBox) {
				// This return ends the scan of this whole container, not only the current child.
				// Siblings after the first JComboBox never get the popup. Containers that enclose
				// this one keep scanning, because each recursive call returns on its own.
				return;
			} else if (containerChild instanceof Container)
				setPopupMenu((Container) containerChild);
		}
	}

	public static CCAndPastePopup getCCAndPastePopup() {
		// The popup is created lazily and shared by every text component. This check has no
		// locking, so it relies on being called from the Swing event thread.
		if (ccandPastePopup == null)
			ccandPastePopup = new CCAndPastePopup();
		return ccandPastePopup;
	}

	public static ImageIcon getDefaultImageIcon() {
		return defaultImageIcon;
	}

	public static JButton getDefaultButton() {
		return DEFAULT_BUTTON;
	}

	/**
	 * Indica si la Container <code>container</code> contiene al componente
	 * <code>comp</code>. Tambien verifica si los innerContainers que
	 * contiene <code>container</code> tienen al componente
	 * <code>comp</code>.
	 *
	 * @param container
	 * @param comp
	 * @return <code>true</code> si contiene al componente.
	 */
	public static boolean contains(Container container, Component comp) {
		boolean valueToReturn = false;

		if (comp != null) {
			if (container != null) {
				Component[] components = container.getComponents();

				for (int i = 0; i < components.length; i++) {
					Component currentComp = components[i];
					if (currentComp == comp) {
						valueToReturn = true;
						break;
					}
				}

				// A direct child match ends the first loop, but this second loop still walks every
				// nested container. The result is true if comp appears anywhere in the subtree.
				for (int i = 0; i < components.length; i++) {
					Component currentComp = components[i];
					if (currentComp instanceof Container) {
						boolean contains = contains((Container) currentComp,
							comp);
						if (contains) {
							valueToReturn = true;
							return valueToReturn;
						}
					}
				}
			} else
				Log.debug(
					"dorvaza.util.swing.GUIUtilities.contains: container == null");
		}

		return valueToReturn;
	}

	/**
	 * Indica si hay actualmente un menu seleccionado.
	 *
	 * @param e
	 * @return <code>boolean</code>.
	 */
	public static boolean inPopupMenu(MouseEvent e) {
		// True whenever any menu path is selected. The event argument is not consulted.
		return MenuSelectionManager.defaultManager()
		.getSelectedPath().length > 0;
	}

	protected static int getWidth() {
		Toolkit toolKit = Toolkit.getDefaultToolkit();
		Dimension dimension = toolKit.getScreenSize();
		return dimension.width;
	}

	protected static int getWidth(Component window) {
		Dimension dimension = window.getSize();
		return dimension.width;
	}

	protected static int getHeight() {
		Toolkit toolKit = Toolkit.getDefaultToolkit();
		Dimension dimension = toolKit.getScreenSize();
		return dimension.height;
	}

	protected static int getHeight(Component window) {
		Dimension dimension = window.getSize();
		return dimension.height;
	}

	private static void setNorthWestLocation(Window window) {
		window.setLocation(0, 0);
	}

	private static void setNorthWestLocation(Component windowParent,
		Window window) {
		if (!windowParent.isVisible()) {
			setNorthWestLocation(window);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		window.setLocation(xLocation, yLocation);
	}

	private static void setNorthLocation(Window window) {
		int xLocation = getWidth() / 2;
		int x = getWidth(window) / 2;
		xLocation = xLocation - x;
		window.setLocation(xLocation, 0);
	}

	private static void setNorthLocation(Component windowParent, Window window) {
		if (!windowParent.isVisible()) {
			setNorthLocation(window);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		xLocation = getWidth(windowParent) / 2 + xLocation;

		int x = getWidth(window) / 2;
		xLocation = xLocation - x;
		window.setLocation(xLocation, yLocation);
	}

	private static void setNorthEastLocation(Window window) {
		// The right edge lines up with the screen's width, so placement ignores the multi-screen
		// setting.
		int xLocation = getWidth();
		int x = getWidth(window);

		xLocation = xLocation - x;
		window.setLocation(xLocation, 0);
	}

	private static void setNorthEastLocation(Component windowParent,
		Window window) {
		if (!windowParent.isVisible()) {
			setNorthEastLocation(window);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		// The window's right edge lines up with the parent's right edge, and its top with the
		// parent's top.
		xLocation = getWidth(windowParent) + xLocation;

		int x = getWidth(window);
		xLocation = xLocation - x;
		window.setLocation(xLocation, yLocation);
	}

	private static void setEastLocation(Window window) {
		int xLocation = getWidth();
		int yLocation = getHeight() / 2;
		int x = getWidth(window);
		int y = getHeight(window) / 2;

		xLocation = xLocation - x;
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setEastLocation(Component windowParent, Window window) {
		if (!windowParent.isVisible()) {
			setEastLocation(window);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		xLocation = getWidth(windowParent) + xLocation;
		yLocation = getHeight(windowParent) / 2 + yLocation;

		int x = getWidth(window);
		int y = getHeight(window) / 2;

		xLocation = xLocation - x;
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setSouthEastLocation(Window window) {
		int xLocation = getWidth();
		int yLocation = getHeight();
		int x = getWidth(window);
		int y = getHeight(window);

		xLocation = xLocation - x;
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setSouthEastLocation(Component windowParent,
		Window window) {
		if (!windowParent.isVisible()) {
			setSouthEastLocation(window);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		xLocation = getWidth(windowParent) + xLocation;
		yLocation = getHeight(windowParent) + yLocation;

		int x = getWidth(window);
		int y = getHeight(window);

		xLocation = xLocation - x;
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setSouthLocation(Window window) {
		int xLocation = getWidth() / 2;
		int yLocation = getHeight();
		int x = getWidth(window) / 2;
		int y = getHeight(window);

		xLocation = xLocation - x;
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setSouthLocation(Component windowParent, Window window) {
		if (!windowParent.isVisible()) {
			setSouthLocation(window);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		xLocation = getWidth(windowParent) / 2 + xLocation;
		yLocation = getHeight(windowParent) + yLocation;

		int x = getWidth(window) / 2;
		int y = getHeight(window);

		xLocation = xLocation - x;
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setSouthWestLocation(Window window) {
		int yLocation = getHeight();
		int y = getHeight(window);

		yLocation = yLocation - y;
		window.setLocation(0, yLocation);
	}

	private static void setSouthWestLocation(Component windowParent,
		Window window) {
		if (!windowParent.isVisible()) {
			setSouthWestLocation(window);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		// The window's bottom edge lines up with the parent's bottom edge, and its left with the
		// parent's left.
		yLocation = getHeight(windowParent) + yLocation;

		int y = getHeight(window);
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setWestLocation(Window window) {
		int yLocation = getHeight() / 2;
		int y = getHeight(window) / 2;

		yLocation = yLocation - y;
		window.setLocation(0, yLocation);
	}

	private static void setWestLocation(Component windowParent, Window window) {
		if (!windowParent.isVisible()) {
			setWestLocation(window);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		yLocation = getHeight(windowParent) / 2 + yLocation;

		int y = getHeight(window) / 2;
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setLocationCenter(Window window, int xPercentage,
		int yPercentage) {
		// The percentage point becomes the window's center. Example: 50/50 on 1920x1080 with an
		// 800x600 window gives (560, 240).
		int xLocation = (getWidth() * xPercentage) / MAX;
		int yLocation = (getHeight() * yPercentage) / MAX;

		int x = getWidth(window) / 2;
		int y = getHeight(window) / 2;

		xLocation = xLocation - x;
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setLocationCenter(Component windowParent,
		Window window, int xPercentage, int yPercentage) {
		if (!windowParent.isVisible()) {
			setLocationCenter(window, xPercentage, yPercentage);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		// The percentages are taken from the parent's size and offset by the parent's position on
		// screen, so the point is relative to the parent.
		xLocation = (getWidth(windowParent) * xPercentage) / MAX + xLocation;
		yLocation = (getHeight(windowParent) * yPercentage) / MAX + yLocation;

		int x = getWidth(window) / 2;
		int y = getHeight(window) / 2;

		xLocation = xLocation - x;
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setLocationUpRight(Window window, int xPercentage,
		int yPercentage) {
		int xLocation = (getWidth() * xPercentage) / MAX;
		int yLocation = (getHeight() * yPercentage) / MAX;

		int x = getWidth(window);

		// Subtracting the window width makes the point the window's top-right corner. The result
		// can be negative, since it is not clamped.
		xLocation = xLocation - x;
		window.setLocation(xLocation, yLocation);
	}

	private static void setLocationUpRight(Component windowParent,
		Window window, int xPercentage, int yPercentage) {
		if (!windowParent.isVisible()) {
			setLocationUpRight(window, xPercentage, yPercentage);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		xLocation = (getWidth(windowParent) * xPercentage) / MAX + xLocation;
		yLocation = (getHeight(windowParent) * yPercentage) / MAX + yLocation;

		int x = getWidth(window);
		xLocation = xLocation - x;
		window.setLocation(xLocation, yLocation);
	}

	private static void setLocationDownRight(Window window, int xPercentage,
		int yPercentage) {

		int xLocation = (getWidth() * xPercentage) / MAX;
		int yLocation = (getHeight() * yPercentage) / MAX;

		int x = getWidth(window);
		int y = getHeight(window);

		// The point becomes the window's bottom-right corner.
		xLocation = xLocation - x;
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setLocationDownRight(Component windowParent,
		Window window, int xPercentage, int yPercentage) {
		if (!windowParent.isVisible()) {
			setLocationDownRight(window, xPercentage, yPercentage);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		xLocation = (getWidth(windowParent) * xPercentage) / MAX + xLocation;
		yLocation = (getHeight(windowParent) * yPercentage) / MAX + yLocation;

		int x = getWidth(window);
		int y = getHeight(window);

		xLocation = xLocation - x;
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setLocationDownLeft(Component windowParent,
		Window window, int xPercentage, int yPercentage) {
		if (!windowParent.isVisible()) {
			setLocationDownLeft(window, xPercentage, yPercentage);
			return;
		}

		int xLocation = windowParent.getLocationOnScreen().x;
		int yLocation = windowParent.getLocationOnScreen().y;

		xLocation = (getWidth(windowParent) * xPercentage) / MAX + xLocation;
		yLocation = (getHeight(windowParent) * yPercentage) / MAX + yLocation;

		int y = getHeight(window);
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	private static void setLocationDownLeft(Window window, int xPercentage,
		int yPercentage) {

		int xLocation = (getWidth() * xPercentage) / MAX;
		int yLocation = (getHeight() * yPercentage) / MAX;

		int y = getHeight(window);

		// The point becomes the window's bottom-left corner.
		yLocation = yLocation - y;
		window.setLocation(xLocation, yLocation);
	}

	/**
	 * Sets the location of the window supplied as parameter below the given
	 * component, keeping it inside the screen.
	 *
	 * @param window
	 * @param component
	 */
	public static void setCascadeLocation(Window window, Component component) {

		Point loc = new Point(0, component.getBounds().height);
		// The point starts at the component's bottom-left corner in its own coordinates and is
		// converted to screen coordinates, so the window opens just below the component.
		SwingUtilities.convertPointToScreen(loc, component);

		Toolkit toolKit = Toolkit.getDefaultToolkit();
		// If the window would run past the right edge of the screen, it is right-aligned with the
		// component instead. Example: a component 100 wide at x=900 with a 300-wide window moves
		// the window to x=700.
		if (loc.x + window.getBounds().width > toolKit.getScreenSize().width) {
			loc.x = loc.x + component.getBounds().width
				- window.getBounds().width;
		}
		// If the window would run past the bottom of the screen, it is moved above the component:
		// the component's height and the window's height are both subtracted from the point below
		// the component.
		if (loc.y + window.getBounds().height > toolKit.getScreenSize().height) {
			loc.y = loc.y - component.getBounds().height
				- window.getBounds().height;
		}

		// Clamping comes last, so a shift from the two checks above that went off the left or top
		// edge still ends up at 0. The right and bottom edges are not clamped again.
		loc.x = loc.x < 0 ? 0 : loc.x;
		loc.y = loc.y < 0 ? 0 : loc.y;

		window.setLocation(loc);
	}

}
