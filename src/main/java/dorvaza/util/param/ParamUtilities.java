package dorvaza.util.param;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers for reading parameter values from a request-style map.
 */
public class ParamUtilities {

    /**
     * Este Método Estatico permite obtener el valor o los valores de un parametro
     * desde un mapa de parametros de entrada...
     */
    public static Object getValueFor(String paramName, Map inputMap) {

        // An exact key wins; indexed keys such as "name.1" are only searched when the plain name
        // is absent.
        if (inputMap.containsKey(paramName)) {
            Object value = inputMap.get(paramName);
            if (value instanceof List) {
                return value;
            }
            else { //...it is not a List so form it with only one element
                List result = new ArrayList();
                // A present key with a null value gives an empty list, not null.
                if (value != null) {
                    result.add(value);
                }
                return result;
            }
        }
        else {
            List result = new ArrayList();
            List multiple = new ArrayList();
            Iterator it = inputMap.keySet().iterator();
            while (it.hasNext()) {
                String inputName = (String)it.next();
                String chkParamName = inputName;
                int pos = -1;
                // The suffix after the last dot is taken as the index, so "a.b.2" matches the
                // parameter "a.b" with index 2.
                if ((pos = inputName.lastIndexOf(".")) != -1) {
                    chkParamName = inputName.substring(0, pos);
                }
                if (paramName.equals(chkParamName)) {
                    int index = 0;
                    if (pos != -1) {
                        // A key whose suffix after the last dot is not a number is another
                        // parameter's, and is skipped.
                        try {
                            index = Integer.parseInt(inputName.substring(pos + 1), 10);
                        } catch (NumberFormatException e) {
                            continue;
                        }
                    }
                    multiple.add(new MultipleParamValue(index, inputMap.get(inputName)));
                }
            }
            if (multiple.size() > 0) {
                Collections.sort(multiple, new MultipleValueComparator());
                it = multiple.iterator();
                while (it.hasNext()) {
                    MultipleParamValue param = (MultipleParamValue)it.next();
                    result.add(param.getValue());
                }
            }

            // Null, not an empty list, means no exact or indexed key matched.
            return (result.size() > 0) ? result : null;
        }
    }
}
