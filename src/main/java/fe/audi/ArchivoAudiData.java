/*
 * Implements ArchivoAudi with public mutable fields that start as empty strings.
 */
package fe.audi;

public class ArchivoAudiData implements ArchivoAudi {

    public String datos = "";
    public String tipo = "";

    public String getDatos() {
        return datos;
    }
    
    public String getTipo() {
        return tipo;
    }
}
