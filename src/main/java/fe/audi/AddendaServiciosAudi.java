/*
 * Builds a vendor addenda in the "S" namespace and attaches it to the root of a JDOM document. The
 * constructor registers the xsi namespace, appends this addenda's schema pair to the root's
 * schemaLocation, and creates an empty Addenda element in the root's namespace. genAddenda takes
 * the invoice data out of the generic addenda and runs the setters in a fixed order:
 * setDatosFactura first creates the Factura element, and the later setters fetch it with getChild.
 * setAddenda then appends the finished Addenda to the root. Each setter catches its own
 * exceptions, prints them and returns false, and the results are ANDed so that one failure does
 * not stop the rest.
 */
package fe.audi;

import fe.amece.v33.Addenda;
import fe.amece.v33.AddendaData;
import fe.sat.RegistroSat;
import fe.sat.v33.Comprobante;
import fe.sat.v33.GenAddendaFE;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

public class AddendaServiciosAudi implements GenAddendaFE{

    /**
     * Addenda element that the setters fill in; it becomes part of the document only when
     * setAddenda appends it to the root.
     */
    private Element e;
    /**
     * ns is the root element's namespace, so Addenda sits beside the other root children; nsaudi
     * (prefix "S") is used for every vendor element below Addenda.
     */
    private Namespace ns,nsaudi;
    private NumberFormat nfi = NumberFormat.getInstance();
    private NumberFormat nfd = NumberFormat.getInstance();
    private NumberFormat nf4 = NumberFormat.getInstance();
    private NumberFormat nf2 = NumberFormat.getInstance();
    private Document doc;

    /**
     * 
     * @param doc Documento xml al que se le inserta la addenda
     */
    public  AddendaServiciosAudi(Document doc){
        this.doc = doc;
        // Reads the namespace from the root, so the document must already have its root element
        // when this object is built.
        ns = doc.getRootElement().getNamespace();
        nsaudi = Namespace.getNamespace("S", "http://www.Audi.net.mx/Addenda/S");
        Namespace nsXsi = Namespace.getNamespace("xsi","http://www.w3.org/2001/XMLSchema-instance");
        // Declaring xsi on the root lets the schemaLocation attribute below serialize with the xsi
        // prefix.
        doc.getRootElement().addNamespaceDeclaration(nsXsi);
        String sLocation="http://www.Audi.net.mx/Addenda/S http://www.Audi.net.mx/Addenda/S/S.xsd";
        if(doc.getRootElement().getAttribute("schemaLocation",nsXsi)!=null)
            sLocation = doc.getRootElement().getAttribute("schemaLocation",nsXsi).getValue()+" "+sLocation;
        doc.getRootElement().setAttribute("schemaLocation", sLocation,nsXsi);
        e = new Element("Addenda", ns);
        nfi.setMaximumFractionDigits(0);
        nfi.setMinimumFractionDigits(0);
        nfd.setMaximumFractionDigits(2);
        nfd.setMinimumFractionDigits(2);
        // Formatters with grouping turned off and a fixed number of decimals, using the default
        // locale, e.g. nf4 formats 1234.5 as "1234.5000" and nf2 formats 1500 as "1500.00" when
        // the locale uses a dot as its decimal separator.
        nf4.setGroupingUsed(false);
        nf4.setMaximumFractionDigits(4);
        nf4.setMinimumFractionDigits(4);
        nf2.setGroupingUsed(false);
        nf2.setMaximumFractionDigits(2);
        nf2.setMinimumFractionDigits(2);
    }

    public boolean genAddenda(Addenda addendaSat) throws Exception
    {
        boolean docOk = true;
        // The cast sits outside any try, so an addenda that does not carry this data type throws
        // out of genAddenda instead of returning false.
        FacturaAudiData addenda = (FacturaAudiData)((AddendaData)addendaSat).getOtraAddenda();
        // The &= operator does not short-circuit, so every setter runs even after an earlier one
        // has returned false; the result is true only if all of them succeed.
        docOk&=setDatosFactura(addenda);
        docOk&=setCancelaciones(addenda);
        docOk&=setMoneda(addenda);
        docOk&=setProveedor(addenda);
        docOk&=setReferencias(addenda);
        docOk&=setSolicitante(addenda);
        docOk&=setNota(addenda);
        docOk&=setPartes(addenda);
        // Runs last, so the Addenda element is attached to the root only after all of its content
        // has been built.
        docOk&=setAddenda();
        return docOk;
    }

