package dorvaza.util.value;

import dorvaza.util.Iterator;

/**
 * Iterador de tokens de un texto delimitado.
 */

public class Tokenizer implements Iterator {
	
	public static final char DEFAULT_DELIMITER = ',';
	public static final char QUOTE_CHAR = '\"';
	private Token token;
	private String text;
	private int index;
	private char delimiter;
	/**
	 * Moves from INITIAL to OK on each token, to VOID when the text runs out, and to FINISH on the
	 * next call. Only setText leaves FINISH.
	 */
	private int status;
	private boolean supportQuotes;

	/**
 	 * Constructor. Crea un nuevo iterador con un delimitador ',' por defecto.
 	 * @param text Cadena de caracteres que se recorre.
 	 */
	public Tokenizer(String text) {
	    this(text, DEFAULT_DELIMITER, true);
	}

	/**
 	 * Constructor. Crea un nuevo iterador con un delimitador ',' por defecto.
 	 * @param text Cadena de caracteres que se recorre.
 	 * @param supportQuotes Indica si el tokenizer soporta quotes
 	 */
	public Tokenizer(String text, boolean supportQuotes) {
	    this(text, DEFAULT_DELIMITER, supportQuotes);
	}

	/**
 	 * Constructor. Crea un nuevo iterador con el delimitador dado.
 	 * @param text Cadena de caracteres que se recorre.
 	 * @param delimiter Caracter usado como delimitador de los tokens
 	 */
	public Tokenizer(String text, char delimiter) {
		this(text, delimiter, true); //Por defecto soporta quotes
	}

	/**
 	 * Constructor. Crea un nuevo iterador con un delimitador.
 	 * @param text Cadena de caracteres que se recorre.
 	 * @param delimiter Caracter usado como delimitador de los tokens
 	 */
	public Tokenizer(String text, char delimiter, boolean supportQuotes) {
		this.text 	= new String(text);
		// index marks the last consumed delimiter; -1 makes the first token start at 0.
		this.index 	= -1;
		this.delimiter = delimiter;
		this.supportQuotes = supportQuotes;
		this.status = INITIAL;
	}
    
	private static final int INITIAL = 0;
	private static final int OK = 1;
	private static final int VOID = 2;
	private static final int FINISH = 3;

	/**
	 * Selecciona el siguiente token.
   	 * @return Retorna true si hay elementos en la cadena, false 
	 * Si no hay mas elementos.
	 */
	public boolean next() {
		boolean find;

		if(status == VOID || status == FINISH){
			status = FINISH;
			return false;
		}
		// A trailing delimiter yields no empty final token, so "a," gives just "a". Empty text
		// gives no tokens, while "a,,b" gives an empty middle token.
		if ( index+1 >= text.length() ) {			
			status = VOID;
			return false;
		}

		find = false;
		int pos = text.indexOf(delimiter, index + 1);
		//Si pos = -1 es por que o tiene solo un token o es el ultimo
		if (supportQuotes){ 
			int pos1;
			//Chequeo si tiene quotes el token ("Esto es un token")
			if (text.charAt(index+1) == QUOTE_CHAR) { 
				// Delimiters before the closing quote belong to the token, so for the text "a,b",c
				// the first token is a,b. find stays false when no closing quote follows.
				if (index+2 < text.length()){
					//Veo si hay un quote despues (index+2)
					pos1 = text.indexOf(QUOTE_CHAR, index+2);
					//Proceso los delimitadores dentro del token
					while ((pos < pos1) && (pos != -1))
						pos = text.indexOf(delimiter, pos+1);
					find = (pos1 != -1);
				}
			}
		}
		if(pos != -1) {
			//Agrego el token sin quotes
			token = new Token(text.substring((find ? index + 2: index + 1), (find ? pos - 1 : pos) ));
			index = pos; //-> setea index en la ','
		}
		/*La pos es -1, implica que es el ultimo elemento y se toma
		  tal cual, con sus quotes si los tiene */
		else {
			token = new Token(text.substring(index + 1, text.length()));
			index = text.length(); //-> es el ultimo token
		}
		status = OK;
		return true;
	}

	/**
	 * Retorna el elemento sobre el cual se ubico el iterador luego
	 * de haberse invocado el metodo next sin haberseleccionado el
	 * ultimo elemento.
	 * @return Elemento sobre el cual se ubico el tokenizador
	 */
	public Object actual() {
		// Null unless the last call to next returned true.
		return status == OK ? token: null;
	}
	
	/**
	 * Retorna el token sobre el cual se ubico el tokenizador.
     * equivalente a (Token)actual()
	 * @return Token sobre el cual se ubico el tokenizador
	 */
	public Token getToken() {
		return (Token)actual();
	}
	
	public void setText(String text) {
		this.text 	= new String(text);
		this.status = INITIAL;
		this.index 	= -1;	
	}
}
