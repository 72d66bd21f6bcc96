/*
 * Exposes the datos and tipo strings, each tagged obligatorio=false.
 */
package fe.audi;

import fe.sat.RegistroSat;

public interface ArchivoAudi {

    @RegistroSat(obligatorio=false,nombre="datos")
    String getDatos();
    
    @RegistroSat(obligatorio=false,nombre="tipo")
    String getTipo();
}
