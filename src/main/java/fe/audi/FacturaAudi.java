/*
 * Extends AdendaFe with the values of one document: version and document types, currency and tax
 * code, origin, destination and carrier, shipment measures, requester contact, and arrays of
 * notes, files and parts. Each getter but one is tagged with a RegistroSat name and an obligatorio
 * flag, and some names repeat across getters.
 */
package fe.audi;

import fe.sat.RegistroSat;
import fe.sat.v33.AdendaFe;

public interface FacturaAudi extends AdendaFe{

    @RegistroSat(nombre="version",obligatorio=true)
    String getVersion();

    /**
     * tipoDocumentoFiscal has min=1 and max=2, while tipoDocumento below has min=1 and max=3.
     */
    @RegistroSat(nombre="tipoDocumentoFiscal",obligatorio=true,min=1, max=2)
    String getTipoDocumentoFiscal();

    @RegistroSat(nombre="tipoDocumento",obligatorio=true, min=1, max=3)
	String getTipoDocumento();

    /**
     * The name Cancelaciones differs from the getter name.
     */
    @RegistroSat(nombre="Cancelaciones",obligatorio=false)
    String getCancelaSustituye();

    @RegistroSat(nombre="tipoMoneda",obligatorio=true)
    String getTipoMoneda();

    @RegistroSat(nombre="tipoCambio", obligatorio=false)
	double getTipoCambio();

    @RegistroSat(nombre="codigoImpuesto",obligatorio=true)
    String getCodigoImpuesto();

    @RegistroSat(nombre="noProveedor",obligatorio=false)
    String getNoProveedor();

    @RegistroSat(nombre="eMail",obligatorio=false)
    String getEMail();

    /**
     * getCodigoDestino uses the same name, codigo. The names nombre and eMail likewise repeat for
     * the origin and the requester.
     */
    @RegistroSat(nombre="codigo",obligatorio=true)
    String getCodigoOrigen();

    @RegistroSat(nombre="nombre",obligatorio=false)
    String getNombreOrigen();

    @RegistroSat(nombre="codigo",obligatorio=true)
    String getCodigoDestino();

    @RegistroSat(nombre="naveReciboMaterial",obligatorio=false)
    String getNaveReciboMaterial();

    @RegistroSat(nombre="Transportista",obligatorio=true)
    TransportistaAudi getTransportista();

    /**
     * These double and int measures cannot be null, so they return a number even when optional.
     */
    @RegistroSat(nombre="pesoBruto",obligatorio=false)
    double getPesoBruto();

    @RegistroSat(nombre="pesoNeto",obligatorio=false)
    double getPesoNeto();

    @RegistroSat(nombre="volumen",obligatorio=false)
    double getVolumen();

    @RegistroSat(nombre="numeroPiezas",obligatorio=false)
    int getNumeroPiezas();

    @RegistroSat(nombre="descripcion",obligatorio=false)
    String getDescripcion();

    @RegistroSat(nombre="unidadNegocio",obligatorio=false)
    String getUnidadNegocio();

    @RegistroSat(nombre="nombre",obligatorio=false)
    String getNombreSolicitante();

    @RegistroSat(nombre="eMail",obligatorio=false)
    String getCorreoSolicitante();

    @RegistroSat(nombre="Nota",obligatorio=false)
    NotaAudi[] getNotas();

    @RegistroSat(nombre = "Archivo", obligatorio = false)
    ArchivoAudi[] getArchivo();

    /**
     * Partes is the only array getter here marked obligatorio.
     */
    @RegistroSat(nombre="Partes",obligatorio=true)
    ParteAudi[] getPartes();

    public enum TIPO{ SERVICIO, MATERIALES };
    /**
     * getTipo is the only getter without a RegistroSat annotation.
     */
    public TIPO getTipo();

}
