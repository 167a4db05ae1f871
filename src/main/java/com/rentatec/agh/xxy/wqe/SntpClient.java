package com.rentatec.agh.xxy.wqe;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.NtpTimeSync;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class SntpClient {
	public long ntpTime;
	public long ntpElapsedRealtime;
	public long clockOffset;

	public static class SntpException extends Exception {
		public SntpException(String message) {
			super(message);
		}
	}

	public static void validatePacket(byte LI, byte MODE, int STRATUM, long transmitTimestamp)
			throws SntpException {

		if (LI == 3) {
			throw new SntpException(Base64DecryptUtils.decrypt(new byte[]{},0x48));
		}

		if (MODE != 4 && MODE != 5) {
			throw new SntpException(Base64DecryptUtils.decrypt(new byte[]{}, 0xe4) + MODE);
		}

		if (STRATUM == 0 || STRATUM > 15) {
			throw new SntpException(Base64DecryptUtils.decrypt(new byte[]{}, 0x7b) + STRATUM);
		}

		if (transmitTimestamp == 0) {
			throw new SntpException(Base64DecryptUtils.decrypt(new byte[]{}, 0x53));
		}
	}

	public final void writeTimestamp(byte[] buffer, int offset, long timestamp) {
		long sec = timestamp / 1000;
		long msec = timestamp - sec * 1000;

		if (timestamp == 0) {
			Arrays.fill(buffer, offset, offset + 8, (byte) 0);
			return;
		}

		sec += 2208988800L;

		buffer[offset++] = ((byte) (sec >> 24));
		buffer[offset++] = ((byte) (sec >> 16));
		buffer[offset++] = ((byte) (sec >> 8));
		buffer[offset++] = ((byte) (sec >> 0));

		long fraction = msec * 0x100000000L / 1000;
		buffer[offset++] = ((byte) (fraction >> 24));
		buffer[offset++] = ((byte) (fraction >> 16));
		buffer[offset++] = ((byte) (fraction >> 8));

		// Low-order byte is filled with random data
		double tmp = Math.random() * 0xFF;
		buffer[offset++] = ((byte) tmp);
	}

	/* Read 4 bytes of data from offset position in buffer as Unsigned Int */
	public final long readUint32(byte[] buffer, int offset) {
		int i0 = buffer[offset++];
		int i1 = buffer[offset++];
		int i2 = buffer[offset++];
		int i3 = buffer[offset++];

		// Convert signed bytes to unsigned values
		if ((i0 & 0x80) == 0x80)
			i0 = (i0 & 0x7F) + 128;
		if ((i1 & 0x80) == 0x80)
			i1 = (i1 & 0x7F) + 128;
		if ((i2 & 0x80) == 0x80)
			i2 = (i2 & 0x7F) + 128;
		if ((i3 & 0x80) == 0x80)
			i3 = (i3 & 0x7F) + 128;

		return ((long) i0 << 24) + ((long) i1 << 16) + ((long) i2 << 8) + (long) i3;
	}

	public final long readTimestamp(byte[] buffer, int offset) {
		long seconds = readUint32(buffer, offset);
		long fraction = readUint32(buffer, offset + 4);
		if (seconds == 0 && fraction == 0)
			return 0;
		return ((seconds - 2208988800L) * 1000) + ((fraction * 1000L) / 0x100000000L);
	}

	public long getClockOffset() {
		return clockOffset;
	}

	public long getNtpTime() {
		return ntpTime;
	}

	/**
	 * Sends an SNTP request to the given host and processes the response.
	 *
	 * @param ntpServerStr
	 *            host name of the server.
	 * @param timeout
	 *            network timeout in milliseconds.
	 * @return true if transaction was successful.
	 */
	public boolean queryServer(String ntpServerStr, int timeout) {

		InetAddress ntpServer;
		DatagramSocket socket = null;

		try {

			ntpServer = InetAddress.getByName(ntpServerStr);
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);

			byte[] buffer = new byte[48];
			DatagramPacket request = new DatagramPacket(buffer, buffer.length, ntpServer,
					123);

			/*
			 * set mode = 3 (client) and version = 3 mode is in low 3 bits of
			 * first byte version is in bits 3-5 of first byte
			 */
			buffer[0] = 0x03 | (0x03 << 3);

			// get current time and write it to the request packet
			long requestTime = System.currentTimeMillis();
			long requestTicks = SystemClock.elapsedRealtime();
			writeTimestamp(buffer, 40, requestTime);

			socket.send(request);

			// read the response
			DatagramPacket response = new DatagramPacket(buffer, buffer.length);
			socket.receive(response);
			long responseTicks = SystemClock.elapsedRealtime();
			long responseTime = requestTime + (responseTicks - requestTicks);

			// extract the result
			byte leap = (byte) ((buffer[0] >> 6) & 0x3);
			byte mode = (byte) (buffer[0] & 0x7);
			int stratum = buffer[1] & 0xff;
			long originateTime = readTimestamp(buffer, 24);
			long receiveTime = readTimestamp(buffer, 32);
			long transmitTime = readTimestamp(buffer, 40); /* t3 */

			validatePacket(leap, mode, stratum, transmitTime);

			/*
			 * NTP timestamps are 64 bits, [32-bit seconds][32-bit fraction],
			 * counted from 1 Jan 1900; they are converted to milliseconds here.
			 * clockOffset = ((t2 - t1) + (t3 - t4)) / 2
			 */
			long roundTripTime = responseTicks - requestTicks - (transmitTime - receiveTime);

			long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

			Logger.logDebug(NtpTimeSync.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 0x9e) + ntpServer.toString()
					+ Base64DecryptUtils.decrypt(new byte[]{}, 0xe8) + roundTripTime);
			Logger.logDebug(NtpTimeSync.TAG, HexDecryptUtils.decrypt(new byte[]{}, 0x0) + roundTripTime + Base64DecryptUtils.decrypt(new byte[]{}, 0x34) + clockOffset
					+ Base64DecryptUtils.decrypt(new byte[]{}, 0xf6));

			/*
			 * use offset to calculate local time that corresponds to server's
			 * current time
			 */
			this.clockOffset = clockOffset;
			ntpTime = responseTime + clockOffset;
			ntpElapsedRealtime = responseTicks;
		} catch (Exception ex) {
			Logger.logDebug(NtpTimeSync.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 0xd2) + ntpServerStr + HexDecryptUtils.decrypt(new byte[]{}, 0x46) + ex.getMessage());
			return false;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
		return true;
	}

	public long getNtpTimeReference() {
		return ntpElapsedRealtime;
	}
}
