package com.alronor.wearable.pwb200.sdk.core.interfaces;

/**
 * Results of the one-off ppgMeasure and altitudeMeasure requests. state holds bit flags, so test
 * it with masks, not equality.
 */
public interface BandUrbanMeasureListener extends BandListener
{
      /**
       *
       * @param hrm : heart rate 
       * @param stress
       * @param confidence
       * @param state : normalState, IR LED failt, IR LED's LDO failt, Amb failt
       *            bit0 : 0x0001 : need down temperature
       *            bit1 : 0x0002 : need up temperature
       */
      void onPPGResult(int hrm , int stress, int confidence, int state);

      /**
       * 
       * @param realTimeAltitude : altitude(-50 ~ 15000m)
       * @param state : normalState, not foot dress mode
       */
      void onAlitudeResult(int realTimeAltitude, int state);
}
