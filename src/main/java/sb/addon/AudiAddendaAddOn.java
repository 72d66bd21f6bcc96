package sb.addon;

import fe.audi.FacturaAudi;
import fe.audi.FacturaAudiData;
import fe.audi.ParteAudi;
import fe.audi.ParteAudiData;
import fe.sat.v33.AdendaFe;
import fe.sat.v33.Comprobante;
import fe.sat.v33.ComprobanteData;
import fe.sat.v33.Concepto;

import java.util.ArrayList;
import java.util.List;

import sb.addon.v33.AddendaAddOn;

/**
 * AddOn de la Addenda Audi
 */
public class AudiAddendaAddOn implements AddendaAddOn {

  public static void main(String[] args ) {
 }
  /**
   * ctor
   */
  public AudiAddendaAddOn () {
  }
    
  /**
   * Obtiene los RFCs asociados al AddOn 
   */
  @Override
  public String[] getRFCs() {
    return new String[] {"AAU120905KG9"};
  }
  /**
   * Obtiene los campos extra de la cabecera de la addenda
   */
  @Override
  public String[] getHeaderExtraFields() {
    /*
0:Tipo Addenda (S) Servicio, (M) Materiales
1:Codigo Proveedor:
2:Codigo Destino:
3:Referencia Proveedor:
4:Remision:
5:Unidad de Negocio:
6:Orden de Compra:
7:Nombre solicitante:
8:Correo solicitante:
9:Correo contacto:
10:Codigo impuesto:
     */
    return new String[] { "Tipo adenda (S) Servicio, (M) Materiales",
        "Codigo Proveedor", "Codigo Destino", "Referencia Proveedor", 
        "Remision", "Unidad de Negocio", "Orden de Compra", "Nombre solicitante",
        "Correo solicitante", "Correo contacto", "Codigo impuesto"};
  }
  /**
   * Obtiene los campos extra del detalle
   */
  @Override
  public String[] getDetailExtraFields() {
    /*
0:Orden de Compra:
1:Nota Entrega
     */
    return new String[] { "Orden de Compra", "Nota Entrega" };
  }
  /**
   * Genera la addenda
   */
  @Override
  public void setAdddenda(Comprobante comprobante, AdendaFe addenda, Object obj) {
    // obj must be a String[] of at least 11 entries, indexed as in getHeaderExtraFields; any other
    // type fails the cast and a shorter array fails on a later index.
    String[] fields = (String[]) obj;
    // Keeps only the first letter, uppercased, so "servicio" becomes "S"; a null or empty value
    // stays as is and ends up as MATERIALES below.
    if(fields[0] != null && fields[0].length() > 0)
      fields[0] = fields[0].toUpperCase().substring(0, 1);
    FacturaAudiData factura = new FacturaAudiData();
    //Tipo de documento fiscal
    if(comprobante.getDatosComprobante().getTipoDeComprobante().getClave().contains("I"))
      factura.tipoDocumentoFiscal = "FA";
    else if(comprobante.getDatosComprobante().getTipoDeComprobante().getClave().contains("E")) {
      factura.tipoDocumentoFiscal = "CR";
    } else
      factura.tipoDocumentoFiscal = "FA"; //Factura
    //Tipo de moneda del documento
    factura.tipoMoneda = comprobante.getDatosComprobante().getMoneda().getClave();
    // Both "MNX" and "MXN" are sent as "MXP"; any other currency code passes through unchanged.
    if(factura.tipoMoneda.equals("MNX") || factura.tipoMoneda.equals("MXN"))
      factura.tipoMoneda = "MXP";
    factura.codigoImpuesto = fields[10];
    //Informacion del proveedor
    factura.noProveedor = fields[1];
    //Codigo de destino
    factura.codigoDestino = fields[2];
    //Unidad de negocio
    factura.unidadNegocio = fields[5];
    factura.nombreSolicitante = fields[7];
    factura.correoSolicitante = fields[8];
    factura.eMail = fields[9];
    //Detalles
    ArrayList<ParteAudi> vpartes = new ArrayList<ParteAudi>();
    for(Concepto c : comprobante.getConceptos()) {
      ParteAudiData parte = new ParteAudiData();
      //Posicion
      try {
        // A non-numeric position is printed and skipped, leaving posicion at its default; the line
        // is still added.
        parte.posicion = Integer.parseInt(c.getPosition());
      } catch (Exception ex) {
        ex.printStackTrace(System.out);
      }
      //Num parte
      parte.noParte = c.getNoIdentificacion();
      //Descripcion del material
      parte.desMaterial = c.getDescripcion();
      //Cantidad del material
      parte.cantidad = c.getCantidad();
      //Unidad
      parte.unidad = c.getUnidad();
      //Precio unitario
      parte.pu = c.getValorUnitario();
      //Monto linea
      parte.montoLinea = c.getImporte();
      // Every line gets the header purchase order (index 6); the detail extra fields are not read
      // here.
      parte.ordenCompra = fields[6];
      vpartes.add(parte);
    }
    factura.partes = vpartes.toArray(factura.partes);
    List<AdendaFe> lstAdd = new ArrayList<AdendaFe>();
    lstAdd.add(factura);
    // Anything other than "S", including null, yields MATERIALES.
    if("S".equals(fields[0]))
      factura.setTipo(FacturaAudi.TIPO.SERVICIO);
    else if("M".equals(fields[0]))
      factura.setTipo(FacturaAudi.TIPO.MATERIALES);
    else
      factura.setTipo(FacturaAudi.TIPO.MATERIALES);
    ((ComprobanteData) comprobante).setAdendas(lstAdd);
  }
  /**
   * Obtiene las descripciones de las addendas soportadas
   */
  @Override
  public String[] getDescripciones() {
    // Same order as getClasses: services first, then materials.
    return new String[] {"Addenda de Servicios Audi", "Addenda de Materiales Audi"};
  }

  @Override
  public String[] getClasses() {
    return new String[] {"fe.audi.AddendaServiciosAudi", "fe.audi.AddendaAudi"};
  }
  
}
