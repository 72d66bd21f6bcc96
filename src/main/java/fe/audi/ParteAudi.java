/*
 * Describes one line item as annotated getters, each tagged with a RegistroSat name and an
 * obligatorio flag. getNotas nests NotaAudi entries under the same "Nota" name that the note
 * interface uses for its own text.
 */
package fe.audi;

import fe.sat.RegistroSat;

public interface ParteAudi {

    @RegistroSat(nombre = "posicion", obligatorio = true)
    public int getPosicion();

    @RegistroSat(nombre = "numeroParte", obligatorio = false)
    public String getNumeroParte();

    @RegistroSat(nombre = "descripcion", obligatorio = true)
    public String getDescripcion();

    @RegistroSat(nombre = "cantidad", obligatorio = true)
    public double getCantidad();

    @RegistroSat(nombre = "unidadMedida", obligatorio = true)
    public String getUnidadMedida();

    @RegistroSat(nombre = "precioUnitario", obligatorio = true)
    public double getPrecioUnitario();

    @RegistroSat(nombre = "montoLinea", obligatorio = true)
    public double getMontoLinea();

    /**
     * Optional numeric fields still return a primitive double, so an implementation always yields
     * a number and never an absent value.
     */
    @RegistroSat(nombre = "pesoBruto", obligatorio = false)
    public double getPesoBruto();

    @RegistroSat(nombre = "pesoNeto", obligatorio = false)
    public double getPesoNeto();

    @RegistroSat(nombre = "codigoImpuesto", obligatorio = true)
    public String getCodigoImpuesto();

    @RegistroSat(nombre = "ordenCompra", obligatorio = true)
    public String getOrdenCompra();

    @RegistroSat(nombre = "notaEntrega", obligatorio = false)
    public String getNotaEntrega();
    
    @RegistroSat(nombre = "Nota", obligatorio = true)
    public NotaAudi[] getNotas();
}
