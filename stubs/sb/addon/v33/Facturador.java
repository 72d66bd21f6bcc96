/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it.
 * Plays that program's part with an add-on: reads an invoice from a properties file, takes the add-on
 * for the receptor's RFC, shows its extra fields, fills the addenda and runs the generator chosen. */
package sb.addon.v33;

import fe.amece.v33.AddendaData;
import fe.sat.v33.AdendaFe;
import fe.sat.v33.ComprobanteData;
import fe.sat.v33.Concepto;
import fe.sat.v33.DatosComprobante;
import fe.sat.v33.GenAddendaFE;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import sb.addon.AudiAddendaAddOn;

public class Facturador {

    public static void main(String[] args) throws Exception {
        Properties factura = new Properties();
        Reader in = new InputStreamReader(new FileInputStream(args[0]), "UTF-8");
        try {
            factura.load(in);
        } finally {
            in.close();
        }
        String rfc = factura.getProperty("rfcReceptor");
        AddendaAddOn addOn = new AudiAddendaAddOn();
        if (!Arrays.asList(addOn.getRFCs()).contains(rfc)) {
            System.out.println("Ningun add-on sirve al RFC " + rfc);
            System.exit(1);
        }
        System.out.println("Add-on para " + rfc + ": " + addOn.getClass().getName());
        String[] etiquetas = addOn.getHeaderExtraFields();
        String[] campos = new String[etiquetas.length];
        for (int i = 0; i < etiquetas.length; i++) {
            campos[i] = factura.getProperty("campo." + i, "");
            System.out.println("  " + etiquetas[i] + ": " + campos[i]);
        }
        System.out.println("Campos del detalle: " + Arrays.toString(addOn.getDetailExtraFields()));

        List<Concepto> conceptos = new ArrayList<Concepto>();
        for (int i = 0; factura.getProperty("concepto." + i) != null; i++) {
            String[] c = factura.getProperty("concepto." + i).split("\\|", -1);
            conceptos.add(new Concepto(c[0], c[1], c[2], Double.parseDouble(c[3]), c[4],
                    Double.parseDouble(c[5]), Double.parseDouble(c[6])));
        }
        ComprobanteData comprobante = new ComprobanteData(new DatosComprobante(
                factura.getProperty("tipoDeComprobante"), factura.getProperty("moneda")), conceptos);
        addOn.setAdddenda(comprobante, null, campos);
        AdendaFe adenda = comprobante.getAdendas().get(0);

        int indice = Arrays.asList(addOn.getDescripciones()).indexOf(factura.getProperty("addenda"));
        if (indice < 0) {
            System.out.println("addenda debe ser una de " + Arrays.toString(addOn.getDescripciones()));
            System.exit(1);
        }
        Document doc = new Document(new Element("Comprobante", "cfdi", "http://www.sat.gob.mx/cfd/3"));
        GenAddendaFE generador = (GenAddendaFE) Class.forName(addOn.getClasses()[indice])
                .getConstructor(Document.class).newInstance(doc);
        System.out.println(addOn.getDescripciones()[indice] + ", genAddenda: "
                + generador.genAddenda(new AddendaData(adenda)));
        System.out.println(new XMLOutputter(Format.getPrettyFormat()).outputString(doc));
        System.out.println("getAdendaStr: " + adenda.getAdendaStr(comprobante, null));
    }
}
