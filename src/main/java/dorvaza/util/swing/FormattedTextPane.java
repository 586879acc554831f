package dorvaza.util.swing;

import dorvaza.util.Constants;
import dorvaza.util.log.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * Esta componente adapta JTextPane con MVC de Swing para que 
 * le facilite al desarrollador el trabajo de cargarlo con texto.
 * <p>
 * Se encargará de manejar los estilos de texto (se definen 3 tipos).
 * </p>
 */



public class FormattedTextPane extends JTextPane{

	/**
	 * Estilo por defecto, valor 0.
	 */
	public static final int DEFAULT = 0;
	/**
	 * Estilo error, valor 1.
	 */
	public static final int ERROR = 1;
	/**
	 * Estilo de warning, valor 2.
	 */
	public static final int WARNING = 2;

	/**
	 * Crea un objeto de texto formateado.
	 */
	public FormattedTextPane(){
		super();
		this.setEditable(false);
		this.setBorder(BorderFactory.createEmptyBorder());
		// The field initializer has already run before the constructor body, so document is
		// non-null here.
		this.setDocument(document);
		// Styles are registered on the document just installed; calling this before setDocument
		// would put them on the wrong document.
		initStyles();
	}
	
	
	/**
	 * Tracks the viewport width only while the viewport is at least as wide as
	 * the preferred width of the text; otherwise the pane scrolls horizontally.
	 */
	public boolean getScrollableTracksViewportWidth() {
		// Outside a viewport the pane always follows the available width.
		if(getParent() instanceof JViewport){
			JViewport port = (JViewport) getParent();
			TextUI ui = getUI();
			int w = port.getWidth();
			Dimension preferred = ui.getPreferredSize(this);
			// Example: with a 300 px viewport and 450 px preferred text, this returns false and a
			// horizontal scroll bar appears instead of wrapping.
			if(w >= preferred.width){
			return true;}else{
				return false;}
			}else{
			return true;
			}
	}


	/** 
	 * Inicializa todos los estilos
	 */
	protected void initStyles() {
		Style defaultStyle =
			addStyle(
				DEFAULT_STYLES[DEFAULT],
				this.getLogicalStyle());

		StyleConstants.setFontSize(defaultStyle, 12);
		StyleConstants.setFontFamily(defaultStyle, "SansSerif");

		// Error and warning styles inherit the default family from defaultStyle and override only
		// color and size.
		Style errorStyle = addStyle(DEFAULT_STYLES[ERROR], defaultStyle);
		StyleConstants.setForeground(errorStyle, Color.red);		
		StyleConstants.setFontSize(errorStyle, 12); 
 
		Style warningStyle = addStyle(DEFAULT_STYLES[WARNING], defaultStyle);
		StyleConstants.setForeground(warningStyle, Color.blue.darker());		
		StyleConstants.setFontSize(warningStyle, 12);
				
	} 
 
	/**
	 * Agrega el texto en la ventana, aplicando el estilo especificado
	 *
	 * @param  msg      una cadena.
	 * @param  style    el código del estilo que se quiere utilizar, utilizar las constantes de la clase FormattedTextPane.
	 */
	public void appendText(String msg, int style) {
		try {
			// Text always goes at the end, each message followed by a line separator; a style
			// outside 0..2 throws ArrayIndexOutOfBoundsException.
			document.insertString(
				document.getLength(),
				msg + Constants.LINE_SEPARATOR,
				this.getStyle(FormattedTextPane.DEFAULT_STYLES[style]));
		} catch (BadLocationException e) {
			// Este método nunca debe lanzar exepción
			// pero si lanza habrá que analizar..
			Log.debug(e);
		}
	}

	/**
	 * Prueba
	 */
	public static void main(String[] args) {

		JDialog dialog=new JDialog(new JFrame(), "TextArea", false);
		JPanel panel = new JPanel(new BorderLayout());

		final FormattedTextPane textpane = new FormattedTextPane();

		JPanel pnlButtons = new JPanel(new FlowLayout());
		JButton cmdError;
		pnlButtons.add(cmdError=new JButton("Error message"));
		JButton cmdWarning;
		pnlButtons.add(cmdWarning=new JButton("Warning message"));
		JButton cmdDefault;
		pnlButtons.add(cmdDefault=new JButton("Default message"));

		ActionListener listener = new  ActionListener(){
			public void actionPerformed(ActionEvent e){
				Object o = e.getSource();
				if(o==cmdError){
					textpane.appendText("Error: mensaje de error",
						FormattedTextPane.ERROR);
				}else if(o==cmdWarning){
					textpane.appendText("Warning: mensaje de advertencia",
					FormattedTextPane.WARNING);
				}else if(o==cmdDefault){
					textpane.appendText("Debug: mensaje de log",
							FormattedTextPane.DEFAULT);				
				}
			}
		};
		
		cmdError.addActionListener(listener);
		cmdWarning.addActionListener(listener);
		cmdDefault.addActionListener(listener);
		
		panel.add(new JScrollPane(textpane), BorderLayout.CENTER);
		panel.add(pnlButtons, BorderLayout.SOUTH);

		dialog.getContentPane().add(panel);
		dialog.setSize(400,300);
		dialog.setVisible(true);		
	}
	
	/**
	 * Indices must match the DEFAULT, ERROR and WARNING constants.
	 */
	protected static final String[] DEFAULT_STYLES =
		{ "default", "error", "warning", };
	private DefaultStyledDocument document = new DefaultStyledDocument();


 
}
