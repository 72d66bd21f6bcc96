/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package fe.amece.v33;

public interface Addenda {
}
