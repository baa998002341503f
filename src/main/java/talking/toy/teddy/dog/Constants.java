/*
 * Shared string tokens for join, accept and leave messages, a log tag and a 256-byte buffer size.
 */
package talking.toy.teddy.dog;

public class Constants {
	public static final String JOINREQUEST = "<JOIN>";
	public static final String JOINACCEPTED = "<JOINACCEPTED>";
	public static final String LEAVESOCKET = "<LEAVEGOUP>";
	public static final String LOGTAG = "Candroid";

	public static final int BYTE_BUFFER_SIZE = 256;

}
