/*
 * Builds a custom addenda section, under the M namespace, into an existing JDOM invoice document,
 * filling it from the invoice data nested inside an Addenda object. The constructor prepares the
 * root: it declares xsi, appends this addenda's schema location, and creates a detached Addenda
 * element. genAddenda then calls one builder per section in a fixed order; each later builder
 * looks up the Factura child that setDatosFactura creates, and setAddenda finally attaches the
 * tree to the root. Every builder catches its own exceptions, prints them and returns false, so a
 * failing section does not stop the others but makes the overall result false.
 */
package fe.audi;

import fe.amece.v33.Addenda;
import fe.sat.RegistroSat;
import fe.sat.v33.GenAddendaFE;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

public class AddendaAudi implements GenAddendaFE {

    /**
     * Addenda element that every builder writes under; it stays outside the document until
     * setAddenda attaches it.
     */
    private Element e;
    /**
     * Namespace of the document root, used for the Addenda element so that it sits in the same
     * namespace as the invoice.
     */
    private Namespace ns;
    /**
     * Prefix M namespace used for every custom element below Addenda.
     */
    private Namespace nsaudi;
    private NumberFormat nfi = NumberFormat.getInstance();
    private NumberFormat nfd = NumberFormat.getInstance();
    /**
     * Used for quantities, unit prices and exchange rates: exactly four decimals and no grouping,
     * so 1234.5 becomes "1234.5000". The decimal separator follows the default locale.
     */
    private NumberFormat nf4 = NumberFormat.getInstance();
    /**
     * Used for line amounts: exactly two decimals and no grouping, so 1500 becomes "1500.00"
     * rather than "1,500.00".
     */
    private NumberFormat nf2 = NumberFormat.getInstance();
    private Document doc;

    public AddendaAudi(Document doc) {
        this.doc = doc;
        this.ns = doc.getRootElement().getNamespace();
        this.nsaudi = Namespace.getNamespace("M", "http://www.Audi.net.mx/Addenda/M");
        Namespace nsXsi = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        doc.getRootElement().addNamespaceDeclaration(nsXsi);
        String  sLocation= "http://www.Audi.net.mx/Addenda/M http://www.Audi.net.mx/Addenda/M/M.xsd";
        // If the root already has an xsi:schemaLocation, this pair is appended after a space so
        // that existing namespace/location pairs are kept; otherwise only this pair is written.
        if(doc.getRootElement().getAttribute("schemaLocation", nsXsi) != null )
            sLocation = doc.getRootElement().getAttribute("schemaLocation", nsXsi).getValue() + " " + sLocation;
        doc.getRootElement().setAttribute("schemaLocation", sLocation, nsXsi);
        this.e = new Element("Addenda",this.ns);
        this.nfi.setMaximumFractionDigits(0);
        this.nfi.setMinimumFractionDigits(0);
        this.nfd.setMaximumFractionDigits(2);
        this.nfd.setMinimumFractionDigits(2);
        this.nf4.setGroupingUsed(false);
        this.nf4.setMaximumFractionDigits(4);
        this.nf4.setMinimumFractionDigits(4);
        this.nf2.setGroupingUsed(false);
        this.nf2.setMaximumFractionDigits(2);
        this.nf2.setMinimumFractionDigits(2);
    }

    /**
     * Casts the input down to the nested invoice data and runs the builders; a wrong input type
     * throws ClassCastException straight out of this method, since the cast is outside any
     * builder's catch.
     */
    @Override
    public boolean genAddenda(Addenda addendaSat) throws Exception {
        boolean docOk = true;
        FacturaAudiData addenda = (FacturaAudiData)((fe.amece.v33.AddendaData)addendaSat).getOtraAddenda();
        // Must run first, because each later builder fetches the Factura element it creates, and
        // child elements appear in the order of these calls.
        docOk &= setDatosFactura(addenda);
        docOk &= setCancelaciones(addenda);
        docOk &= setMoneda(addenda);
        docOk &= setProveedor(addenda);
        docOk &= setOrigen(addenda);
        docOk &= setDestino(addenda);
        docOk &= setTransportista(addenda);
        docOk &= setMedidas(addenda);
        docOk &= setReferencias(addenda);
        docOk &= setNota(addenda);
        docOk &= setPartes(addenda);
        // The non-short-circuit &= still evaluates this call after earlier failures, so a partly
        // built addenda is attached even when false is returned.
        docOk &= setAddenda();
        return docOk;
    }

