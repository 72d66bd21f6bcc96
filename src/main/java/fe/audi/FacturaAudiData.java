/*
 * Holds the data of an invoice addenda in public fields and turns it into a JDOM element tree.
 * getAdendaDom scans the comprobante's addenda list and, for each instance of this class, creates
 * a root Factura element, then calls the private set helpers in a fixed order, so child elements
 * appear in that sequence. Each helper reads values through the FacturaAudi getters, appends zero
 * or more children and reports success as a boolean; any false makes getAdendaDom throw
 * ComprobanteException. getAdendaStr serializes the same tree to a string, and the number
 * formatters set up in the constructor are shared by every part line.
 */
package fe.audi;

import fe.sat.ComprobanteException;
import fe.sat.XmlUtils;
import fe.sat.v33.AdendaFe;
import fe.sat.v33.Comprobante;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;

public class FacturaAudiData implements FacturaAudi {

    /**
     * The initial values are what gets emitted when a caller leaves a field untouched; an empty
     * string makes helpers that test for emptiness skip their element (cancelaSustituye drops
     * Cancelaciones, codigoOrigen drops Origen, unidadNegocio drops Referencias, descripcion drops
     * Medidas).
     */
    public String version = "1.0";
    public String tipoDocumentoFiscal = "FA";
    public String tipoDocumento = "S";
    public String cancelaSustituye = "";
    public String tipoMoneda = "MXP";
    public double tipoCambio = 1.0;
    public String codigoImpuesto = "1D";
    public String noProveedor = "6001000553";
    public String eMail = "";
    public String codigoOrigen = "";
    public String division = "";
    public String nombreOrigen = "";
    public String codigoDestino = "6010";
    public String naveReciboMaterial = "";
    public double pesoBruto = 0;
    public double pesoNeto = 0;
    public double volumen = 0;
    public int noPiezas = 0;
    public String descripcion = "";
    public String unidadNegocio = "";
    public String nombreSolicitante = "";
    public String correoSolicitante = "";
    /**
     * Null by default, in which case setTransportista adds no Transportista element.
     */
    public TransportistaAudi transportista;
    private boolean isStrict = false;
    private XmlUtils xutils = new XmlUtils();
    /**
     * Empty arrays by default: notas and archivo then add nothing, while partes still produces an
     * empty Partes element.
     */
    public NotaAudi[] notas = new NotaAudi[0];
    public ArchivoAudi[] archivo = new ArchivoAudi[0];
    public ParteAudi[] partes = new ParteAudi[0];
    /**
     * Only MATERIALES makes getAdendaDom add Origen, Destino, Transportista and Medidas; the value
     * is read from the instance on which getAdendaDom is called.
     */
    public TIPO tipo = TIPO.MATERIALES;

    public String getVersion() {
        return this.version;
    }

    public String getTipoDocumentoFiscal() {
        return this.tipoDocumentoFiscal;
    }

    public String getTipoDocumento() {
        return this.tipoDocumento;
    }

    public String getCancelaSustituye() {
        return this.cancelaSustituye;
    }

    public String getTipoMoneda() {
        return this.tipoMoneda;
    }

    public double getTipoCambio() {
        return this.tipoCambio;
    }

    public String getCodigoImpuesto() {
        return this.codigoImpuesto;
    }

    public String getNoProveedor() {
        return this.noProveedor;
    }

    public String getEMail() {
        return this.eMail;
    }

    public String getCodigoOrigen() {
        return this.codigoOrigen;
    }

    public String getNombreOrigen() {
        return this.nombreOrigen;
    }

    public String getCodigoDestino() {
        return this.codigoDestino;
    }

    public String getNaveReciboMaterial() {
        return this.naveReciboMaterial;
    }

    public TransportistaAudi getTransportista() {
        return this.transportista;
    }

    public double getPesoBruto() {
        return this.pesoBruto;
    }

    public double getPesoNeto() {
        return this.pesoNeto;
    }

    public double getVolumen() {
        return this.volumen;
    }