    public Element getAddendaDoc(Namespace namespace, Addenda addenda) throws Exception
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Addenda getAddendaData(Element ae) throws Exception
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private boolean setAddenda(){
        boolean resp = false;
        try{
            doc.getRootElement().addContent(e);
            resp = true;
        }catch(Exception ex){
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    public boolean postAddenda(Comprobante comp) {
        return true;
    }

    private boolean setDatosFactura(FacturaAudi factura) {
        boolean resp = false;
        try {
            // Factura is added to Addenda before any attributes are validated, so the element
            // stays in the tree even if a later validation throws.
            Element fac = new Element("Factura", nsaudi);
            e.addContent(fac);
			String clase="fe.audi.FacturaAudi";
            // Each validated value takes its attribute name, whether it is required and its length
            // limits from the RegistroSat annotation on the named getter, not from the getter's
            // name.
            setValidAttributte(fac, ""+factura.getVersion(),clase,"getVersion");
            setValidAttributte(fac, factura.getTipoDocumentoFiscal(),clase,"getTipoDocumentoFiscal");             
            // tipoDocumento is always written as "S", without annotation checks.
            fac.setAttribute("tipoDocumento","S");

            setValidAttributte(fac, factura.getCodigoImpuesto(),clase,"getCodigoImpuesto");
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setCancelaciones(FacturaAudi factura) {
        boolean resp = false;
        try {
            Element fac = e.getChild("Factura", nsaudi);            
            // Cancelaciones is created only for a non-null, non-empty value; otherwise nothing is
            // added and the method still returns true.
            if(factura.getCancelaSustituye()!=null && !factura.getCancelaSustituye().equals("")){
                Element can = new Element("Cancelaciones", nsaudi);
                fac.addContent(can);
                can.setAttribute("cancelaSustituye",factura.getCancelaSustituye());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setMoneda(FacturaAudi factura) {
        boolean resp = false;
        try {
            Element fac = e.getChild("Factura", nsaudi);
            // Only null is checked here, so an empty tipoMoneda still produces a Moneda element
            // with an empty attribute.
            if(factura.getTipoMoneda()!=null){
                Element moneda = new Element("Moneda",nsaudi);
                fac.addContent(moneda);
                moneda.setAttribute("tipoMoneda", factura.getTipoMoneda());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }
    
    private  boolean setProveedor(FacturaAudi factura){
         boolean resp = false;
        try {
            Element fac = e.getChild("Factura", nsaudi);
            if(factura.getNoProveedor()!=null && !factura.getNoProveedor().equals("")){
                Element fuente = new Element("Proveedor",nsaudi);
                fac.addContent(fuente);
                fuente.setAttribute("noProveedor", factura.getNoProveedor());
                // eMail is written without a check; if setting it throws, the catch returns false
                // and leaves the Proveedor element already added.
                fuente.setAttribute("eMail",factura.getEMail());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;   
    }
       
    private boolean setOrigen(FacturaAudi factura) {
        boolean resp = false;
        try {
            Element fac = e.getChild("Factura", nsaudi);
            if(factura.getCodigoOrigen()!=null && !factura.getCodigoOrigen().equals("")){
                Element fuente = new Element("Origen",nsaudi);
                fac.addContent(fuente);
                fuente.setAttribute("codigo", factura.getCodigoOrigen());
                fuente.setAttribute("nombre",factura.getNombreOrigen());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setDestino(FacturaAudi factura) {
        boolean resp = false;
        try {
            Element fac = e.getChild("Factura", nsaudi);
            if(factura.getCodigoDestino()!=null && !factura.getCodigoDestino().equals("")){
                Element fuente = new Element("Destino",nsaudi);
                fac.addContent(fuente);
                fuente.setAttribute("codigo", factura.getCodigoDestino());
                if(factura.getNaveReciboMaterial()!=null && !factura.getNaveReciboMaterial().equals(""))
                    fuente.setAttribute("naveReciboMaterial", ""+factura.getNaveReciboMaterial());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setTransportista(FacturaAudi addenda) {
        boolean resp = false;
        try {
            SimpleDateFormat dsf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Element fac = e.getChild("Factura", nsaudi);
            if(addenda.getTransportista()!=null)
            {
                Element node = new Element("Transportista",nsaudi);
                fac.addContent(node);
                node.setAttribute("numeroBFL"       , addenda.getTransportista().getNumeroBFL());
                node.setAttribute("guiaAereaMaster" , addenda.getTransportista().getGuiaAereaMaster());
                node.setAttribute("guiaAereaHouse"  , addenda.getTransportista().getGuiaAereaHouse());
                node.setAttribute("bLMaster"        , addenda.getTransportista().getBLMaster());
                node.setAttribute("bLHouse"         , addenda.getTransportista().getBLHouse());
                node.setAttribute("codigoFlete"     , addenda.getTransportista().getCodigoFlete());
                node.setAttribute("etd"             , dsf.format(addenda.getTransportista().getETD()));
                node.setAttribute("eta"             , dsf.format(addenda.getTransportista().getETA()));
                node.setAttribute("nombreUsuario"   , addenda.getTransportista().getNombreUsuario());
                node.setAttribute("direccionOrigen" , addenda.getTransportista().getDireccionOrigen());
                node.setAttribute("direccionDestino", addenda.getTransportista().getDireccionDestino());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setMedidas(FacturaAudi factura) {
        boolean resp = false;
        try {
            Element fac = e.getChild("Factura", nsaudi);
            if(factura.getDescripcion()!=null && !factura.getDescripcion().equals("")){
                Element node = new Element("Medidas",nsaudi);
                fac.addContent(node);
                node.setAttribute("pesoBruto",""+factura.getPesoBruto());
                node.setAttribute("pesoNeto",""+factura.getPesoNeto());
                node.setAttribute("volumen",""+factura.getVolumen());
                node.setAttribute("numeroPiezas",""+factura.getNumeroPiezas());
                node.setAttribute("descripcion",factura.getDescripcion());

            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setReferencias(FacturaAudi factura){
        boolean resp = false;
        try {
            Element fac = e.getChild("Factura", nsaudi);
            // The element is named Referencias, but the attribute it carries is spelled
            // "unidadNegocios".
            if(factura.getUnidadNegocio()!=null && !factura.getUnidadNegocio().equals("")){
                Element node = new Element("Referencias",nsaudi);
                fac.addContent(node);
                if(!factura.getUnidadNegocio().equals(""))
                    node.setAttribute("unidadNegocios",factura.getUnidadNegocio());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setSolicitante(FacturaAudi factura)
    {
        boolean resp = false;
        try {
            Element fac = e.getChild("Factura", nsaudi);
            // The presence of Solicitante depends on the requester's name, but the element carries
            // only the requester's e-mail.
            if(factura.getNombreSolicitante()!=null && !factura.getNombreSolicitante().equals("")){
                Element node = new Element("Solicitante",nsaudi);
                fac.addContent(node);
                node.setAttribute("eMail",factura.getCorreoSolicitante());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }
    
    private boolean setNota(FacturaAudi factura) {
        boolean resp = false;
        try {
            Element fac = e.getChild("Factura", nsaudi);
            if(factura.getNotas()!=null)
                for(NotaAudi nota:factura.getNotas())
                {
                    // Each note becomes its own Nota element, with the note as text content, added
                    // in array order after Factura's earlier children.
                    Element node = new Element("Nota",nsaudi).addContent(nota.getNota());
                    fac.addContent(node);
                }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setPartes(FacturaAudi factura) {
        boolean resp = false;
        try {
            ParteAudi[] partes = factura.getPartes();
            // With a null array no Partes element is written; with an empty array an empty Partes
            // element is written.
            if(partes!=null)
            {
                Element fac = e.getChild("Factura", nsaudi);
                Element parent = new Element("Partes", nsaudi);
                fac.addContent(parent);
                for(ParteAudi parte:partes){
                    Element child = new Element("Parte",nsaudi);
                    parent.addContent(child);
                    // The stored position is zero-based and is written one-based, e.g. 0 becomes
                    // "1".
                    child.setAttribute("posicion",""+(parte.getPosicion()+1));
                    if(parte.getNumeroParte()!=null && !parte.getNumeroParte().equals(""))
                        child.setAttribute("numeroMaterial",""+parte.getNumeroParte());
                    // Descriptions are cut to their first 40 characters, so a 45-character
                    // description loses its last 5; a null description throws, and the catch
                    // leaves the Parte elements built so far in place.
                    child.setAttribute("descripcion",(parte.getDescripcion().length()>40)?parte.getDescripcion().substring(0, 40):parte.getDescripcion());
                    child.setAttribute("cantidad",nf4.format(parte.getCantidad()));
                    // Replaces every occurrence of "PCE" in the unit, e.g. "PCE" becomes "PZA";
                    // other units pass through unchanged.
                    child.setAttribute("unidadMedida",parte.getUnidadMedida().replace("PCE","PZA"));
                    child.setAttribute("precioUnitario",nf4.format(parte.getPrecioUnitario()));
                    child.setAttribute("montoLinea",nf2.format(parte.getMontoLinea()));
                    // The tax code is always "D2" for each part, whatever the invoice-level code
                    // is.
                    child.setAttribute("codigoImpuesto","D2");
                    // The part's Referencias is written only when there is a non-empty purchase
                    // order; the delivery note alone never creates it.
                    if(parte.getOrdenCompra()!=null && !"".equals(parte.getOrdenCompra())){
                        setReferenciaParte(child,parte.getOrdenCompra(),parte.getNotaEntrega());
                    }
                    if(parte.getNotas()!=null)
                    	setNotaParte(child,parte.getNotas());
                }
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setReferenciaParte(Element child,String ordenCompra,String notaEntrega){
        boolean resp = false;
        try {
            Element ref = new Element("Referencias",nsaudi);
            child.addContent(ref);
            // ordenCompra is always set; notaEntrega is added only when it is non-empty.
            ref.setAttribute("ordenCompra",ordenCompra);

            if(notaEntrega!=null && !"".equals(notaEntrega))
                ref.setAttribute("notaEntrega", notaEntrega );

            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }
    
    private boolean setNotaParte(Element child,NotaAudi[] notas){
        boolean resp = false;
    	// The try is inside the loop, so a failing note is printed and skipped while the rest are
    	// still added; resp is true if at least one note was added, and false for an empty array.
    	for(NotaAudi nota:notas)
        try {
            Element ref = new Element("Nota",nsaudi);
            child.addContent(ref);
            // The note text goes into a "notas" attribute here, unlike setNota, which writes it as
            // element content.
            ref.setAttribute("notas",nota.getNota());
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }


    private  void setValidAttributte(Element e, String valor,String clase,String metodo) throws AddendaAudiException {
        try{
            // Reads the RegistroSat annotation from the no-argument getter named by metodo in the
            // class named by clase; a getter without the annotation leaves rs null, and the
            // NullPointerException that follows is wrapped by the catch below.
            RegistroSat rs = Class.forName(clase).getDeclaredMethod(metodo).getAnnotation(RegistroSat.class);
            // A required value that is null or blank after trimming throws; an optional one that
            // is null or blank is skipped silently, so no attribute is written.
            if (rs.obligatorio()) {
                if (valor == null || valor.trim().equals(""))
                    throw new AddendaAudiException("El attributo "+metodo+" en "+clase+" no puede ser nulo");
            } else if (valor == null || valor.trim().equals("")) return;
            // Length limits apply to the untrimmed value, and a limit of 0 turns its check off,
            // e.g. with max 5 the value "ABCDEF" (6 characters) throws.
            if (rs.min() > 0) {
                if (valor.length()<rs.min()) {
                    throw new AddendaAudiException("El attributo "+metodo+" en "+clase+" debe medir mas que "+rs.min()+", valor: '"+valor+"'");
                }
            }
            if (rs.max() > 0) {
                if (valor.length()>rs.max()) {
                    throw new AddendaAudiException("El attributo "+metodo+" en "+clase+" debe medir menos que "+rs.max()+", valor: '"+valor+"'");
                }          
            }
            // An empty nombre in the annotation means there is no attribute name to write, so it
            // throws even when the value is valid.
            if (rs.nombre().equals(""))
                throw new AddendaAudiException("Nombre de Tag xml no especificado para el attributo "+metodo+" en "+clase+" debe medir menos que "+rs.max()+", valor: '"+valor+"'");
            e.setAttribute(rs.nombre(), valor);
        }catch(Exception ex){
            // Every failure, including the AddendaAudiException thrown above, is rethrown as a new
            // AddendaAudiException that keeps only the message; setDatosFactura catches it and
            // returns false.
            throw new AddendaAudiException(ex.getMessage());
        }
    }

}
