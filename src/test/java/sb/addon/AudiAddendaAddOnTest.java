/*
 * Tests drive the add-on along the path the invoicing program takes. A helper builds a two-line
 * comprobante and fills its addenda through setAdddenda with an 11-value field array. Another
 * helper finds a description's index, builds the generator class named at that index in
 * getClasses() by reflection around a fresh cfdi:Comprobante document, and checks the boolean from
 * genAddenda. Assertions then read the Factura element under cfdi:Addenda, in the namespace of the
 * addenda that was chosen. JUnit 4 makes a new test instance for each test method, so no add-on
 * state carries over between tests.
 */
package sb.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import fe.amece.v33.AddendaData;
import fe.audi.ArchivoAudiData;
import fe.audi.FacturaAudi;
import fe.audi.FacturaAudiData;
import fe.sat.ComprobanteException;
import fe.sat.v33.ComprobanteData;
import fe.sat.v33.Concepto;
import fe.sat.v33.DatosComprobante;
import fe.sat.v33.GenAddendaFE;

import java.util.Arrays;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.junit.Test;

/**
 * Joins the add-on as the invoicing program does: setAdddenda on a ComprobanteData,
 * then the generator that getClasses() names for a description.
 */
public class AudiAddendaAddOnTest {

    private static final Namespace CFDI = Namespace.getNamespace("cfdi", "http://www.sat.gob.mx/cfd/3");
    /**
     * The prefixes M and S double as the addenda type passed in field 0 (see the getPrefix() call
     * in the loop over descriptions).
     */
    private static final Namespace M = Namespace.getNamespace("M", "http://www.Audi.net.mx/Addenda/M");
    private static final Namespace S = Namespace.getNamespace("S", "http://www.Audi.net.mx/Addenda/S");
    private static final String MATERIALES = "Addenda de Materiales Audi";
    private static final String SERVICIOS = "Addenda de Servicios Audi";
    /**
     * This text is 49 characters long, so the materials test can check that the description
     * attribute keeps only its first 40.
     */
    private static final String DESCRIPCION_LARGA = "Tornillo hexagonal de acero inoxidable M8 x 40 mm";

    private final AudiAddendaAddOn addOn = new AudiAddendaAddOn();

    /**
     * The first concepto has position "0"; the second has position "1" and a null
     * noIdentificacion. In the field array, index 0 is the addenda type, index 2 the destination
     * code, indexes 3 and 4 are empty, index 8 is the requester's e-mail and index 10 the tax
     * code.
     */
    private ComprobanteData comprobante(String tipoDeComprobante, String moneda, String tipoAdenda, String codigoImpuesto) {
        ComprobanteData comprobante = new ComprobanteData(new DatosComprobante(tipoDeComprobante, moneda), Arrays.asList(
                new Concepto("0", "MAT-001", DESCRIPCION_LARGA, 100, "PCE", 2.35, 235),
                new Concepto("1", null, "Arandela plana M8", 3, "PCE", 0.4, 1.2)));
        // The AdendaFe argument is null, so the add-on must create the addenda itself and add it
        // to the comprobante's adendas list, which the tests read at index 0.
        addOn.setAdddenda(comprobante, null, new String[] {tipoAdenda, "6001000553", "6010", "", "", "AUDI-SJC",
                "4500012345", "Ana Lopez", "ana.lopez@audi.mx", "facturas@proveedor.mx", codigoImpuesto});
        return comprobante;
    }

    private FacturaAudiData adenda(String tipoAdenda) {
        return (FacturaAudiData) comprobante("I", "MXN", tipoAdenda, "1D").getAdendas().get(0);
    }

    /**
     * If the description is not listed, indexOf gives -1 and getClasses()[-1] throws
     * ArrayIndexOutOfBoundsException. The document is returned even when genAddenda is expected to
     * give false.
     */
    private Document genera(String descripcion, FacturaAudiData adenda, boolean esperado) throws Exception {
        int indice = Arrays.asList(addOn.getDescripciones()).indexOf(descripcion);
        Document doc = new Document(new Element("Comprobante", CFDI));
        GenAddendaFE generador = (GenAddendaFE) Class.forName(addOn.getClasses()[indice])
                .getConstructor(Document.class).newInstance(doc);
        assertEquals(esperado, generador.genAddenda(new AddendaData(adenda)));
        return doc;
    }

    private static Element factura(Document doc, Namespace ns) {
        // JDOM's getChild returns null when no child matches, so this chain throws
        // NullPointerException when no Addenda element was written. The tests call it only after a
        // true result.
        return doc.getRootElement().getChild("Addenda", CFDI).getChild("Factura", ns);
    }

