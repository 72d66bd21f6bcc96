/*
 * Declares the required "Nota" text accessor, tagged with min 1 and max 254.
 */
package fe.audi;

import fe.sat.RegistroSat;

public interface NotaAudi {

    @RegistroSat(nombre = "Nota", obligatorio = true, min = 1, max = 254)
    public String getNota();
}
