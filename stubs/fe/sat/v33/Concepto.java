/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package fe.sat.v33;

public class Concepto {
    private final String position;
    private final String noIdentificacion;
    private final String descripcion;
    private final double cantidad;
    private final String unidad;
    private final double valorUnitario;
    private final double importe;

    public Concepto(String position, String noIdentificacion, String descripcion, double cantidad,
            String unidad, double valorUnitario, double importe) {
        this.position = position;
        this.noIdentificacion = noIdentificacion;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.unidad = unidad;
        this.valorUnitario = valorUnitario;
        this.importe = importe;
    }

    public String getPosition() {
        return position;
    }

    public String getNoIdentificacion() {
        return noIdentificacion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public double getCantidad() {
        return cantidad;
    }

    public String getUnidad() {
        return unidad;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }

    public double getImporte() {
        return importe;
    }
}
