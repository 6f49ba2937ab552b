/*
 * An SSLSocketFactory that forwards every socket creation and cipher-suite query to a delegate
 * factory, passing each new socket through stripProtocols before returning it. The delegate comes
 * either from a default-initialised TLS SSLContext or from the caller. On API levels 16 through
 * 19, stripProtocols sets the enabled protocols of SSL sockets to the emptyProtocols array; on
 * other levels, sockets are returned unchanged.
 */
package com.cyrifen.loader;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory
{
	/**
	 * Set once by either constructor.
	 */
	private final SSLSocketFactory delegate;

	private static final String[] emptyProtocols = new String[] {""};
	public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException
	{
		SSLContext context = SSLContext.getInstance("TLS");
		// Null arguments make the context use the default key managers, trust managers and random
		// source.
		context.init(null, null, null);
		delegate = context.getSocketFactory();
	}

	private Socket stripProtocols(Socket socket)
	{
		// Covers JELLY_BEAN (16) up to but not including level 20.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
			   && Build.VERSION.SDK_INT < 20)
		{
			// Plain sockets the delegate returns pass through untouched.
			if(socket instanceof SSLSocket)
			{
				SSLSocket sslSocket = (SSLSocket) socket;
				sslSocket.setEnabledProtocols(emptyProtocols);
			}
		}

		return socket;
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException
	{
		return stripProtocols(delegate.createSocket(s, host, port, autoClose));
	}

	@Override
	public String[] getDefaultCipherSuites()
	{
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites()
	{
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException
	{
		return stripProtocols(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localhost, int localPort) throws IOException
	{
		return stripProtocols(delegate.createSocket(host, port, localhost,
													localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException
	{
		return stripProtocols(delegate.createSocket(host, port));
	}

	/**
	 * Rejecting null here makes a bad argument fail at construction instead of at the first socket
	 * request.
	 */
	public TlsSocketFactory(final SSLSocketFactory socketFactory) {
		if(socketFactory == null) {
			throw new NullPointerException();
		}
		delegate = socketFactory;
	}

	@Override
	public Socket createSocket(InetAddress address, int port,
							   InetAddress localAddress, int localPort) throws IOException {
		return stripProtocols(delegate.createSocket(address, port,
													localAddress, localPort));
	}
}