    public int getNumeroPiezas() {
        return this.noPiezas;
    }

    public String getDescripcion() {
        return this.descripcion;
    }

    public String getUnidadNegocio() {
        return this.unidadNegocio;
    }

    public String getNombreSolicitante() {
        return this.nombreSolicitante;
    }

    public String getCorreoSolicitante() {
        return this.correoSolicitante;
    }

    public NotaAudi[] getNotas() {
        return this.notas;
    }

    public ArchivoAudi[] getArchivo() {
        return this.archivo;
    }

    public ParteAudi[] getPartes() {
        return this.partes;
    }

    public TIPO getTipo() {
        return tipo;
    }

    public void setTipo(TIPO tipo) {
        this.tipo = tipo;
    }
    /**
     * Every element this class creates is placed in this prefixed namespace.
     */
    private final Namespace nsaudi = Namespace.getNamespace("S", "http://www.Audi.net.mx/Addenda/S");
    private final String name = "Addenda de Audi";
    /**
     * nf4 formats quantities and unit prices, nf2 formats line amounts; both are configured once
     * in the constructor.
     */
    private final NumberFormat nf4 = NumberFormat.getInstance();
    private final NumberFormat nf2 = NumberFormat.getInstance();

    /**
     * Fraction digits are fixed on both sides and grouping is off, so 1234.5 becomes "1234.5000"
     * with nf4 and "1234.50" with nf2; the decimal separator follows the default locale that
     * NumberFormat.getInstance() picks.
     */
    public FacturaAudiData() {
        nf4.setGroupingUsed(false);
        nf4.setMaximumFractionDigits(4);
        nf4.setMinimumFractionDigits(4);
        nf2.setGroupingUsed(false);
        nf2.setMaximumFractionDigits(2);
        nf2.setMinimumFractionDigits(2);
    }

    /**
     * Returns the Factura element built for the FacturaAudiData entries in the comprobante's
     * addenda list, or null when there is none; the elmnt argument is not read.
     */
    public Element getAdendaDom(Comprobante c, Element elmnt) throws Exception {
        Element eAdd = null;
        // Each matching addenda rebuilds eAdd from scratch, so with several matches only the tree
        // of the last one is returned.
        for (AdendaFe add : c.getAdendas()) {
            if (add instanceof FacturaAudiData) {
                eAdd = new Element("Factura", nsaudi);

                Namespace nsXsi = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
                eAdd.addNamespaceDeclaration(nsXsi);
                String sLocation = "http://www.Audi.net.mx/Addenda/S http://www.Audi.net.mx/Addenda/S/S.xsd";
                eAdd.setAttribute("schemaLocation", sLocation, nsXsi);

                FacturaAudiData addenda = (FacturaAudiData) add;
                // The non-short-circuit &= runs every later helper even after one fails, so each
                // failure prints its own stack trace before the single exception below; the call
                // order is also the order of the children under Factura.
                boolean resp = setDatosFactura(eAdd, addenda);
                resp &= setCancelaciones(eAdd, addenda);
                resp &= setMoneda(eAdd, addenda);
                resp &= setProveedor(eAdd, addenda);
                if (tipo == TIPO.MATERIALES) {
                    resp &= setOrigen(eAdd, addenda);
                    resp &= setDestino(eAdd, addenda);
                    resp &= setTransportista(eAdd, addenda);
                    resp &= setMedidas(eAdd, addenda);
                }
                resp &= setReferencias(eAdd, addenda);
                resp &= setSolicitante(eAdd, addenda);
                resp &= setArchivo(eAdd, addenda);
                resp &= setNota(eAdd, addenda);
                resp &= setPartes(eAdd, addenda);
                // Helpers swallow their exceptions and return false, so this is the point where
                // any failed section turns into a thrown ComprobanteException.
                if (!resp) {
                    throw new ComprobanteException("No se pudo generar la " + name);
                }
            }
        }
        return eAdd;
    }

