/*
 * Plain ParteAudi implementation backed by public mutable fields, each returned directly by its
 * getter. Several field names differ from their getters: noParte, desMaterial, unidad and pu.
 */
package fe.audi;

public class ParteAudiData implements ParteAudi {
    public int posicion =0;
    public String noParte = "";
    public String desMaterial = "";
    /**
     * Quantity defaults to 1 rather than 0, while pu and montoLinea start at 0.
     */
    public double cantidad = 1;
    public String unidad = "";
    public double pu = 0;
    /**
     * Not derived from cantidad and pu; for example, 3 × 2.5 stays 0 here unless 7.5 is assigned.
     */
    public double montoLinea = 0;
    public double pesoBruto = 0;
    public double pesoNeto = 0;
    public String codigoImpuesto = "D2";
    public String ordenCompra = "";
    public String notaEntrega = "";
    /**
     * Starts as an empty array, so getNotas returns a zero-length array until notas is assigned.
     */
    public NotaAudi[] notas = new NotaAudi[]{};

    public int getPosicion() {
        return this.posicion;
    }

    public String getNumeroParte() {
        return this.noParte;
    }

    public String getDescripcion() {
        return this.desMaterial;
    }

    public double getCantidad() {
        return this.cantidad;
    }

    public String getUnidadMedida() {
        return this.unidad;
    }

    public double getPrecioUnitario() {
        return this.pu;
    }

    public double getMontoLinea() {
        return this.montoLinea;
    }

    public double getPesoBruto() {
        return this.pesoBruto;
    }

    public double getPesoNeto() {
        return this.pesoNeto;
    }

    public String getCodigoImpuesto() {
        return this.codigoImpuesto;
    }

    public String getOrdenCompra() {
        return this.ordenCompra;
    }

    public String getNotaEntrega() {
        return this.notaEntrega;
    }

    public NotaAudi[] getNotas() {
        return this.notas;
    }

}
