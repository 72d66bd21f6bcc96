/*
 * TransportistaAudi implementation holding shipment transport data in public mutable fields, each
 * returned as is by its getter; strings default to empty.
 */
package fe.audi;

import java.util.Date;

public class TransportistaAudiData implements TransportistaAudi {
    public String numeroBFL = "";
    public String guiaAereaMaster = "";
    public String guiaAereaHouse = "";
    public String blMaster = "";
    public String blHouse = "";
    public String codigoFlete = "";
    /**
     * Both dates default to the instant the object is constructed. getETD and getETA hand out
     * these same mutable Date objects, so a caller's changes alter the stored value.
     */
    public Date etd = new Date();
    public Date eta = new Date();
    public String nombreUsuario = "";
    public String direccionOrigen = "";
    public String direccionDestino = "";

    public String getNumeroBFL() {
        return this.numeroBFL;
    }

    public String getGuiaAereaMaster() {
        return this.guiaAereaMaster;
    }

    public String getGuiaAereaHouse() {
        return this.guiaAereaHouse;
    }

    /**
     * Backed by blMaster; getBLHouse is likewise backed by blHouse.
     */
    public String getBLMaster() {
        return this.blMaster;
    }

    public String getBLHouse() {
        return this.blHouse;
    }

    public String getCodigoFlete() {
        return this.codigoFlete;
    }

    public Date getETD() {
        return this.etd;
    }

    public Date getETA() {
        return this.eta;
    }

    public String getNombreUsuario() {
        return this.nombreUsuario;
    }

    public String getDireccionOrigen() {
        return this.direccionOrigen;
    }

    public String getDireccionDestino() {
        return this.direccionDestino;
    }


}
