/* Stand-in for the CFDI 3.3 invoicing program that loads this add-on; not shipped with it. */
package fe.sat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Regla de un campo del xml: nombre del tag, si es obligatorio y su longitud
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RegistroSat {
    String nombre();
    boolean obligatorio();
    int min() default 0;
    int max() default 0;
    String formato() default "";
}