    /**
     * Returns false only if attaching throws. A second genAddenda call on the same instance would
     * find e already attached to the root.
     */
    private boolean setAddenda(){
        boolean resp = false;
        try{
            doc.getRootElement().addContent(this.e);
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }

    /**
     * No post-processing is done after the comprobante is built.
     */
    @Override
    public boolean postAddenda(fe.sat.v33.Comprobante comp) {
        return true;
    }


    /**
     * Attribute names and checks come from the RegistroSat annotation on each named getter of
     * FacturaAudi, not from literals here.
     */
    private boolean setDatosFactura(FacturaAudi factura){
        boolean resp = false;
        try{
            Element fac = new Element("Factura", nsaudi);
            // Factura is attached before its attributes are validated, so later builders still
            // find it even if a check below throws.
            e.addContent(fac);
            String clase = "fe.audi.FacturaAudi";
            // The first failing check jumps to the catch, so the attributes after it are not set;
            // for example, a blank required TipoDocumento leaves CodigoImpuesto unset.
            setValidAttributte( fac, ""+factura.getVersion(),  clase, "getVersion" );
            setValidAttributte( fac, factura.getTipoDocumentoFiscal(),  clase, "getTipoDocumentoFiscal" );
            setValidAttributte( fac, factura.getTipoDocumento(),  clase, "getTipoDocumento" );
            setValidAttributte( fac, factura.getCodigoImpuesto(),  clase, "getCodigoImpuesto" );
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }

    private boolean setCancelaciones(FacturaAudi factura){
        boolean resp = false;
        try{
            Element fac = this.e.getChild("Factura", nsaudi);
            // Cancelaciones is written only for a non-empty value; skipping it still counts as
            // success.
            if( factura.getCancelaSustituye() != null && !factura.getCancelaSustituye().equals("") ){
              Element can = new Element("Cancelaciones", nsaudi);
              fac.addContent(can);
              can.setAttribute("cancelaSustituye", factura.getCancelaSustituye() );
            }
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }

    private boolean setMoneda(FacturaAudi factura){
        boolean resp = false;
        try{
            Element fac = this.e.getChild("Factura", nsaudi);
            // Only null skips the element; an empty tipoMoneda still produces Moneda. An exchange
            // rate of 17.25 is written as "17.2500".
            if(factura.getTipoMoneda()!= null){
              Element moneda = new Element("Moneda", nsaudi);
              fac.addContent(moneda);
              moneda.setAttribute("tipoMoneda", factura.getTipoMoneda());
              moneda.setAttribute("tipoCambio", this.nf4.format(factura.getTipoCambio()) );
            }
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }

    private boolean setProveedor(FacturaAudi factura){
        boolean resp = false;
        try{
            Element fac = this.e.getChild("Factura", nsaudi);
            if( factura.getNoProveedor() != null && !factura.getNoProveedor().equals("")){
               Element fuente = new Element("Proveedor", nsaudi);
               // Each element in these builders is attached before its attributes are set, so an
               // exception part way leaves it partly filled and the method returns false.
               fac.addContent(fuente);
               fuente.setAttribute("noProveedor", factura.getNoProveedor());
               fuente.setAttribute("eMail", factura.getEMail() );
            }
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }

    private boolean setOrigen(FacturaAudi factura){
        boolean resp = false;
        try{
            Element fac = this.e.getChild("Factura", nsaudi);
            if( factura.getCodigoOrigen() != null && !factura.getCodigoOrigen().equals("") ){
               Element fuente = new Element("Origen", nsaudi);
               fac.addContent(fuente);
               fuente.setAttribute("codigo", factura.getCodigoOrigen());
               fuente.setAttribute("nombre", factura.getNombreOrigen() );
            }
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }

    private boolean setDestino(FacturaAudi factura){
        boolean resp = false;
        try{
            Element fac = this.e.getChild("Factura", nsaudi);
            if( factura.getCodigoDestino() != null && !factura.getCodigoDestino().equals("")){
               Element fuente = new Element("Destino", nsaudi);
               fac.addContent(fuente);
               fuente.setAttribute("codigo", factura.getCodigoDestino());
               // naveReciboMaterial is optional: it is only written when non-empty, while codigo
               // is always present once Destino exists.
               if( factura.getNaveReciboMaterial() != null && !factura.getNaveReciboMaterial().equals("") )
                   fuente.setAttribute("naveReciboMaterial", factura.getNaveReciboMaterial() + "" );
            }
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }

    private boolean setTransportista(FacturaAudi factura){
        boolean resp = false;
        try{
            // Day-month-year with 24-hour time and two-digit fields; the formatter is created per
            // call, so no formatter state is shared between calls.
            SimpleDateFormat dsf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Element fac = this.e.getChild("Factura", nsaudi);
            if( factura.getTransportista() != null ){
               Element node = new Element("Transportista", nsaudi);
               fac.addContent(node);
               node.setAttribute("numeroBFL", factura.getTransportista().getNumeroBFL() );
               node.setAttribute("guiaAereaMaster", factura.getTransportista().getGuiaAereaMaster() );
               node.setAttribute("guiaAereaHouse", factura.getTransportista().getGuiaAereaHouse() );
               node.setAttribute("bLMaster",  factura.getTransportista().getBLMaster() );
               node.setAttribute("bLHouse",  factura.getTransportista().getBLHouse() );
               node.setAttribute("codigoFlete", factura.getTransportista().getCodigoFlete());
               node.setAttribute("etd", dsf.format(factura.getTransportista().getETD()) );
               node.setAttribute("eta", dsf.format(factura.getTransportista().getETA()) );
               node.setAttribute("nombreUsuario", factura.getTransportista().getNombreUsuario());
               node.setAttribute("direccionOrigen", factura.getTransportista().getDireccionOrigen());
               node.setAttribute("direccionDestino", factura.getTransportista().getDireccionDestino());
            }
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }

    private boolean setMedidas(FacturaAudi factura){
        boolean resp = false;
        try{
            Element fac = this.e.getChild("Factura", nsaudi);
            // Whether Medidas is written depends only on descripcion; the weights, volume and
            // piece count are written through string concatenation, so a double 12.5 becomes
            // "12.5" without the locale formats.
            if( factura.getDescripcion() != null && !factura.getDescripcion().equals("") ){
               Element node = new Element("Medidas", nsaudi);
               fac.addContent(node);
               node.setAttribute("pesoBruto",  (factura.getPesoBruto() ) + "" );
               node.setAttribute("pesoNeto",  (factura.getPesoNeto()) + "" );
               node.setAttribute("volumen",  (factura.getVolumen()) + "" );
               node.setAttribute("numeroPiezas", factura.getNumeroPiezas() + "");
               node.setAttribute("descripcion", factura.getDescripcion() + "");
            }
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }

    private boolean setReferencias(FacturaAudi factura){
        boolean resp = false;
        try{
            Element fac = this.e.getChild("Factura", nsaudi);
            // Referencias is gated on unidadNegocio; getArchivo is not null-checked, so a null
            // array throws after Referencias is attached and the method returns false.
            if( factura.getUnidadNegocio()!= null && !factura.getUnidadNegocio().equals("")){
              Element node = new Element("Referencias", nsaudi);
              fac.addContent(node);
              node.setAttribute("unidadNegocio", factura.getUnidadNegocio() + "" );
              // One Archivo element is written per entry, in array order.
              for(ArchivoAudi archivoAudi : factura.getArchivo()){
                  Element archivo = new Element("Archivo", nsaudi);
                  node.addContent(archivo);
                  archivo.setAttribute("datos", archivoAudi.getDatos());
                  archivo.setAttribute("tipo", archivoAudi.getTipo());
              }
            }
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }


    private boolean setNota(FacturaAudi factura){
        boolean resp = false;
        try{
            Element fac = this.e.getChild("Factura", nsaudi);
            // Each invoice-level note becomes its own Nota element holding the text as content,
            // added directly under Factura after the earlier sections; an empty array adds
            // nothing.
            if( factura.getNotas() != null ){
                for(NotaAudi nota : factura.getNotas()){
                    Element node =  new Element("Nota", nsaudi).addContent(nota.getNota());
                    fac.addContent(node);
                }
            }
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }

    private boolean setPartes(FacturaAudi factura){
        boolean resp = false;
        try{
            ParteAudi[] partes = factura.getPartes();
            // A null array skips Partes; an empty array still writes an empty Partes element.
            if(partes!=null){
                Element fac = this.e.getChild("Factura", nsaudi);
                Element parent = new Element("Partes", nsaudi);
                fac.addContent(parent);
                // An exception in one part stops the remaining parts and makes the result false,
                // while parts already written stay in place.
                for( ParteAudi parte : partes){
                    final Element child = new Element("Parte", nsaudi);
                    parent.addContent(child);
                    // Positions are shifted by one, so a stored 0 is written as "1".
                    child.setAttribute("posicion",  (parte.getPosicion() + 1) + "");
                    child.setAttribute("numeroMaterial",  parte.getNumeroParte() + "");
                    // Descriptions longer than 40 characters keep only their first 40; shorter
                    // ones pass unchanged.
                    child.setAttribute("descripcion",   parte.getDescripcion().length()>40 ? parte.getDescripcion().substring(0,40) : parte.getDescripcion() );
                    child.setAttribute("cantidad",  this.nf4.format( parte.getCantidad() ) );
                    // Every occurrence of "PCE" anywhere in the unit is replaced by "PZA", not
                    // just an exact match.
                    child.setAttribute("unidadMedida",  parte.getUnidadMedida().replace("PCE","PZA") );
                    child.setAttribute("precioUnitario",  this.nf4.format( parte.getPrecioUnitario() ) );
                    child.setAttribute("montoLinea",  this.nf2.format( parte.getMontoLinea() ) );
                    // The boolean results of the two helper calls are not checked here; only
                    // exceptions thrown in this loop affect the result.
                    if(parte.getOrdenCompra() != null )
                        setReferenciaParte(child, parte.getOrdenCompra() );
                    if( parte.getNotas()!= null)
                        setNotaParte(child, parte.getNotas());
                    }
                }
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }

    private boolean setReferenciaParte(Element child, String ordenCompra){
        boolean resp = false;
        try{
            Element ref = new Element("Referencias", nsaudi);
            child.addContent(ref);
            ref.setAttribute("ordenCompra", ordenCompra);
            resp = true;
        }catch(Exception e){e.printStackTrace();}
        return resp;
    }

    /**
     * Each note has its own try, so one failure does not skip the rest. Returns true if at least
     * one note was added, so an empty array returns false. Unlike invoice-level notes, the text
     * goes into a "notas" attribute.
     */
    private boolean setNotaParte(Element child, NotaAudi[] notas){
        boolean resp = false;
        for(NotaAudi nota : notas){
            try{
                Element ref = new Element("Nota", nsaudi);
                child.addContent(ref);
                ref.setAttribute("notas", nota.getNota());
                resp = true;
            }catch(Exception e){e.printStackTrace();}
        }
        return resp;
    }


    /**
     * Validates valor against the RegistroSat annotation of the getter metodo in clase
     * and sets it on e under the annotated xml name.
     */
    private void setValidAttributte( Element e, String valor, String clase, String metodo) throws AddendaAudiException{
        try{
            // The annotation is read from a no-argument method declared directly on clase; a
            // missing annotation leaves rs null, and the resulting exception is rewrapped below.
            RegistroSat rs = Class.forName(clase).getDeclaredMethod(metodo).getAnnotation( RegistroSat .class);
            // Blank means empty after trimming, so "  " counts as blank: an error for a required
            // field, silently skipped for an optional one.
            if(rs.obligatorio()){
                if(valor == null || valor.trim().equals(""))throw new AddendaAudiException("El attributo " + metodo + " en "+clase+" no puede ser nulo");
            } else if(valor == null || valor.trim().equals(""))return;
            // Length bounds apply to the untrimmed value, and only when the bound is above zero;
            // with min 3, "ab" fails, and a max of 0 means no upper limit.
            if(rs.min() > 0 && valor.length() < rs.min()) throw new AddendaAudiException("El attributo " + metodo + " en "+clase+" debe medir mas que "+rs.min() +", valor: '" + valor +"'");
            if(rs.max() > 0 && valor.length() > rs.max()) throw new AddendaAudiException("El attributo " + metodo + " en "+clase+" debe medir menos que "+rs.max() +", valor: '" + valor +"'");
            if(rs.nombre().equals("")) throw new AddendaAudiException("Nombre de Tag xml no especificado para el attributo "+metodo+" en "+clase+" debe medir menos que "+rs.max() +", valor: '" + valor +"'");
            e.setAttribute(rs.nombre(), valor);
        }catch(Exception ex){throw new AddendaAudiException(ex.getMessage());}
    }

    /**
     * Reading or rebuilding addenda is not provided; both of these methods always throw
     * UnsupportedOperationException.
     */
    @Override
    public Element getAddendaDoc(Namespace pns, Addenda adnd) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Addenda getAddendaData(Element ae) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
