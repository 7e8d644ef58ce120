/*
 * Runs one HTTP GET or POST for a shared request object and reports back by writing into that
 * object rather than returning anything. run opens the connection, sends the body for POST, then
 * hands the response stream to readStream, which stores the bytes plus a trailing zero. The owner
 * polls isSuccess or isFail to learn the outcome.
 */
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Implements multi-thread HTTP request.
 * 
 */
class NHttpThread implements Runnable {

	/**
	 * Shared with the code that started the thread: run reads url, type and body from it and
	 * writes response, response_length and the status flags back.
	 */
	protected NHttpReq mReq;

	public NHttpThread (NHttpReq q) {
		mReq = q;
	}

	public void run() {

		HttpURLConnection connection = null;
		try  {

			Log.i("s3eNativeHttp", "[Java] NHttpThread.run() fetching " + mReq.url + "... ");

			URL url = new URL(mReq.url);
			connection = (HttpURLConnection)url.openConnection();

			// Any type other than HttpPost is sent as a plain GET, the connection's default
			// method.
			if ( mReq.type == NHttpType.HttpPost ) {

				connection.setDoOutput( true );
				connection.setRequestMethod( "POST" );
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// Content-Length is the byte count of body, e.g. "11" for an 11-byte body; a null
				// body throws here and the request is marked failed.
				connection.setRequestProperty("Content-Length", Integer.toString(mReq.body.length));

				OutputStream wr = connection.getOutputStream();
				wr.write( mReq.body );
				wr.close();
			}

			// For HTTP error status codes getInputStream throws, so those responses end in isFail
			// instead of a stored body.
			InputStream in = connection.getInputStream();
			readStream(in);
			mReq.isSuccess = true;

		} catch (Exception e) {

			Log.e("s3eNativeHttp", "[Java] NHttpThread.run() Failed!");
			e.printStackTrace();
			mReq.isFail = true;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	private void readStream(InputStream in) throws IOException  {

		int read = 0;
		int length = 0;
		byte buffer[] = new byte[1024];
		ByteArrayOutputStream bout = new ByteArrayOutputStream();


		try {
			while ((read = in.read(buffer)) != -1) {
				length += read;
				bout.write(buffer, 0, read);
			}
		} finally {
			in.close();
		}

		// write null terminator
		bout.write( 0 );

		bout.flush();
		bout.close();

		mReq.response = bout.toByteArray();
		// response_length excludes the added zero byte: a 5-byte reply leaves 6 bytes in response
		// and 5 in response_length.
		mReq.response_length = length;
	}
}
