/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package fe.amece.v33;

/**
 * Addenda que lleva la addenda de otro formato (la del add-on)
 */
public class AddendaData implements Addenda {
    private final Object otraAddenda;

    public AddendaData(Object otraAddenda) {
        this.otraAddenda = otraAddenda;
    }

    public Object getOtraAddenda() {
        return otraAddenda;
    }
}
