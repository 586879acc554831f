package dorvaza.util.value;

import java.io.Serializable;
import java.util.Vector;

/**
 * Maneja una lista de objetos CmpValue.
 * Provee metodos para determinar el rango al que pertence un valor
 * determinado con respecto a la escala.
 * Se llama rango i a la zona donde deben estar los valores i
 * mayores que el rango 0, e inferiores al rango i+1.
 */
public class Scale 
	implements Cloneable, Serializable {

	private CmpValue fromValue;
	private CmpValue toValue;	
	/**
	 * Kept in ascending order by addValue; the frames are the gaps between these values.
	 */
	private Vector elements;
	
/**
  * Constructor. Crea una nueva escala vacia.
  */
public Scale() {
	toValue 	= null;
	fromValue 	= null;
	elements   	= new Vector();
	}	

/**
  * Constructor. Crea una nueva escala vacia con limites.
  * @param from Valor inferior
  * @param to   Valor superior
  */
public Scale(CmpValue from, CmpValue to) {
	elements   	= new Vector(1);
	fromValue 	= from;
	toValue 	= to;
	}

/**
  * Retorna el tamaño de la escala 
  * @return El tamaño de la escala.
  */ 
public int getSize() {
  return elements.size();
  }

/**
  * Retorna el numero de rangos de la escala
  * @return el numero de rangos de la escala
  */
public int getNumberOfFrames() {
  // n values make n+1 frames. With values 10 and 20, frame 0 holds up to 10, frame 1 holds above
  // 10 up to 20, and frame 2 holds above 20.
  return elements.size()+1;
  }

/**
  * Retorna la cota inferior de la escala.
  * @return Valor CmpValue de la cota inferior de la escala.
  */
public CmpValue getFromValue() {
  return fromValue;
  }

/**
  * Retorna la cota superior de la escala.
  * @return Valor CmpValue de la cota superior de la escala.
  */
public CmpValue getToValue() {
  return toValue;
  }

/**
  * Retorna el valor maximo de la order de la escala
  * @return valor CmpValue de la maxima altura de la escala
  */
public CmpValue getMaxValue() {
  // Throws NoSuchElementException on an empty scale, as does getMinValue.
  return (CmpValue)elements.lastElement();
  }

/**
  * Retorna el valor minimo de la order de la escala
  * @return valor CmpValue de la minina altura de la escala
  */
public CmpValue getMinValue() {
  return (CmpValue)elements.firstElement();
  }

/**
  * Retorna el numero de rango al cual pertenece el valor dado
  * @param classValue Valor para el cual se quiere el numero de rango
  * @return Numero de rango al cual pertenece dicho valor
  * @exception Error Indica que el elemento no pertenece a la escala
  */
public int frameOf(CmpValue classValue) throws Error {
	// A value below fromValue or above toValue throws Error; values equal to a bound pass. A null
	// bound skips its check.
	int i, size;

	size = elements.size();
	//Si no se especifica limite inferior lo acomodo entre los otros
	if (fromValue!=null){
		if (classValue.isLessThan(fromValue)) 
			throw new Error("Valor fuera de rango");
	}	
	//Si no se especifica limite superior lo acomodo entre los otros
	if (toValue!=null) {
	  if (classValue.isBiggerThan(toValue)) 
	  	throw new Error("Valor fuera de rango");
	}
	/* Determino el rango, va desde el rango 0 hasta el rango i+1. */
	if ( (size == 0) ||  (classValue.isLessEqualThan(this.valueAt(0))) )
		return 0;
	// Linear scan for the first value not less than classValue; ends at size when classValue
	// exceeds them all.
	for ( i=1 ; i<size ; i++ ){
		if ( classValue.isBiggerThan((CmpValue)(elements.elementAt(i))) ) 
			 continue;
		break;
		}
		
	return i;
	}


/**
  * Retorna el numero de ordinal del valor en la orden de la escala.
  * @param classValue Valor que se quiere ubicar
  * @return Numero ordinal del valor en la escala, -1 si no pertenece
  */
public int indexOf(CmpValue classValue) {
  // Compared with CmpValue.equals, which the values define, not Object.equals.
  for (int i=0 ; i<elements.size() ; i++)
    if (classValue.equals(valueAt(i))) return i;
  return -1;
  }

/**
  * Retorna el valor del elemento ubicado en el ordinal dado.
  * @param i Ordinal del valor dentro de la escala 
  * @return Valor CmpValue del ordinal especificado 
  */
public CmpValue valueAt(int i) {
	return (CmpValue)(elements.elementAt(i));
	}



/**
  * Inserta un nuevo elemento en la escala. Si el elemento ya pertenece a la
  * escala, no se produce una repeticion.
  * @param classValue Elemento que se desea ingresar.
  * @exception Error Indica que el elemento no puede pertenecer a la escala
  *					  por estar fuera de rango.
  */
public void addValue (CmpValue classValue) throws Error {
	int i;
	
	/* Verifico que el elemento no exista */
	if(indexOf(classValue) != -1) return;

	// The frame number is also the insertion index that keeps the vector ascending. An
	// out-of-range value throws before anything is inserted.
	i = frameOf(classValue);	
	/* Lo inserto en la posicion de su rango */
	elements.insertElementAt(classValue, i );
	return;
  }

/**
  * Retorna un clon de la escala
  * @return Clon de la escala.
  */
public Object clone() {
	Scale s;
	s = new Scale();
	s.fromValue=fromValue;
	s.toValue=toValue;
	// Shallow copy: the new vector shares its CmpValue elements and both bounds with this scale.
	s.elements=(Vector)elements.clone();
	return s;
	}
	
public String toString() {
	StringBuffer buffer=new StringBuffer("< ");
	int i;
	for(i=0 ; i<elements.size() ;i++)
		buffer.append(elements.elementAt(i).toString()+" ");
	buffer.append(">");
	return buffer.toString();
	}

}