    @Test
    public void setAdddendaLlenaLaFacturaDelComprobante() {
        // A lower-case "s" is still expected to select SERVICIO.
        ComprobanteData ingreso = comprobante("I", "MXN", "s", "1D");
        assertEquals(1, ingreso.getAdendas().size());
        FacturaAudiData factura = (FacturaAudiData) ingreso.getAdendas().get(0);
        assertEquals("FA", factura.getTipoDocumentoFiscal());
        assertEquals("MXP", factura.getTipoMoneda());
        assertEquals(FacturaAudi.TIPO.SERVICIO, factura.getTipo());
        assertEquals(2, factura.getPartes().length);
        // The data object keeps the concepto's 0-based position 1, while the written XML numbers
        // the same part 2.
        assertEquals(1, factura.getPartes()[1].getPosicion());
        assertEquals("4500012345", factura.getPartes()[1].getOrdenCompra());

        FacturaAudiData egreso = (FacturaAudiData) comprobante("E", "USD", "M", "1D").getAdendas().get(0);
        assertEquals("CR", egreso.getTipoDocumentoFiscal());
        assertEquals("USD", egreso.getTipoMoneda());
        assertEquals(FacturaAudi.TIPO.MATERIALES, egreso.getTipo());
        // An empty addenda type on a traslado is only checked for its document type.
        FacturaAudiData traslado = (FacturaAudiData) comprobante("T", "MXN", "", "1D").getAdendas().get(0);
        assertEquals("FA", traslado.getTipoDocumentoFiscal());
    }

    @Test
    public void getClassesCargaElGeneradorDeCadaDescripcion() throws Exception {
        String[] descripciones = addOn.getDescripciones();
        // Equal lengths keep every description's index valid in getClasses().
        assertEquals(descripciones.length, addOn.getClasses().length);
        for (String descripcion : descripciones) {
            Namespace ns = descripcion.equals(SERVICIOS) ? S : M;
            assertNotNull(descripcion, factura(genera(descripcion, adenda(ns.getPrefix()), true), ns));
        }
    }

    @Test
    public void addendaDeMateriales() throws Exception {
        FacturaAudiData adenda = adenda("M");
        ArchivoAudiData plano = new ArchivoAudiData(), pedido = new ArchivoAudiData();
        // The contents are opaque; only the count of Archivo elements is checked.
        plano.datos = "cGxhbm8=";
        pedido.datos = "cGVkaWRv";
        adenda.archivo = new ArchivoAudiData[] {plano, pedido};
        Document doc = genera(MATERIALES, adenda, true);
        assertEquals(2, factura(doc, M).getChild("Referencias", M).getChildren("Archivo", M).size());
        // The schemaLocation attribute on the root, in the xsi namespace, must start with the M
        // namespace URI followed by a space.
        assertTrue(doc.getRootElement().getAttributeValue("schemaLocation", Namespace.getNamespace("xsi",
                "http://www.w3.org/2001/XMLSchema-instance")).startsWith("http://www.Audi.net.mx/Addenda/M "));
        List<?> partes = factura(doc, M).getChild("Partes", M).getChildren("Parte", M);
        Element primera = (Element) partes.get(0);
        assertEquals("1", primera.getAttributeValue("posicion"));
        assertEquals("2", ((Element) partes.get(1)).getAttributeValue("posicion"));
        assertEquals(DESCRIPCION_LARGA.substring(0, 40), primera.getAttributeValue("descripcion"));
        // The unit PCE is expected as PZA. Cantidad 100 is expected with four decimals, precio
        // 2.35 as 2.3500, and importe 235 with two decimals.
        assertEquals("PZA", primera.getAttributeValue("unidadMedida"));
        assertEquals("100.0000", primera.getAttributeValue("cantidad"));
        assertEquals("2.3500", primera.getAttributeValue("precioUnitario"));
        assertEquals("235.00", primera.getAttributeValue("montoLinea"));
    }

    @Test
    public void addendaDeServicios() throws Exception {
        Element factura = factura(genera(SERVICIOS, adenda("S"), true), S);
        assertEquals("S", factura.getAttributeValue("tipoDocumento"));
        List<?> partes = factura.getChild("Partes", S).getChildren("Parte", S);
        assertEquals(2, partes.size());
        // The second concepto has a null noIdentificacion, so no numeroMaterial attribute is
        // expected.
        assertNull(((Element) partes.get(1)).getAttributeValue("numeroMaterial"));
        // The e-mail comes from field index 8.
        assertEquals("ana.lopez@audi.mx", factura.getChild("Solicitante", S).getAttributeValue("eMail"));
    }

    @Test
    public void getAdendaStrEscribeElDestinoSoloEnMateriales() throws Exception {
        ComprobanteData materiales = comprobante("I", "MXN", "M", "1D");
        // The Destino code comes from field index 2. The servicios string must not contain it.
        assertTrue(materiales.getAdendas().get(0).getAdendaStr(materiales, null).contains("<S:Destino codigo=\"6010\""));
        ComprobanteData servicios = comprobante("I", "MXN", "S", "1D");
        String adenda = servicios.getAdendas().get(0).getAdendaStr(servicios, null);
        assertFalse(adenda.contains("Destino"));
        assertTrue(adenda.contains("<S:Parte posicion=\"2\" descripcion=\"Arandela plana M8\""));
    }

    @Test
    public void genAddendaFallaConUnCampoFueraDeSusReglas() throws Exception {
        // An empty tax code (index 10) makes genAddenda return false, while getAdendaStr throws
        // ComprobanteException for the same data.
        final ComprobanteData sinImpuesto = comprobante("I", "MXN", "M", "");
        genera(MATERIALES, (FacturaAudiData) sinImpuesto.getAdendas().get(0), false);
        assertThrows(ComprobanteException.class, () -> sinImpuesto.getAdendas().get(0).getAdendaStr(sinImpuesto, null));
        FacturaAudiData largo = adenda("S");
        // A value breaking the field's rule is expected to give false from genAddenda, not an
        // exception.
        largo.tipoDocumentoFiscal = "CRX";
        genera(SERVICIOS, largo, false);
    }
}
