/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package fe.sat.v33;

import java.util.ArrayList;
import java.util.List;

public class ComprobanteData implements Comprobante {
    private final DatosComprobante datosComprobante;
    private final List<Concepto> conceptos;
    private List<AdendaFe> adendas = new ArrayList<AdendaFe>();

    public ComprobanteData(DatosComprobante datosComprobante, List<Concepto> conceptos) {
        this.datosComprobante = datosComprobante;
        this.conceptos = conceptos;
    }

    public DatosComprobante getDatosComprobante() {
        return datosComprobante;
    }

    public List<Concepto> getConceptos() {
        return conceptos;
    }

    public List<AdendaFe> getAdendas() {
        return adendas;
    }

    public void setAdendas(List<AdendaFe> adendas) {
        this.adendas = adendas;
    }
}
