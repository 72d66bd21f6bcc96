/*
 * Declares the same datos and tipo pair as ArchivoAudi, but both are tagged obligatorio=true.
 */
package fe.audi;

import fe.sat.RegistroSat;

public interface AudiArchivo{
	
	@RegistroSat(nombre="datos",obligatorio=true)
	String getDatos();
	
	@RegistroSat(nombre="tipo",obligatorio=true)
	String getTipo();
}
