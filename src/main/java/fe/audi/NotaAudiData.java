/*
 * Mutable NotaAudi holder; the public nota field starts empty and is returned directly.
 */
package fe.audi;

public class NotaAudiData implements NotaAudi {

    public String nota = "";

    public String getNota() {
        return nota;
    }

}