    /**
     * Writes version, tipoDocumentoFiscal and codigoImpuesto through XmlUtils, passing the
     * interface and getter name so it can look up that getter; only a ComprobanteException is
     * caught here, so any other exception leaves getAdendaDom directly.
     */
    private boolean setDatosFactura(Element e, FacturaAudi factura) {
        boolean resp = false;
        try {
            xutils.setValidAttributte(e, "" + factura.getVersion(), FacturaAudi.class, "getVersion");
            xutils.setValidAttributte(e, factura.getTipoDocumentoFiscal(), FacturaAudi.class, "getTipoDocumentoFiscal");
            xutils.setValidAttributte(e, factura.getCodigoImpuesto(), FacturaAudi.class, "getCodigoImpuesto");
            e.setAttribute("tipoDocumento", "S");
            resp = true;
        } catch (ComprobanteException ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setCancelaciones(Element fac, FacturaAudi factura) {
        boolean resp = false;
        try {
            // Both null and "" skip the Cancelaciones element; the step still counts as
            // successful.
            if (factura.getCancelaSustituye() != null && !factura.getCancelaSustituye().equals("")) {
                Element can = new Element("Cancelaciones", nsaudi);
                fac.addContent(can);
                can.setAttribute("cancelaSustituye", factura.getCancelaSustituye());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setMoneda(Element fac, FacturaAudi factura) {
        boolean resp = false;
        try {
            // Only null is skipped here, so an empty tipoMoneda still yields a Moneda element with
            // an empty attribute.
            if (factura.getTipoMoneda() != null) {
                Element moneda = new Element("Moneda", nsaudi);
                fac.addContent(moneda);
                moneda.setAttribute("tipoMoneda", factura.getTipoMoneda());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setProveedor(Element fac, FacturaAudi factura) {
        boolean resp = false;
        try {
            if (factura.getNoProveedor() != null) {
                Element fuente = new Element("Proveedor", nsaudi);
                fac.addContent(fuente);
                fuente.setAttribute("noProveedor", factura.getNoProveedor());
                // eMail is written even when it is "", which is the default value.
                fuente.setAttribute("eMail", factura.getEMail());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setOrigen(Element fac, FacturaAudi factura) {
        boolean resp = false;
        try {
            // Origen needs a non-empty codigo; nombre is then written as is, even if empty.
            if (factura.getCodigoOrigen() != null && !factura.getCodigoOrigen().equals("")) {
                Element fuente = new Element("Origen", nsaudi);
                fac.addContent(fuente);
                fuente.setAttribute("codigo", factura.getCodigoOrigen());
                fuente.setAttribute("nombre", factura.getNombreOrigen());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setDestino(Element fac, FacturaAudi factura) {
        boolean resp = false;
        try {
            if (factura.getCodigoDestino() != null && !factura.getCodigoDestino().equals("")) {
                Element fuente = new Element("Destino", nsaudi);
                fac.addContent(fuente);
                fuente.setAttribute("codigo", factura.getCodigoDestino());

                // naveReciboMaterial is optional and added only when non-empty, unlike codigo
                // which gates the whole element.
                if (factura.getNaveReciboMaterial() != null && !factura.getNaveReciboMaterial().equals("")) {
                    fuente.setAttribute("naveReciboMaterial", "" + factura.getNaveReciboMaterial());
                }
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;

    }

    private boolean setTransportista(Element fac, FacturaAudi addenda) {

        boolean resp = false;
        try {
            // Dates are rendered day first with time, for example 5 March at 14:30:00 gives
            // "05-03-... 14:30:00"; a null ETD or ETA throws inside the try, so the step returns
            // false.
            SimpleDateFormat dsf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            if (addenda.getTransportista() != null) {
                Element node = new Element("Transportista", nsaudi);
                fac.addContent(node);
                node.setAttribute("numeroBFL", addenda.getTransportista().getNumeroBFL());
                node.setAttribute("guiaAereaMaster", addenda.getTransportista().getGuiaAereaMaster());
                node.setAttribute("guiaAereaHouse", addenda.getTransportista().getGuiaAereaHouse());
                node.setAttribute("bLMaster", addenda.getTransportista().getBLMaster());
                node.setAttribute("bLHouse", addenda.getTransportista().getBLHouse());
                node.setAttribute("codigoFlete", addenda.getTransportista().getCodigoFlete());
                node.setAttribute("etd", dsf.format(addenda.getTransportista().getETD()));
                node.setAttribute("eta", dsf.format(addenda.getTransportista().getETA()));
                node.setAttribute("nombreUsuario", addenda.getTransportista().getNombreUsuario());
                node.setAttribute("direccionOrigen", addenda.getTransportista().getDireccionOrigen());
                node.setAttribute("direccionDestino", addenda.getTransportista().getDireccionDestino());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setMedidas(Element fac, FacturaAudi factura) {
        boolean resp = false;
        try {
            // Medidas is emitted only when descripcion is non-empty; the numeric fields alone
            // never trigger it.
            if (factura.getDescripcion() != null && !factura.getDescripcion().equals("")) {
                Element node = new Element("Medidas", nsaudi);
                fac.addContent(node);
                // String concatenation uses Double.toString, so the default 0 becomes "0.0" and
                // 12.5 becomes "12.5", not the fixed-digit formats used for parts.
                node.setAttribute("pesoBruto", "" + factura.getPesoBruto());
                node.setAttribute("pesoNeto", "" + factura.getPesoNeto());
                node.setAttribute("volumen", "" + factura.getVolumen());
                node.setAttribute("numeroPiezas", "" + factura.getNumeroPiezas());
                node.setAttribute("descripcion", factura.getDescripcion());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    /**
     * Null entries in the array are skipped; this helper has no try block and always returns true,
     * so an exception here propagates straight out of getAdendaDom.
     */
    private boolean setArchivo(Element fac, FacturaAudi factura) {
        if (factura.getArchivo() != null) {
            for (ArchivoAudi archivoAudi : factura.getArchivo()) {
                if (archivoAudi != null) {
                    Element eArch = new Element("Archivo", nsaudi);
                    eArch.setAttribute("datos", archivoAudi.getDatos());
                    eArch.setAttribute("tipo", archivoAudi.getTipo());
                    fac.addContent(eArch);
                }
            }
        }
        return true;
    }

    private boolean setReferencias(Element fac, FacturaAudi factura) {
        boolean resp = false;

        try {
            // The element and its single attribute both depend on a non-empty unidadNegocio, so
            // the inner test always passes once this one has.
            if (factura.getUnidadNegocio() != null && !factura.getUnidadNegocio().equals("")) {
                Element node = new Element("Referencias", nsaudi);
                fac.addContent(node);
                if (!factura.getUnidadNegocio().equals("")) {
                    node.setAttribute("unidadNegocios", factura.getUnidadNegocio());
                }
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);

        }

        return resp;

    }

    private boolean setSolicitante(Element fac, FacturaAudi factura) {
        boolean resp = false;
        try {
            // Only null suppresses Solicitante, so the default "" still produces the element with
            // empty nombre and eMail.
            if (factura.getNombreSolicitante() != null) {
                Element node = new Element("Solicitante", nsaudi);
                fac.addContent(node);
                node.setAttribute("nombre", factura.getNombreSolicitante());
                node.setAttribute("eMail", factura.getCorreoSolicitante());
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);

        }
        return resp;
    }

    private boolean setNota(Element fac, FacturaAudi factura) {
        boolean resp = false;
        try {
            if (factura.getNotas() != null) {
                // A null entry makes nota.getNota() throw, which is caught and makes the whole
                // step report failure after earlier notes were already added.
                for (NotaAudi nota : factura.getNotas()) {
                    Element node = new Element("Nota", nsaudi).addContent(nota.getNota());
                    fac.addContent(node);
                }
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    private boolean setPartes(Element fac, FacturaAudi factura) {

        boolean resp = false;
        try {
            ParteAudi[] partes = factura.getPartes();
            // The Partes container is added for any non-null array, including an empty one, before
            // any Parte child.
            if (partes != null) {
                Element parent = new Element("Partes", nsaudi);
                fac.addContent(parent);

                for (ParteAudi parte : partes) {
                    Element child = new Element("Parte", nsaudi);
                    parent.addContent(child);
                    // posicion is zero-based internally, the addenda counts from 1
                    child.setAttribute("posicion", "" + (parte.getPosicion() + 1));
                    // numeroMaterial is optional and omitted when null or empty.
                    if (parte.getNumeroParte() != null && !parte.getNumeroParte().equals("")) {
                        child.setAttribute("numeroMaterial", "" + parte.getNumeroParte());
                    }
                    // descripcion is limited to 40 characters
                    child.setAttribute("descripcion", (parte.getDescripcion().length()) > 40 ? parte.getDescripcion().substring(0, 40) : parte.getDescripcion());
                    // For example a quantity of 3 is written as "3.0000" and a price of 12.5 as
                    // "12.5000".
                    child.setAttribute("cantidad", nf4.format(parte.getCantidad()));
                    // Every occurrence of "PCE" is rewritten, so "PCE" becomes "PZA" and any other
                    // unit passes through unchanged.
                    child.setAttribute("unidadMedida", parte.getUnidadMedida().replace("PCE", "PZA"));
                    child.setAttribute("precioUnitario", nf4.format(parte.getPrecioUnitario()));
                    // The amount is rounded to two decimals, so 7.5 becomes "7.50".
                    child.setAttribute("montoLinea", nf2.format(parte.getMontoLinea()));
                    // Each part gets the same fixed tax code, independent of the invoice-level
                    // codigoImpuesto.
                    child.setAttribute("codigoImpuesto", "D2");
                    // A part-level Referencias child is added only when the part has a purchase
                    // order; its boolean result is not checked.
                    if (parte.getOrdenCompra() != null && !"".equals(parte.getOrdenCompra())) {
                        setReferenciaParte(child, parte.getOrdenCompra(), parte.getNotaEntrega());
                    }
                    if (parte.getNotas() != null) {
                        setNotaParte(child, parte.getNotas());
                    }
                }
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    /**
     * Appends a Referencias element under the part with the purchase order, adding notaEntrega
     * only when it is non-empty.
     */
    private boolean setReferenciaParte(Element child, String ordenCompra, String notaEntrega) {
        boolean resp = false;
        try {
            Element ref = new Element("Referencias", nsaudi);
            child.addContent(ref);
            ref.setAttribute("ordenCompra", ordenCompra);
            if (notaEntrega != null && !"".equals(notaEntrega)) {
                ref.setAttribute("notaEntrega", notaEntrega);
            }
            resp = true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resp;
    }

    /**
     * Adds one Nota child per entry with the text in a notas attribute; each entry has its own
     * try, so a failing entry is skipped and the rest are still added, and the result is true only
     * if at least one was added (false for an empty array).
     */
    private boolean setNotaParte(Element child, NotaAudi[] notas) {

        boolean resp = false;
        for (NotaAudi nota : notas) {
            try {
                Element ref = new Element("Nota", nsaudi);
                child.addContent(ref);
                ref.setAttribute("notas", nota.getNota());
                resp = true;
            } catch (Exception ex) {
                ex.printStackTrace(System.out);
            }
        }
        return resp;
    }

    /**
     * Builds the tree through getAdendaDom and serializes it with the default XMLOutputter format,
     * so any exception from building reaches the caller unchanged.
     */
    public String getAdendaStr(Comprobante c, Element elmnt) throws Exception {
        Element adendaE = getAdendaDom(c, elmnt);
        XMLOutputter xout = new XMLOutputter();
        return xout.outputString(adendaE);
    }

    public AdendaFe getInstance(Element elmnt) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Namespace getNamespace() {
        return this.nsaudi;
    }

    public boolean isStrict() {
        return this.isStrict;
    }

    public String getName() {
        return this.name;
    }

    public void setIsStrict(boolean isStrict) {
        this.isStrict = isStrict;
    }

    public void doPost(Comprobante comp, Document doc) throws Exception {
    }
}
