/*
 * Performs one network request and reports the outcome to a ResultCallback. In mode 0, run posts
 * requestData form-encoded to the server, reads the UTF-8 reply while updating a ConnectingScreen,
 * and delivers the trimmed string. In mode 1 it fetches an image, using requestData as the query
 * string, and delivers an Image. loadPage makes the same post synchronously, without a progress
 * screen or a cancel check. Failures arrive as ErrorMessage objects, and the static getters give
 * other classes access to the open connection and streams.
 */
package unnamed;

import control.TuyenSinhController;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Session tải dữ liệu qua HTTP hoặc ảnh.
 */
public final class StreamSession implements Runnable
{

	private String requestData;
	private ResultCallback callback;

	private HttpConnection httpConnection = null;
	private ContentConnection contentConnection = null;
	private DataInputStream dataInput = null;
	private ByteArrayOutputStream byteBuffer = null;
	private InputStream inputStream = null;
	private InputStreamReader inputReader = null;
	private OutputStream outputStream = null;

	private TuyenSinhController controller;
	/**
	 * Set only through markCancelled. Once it is true, run and loadImage deliver no result to the
	 * callback and do not mark the controller completed.
	 */
	private boolean cancelled = false;
	private int mode;
	private int requestType;

	public StreamSession(final String data, final int requestType,
			final TuyenSinhController controller, final ResultCallback callback)
	{
		this.requestData = data;
		this.callback = callback;
		this.controller = controller;
		this.requestType = requestType;
		this.mode = 0;
	}

	/**
	 * This constructor selects mode 1, which makes run load an image instead of posting a form.
	 */
	public StreamSession(final String data, final int requestType,
			final TuyenSinhController controller, final ResultCallback callback,
			final int part)
	{
		this.requestData = data;
		this.callback = callback;
		this.controller = controller;
		this.requestType = requestType;
		this.mode = 1;
	}

	@Override
	public final void run()
	{
		// The controller is marked not completed for the whole request and marked completed again
		// just before each callback in run or loadImage.
		controller.setCompleted(false);
		if (mode == 0)
		{
			try
			{
				final ConnectingScreen indicator = new ConnectingScreen(controller,
						requestType);
				indicator.setCloseListener(new HttpStreamCloser(this));
				indicator.show();

				httpConnection = (HttpConnection) Connector
						.open("http://app-server.example/J2me/tuyensinh.aspx");
				if (httpConnection == null)
					return;
				httpConnection.setRequestMethod("POST");
				httpConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				final byte[] postBytes = requestData.getBytes();

				outputStream = httpConnection.openOutputStream();
				if (outputStream == null)
					return;
				outputStream.write(postBytes);
				outputStream.close();

				// Progress is characters read over the reported length. For example, 250 of 1000
				// shows 25. An unknown length (-1) shows none until the reply has been read.
				final int totalLength = (int) httpConnection.getLength();
				String response = "";
				int progress = 0, lastProgress = 0;

				inputStream = httpConnection.openInputStream();
				if (inputStream == null)
					return;
				// When the reply is not HTTP 200, run ends without calling the callback, and the
				// finally block closes the connection.
				if (httpConnection.getResponseCode() == HttpConnection.HTTP_OK)
				{
					inputReader = new InputStreamReader(inputStream, "UTF-8");
					if (inputReader == null)
						return;
					for (int ch = inputReader.read(); ch != -1; ch = inputReader.read())
					{
						response += (char) ch;
						progress = (int) ((double) response.length()
								/ (double) totalLength * 100.0);
						if (totalLength > 0 && lastProgress != progress)
						{
							indicator.setProgress(progress);
							lastProgress = progress;
						}
					}
					// The indicator is set to 99 once the whole reply has been read, even when the
					// length was unknown and no progress was shown.
					indicator.setProgress(99);

					httpConnection.close();
					inputStream.close();
					inputReader.close();

					if (!cancelled)
					{
						controller.setCompleted(true);
						callback.onResult(response.trim());
					}
				}
			}
			catch (final IOException e)
			{
				try
				{
					if (inputReader != null) inputReader.close();
					if (inputStream != null) inputStream.close();
					if (httpConnection != null) httpConnection.close();
				}
				catch (final Exception e2)
				{
				}
				if (!cancelled)
				{
					controller.setCompleted(true);
					// Any I/O failure, including a failed open, is reported as ErrorMessage code 0
					// unless the session was cancelled.
					callback.onResult(new ErrorMessage(0));
				}
			}
			finally
			{
				// A reply left unread, such as a non-200 one, is closed here. The fields are then
				// cleared so the static getters return null once the request has ended.
				try
				{
					if (inputStream != null) inputStream.close();
					if (httpConnection != null) httpConnection.close();
				}
				catch (final Exception e2)
				{
				}
				httpConnection = null;
				inputStream = null;
				inputReader = null;
			}
		}
		else
		{
			loadImage();
		}
	}

