/*
 * Declares one string property tagged Nota and obligatorio, with min=1 and max=254.
 */
package fe.audi;

import fe.sat.RegistroSat;

public interface AudiNota {

@RegistroSat(nombre="Nota",obligatorio=true, min=1, max=254)
	String getDatos();
}
