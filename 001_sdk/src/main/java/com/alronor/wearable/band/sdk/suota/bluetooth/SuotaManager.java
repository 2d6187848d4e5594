/*
 * Drives the image transfer over GATT with one write in flight at a time. start reads the file and
 * sends the start frame. Each write callback, passed to onCharacteristicWrite, posts writeNext to
 * the main looper, which sends the next chunk or, once mSent reaches the image length, the end
 * frame. onEndAnswer closes the run with the band's status. mImage and mSent are the shared state,
 * and a null mImage means no run is under way.
 */
package com.alronor.wearable.band.sdk.suota.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import com.alronor.wearable.band.sdk.core.L;
import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.util.Converter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File-based firmware update behind PWB_Client.startOta, for bands at PWB_600 level or higher.
 * PWB_SDKManager keeps the one under way, which hears every completed TX write and the band's
 * answer.
 *
 * The whole image is read first, then written to the band's TX characteristic as unframed frames
 * (main, sub, length, payload, the low 8 bits of the sum of every byte before it). Each completed
 * write sends the next frame, on the main looper:
 * - 0x60/0x01 start: the image length (4 bytes, most significant first)
 * - 0x60/0x02 data: the next CHUNK_LEN bytes of the image, fewer in the last frame
 * - 0x60/0x03 end: the low 32 bits of the sum of every image byte (4 bytes, most significant first)
 * Only the end is answered: 0x61/0x03 with a status, 0 when the length and the sum match what the
 * band received.
 *
 * The listener hears 16 with int[]{sent, total} after each data frame, then 0 (done), or 1
 * (failed: no readable image at the path, a refused or failed write, or the band's status not 0).
 */
public class SuotaManager {

	private static final byte MAIN = 0x60;
	private static final byte SUB_START = 0x01;
	private static final byte SUB_DATA = 0x02;
	private static final byte SUB_END = 0x03;

	/**
	 * A data frame is then 20 bytes, what one write carries on the default MTU.
	 */
	private static final int CHUNK_LEN = 16;

	private final BluetoothGatt mBluetoothGatt;
	private final BluetoothGattCharacteristic mTxCharacteristic;
	private final OnCompleteListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Null before start and once the listener heard the end, so late events are dropped.
	 */
	private byte[] mImage;
	/**
	 * Counts the bytes confirmed written, summed from the length byte of each data frame, and
	 * serves as writeNext's next offset. For example, a 40-byte image goes out as 16, 16 and 8,
	 * with progress {16, 40}, {32, 40} and {40, 40}.
	 */
	private int mSent = 0;

	public SuotaManager(BluetoothGatt gatt, BluetoothGattCharacteristic txCharacteristic, OnCompleteListener listener) {
		mBluetoothGatt = gatt;
		mTxCharacteristic = txCharacteristic;
		mListener = listener;
	}

	public void start(String path) {
		L.e("start : " + path);
		try {
			// A missing or unreadable file ends the run with 1 before anything is written.
			mImage = read(path);
		} catch (IOException e) {
			e.printStackTrace();
			finish(1);
			return;
		}
		// An image length of 1000 goes out as 0x00, 0x00, 0x03, 0xE8.
		write(SUB_START, Converter.IntToByte(mImage.length, 4));
	}

	/**
	 * Every completed TX write. Only this update's start and data frames send a next frame; the end
	 * waits for the band's answer.
	 */
	public void onCharacteristicWrite(byte[] value, int status) {
		// Ignores writes of other features, values too short to hold a length, and the end frame,
		// whose completion must not start another write.
		if (mImage == null || value == null || value.length < 3 || value[0] != MAIN || value[1] == SUB_END) {
			return;
		}
		if (status != BluetoothGatt.GATT_SUCCESS) {
			finish(1);
			return;
		}
		if (value[1] == SUB_DATA) {
			// Counts from the length byte of the frame actually written, so the progress always
			// matches what went out.
			mSent += value[2] & 0xff;
			report(16, new int[]{mSent, mImage.length});
		}
		// Posted rather than called directly, so the next write starts only after the current
		// callback has returned.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				writeNext();
			}
		});
	}

	/**
	 * The band's answer to the end frame: its status.
	 */
	public void onEndAnswer(byte status) {
		if (mImage != null) {
			// Any nonzero status becomes 1, so the listener never sees the band's own code.
			finish(status == 0 ? 0 : 1);
		}
	}

	private void writeNext() {
		if (mImage == null) {
			return;
		}
		if (mSent < mImage.length) {
			// min keeps the last frame short: with 40 bytes and mSent at 32, it copies 8.
			byte[] chunk = new byte[Math.min(CHUNK_LEN, mImage.length - mSent)];
			System.arraycopy(mImage, mSent, chunk, 0, chunk.length);
			write(SUB_DATA, chunk);
		} else {
			int sum = 0;
			for (byte b : mImage) {
				// Masked so that bytes above 0x7F add 128 to 255 rather than negative values; the
				// int wraps past 32 bits, which keeps the low 32 bits the end frame sends.
				sum += b & 0xff;
			}
			write(SUB_END, Converter.IntToByte(sum, 4));
		}
	}

	private void write(byte sub, byte[] payload) {
		byte[] frame = new byte[4 + payload.length];
		frame[0] = MAIN;
		frame[1] = sub;
		frame[2] = (byte) payload.length;
		System.arraycopy(payload, 0, frame, 3, payload.length);
		int checkSum = 0;
		// Covers main, sub, length and payload; summing signed bytes gives the same low 8 bits as
		// summing unsigned ones.
		for (int i = 0; i < 3 + payload.length; i++) {
			checkSum += frame[i];
		}
		frame[3 + payload.length] = (byte) checkSum;

		mTxCharacteristic.setValue(frame);
		mTxCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
		// A refused write never produces a callback, so the run has to end here.
		if (!mBluetoothGatt.writeCharacteristic(mTxCharacteristic)) {
			finish(1);
		}
	}

	private void finish(int status) {
		// Cleared before reporting, so any event that arrives during or after the report is
		// dropped.
		mImage = null;
		report(status, null);
	}

	private void report(int status, Object data) {
		if (mListener != null) {
			mListener.onResult(status, data);
		}
	}

	private static byte[] read(String path) throws IOException {
		FileInputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
