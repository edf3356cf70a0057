/*
 * Unchecked exception that carries a message and can be caught wherever a NullPointerException is
 * expected.
 */
package app.error;

public class NullFieldException extends NullPointerException {
  public NullFieldException(String msg) {
    super(msg);
  }

}
