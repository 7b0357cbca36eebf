/*
 * Read contract in which the source stream is passed on each call instead of being held by the
 * filter.
 */
package GalneTix.Interf;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamFilter {

  int read(byte[] b, InputStream is) throws IOException;

  int read(byte[] b, int off, int len, InputStream is) throws IOException;

  int available(InputStream is) throws IOException;
}
