/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package fe.sat;

import org.jdom.Element;

public class XmlUtils {

    /**
     * Valida valor contra la anotacion RegistroSat del metodo de clase
     * y lo escribe en e con el nombre anotado.
     */
    public void setValidAttributte(Element e, String valor, Class clase, String metodo) throws ComprobanteException {
        RegistroSat rs;
        try {
            rs = clase.getDeclaredMethod(metodo).getAnnotation(RegistroSat.class);
        } catch (NoSuchMethodException ex) {
            throw new ComprobanteException("El metodo " + metodo + " no existe en " + clase.getName());
        }
        String donde = "El attributo " + metodo + " en " + clase.getName();
        if (valor == null || valor.trim().equals("")) {
            if (rs.obligatorio())
                throw new ComprobanteException(donde + " no puede ser nulo");
            return;
        }
        if (rs.min() > 0 && valor.length() < rs.min())
            throw new ComprobanteException(donde + " debe medir mas que " + rs.min() + ", valor: '" + valor + "'");
        if (rs.max() > 0 && valor.length() > rs.max())
            throw new ComprobanteException(donde + " debe medir menos que " + rs.max() + ", valor: '" + valor + "'");
        e.setAttribute(rs.nombre(), valor);
    }
}
