package dorvaza.util.reflect;

import dorvaza.util.log.Log;

import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Este objeto sirve para realizar la asignacion o lectura de los valores de
 * un determinado atributo (propiedad) de un objeto.
 */
public class FieldAccess {
    /**
     * setea el nombre del campo y se genera la relacion.
     */
    public FieldAccess(Object obj, String name) {
        object = obj;
        // The first letter is upper-cased to build get/set/is names; an empty name throws
        // StringIndexOutOfBoundsException.
        this.name = name.substring(0, 1).toUpperCase() + name.substring(1);
        try {
            identifyAttributeImplementation(this.name);
        } catch (Exception e) {
            Log.error("dorvaza.util.reflect.FieldAccess <init>" + e.getMessage());
        }
    }
    /**
     * Permite setear un objeto ya asociado algun tipo de accesso.
     * util para manipular varios objetos manteniendo el mismo tipo de
     * acceso. ej: Los grillos tienen un campo 'x' e 'y', se podria usar
     * los acceso sobre un FieldAccess para varios objetos.
     */
    public void setObject(Object obj) {
        object = obj;
    }
    /**
     * Permite obtener el nombre de la operacion asociada ...
     * los accesos se realizan por <object>.<operation>.
     */
    public String getName() {
        return name;
    }
    /**
     * Determina si el acceso es tipo indexable.
     */
    public boolean isIndexed() {
        return indexed;
    }
    /**
     * Permite obtener el valor de un objeto asociado a un determinado atributo.
     */
    public Object getValue() {
        Object returnValue = null;
        boolean available = false;
        
        // All available accessors are tried in turn and the last one that succeeds sets the
        // returned value.
        if (field != null) {
            try {
                returnValue = field.get(object);
                available = true;
            } catch (IllegalAccessException iae) {
            }
        }
        if (getMethod != null) {
            try {
                // Exceptions raised by the getter are swallowed and leave the value from the
                // field, or null.
                returnValue = getMethod.invoke(object, (Object[])null);
                available = true;
            } catch (IllegalAccessException iae) {
            } catch (InvocationTargetException ite) {
            }
        }
        
        if (getProperty != null) {
            try {
                returnValue = getProperty.invoke(object, new Object[]{this.name});
                available = true;
            } catch (InvocationTargetException ite) {
            } catch (IllegalAccessException iae) {
            }
        }
        
        if (!available) {
            Log.debug("dorvaza.util.reflect.FieldAccess.getValue() not available, object=" + object + " property=" + name);
        }
        return returnValue;
    }
    /**
     * Asigna un valor sobre un atributo de un objeto.
     */
    public void setValue(Object value) {
        
        // Only the first available setter in the order field, set method, setProperty is used.
        if (field != null) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException iae) {
            }
            return;
        }
        
        if (setMethod != null) {
            try {
                setMethod.invoke(object, new Object[]{value});
            } catch (InvocationTargetException ite) {
                Log.error("Invocation Taget " + ite.getMessage());
            } catch (IllegalAccessException iae) {
                Log.error("IllegalAccess " + iae.getMessage());
            }
            return;
        }
        
        if (setProperty != null) {
            try {
                setProperty.invoke(object, new Object[]{this.name, value});
            } catch (InvocationTargetException ite) {
                Log.debug("InvocationException " + ite.getMessage());
            } catch (IllegalAccessException iae) {
                Log.debug("IllegalAccess " + iae.getMessage());
            }
            return;
        }
        
        Log.debug("dorvaza.util.reflect.FieldAccess.setValue() not available, object=" + object + " property=" + name);
    }
    
    /**
     * Permite obtener el valor de un objeto asociado a un determinado atributo.
     * Este es para un metodo indexado.
     */
    public Object getValue(int index) {
        Object returnValue = null;
        boolean available = false;
        
        // Indexed access is possible only when introspection found an IndexedPropertyDescriptor.
        if (!indexed) {
            Log.error("dorvaza.util.reflect.FieldAccess.getValue(<index>) not available, object=" + object + " property=" + name);
            return null;
        }
        if (getIndexedMethod != null) {
            try {
                returnValue = getIndexedMethod.invoke(object, new Object[]{new Integer(index)});
                available = true;
            } catch (IllegalAccessException iae) {
                Log.warning(iae.getMessage());
            } catch (InvocationTargetException ite) {
                Log.warning(ite.getMessage());
            }
        }
        if (!available) {
            Log.debug("dorvaza.util.reflect.FieldAccess.getValue() not available, object=" + object + " property=" + name);
        }
        return returnValue;
    }
    /**
     * Asigna un valor sobre un atributo de un objeto.
     */
    public void setValue(int index, Object value) {
        
        if (!indexed) {
            Log.error("dorvaza.util.reflect.FieldAccess.setValue(<index>) not available, object=" + object + " property=" + name);
            return;
        }
        if (setIndexedMethod != null) {
            try {
                setIndexedMethod.invoke(object, new Object[]{new Integer(index), value});
            } catch (InvocationTargetException ite) {
                Log.error("Invocation Taget " + ite.getMessage());
            } catch (IllegalAccessException iae) {
                Log.error("IllegalAccess " + iae.getMessage());
            }
            return;
        }
        
        Log.debug("dorvaza.util.reflect.FieldAccess.setValue() not available, object=" + object + " property=" + name);
    }
    /**
     * private boolean getSetImpl(Class cls,String name)
     *
     * Description:This metod verifies if the class have a setXXX implementation
     * Only for for not bean classes.
     */
    private boolean getSetImpl(Class cls, String name) {
        // Only methods declared on this class are checked; matching is by name alone, so the first
        // public "set" overload found is taken.
        try {
            Method[] methods = cls.getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                if (Modifier.isPublic(methods[i].getModifiers())){
                    if (methods[i].getName().equals("set" + name)) {
                        setMethod = methods[i];
                        break;
                    }
                }
            }// for index
            methods = null;
        } catch (SecurityException se) {
        }
        
        // Also true if setMethod was already set before this call.
        return (setMethod != null);
    }
    /**
     * private boolean getAttributeImpl(Class cls, String name)
     *
     * Description: This method tries to get the field | or getXXX & setXXX | getProperty
     * using the reflection(JavaBean specification & java.lang.reflect.*), according to that found
     * is saving and setting the proper flags and associations.
     *
     */
        private boolean getAttributeImpl(Class cls, String name) {
                BeanInfo objBeanInfo = null;
                PropertyDescriptor[] pd = null;
                // tries to get an interrogator via bean specification.
                try {
                        // Bean introspection is tried first; a matching property sets the
                        // accessors and returns without the field or getProperty fallbacks.
                        objBeanInfo = Introspector.getBeanInfo(cls, Introspector.USE_ALL_BEANINFO | Introspector.IGNORE_IMMEDIATE_BEANINFO);
                        pd = objBeanInfo.getPropertyDescriptors();
                        for (int index = 0; index < pd.length; index++) {

                                // Introspector names properties in decapitalized form, so the
                                // capitalized name is converted back to compare.
                                if (pd[index].getName().equals(Introspector.decapitalize(name))) {
                                        // Saves if is indexed
                                        if (pd[index]instanceof IndexedPropertyDescriptor) {
                                                indexed = true;
                                                getIndexedMethod = ((IndexedPropertyDescriptor)pd[index]).getIndexedReadMethod();
                                                setIndexedMethod = ((IndexedPropertyDescriptor)pd[index]).getIndexedWriteMethod();
                                        }
                                        getMethod = pd[index].getReadMethod();
                                        setMethod = pd[index].getWriteMethod();
                                        // Returns true even when the property has neither read nor
                                        // write method.
                                        return true;
                                    }
                        } // for index
                } catch (IntrospectionException ie) {
                        // If can get the accessor/interrogator via java.lang.reflect.*
                        try {
                                getMethod = cls.getMethod("get" + name, new Class[0]);
                        } catch (NoSuchMethodException nsme) {
                        } catch (java.lang.SecurityException se) {
                        }

                        if (getMethod == null) {
                                try {
                                        // Boolean properties are read through "is" when there is
                                        // no "get" method.
                                        getMethod = cls.getMethod("is" + name, new Class[0]);
                                } catch (NoSuchMethodException nsme) {
                                } catch (java.lang.SecurityException se) {
                                }
                        }

                        if (getMethod != null) {
                                Class helperClass = cls;
                                boolean found = false;
                                // Iterates thru the hyerarchy tree to find the set method
                                while (helperClass != null && !found) {
                                        found = getSetImpl(helperClass, name);
                                        helperClass = helperClass.getSuperclass();
                                }
                        }
                } // non bean class
                // if can't get the get/set method proves with a field reflection, under the
                // field's own (decapitalized) name
                if (getMethod == null) {
                        try {
                                field = cls.getField(Introspector.decapitalize(name));
                        } catch (java.lang.SecurityException se) {
                        } catch (java.lang.NoSuchFieldException se) {
                        }
                        // getProperty and setProperty are the last resort, for objects with keyed
                        // generic access.
                        if (field == null) {
                                try {
                                        getProperty = cls.getMethod("getProperty", new Class[]{Class.forName("java.lang.String")});
                                } catch (NoSuchMethodException nsme) {
                                } catch (java.lang.SecurityException se) {
                                } catch (ClassNotFoundException cnfe) {
                                }
                                try {
                                        setProperty = cls.getMethod("setProperty", new Class[]{Class.forName("java.lang.String"), Class.forName("java.lang.Object")});
                                } catch (NoSuchMethodException nsme) {
                                } catch (java.lang.SecurityException se) {
                                } catch (ClassNotFoundException cnfe) {
                                }
                        }
                }

                // A setter alone does not count as found; a write-only property makes the
                // constructor log an error.
                return field != null
                        || getMethod != null
                        || getProperty != null;
        }
    /**
     * private void identifyAttributeImplementation(String name)
     *
     * Description: This method identifies how is saved a attribute
     * into an object value,if it is possible
     * how field, or how getXXX getProperty
     */
    private void identifyAttributeImplementation(String name) throws Exception {
        // Resolution is done against the runtime class of the object given to the constructor.
        Class c = object.getClass();
        boolean found = getAttributeImpl(c, name);
        
        if (!found) {
            throw new Exception("No hay metodo para operar con campo " + name);
        }
    }
    /** The field*/
    private Field field = null;
    /** The set method */
    private Method setMethod = null;
    /** The get method */
    private Method getMethod = null;
    /** set indexed method */
    private Method setIndexedMethod = null;
    /** get indexed method*/
    private Method getIndexedMethod = null;
    /** get property method*/
    private Method getProperty = null;
    /** set property method*/
    private Method setProperty = null;
    
    private Object object;
    private String name;
    private boolean indexed = false;

}
