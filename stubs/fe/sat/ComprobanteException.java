/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package fe.sat;

public class ComprobanteException extends Exception {
    public ComprobanteException(String description) {
        super(description);
    }
}