	private void loadImage()
	{
		try
		{
			final ConnectingScreen pleaseWait = new ConnectingScreen(controller,
					requestType);
			pleaseWait.setCloseListener(new StreamCloser(this));
			pleaseWait.show();

			contentConnection = (ContentConnection) Connector
					.open("http://app-server.example/J2me/ImageViewer.aspx?"
							+ requestData);
			if (contentConnection == null)
				return;
			dataInput = contentConnection.openDataInputStream();
			byteBuffer = null;
			if (dataInput == null)
				return;

			final int length = (int) contentConnection.getLength();
			int totalSize = 0;
			byte[] data;

			// A known length is read in one readFully call. Otherwise bytes are buffered one at a
			// time and the progress total is an estimate that grows by 100 whenever the count
			// comes within 10 of it. For example, after the first byte the total becomes 100 and
			// progress shows 1; at 91 bytes it becomes 200 and progress drops to 45, so the bar
			// never reaches 100.
			if (length != -1)
			{
				data = new byte[length];
				dataInput.readFully(data);
			}
			else
			{
				int ch = 0;
				byteBuffer = new ByteArrayOutputStream();
				int total = 0, lastProgress = 0;

				for (ch = dataInput.read(); ch != -1; ch = dataInput.read())
				{
					byteBuffer.write(ch);
					total = byteBuffer.size();
					if (total > totalSize - 10)
					{
						totalSize += 100;
					}
					int progress = (int) ((double) total / (double) totalSize * 100.0);
					if (lastProgress != progress)
					{
						pleaseWait.setProgress(progress);
						lastProgress = progress;
					}
				}
				data = byteBuffer.toByteArray();
			}
			pleaseWait.setProgress(99);
			if (contentConnection != null) contentConnection.close();
			if (dataInput != null) dataInput.close();
			if (byteBuffer != null) byteBuffer.close();
			// A cancelled session returns after closing everything and leaves the controller
			// marked not completed.
			if (cancelled)
				return;
			controller.setCompleted(true);
			// An empty body is reported as null rather than as an ErrorMessage. Any exception,
			// including one from Image.createImage, falls through to ErrorMessage code 0.
			if (data.length <= 0)
			{
				callback.onResult(null);
				return;
			}
			final Image img = Image.createImage(data, 0, data.length);
			callback.onResult(img);
		}
		catch (final Exception e)
		{
			try
			{
				if (dataInput != null) dataInput.close();
				if (byteBuffer != null) byteBuffer.close();
				if (contentConnection != null) contentConnection.close();
			}
			catch (final Exception e2)
			{
			}
			if (!cancelled)
			{
				controller.setCompleted(true);
				callback.onResult(new ErrorMessage(0));
			}
		}
	}

	/**
	 * Runs on the caller's thread and does not touch the completed flag. I/O failures map to
	 * ErrorMessage code 4 and SecurityException, such as a refused network permission, maps to
	 * code 5. A non-200 reply produces no callback.
	 */
	public final void loadPage()
	{
		try
		{
			httpConnection = (HttpConnection) Connector
					.open("http://app-server.example/J2me/tuyensinh.aspx");
			if (httpConnection == null)
				return;

			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			final byte[] postBytes = requestData.getBytes();

			outputStream = httpConnection.openOutputStream();
			if (outputStream == null)
				return;
			outputStream.write(postBytes);
			outputStream.close();

			String responseText = "";
			inputStream = httpConnection.openInputStream();

			if (inputStream == null)
				return;

			if (httpConnection.getResponseCode() == HttpConnection.HTTP_OK)
			{
				inputReader = new InputStreamReader(inputStream, "UTF-8");

				if (inputReader == null)
					return;

				for (int ch = inputReader.read(); ch != -1; ch = inputReader
						.read())
				{
					responseText += (char) ch;
				}

				httpConnection.close();
				inputStream.close();
				inputReader.close();

				callback.onResult(responseText.trim());
			}
		}
		catch (IOException ioe)
		{
			try
			{
				if (inputReader != null) inputReader.close();
				if (inputStream != null) inputStream.close();
				if (httpConnection != null) httpConnection.close();
			}
			catch (Exception e)
			{
			}
			callback.onResult(new ErrorMessage(4));
		}
		catch (SecurityException sec)
		{
			callback.onResult(new ErrorMessage(5));
		}
		finally
		{
			try
			{
				if (inputStream != null) inputStream.close();
				if (httpConnection != null) httpConnection.close();
			}
			catch (Exception e)
			{
			}
			httpConnection = null;
			inputStream = null;
			inputReader = null;
		}
	}

	/**
	 * Sets the cancel flag that run and loadImage check before delivering a result, and returns
	 * true.
	 */
	static boolean markCancelled(StreamSession s, boolean newValue)
	{
		s.cancelled = true;
		return true;
	}

	static InputStreamReader getInputReader(StreamSession s)
	{
		return s.inputReader;
	}

	static InputStream getInputStream(StreamSession s)
	{
		return s.inputStream;
	}

	static OutputStream getOutputStream(StreamSession s)
	{
		return s.outputStream;
	}

	static HttpConnection getHttpConnection(StreamSession s)
	{
		return s.httpConnection;
	}

	static ContentConnection getContentConnection(StreamSession s)
	{
		return s.contentConnection;
	}

	static DataInputStream getDataInput(StreamSession s)
	{
		return s.dataInput;
	}

	static ByteArrayOutputStream getByteBuffer(StreamSession s)
	{
		return s.byteBuffer;
	}
}
