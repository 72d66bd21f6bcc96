/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package sb.addon.v33;

import fe.sat.v33.AdendaFe;
import fe.sat.v33.Comprobante;

/**
 * AddOn que el programa elige por el RFC del receptor
 */
public interface AddendaAddOn {
    String[] getRFCs();
    String[] getHeaderExtraFields();
    String[] getDetailExtraFields();
    void setAdddenda(Comprobante comprobante, AdendaFe addenda, Object obj);
    String[] getDescripciones();
    String[] getClasses();
}
