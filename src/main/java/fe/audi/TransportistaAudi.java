package fe.audi;

import fe.sat.RegistroSat;

import java.util.Date;

public interface TransportistaAudi {

    @RegistroSat(nombre = "numeroBFL", obligatorio = true)
    public String getNumeroBFL();

    @RegistroSat(nombre = "posicion", obligatorio = true)
    public String getGuiaAereaMaster();

    @RegistroSat(nombre = "posicion", obligatorio = true)
    public String getGuiaAereaHouse();

    @RegistroSat(nombre = "posicion", obligatorio = true)
    public String getBLMaster();

    @RegistroSat(nombre = "posicion", obligatorio = true)
    public String getBLHouse();

    @RegistroSat(nombre = "posicion", obligatorio = true)
    public String getCodigoFlete();
    
    @RegistroSat(nombre = "posicion", obligatorio = true, formato="YYYY-MM-DD")
    public Date getETD();
    
    @RegistroSat(nombre = "posicion", obligatorio = true, formato="YYYY-MM-DD")
    public Date getETA();

    @RegistroSat(nombre = "posicion", obligatorio = true)
    public String getNombreUsuario();

    @RegistroSat(nombre = "posicion", obligatorio = true)
    public String getDireccionOrigen();

    @RegistroSat(nombre = "posicion", obligatorio = true)
    public String getDireccionDestino();
}
