/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package fe.sat.v33;

import fe.amece.v33.Addenda;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Generador de addenda que el programa carga por nombre de clase, con un ctor (org.jdom.Document)
 */
public interface GenAddendaFE {
    boolean genAddenda(Addenda addenda) throws Exception;
    boolean postAddenda(Comprobante comp);
    Element getAddendaDoc(Namespace pns, Addenda adnd) throws Exception;
    Addenda getAddendaData(Element ae) throws Exception;
}
