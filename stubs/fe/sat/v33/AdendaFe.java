/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package fe.sat.v33;

import org.jdom.Element;

/**
 * Adenda que un add-on pone en el comprobante
 */
public interface AdendaFe {
    Element getAdendaDom(Comprobante c, Element elmnt) throws Exception;
    String getAdendaStr(Comprobante c, Element elmnt) throws Exception;
}
