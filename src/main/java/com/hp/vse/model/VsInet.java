package com.hp.vse.model;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The network address of a container: its host name and, when known, its IP address.
 */
public class VsInet
{
	private final String myHostname;
	private final byte[] myIpAddress;

	/**
	 * @param hostname the host name
	 * @param ipAddress the IP address, or null when unknown
	 */
	public VsInet(String hostname, byte[] ipAddress)
	{
		myHostname = hostname;
		myIpAddress = ipAddress;
	}

	/**
	 * @param ip an IPv4 or IPv6 address literal
	 * @return its bytes, or null when the text is no address literal
	 */
	public static byte[] ipStringToByte(String ip)
	{
		// Only dotted-quad text or text with a colon gets through, so plain host names return null
		// here.
		if (ip == null || !(ip.matches("\\d{1,3}(\\.\\d{1,3}){3}") || ip.contains(":"))) {
			return null;
		}
		try {
			// a literal is parsed, never looked up
			return InetAddress.getByName(ip).getAddress();
		} catch (UnknownHostException e) {
			return null;
		}
	}

	/**
	 * @return the IP address as text, or null when unknown
	 */
	public String getAddress()
	{
		if (myIpAddress == null) {
			return null;
		}
		try {
			// getByAddress only checks the length (4 or 16 bytes); the host name is attached, not
			// looked up.
			return InetAddress.getByAddress(myHostname, myIpAddress).getHostAddress();
		} catch (UnknownHostException e) {
			return null;
		}
	}
}
