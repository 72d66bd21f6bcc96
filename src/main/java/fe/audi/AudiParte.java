/*
 * Declares the properties of one part entry: position, material number and description, quantity,
 * unit, unit price, line amount, weights, purchase order and notes. Each is tagged with a
 * RegistroSat name and an obligatorio flag.
 */
package fe.audi;

import fe.sat.RegistroSat;

public interface AudiParte {

    @RegistroSat(nombre="posicion" , obligatorio=true )
    String getPosicion();

    @RegistroSat(nombre="numeroMaterial" , obligatorio=false )
    String getNumeroMaterial();
    
    /**
     * The annotation name descripcion differs from the getter name.
     */
    @RegistroSat(nombre="descripcion" , obligatorio=true )
    String getDescripcionMaterial();

    /**
     * These are primitive doubles and cannot be null, so an implementation returns a number even
     * for the optional weights.
     */
    @RegistroSat(nombre="cantidad" , obligatorio=true )
    double getCantidad();

    @RegistroSat(nombre="unidadMedida" , obligatorio=true )
    String getUnidadMedida();

    @RegistroSat(nombre="precioUnitario" , obligatorio=true )
    double getPrecioUnitario();

    @RegistroSat(nombre="montoLinea" , obligatorio=true )
    double getMontoLinea();

    @RegistroSat(nombre="pesoBruto" , obligatorio=false )
    double getPesoBruto();

    @RegistroSat(nombre="pesoNeto" , obligatorio=false )
    double getPesoNeto();

    @RegistroSat(nombre="ordenCompra" , obligatorio=true )
    String getOrdenCompra();
   
    /**
     * Each AudiNota is itself tagged Nota, and this array is marked obligatorio.
     */
    @RegistroSat(nombre="Nota" , obligatorio=true )
    AudiNota[] getNotas();
}
