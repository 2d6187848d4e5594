package com.alronor.wearable.pwb200.sdk.core;

/**
 * Mutable state of one firmware transfer, read and advanced by OTAManager. Fields are
 * package-visible and have no locking.
 */
class OTAData {
	protected int totalDataLen			= 0;					// 펌웨어 bin 파일 전체 사이즈
	protected int totalPageNum			= 0;					// 펌웨어 전체 256 바이트 페이지 갯수
	protected int pageNum				= 0;					// 현재 256 바이트 페이지 위치 (현재 전송중인 페이지 넘버)
	protected int pagePacketNum  		= 0;					// 한페이지 내의 전송 패킷 넘버
	protected int remindTotalDataLen	= 0;					// 전송후 남은 bin 사이즈
	protected int remindDataLen			= 0;					// 한페이지 전송후 남은 사이즈(1페이지 256 바이트 전송후 남은 사이즈)
	protected int sendCnt				= 0;					// 현재 페이지에서 나누어서 보내고 있는 (12 byte) 전송 횟수
	protected int totalSendCnt			= 0;
	protected byte[] firmwareData		= null;					// 전체 파일 byte 배열
	protected byte[] extraBuffer		= null;					// 256 바이트 전송후 나머지 버퍼
	protected byte[] pageData			= null;					// 현재 전송 버퍼(256 바이트 버퍼)

	protected OTAData() {
	}

	@Override
	public String toString() {
		// The three byte arrays are left out, so a log line stays short whatever the firmware
		// size.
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
