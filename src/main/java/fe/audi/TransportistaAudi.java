/*
 * Declares the carrier data behind the Transportista element of the addenda. Each getter carries a
 * RegistroSat annotation that names its XML attribute and marks it as mandatory.
 */
package fe.audi;

import fe.sat.RegistroSat;

import java.util.Date;

public interface TransportistaAudi {

    /**
     * setTransportista in FacturaAudiData reads every getter once and writes it under the same
     * attribute name that is given here.
     */
    @RegistroSat(nombre = "numeroBFL", obligatorio = true)
    public String getNumeroBFL();

    @RegistroSat(nombre = "guiaAereaMaster", obligatorio = true)
    public String getGuiaAereaMaster();

    @RegistroSat(nombre = "guiaAereaHouse", obligatorio = true)
    public String getGuiaAereaHouse();

    @RegistroSat(nombre = "bLMaster", obligatorio = true)
    public String getBLMaster();

    @RegistroSat(nombre = "bLHouse", obligatorio = true)
    public String getBLHouse();

    @RegistroSat(nombre = "codigoFlete", obligatorio = true)
    public String getCodigoFlete();
    
    /**
     * Only the two dates carry a formato value.
     */
    @RegistroSat(nombre = "etd", obligatorio = true, formato="YYYY-MM-DD")
    public Date getETD();
    
    @RegistroSat(nombre = "eta", obligatorio = true, formato="YYYY-MM-DD")
    public Date getETA();

    @RegistroSat(nombre = "nombreUsuario", obligatorio = true)
    public String getNombreUsuario();

    @RegistroSat(nombre = "direccionOrigen", obligatorio = true)
    public String getDireccionOrigen();

    @RegistroSat(nombre = "direccionDestino", obligatorio = true)
    public String getDireccionDestino();
}
