/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package fe.sat.v33;

public class DatosComprobante {
    private final Catalogo tipoDeComprobante;
    private final Catalogo moneda;

    public DatosComprobante(String tipoDeComprobante, String moneda) {
        this.tipoDeComprobante = new Catalogo(tipoDeComprobante);
        this.moneda = new Catalogo(moneda);
    }

    public Catalogo getTipoDeComprobante() {
        return tipoDeComprobante;
    }

    public Catalogo getMoneda() {
        return moneda;
    }
}
