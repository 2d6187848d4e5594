/*
 * Holds the mutable state of data transfers, one group of fields per data kind: manbo, ppg, sleep,
 * exercise with its info, HRM and altitude parts, content, SMS and schedule. Most groups track a
 * total length, a packet count, a remaining length, a send count and a byte buffer. Every field is
 * protected with a zero or null default, so code in the same package reads and updates them
 * directly between packets.
 */
package com.alronor.wearable.band.sdk.core;

class SyncData {

    protected int manboTotalDataLen = 0;
    protected int manboPacketCnt = 0;
    protected int manboRemindDataLen = 0;
    protected int manboSendCnt = 0;
    protected long manboLatestTime = 0;
    protected byte[] manboBuff = null;

    protected int ppgTotalDataLen = 0;
    protected int ppgPacketCnt = 0;
    protected int ppgRemindDataLen = 0;
    protected int ppgSendCnt = 0;
    protected long ppgLatestTime = 0;
    protected byte[] ppgBuff = null;

    protected int sleepTotalDataLen = 0;
    protected int sleepPacketCnt = 0;
    protected int sleepRemindDataLen = 0;
    protected int sleepSendCnt = 0;
    protected int sleepTotalTime = 0;
    protected int sleepTotalDeepTime = 0;
    protected int sleepTotalLightTime = 0;
    /**
     * The sleep group also carries a start time as raw bytes and running totals for overall, deep
     * and light time.
     */
    protected byte[] sleepStartTime = null;
    protected byte[] sleepBuff = null;

    protected int exerciseTotalDataLen = 0;
    protected int exercisePacketCnt = 0;
    protected int exerciseRemindDataLen = 0;
    protected int exerciseSendCnt = 0;
    protected byte[] exerciseBuff = null;
    protected int exerciseRestTime = 0;

    /**
     * Stays null until transfer code assigns it.
     */
    protected ExerciseModeState exerciseModeState = null;

    protected int exerciseInterval = 0;
    protected int exerciseInfoTotalDataLen = 0;
    protected int exerciseInfoPacketCnt = 0;
    protected int exerciseHrmTotalDataLen = 0;
    protected int exerciseHrmPacketCnt = 0;
    protected int exerciseInfoRemindDataLen = 0;
    protected byte[] exerciseInfoBuff = null;
    protected int exerciseInfoSendCnt = 0;
    protected int exerciseHrmRemindDataLen = 0;
    protected int exerciseHrmSendCnt = 0;
    protected byte[] exerciseHrmBuff = null;

    protected int exerciseAltitudeTotalDataLen = 0;
    protected int exerciseAltitudePacketCnt = 0;
    protected int exerciseAltitudeRemindDataLen = 0;
    protected int exerciseAltitudeSendCnt = 0;
    protected byte[] exerciseAltitudeBuff = null;

    protected int ContentSendCnt = 0;
    protected byte[] ContentBuff = null;

    protected int smsTextCount = 0;
    /**
     * The only fixed value in the class; as an instance field rather than a static one, every
     * SyncData carries its own copy of 3.
     */
    protected final int MAX_RETRY = 3;
    protected int smsRetryCount = 0;
    protected int smsPacketCount = 0;
    protected byte[] smsTextBuffer = null;

    protected int scheduleTextCount = 0;
    protected int scheduleRetryCount = 0;
    protected int schedulePacketCount = 0;
    protected byte[] scheduleTextBuffer = null;

    /**
     * Does nothing, so a new instance starts with every count at zero and every buffer null.
     */
    protected SyncData() {
    }
}
