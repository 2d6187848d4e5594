package com.alronor.wearable.band.sdk.core;

import android.content.Context;

import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.band.sdk.util.PoolWorkerRunnable;
import com.alronor.wearable.band.sdk.util.WorkQueue;

/**
 * Streams firmware one packet per completed GATT write. Each write callback schedules the next
 * packet until the current page's pagePacketNum packets are sent.
 */
class OTAManager extends BaseBandManager {

    private OTAData mOTAData;
    private int mOTAPacketIndex = 0;
    private SDKRequest mOTASdkRequestListener;
    private OnCompleteListener mOTAOnCompleteListener;
    private int mProgressData[] = new int[2];
    /**
     * The page length is 256 bytes, raised to 2048 for PWB_250, PWB_400, PWB_500 and PWB_600. A
     * null band UUID keeps 256.
     */
    private int mPageTotalLen = 256;

    private WriteGattCharacterListener mWriteGattCharacterListener = new WriteGattCharacterListener() {
        @Override
        public void onWriteGattCharacteristic() {
            doWriteGattCharacteristic();
        }
    };

    private void setWriteGattCharacterListener(){
        if(null != getWbBluetoothLeManager()) {
            getWbBluetoothLeManager().setWriteGattCharacterListener(mWriteGattCharacterListener);
        }
    }

    public OTAManager(Context context, PWB_SDKManager manager) {
        super(context, manager);
        // This registers the write callback that drives the transfer. Without it, only the first
        // packet from onOTAStart would be sent.
        setWriteGattCharacterListener();

        BandUUID uuid = mManager.getBandUUID();
        if(null != uuid && (uuid == BandUUID.PWB_250 || uuid == BandUUID.PWB_400 || uuid == BandUUID.PWB_600 || uuid == BandUUID.PWB_500)){
            mPageTotalLen = 1024 * 2;
        }
    }

    public void setOTAData(OTAData otaData){
        mOTAData = otaData;
    }

    public void setOTASdkRequestListener(SDKRequest mRequestListener){
        mOTASdkRequestListener = mRequestListener;
    }

    public void setOTAOnCompleteListener(OnCompleteListener mOnCompleteListener){
        mOTAOnCompleteListener = mOnCompleteListener;
    }

    /**
     * setOTAData must be called first. With no data, the worker's exception is only printed.
     * The index is left as it is: after a page, the page's last write callback and this call each
     * run once, in either order; the first sets the index back to 0, the second sends the page.
     */
    public void onOTAStart(){
        L.e("onOTAStart");
        doWriteGattCharacteristic();
    }

    public void onOTAFail(){
        L.e("onOTAFail");
        if(null != mOTASdkRequestListener){
            // Result 1 reports failure and 0 reports completion to the request listener.
            mOTASdkRequestListener.onResult(1,null);
        }
    }

    public void onOTAComplete(){
        L.e("onOTAComplete");
        if(null != mOTASdkRequestListener){
            mOTASdkRequestListener.onResult(0,null);
        }
    }

    private void doWriteGattCharacteristic(){
        try {
            WorkQueue.getInstance().execute(new PoolWorkerRunnable(-1) {
                @Override
                public void run() {
                    super.run();
                    try {
                        L.e("[" + mOTAPacketIndex + " / " + mOTAData.pagePacketNum + "]");
                        if(mOTAPacketIndex < mOTAData.pagePacketNum){

                            // the page buffer is filled once at the start of each page
                            if(mOTAPacketIndex == 0){
                                byte[] buff = new byte[mPageTotalLen];
                                // The index is 0 here, so (0+1)*12 - 12 cancels out and srcPos is
                                // pageTotalLen * pageNum. For example, page 3 with 2048-byte pages
                                // starts at 6144.
                                int srcPos = (mOTAPacketIndex + 1)*12 - 12 + mPageTotalLen*mOTAData.pageNum;
                                L.e("srcPos : " + srcPos);

                                // pageNum counts from 0. On a last page that is not full only
                                // remindTotalDataLen bytes are copied, and the rest of buff stays
                                // zero. For example, 500 remaining bytes fill buff[0..499] of 2048.
                                if(mOTAData.remindTotalDataLen != 0 && mOTAData.pageNum == mOTAData.totalPageNum - 1){
                                    System.arraycopy(mOTAData.totalBuff, srcPos, buff, 0, mOTAData.remindTotalDataLen);
                                }else {
                                    System.arraycopy(mOTAData.totalBuff, srcPos, buff, 0, mPageTotalLen);
                                }
                                mOTAData.pageBuff = buff; 
                            }

                            Object[] objArray = new Object[1];
                            objArray[0] = mOTAPacketIndex;
                            byte[] sendPacket = getRequestManager().getSendPacket((byte) -106, objArray);
                            L.i("index = " + mOTAPacketIndex + ",OnCompleteListener = " + mOTAOnCompleteListener + "RequestListener" + mOTASdkRequestListener);
                            // Progress is the bytes sent with this packet, 12 a packet, reported
                            // against totalDataLen. For example, packet 5 of page 1 at 2048 gives
                            // 2048 + 72 = 2120. The listener receives the same array on every call.
                            mProgressData[0] = Math.min(mOTAData.pageNum * mPageTotalLen + Math.min((mOTAPacketIndex + 1) * 12, mPageTotalLen), mOTAData.totalDataLen);
                            mProgressData[1] = mOTAData.totalDataLen;

                            if (null != mOTAOnCompleteListener) {
                                mOTAOnCompleteListener.onResult(16, mProgressData);
                            }
                            // The index is advanced before the packet goes out, so the next write
                            // callback builds the following packet.
                            mOTAPacketIndex++;

                            getRequestManager().getBandRequestThread().response(sendPacket);
                        }else {
                            // Once the page is done, nothing is sent. Index 0 makes the next run
                            // reload pageBuff for the pageNum set at that time.
                            mOTAPacketIndex = 0;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
