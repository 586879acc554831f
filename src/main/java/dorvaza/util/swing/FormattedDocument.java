/*
 * A plain-text document that accepts an edit only if the whole resulting text parses with the
 * given Format, then stores the formatted parse result in place of the old text. Inserts and
 * removes both splice the edit into the current text, parse it, and on success clear and rewrite
 * the content through the superclass. On a parse failure they beep and fire whole-document remove
 * and insert events, leaving the text unchanged.
 */
package dorvaza.util.swing;

import java.awt.Toolkit;
import java.text.Format;
import java.text.ParseException;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

public class FormattedDocument extends PlainDocument {
	
	private Format format;
	
	public FormattedDocument(Format f) {
		super();
		format=f;
	}
	
	public Format getFormat() {
		return format;
	}
	
	public void insertString(int offs, String text, AttributeSet attributes)
	throws BadLocationException {
		int len = getLength();
		String currentText = this.getText(0, len);
		// offs must lie between 0 and the current length, or substring throws.
		String textBeforeOffset = currentText.substring(0, offs);
		String textAfterOffset = currentText.substring(offs, currentText.length());
		String proposedResult = textBeforeOffset + text + textAfterOffset;
		try {
			Object result = format.parseObject(proposedResult);
			super.remove(0, len);
			// Calling super skips this class's own check. The stored text is the reformatted
			// value, so it may differ from what was typed, for example grouping separators added
			// by a number format.
			super.insertString(0, format.format(result), attributes);
		} catch (ParseException e) {
			Toolkit.getDefaultToolkit().beep();
			fireRemoveUpdate(
				new FormattedDocumentEvent(this, false));
			fireInsertUpdate(
				new FormattedDocumentEvent(this, true));
		}
	}
	
	public void remove(int offs, int len)
	throws BadLocationException {
		int length = this.getLength();
		String currentText = this.getText(0, length);
		String textBeforeOffset = currentText.substring(0, offs);
		String textAfterOffset = currentText.substring(len + offs, currentText.length());
		String proposedResult = textBeforeOffset + textAfterOffset;
		try {
			Object result=null;
			// An empty result is not parsed, so deleting all the text is always allowed and leaves
			// the document empty.
			if(proposedResult.length()!=0)
				result = format.parseObject(proposedResult);
			super.remove(0, length);
			if(proposedResult.length()!=0)
				super.insertString(0, format.format(result), null);
		} catch (ParseException e) {
			Toolkit.getDefaultToolkit().beep();
			fireRemoveUpdate(
				new FormattedDocumentEvent(this, false));
			fireInsertUpdate(
				new FormattedDocumentEvent(this, true));
		}
		
	}
	
	/**
	 * Event spanning the whole document from offset 0 with no element changes.
	 */
	class FormattedDocumentEvent implements DocumentEvent {
		
		Document source;
		boolean insert;
		
		public FormattedDocumentEvent(Document source, boolean insert) {
			this.source = source;
			this.insert = insert;
		}
		
		public int getOffset() {
			return 0;
		}
		
		public int getLength() {
			return source.getLength();
		}
		
		public EventType getType() {
			return (insert ? EventType.INSERT : EventType.REMOVE);
		}
		
		public Document getDocument() {
			return source;
		}
		
		public DocumentEvent.ElementChange getChange(Element element) {
			return null;
		}
	}
	
}
