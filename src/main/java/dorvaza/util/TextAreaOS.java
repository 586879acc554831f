/*
 * An OutputStream that appends everything written to an AWT TextArea: either one passed in, or a
 * new 20 by 80 area shown in its own Execution Log window that closing the window or calling close
 * disposes.
 */
package dorvaza.util;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.OutputStream;


public class TextAreaOS extends OutputStream 
{

protected Frame frame;
protected TextArea area;
protected byte[] array;

public TextAreaOS ( TextArea area ) {
  super();
  this.area = area;
  array= new byte[1];
  }

public TextAreaOS () {
  this( new TextArea( 20, 80 ) );
  frame= new Frame("Execution Log");
  frame.addWindowListener( new WindowAdapter()
	  { public void windowClosing( WindowEvent e )
	  	{
		  close(); }
 		}
  );
  frame.add( area );
  frame.pack();
  frame.show();
  }

/**
 * Bytes are decoded with the platform default charset on each call.
 */
public void write( byte[] b ) {
  area.append( new String( b ) ); }

public void write( byte[] b, int from, int length ) {
  area.append( new String( b, from, length ) ); }

/**
 * Each byte is decoded alone through the reused one-byte array, so a multibyte character written
 * byte by byte is not decoded as one character.
 */
public void write( int b ) { 
  array[0]= (byte) b;
  area.append( new String( array ) ); }

/**
 * With a caller-supplied area there is no frame, so close does nothing.
 */
public void close() {
  if ( frame != null ) {
    frame.setVisible( false );
    frame.dispose();
	 }
  }

}
