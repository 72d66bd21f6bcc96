/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package fe.sat.v33;

import java.util.List;

public interface Comprobante {
    DatosComprobante getDatosComprobante();
    List<Concepto> getConceptos();
    List<AdendaFe> getAdendas();
}
