/*
 * Holds an upload image and its paging counters. OTAManager reads them to copy one page at a time
 * out of totalBuff and send it as 12-byte packets, and it stores each copied page in pageBuff.
 */
package com.alronor.wearable.band.sdk.core;

class OTAData{
    protected int totalDataLen = 0;
    protected int totalPageNum = 0;
    protected int pageNum = 0;
    protected int pagePacketNum = 0;
    /**
     * These are the bytes on the last page when it is not full. Zero means every page is full.
     */
    protected int remindTotalDataLen = 0;
    protected int remindDataLen = 0;
    protected int sendCnt = 0;
    protected int totalSendCnt = 0;
    protected byte[] totalBuff = null;
    protected byte[] sendBuff = null;
    protected byte[] pageBuff = null; 

    protected OTAData() {
    }

    @Override
    public String toString() {
        // The three byte arrays are left out, so logging this object prints counters only.
        return "OTAData{" +
                "totalDataLen=" + totalDataLen +
                ", totalPageNum=" + totalPageNum +
                ", pageNum=" + pageNum +
                ", pagePacketNum=" + pagePacketNum +
                ", remindTotalDataLen=" + remindTotalDataLen +
                ", remindDataLen=" + remindDataLen +
                ", sendCnt=" + sendCnt +
                ", totalSendCnt=" + totalSendCnt +
                '}';
    }
}
