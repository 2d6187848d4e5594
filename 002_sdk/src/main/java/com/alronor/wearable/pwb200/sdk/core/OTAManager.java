package com.alronor.wearable.pwb200.sdk.core;

import android.content.Context;

import com.alronor.wearable.pwb200.sdk.task.QueuedTask;
import com.alronor.wearable.pwb200.sdk.task.TaskExecutor;
import com.alronor.wearable.pwb200.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.SDKRequest;

/**
 * Sends the current firmware page packet by packet. Each completed GATT write triggers the next
 * packet.
 */
class OTAManager extends BaseBandManager {
	private OTAData 			otaData;
	private SDKRequest 			sdkRequest;
	private OnCompleteListener 	completeListener;
	private int					sendIndex = 0;
	private int[] 				progress = new int[2];


	public OTAManager(Context context, PWB_200_SDKManager manager) {
		super(context, manager);
		// If the LE manager is null at construction, no write listener is set and packets after
		// the first are never sent.
		registerWriteListener();
	}

	public void setOTAData(OTAData data) {
		otaData = data;
	}

	public void setOTASdkRequestListener(SDKRequest sdkRequest) {
		this.sdkRequest = sdkRequest;
	}

	public void setOTAOnCompleteListener(OnCompleteListener listener) {
		completeListener = listener;
	}

	private void registerWriteListener() {
		if(getBluetoothLeManager() != null) {
			getBluetoothLeManager().setWriteGattCharacterListener(writeListener);
		}
	}

	/**
	 * The index is left as it is: after a page, the page's last write callback and this call each
	 * run once, in either order; the first sets the index back to 0, the second sends the page.
	 */
	public void onOTAStart() {
		L.e("onOTAStart");
		sendNextPacket();
	}

	public void onOTAFail() {
		L.e("onOTAFail");
		if(sdkRequest != null) {
			// Failure is reported as state 1, and completion in onOTAComplete as state 0.
			sdkRequest.onResult(1, null);
		}
	}

	public void onOTAComplete() {
		L.e("onOTAComplete");
		if(sdkRequest != null) {
			sdkRequest.onResult(0, null);
		}
	}

	private WriteGattCharacterListener writeListener = new WriteGattCharacterListener() {
		@Override
		public void onWriteGattCharacteristic() {
			sendNextPacket();
		}
	};

	private void sendNextPacket() {
		try {
			// Each step runs through TaskExecutor, not on the thread that delivered the write
			// callback.
			TaskExecutor.getInstance().execute(new QueuedTask(-1) {
				@Override
				public void run() {
					super.run();
					try {
						L.e("[" + sendIndex + " / " + otaData.pagePacketNum + "]");
						if (sendIndex < otaData.pagePacketNum) {
							// 페이지의 첫 패킷이면 256 바이트 페이지 버퍼를 채움
							if(sendIndex == 0) {
								byte[] pageBuffer = new byte[256];
								// This only runs when sendIndex is 0, so it reduces to 256 *
								// pageNum. For example, page 3 starts at byte 768.
								int srcPos = (((sendIndex + 1) * 12) - 12) + (256 * otaData.pageNum);
								L.e("srcPos : " + srcPos);

								// pageNum counts from 0. A last page that is not full copies only
								// remindTotalDataLen bytes, and the rest of the buffer stays zero.
								if(otaData.remindTotalDataLen != 0 && otaData.pageNum == otaData.totalPageNum - 1) {
									System.arraycopy(otaData.firmwareData, srcPos, pageBuffer, 0, otaData.remindTotalDataLen);
								} else {
									System.arraycopy(otaData.firmwareData, srcPos, pageBuffer, 0, 256);
								}
								otaData.pageData = pageBuffer;
							}

							Object[] sendData = new Object[1];
							sendData[0] = sendIndex;
							byte[] dataPacket = getRequestManager().getSendPacket((byte) -106, sendData);

							L.i("index = " + sendIndex + ",OnCompleteListener = " + completeListener + "RequestListener" + sdkRequest);
							// Bytes sent with this packet, 12 a packet. For example, page 2 with
							// sendIndex 5 reports 512 + 72 = 584.
							progress[0] = Math.min(otaData.pageNum * 256 + Math.min((sendIndex + 1) * 12, 256), otaData.totalDataLen);
							progress[1] = otaData.totalDataLen;

							if (completeListener != null)
								completeListener.onResult(16, progress);
							// The index advances before the packet goes out, so the write callback
							// sends the next packet.
							sendIndex++;
							getRequestManager().getBandRequestThread().response(dataPacket);
						} else {
							// After the page's last packet nothing is sent; the next run (a write
							// callback or onOTAStart) starts the page.
							sendIndex = 0;
						}
					} catch(Exception e) {
						e.printStackTrace();
						onOTAFail();
					}
				}
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
