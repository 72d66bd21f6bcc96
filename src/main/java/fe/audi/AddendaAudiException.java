/*
 * Checked exception pairing a message with an integer error number, which constructors may set and
 * callers can read or change afterwards.
 */
package fe.audi;

public class AddendaAudiException extends Exception{
  /**
   * Stays 0 unless a numbered constructor or setError assigns it.
   */
  private int errorNumber;
  /** Creates a new instance of <code>AddendaAudiException</code> without detail message. */
  public AddendaAudiException(){}
  public AddendaAudiException(int errorNumber, String description){
    super(description);
    this.errorNumber = errorNumber;
  }
  public AddendaAudiException(String description){super(description);}
  public AddendaAudiException(int errorNumber){this(errorNumber,"");}
  public int getError(){return errorNumber;}
  public void setError(int errorNumber){this.errorNumber = errorNumber;}
}
