/**
 * One HTTP request, filled in by the native side and answered by NHttpThread.
 */
class NHttpReq {
	public String url;
	public NHttpType type;
	public byte[] body;

	/**
	 * Set by NHttpThread; holds the body plus one trailing zero byte, so its length is
	 * response_length + 1.
	 */
	public byte[] response;
	public int response_length;
	public boolean isSuccess;
	public boolean isFail;
}
