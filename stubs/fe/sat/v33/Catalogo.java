/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package fe.sat.v33;

/**
 * Valor de un catalogo del SAT (tipo de comprobante, moneda)
 */
public class Catalogo {
    private final String clave;

    public Catalogo(String clave) {
        this.clave = clave;
    }

    public String getClave() {
        return clave;
    }
}
