/*
 * Serves a byte array as an InputStream with mark and reset; available() reports exactly the bytes
 * left, which readTree relies on.
 */
package ValmeRa.IPPhoneConfigController.Implem;

import java.io.IOException;
import java.io.InputStream;

public class RamInputStream extends InputStream
{
	private byte[] buffer;
	int position, mark;
	
	public RamInputStream(byte[] buffer)
	{
		this.buffer = buffer;
		this.position = 0;
		this.mark = 0;
	}
	
	@Override
	public int read() throws IOException
	{
		// Masking to 0..255 keeps byte values from coming back negative and being mistaken for -1,
		// the end of the stream.
		return position >= buffer.length ? -1 : (buffer[position++] & 0xFF);
	}
	
	@Override
	public int read(byte[] buffer) throws IOException
	{
		if (position == this.buffer.length)
		{
			return -1;
		}
		
		// Copies the smaller of the target size and the bytes left; -1 is returned only once
		// nothing is left.
		int copyLen = (buffer.length + position) > this.buffer.length ? this.buffer.length - position : buffer.length;
		System.arraycopy(this.buffer, position, buffer, 0, copyLen);
		position += copyLen;
		return copyLen;
	}
	
	@Override
	public boolean markSupported()
	{
		return true;
	}
	
	@Override
	public void mark(int limit)
	{
		// The limit is ignored, so reset can return to the mark at any time.
		this.mark = position;
	}
	
	@Override
	public void reset()
	{
		this.position = mark;
	}
	
	@Override
	public int available() throws IOException
	{
		return buffer.length-position;
	}
}
